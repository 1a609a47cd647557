// Stand-in for the app's ad service, which is not rebuilt: it shows no ads, and an interstitial that
// has no ad to show runs its callback at once.
package com.example.videodownloaderfortwitter.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

public class loadintertialads {

    private static final loadintertialads instance = new loadintertialads();

    public interface MyCallback {
        void callbackCall();
    }

    public static loadintertialads getInstance() {
        return instance;
    }

    /** An empty view for the ad bar, which takes no room. */
    public View banner(Context context) {
        return new Space(context);
    }

    public void showNative(Activity activity, FrameLayout frameLayout, int height) {
    }

    public void displayInterstitial(Activity activity, MyCallback callback) {
        callback.callbackCall();
    }
}
