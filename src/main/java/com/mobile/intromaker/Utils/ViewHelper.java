/*
 * Reads the pixel width or height of an activity's default display, and turns a view off for two
 * seconds before turning it back on.
 */
package com.mobile.intromaker.Utils;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Helper class that reads display dimensions
 * and disables Views temporarily.
 */

public class ViewHelper {

    public static ViewHelper instance;

    /**
     * This method never stores into the public field, so each call returns a new ViewHelper unless
     * other code has set it.
     */
    public static ViewHelper getInstance()
    {
        if(instance == null)
        {
            return new ViewHelper();
        }

        return instance;
    }

    /**
     * dimenType is compared ignoring case; any value other than "width" or "height" returns 0.
     */
    public int getDisplayDimension(Activity activity,String dimenType)
    {
        int dimension = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if(dimenType.equalsIgnoreCase("width")) {
            dimension = displayMetrics.widthPixels;
        }
        if(dimenType.equalsIgnoreCase("height")) {
            dimension = displayMetrics.heightPixels;
        }
        return dimension;
    }


    public void disableViewTemporarily(final View view)
    {
        view.setEnabled(false);

        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the UI thread; the view is re-enabled after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //Enable View Again.
                view.setEnabled(true);
            }
        },2000);
    }
}
