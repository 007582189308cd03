// Stand-in for AdMob's MobileAds (play-services-ads): there is no ad network here, nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
