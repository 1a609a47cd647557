/*
 * Drives DownloadActivity with Robolectric's shadow DownloadManager. Each test opens the screen
 * with a url extra and enqueues the download through DownloadUtility, so the request carries the
 * same URI the screen looks for. It then sets the status and byte counts on the shadow request and
 * idles the main looper for a second, so the screen's polling check runs and the text can be read.
 */
package com.example.videodownloaderfortwitter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.videodownloaderfortwitter.models.VideoDetail;
import com.example.videodownloaderfortwitter.utils.DownloadUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /** Opens DownloadActivity as a download does, with the download not enqueued yet. */
    private DownloadActivity open(String url) {
        return Robolectric.buildActivity(DownloadActivity.class,
                new Intent().putExtra("url", url)).setup().get();
    }

    /** Enqueues the download through the app and returns its request, as DownloadManager keeps it. */
    private ShadowDownloadManager.ShadowRequest download(DownloadActivity activity, String url) {
        VideoDetail detail = new VideoDetail();
        detail.setVideoTitle("clip");
        detail.setVideoExtension("mp4");
        detail.setVideoUrl(url);
        long id = new DownloadUtility(activity).downloadVideo(detail);
        // downloadVideo also starts an activity whose url extra must equal the URI of the
        // download, or the screen would never find the row.
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // The id returned by downloadVideo selects the request whose status and sizes the tests
        // then change.
        return shadowOf(shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id));
    }

    private static String shown(DownloadActivity activity) {
        // Idling for a full interval runs both the immediate check and the one re-posted a second
        // later, so the text reflects the latest request state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) activity.findViewById(R.id.tvProgress)).getText().toString();
    }

    @Test
    public void showsProgressThenDone() {
        String url = "https://video.twimg.com/ext_tw_video/1/pu/vid/720x720/clip.mp4";
        DownloadActivity activity = open(url);
        // Nothing is enqueued yet, so no row matches and the layout's waiting text is still shown.
        assertEquals(activity.getString(R.string.download_waiting), shown(activity));

        ShadowDownloadManager.ShadowRequest request = download(activity, url);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setTotalSize(2000);
        request.setBytesSoFar(840);
        // 840 * 100 / 2000 gives 42, which both the text and the progress bar show.
        assertEquals("42%", shown(activity));
        assertEquals(42, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());

        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(activity.getString(R.string.download_done), shown(activity));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void showsFailure() {
        String url = "https://video.twimg.com/ext_tw_video/2/pu/vid/720x720/clip.mp4";
        DownloadActivity activity = open(url);
        // With a failed status the check stops and shows the failure text.
        download(activity, url).setStatus(DownloadManager.STATUS_FAILED);
        assertEquals(activity.getString(R.string.download_failed), shown(activity));
    }
}
