/*
 * Opens the system downloads screen when a download notification is clicked, and shows a short
 * toast if that screen cannot be started.
 */
package com.example.videodownloaderfortwitter.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.example.videodownloaderfortwitter.R;
import com.example.videodownloaderfortwitter.utils.Toaster;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A switch on a String calls hashCode, so the action must not be null. Any action other
        // than a notification click is ignored.
        switch (action)
        {
            case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                try
                {
                    Intent viewDownloadsIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    // The receiver's context is not an Activity, so starting one from it needs a
                    // new task.
                    viewDownloadsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(viewDownloadsIntent);
                }
                catch (Exception e)
                {
                    Log.e(getClass().getSimpleName(),"Error: "+e.toString());
                    Toaster.show(context, R.string.download_apps_error, Toast.LENGTH_SHORT);
                }
                break;
        }
    }
}
