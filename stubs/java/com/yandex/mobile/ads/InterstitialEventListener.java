// Stand-in for the ad SDK (no ad network here): the interstitial's callbacks.
package com.yandex.mobile.ads;

public interface InterstitialEventListener {

    void onInterstitialFailedToLoad(AdRequestError error);

    class SimpleInterstitialEventListener implements InterstitialEventListener {
        @Override
        public void onInterstitialFailedToLoad(AdRequestError error) {
        }
    }
}
