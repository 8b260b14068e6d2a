// Stand-in for the ad SDK: there is no ad network here, so an ad never loads and show() has
// nothing to show. loadAd calls no listener back, as a real request answers later, if ever.
package com.yandex.mobile.ads;

import android.content.Context;

public class InterstitialAd {

    private String blockId;
    private InterstitialEventListener listener;

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
