/*
 * Switches a ViewSwitcher to or away from its status_view child; each method calls showNext only
 * when the wanted child is next, so repeated calls change nothing.
 */
package com.example.videodownloaderfortwitter.utils;

import android.widget.ViewSwitcher;

import com.example.videodownloaderfortwitter.R;

public class StatusViewUtil {

    public static void showStatusView(ViewSwitcher statusViewSwitcher)
    {
        if(statusViewSwitcher.getNextView().getId() == R.id.status_view)
            statusViewSwitcher.showNext();
    }

    public static void hideStatusView(ViewSwitcher statusViewSwitcher)
    {
        if(statusViewSwitcher.getNextView().getId() != R.id.status_view)
            statusViewSwitcher.showNext();
    }
}
