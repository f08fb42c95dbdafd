// Stand-in for the ad service's MobileAds: this build serves no ads, so start-up has nothing to do.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
