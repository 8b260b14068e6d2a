// Stand-in for the ad SDK (no ad network here): why an ad did not load.
package com.yandex.mobile.ads;

public class AdRequestError {
}
