// Stand-in for the ad SDK (no ad network here): what a watched rewarded ad gives.
package com.yandex.mobile.ads.rewarded;

public class Reward {
}
