/*
 * Declares seven void, no-argument actions that an implementing class must supply.
 */
package ru.solnodex.game.cardsu;

public interface CardServiceInterface {

    void openBot();

    void openIntDuel();

    void share();

    void startBot();

    void startIntDuel();

    void showRewardedVideoAd();

    void showInterstitialAd();
}
