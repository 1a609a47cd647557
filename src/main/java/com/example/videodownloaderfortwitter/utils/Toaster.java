/*
 * Shows a toast from a string resource id; the second overload centres it vertically, ORed with
 * the caller's gravity flags.
 */
package com.example.videodownloaderfortwitter.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class Toaster {

    public static void show(Context context, int msgId, int duration)
    {
        Toast.makeText(context,msgId,duration).show();
    }

    public static void show(Context context, int msgId, int duration, int position)
    {
        Toast t = Toast.makeText(context,msgId,duration);
        t.setGravity(Gravity.CENTER_VERTICAL | position,0,0);
        t.show();
    }
}
