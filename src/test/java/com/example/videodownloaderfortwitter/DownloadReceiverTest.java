/*
 * Checks the app's handling of DownloadManager notification clicks. The first click must start the
 * system's view-downloads activity. After checkActivities(true) makes Robolectric refuse intents
 * that no activity resolves, the second click must show the download_apps_error toast instead.
 */
package com.example.videodownloaderfortwitter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {

    @Test
    public void notificationClickOpensDownloadsOrToasts() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        // Broadcasts are delivered on the main looper, so it is idled before looking for the
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app).getNextStartedActivity().getAction());

        // From here on an unresolvable startActivity throws, which is what triggers the toast
        // path.
        shadowOf(app).checkActivities(true);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.download_apps_error), ShadowToast.getTextOfLatestToast());
    }
}
