/*
 * Android activity that starts CardGame with itself as the CardServiceInterface, so the game
 * reaches the platform through it. onCreate sets up the window and starts the game. It then gets
 * Firebase Analytics and loads one interstitial and one rewarded ad. The ad show calls are moved
 * onto the UI thread with runOnUiThread. A finished rewarded video is reported back only through
 * the static CardGame.cardRewarded flag. The other interface methods log analytics selection
 * events or open a share chooser, and the back key needs two presses to exit.
 */
package ru.solnodex.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import ru.solnodex.game.cardsu.CardServiceInterface;

public class AndroidLauncher extends AndroidApplication implements CardServiceInterface {

    private InterstitialAd cardInterstitialAdY;
    private RewardedAd cardRewardedAd;
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final String CARD_INT_ADFOX_BLOCK_ID = "adf";
    private static final String CARD_REWARDED_ADFOX_BLOCK_ID = "adf";


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       // Hides the status bar and keeps the display on while the activity is in front.
       this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Конфигурация приложения
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Инициализация игры
        initialize(new CardGame(this), config);
        System.out.println("TEST");

        // The open and start methods log through this instance, so they rely on onCreate having
        // run.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initInterstitialAd();
        initRewardedAd();
    }

    private void initInterstitialAd() {
        cardInterstitialAdY = new InterstitialAd(this);
        cardInterstitialAdY.setBlockId(CARD_INT_ADFOX_BLOCK_ID);
        System.out.println("TEST");
        cardInterstitialAdY.setInterstitialEventListener(new
                InterstitialEventListener.SimpleInterstitialEventListener() {
                    @ Override
                    public void onInterstitialFailedToLoad(AdRequestError error) {
                        // A failed load asks for a new ad at once, so loading repeats until one
                        // succeeds.
                        cardInterstitialAdY.loadAd(AdRequest.builder().build());
                    }
                });
        cardInterstitialAdY.loadAd(AdRequest.builder().build());
    }
    @Override
    public void showInterstitialAd () {
        runOnUiThread (new Runnable(){
            @Override
            public void run () {
                // The runnable moves show onto the Android UI thread, whatever thread the game
                // called from.
                cardInterstitialAdY.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still true goes to the default back handling, which
        // finishes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Нажмите НАЗАД еще раз что бы выйти", Toast.LENGTH_SHORT).show();

        // The Handler is made on the main thread, where onBackPressed runs. It clears the flag
        // 2100 ms later, so both presses must fall inside that window.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2100);
    }
    /**
     * True only between a first back press and the delayed reset.
     */
    boolean doubleBackToExitPressedOnce = false;






    public void initRewardedAd() {
        System.out.println("TEST");

        cardRewardedAd = new RewardedAd(this);
        cardRewardedAd.setBlockId(CARD_REWARDED_ADFOX_BLOCK_ID);
        cardRewardedAd.setRewardedAdEventListener(new RewardedAdEventListener.SimpleRewardedAdEventListener() {
            public void onAdLoaded() {
                System.out.println("REWARDED LOADEAD DONE");
            }
            @Override
            public void onRewarded (Reward reward) {
                System.out.println("TEST");
                // The static flag is the only reward signal to the game, and nothing in this class
                // clears it.
                CardGame.cardRewarded = true;
            }
        });
        cardRewardedAd.loadAd(AdRequest.builder().build());
    }
    @Override
    public void showRewardedVideoAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("TEST");
                // Shows the video only when one has loaded. Otherwise a toast says there is no ad
                // to show.
                if (cardRewardedAd.isLoaded()) cardRewardedAd.show();
                else nardeShowToast();
            }
        });
    }

    @Override
    public void openIntDuel() {
        Bundle bundle = new Bundle();
        // Each open and start method logs the same SELECT_ITEM event, told apart only by
        // ITEM_NAME, which is set to the method's name.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "openIntDuel");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);

    }

    @Override
    public void openBot() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "openBot");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);
    }

    @Override
    public void startIntDuel() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "startIntDuel");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);
    }

    @Override
    public void startBot() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "startBot");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);
    }

    @Override
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Sends plain text through a system chooser, with the app's name from resources as the
        // subject.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT,
                "Интересная игра! Попробуй!\n" +
                        "https://play.google.com/store/apps/details?id=com.example.cardgame" + " \n");
        startActivity(Intent.createChooser(intent, "Поделиться"));
    }
    /**
     * Toast.makeText needs a thread with a Looper; the call from showRewardedVideoAd already runs
     * on the UI thread.
     */
    public void nardeShowToast() {
        System.out.println("TEST");
        Toast.makeText(this, "Нет рекламы для показа", Toast.LENGTH_SHORT).show();
    }
}
