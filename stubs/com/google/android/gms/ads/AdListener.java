// Stand-in for the ad service's AdListener: the games override onAdLoaded, which this build never calls.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
