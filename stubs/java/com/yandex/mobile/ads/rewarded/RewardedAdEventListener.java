// Stand-in for the ad SDK (no ad network here): the rewarded ad's callbacks.
package com.yandex.mobile.ads.rewarded;

public interface RewardedAdEventListener {

    void onRewarded(Reward reward);

    class SimpleRewardedAdEventListener implements RewardedAdEventListener {
        @Override
        public void onRewarded(Reward reward) {
        }
    }
}
