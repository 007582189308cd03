// Stand-in for AdMob's AdRequest and its Builder (play-services-ads): a request with no options.
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code heard by AdListener.onAdFailedToLoad: no ad network can be reached. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
