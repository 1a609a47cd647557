/*
 * Tests the home screen. A fresh StartActivity is built for each test method, and enter types into
 * the field, clicks a button and idles the main looper. The tests check that Twitter is set up and
 * DownloadService started. They check the resolutions dialog for a video tweet and the
 * DownloadManager request a pick creates, and they check every error toast on the download and
 * timeline paths.
 */
package com.example.videodownloaderfortwitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.example.videodownloaderfortwitter.services.DownloadService;
import com.example.videodownloaderfortwitter.utils.Constants;
import com.example.videodownloaderfortwitter.utils.DownloadUtility;
import com.twitter.sdk.android.core.TwitterCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * activity.
     */
    private final StartActivity activity = Robolectric.setupActivity(StartActivity.class);

    /** Types the text, taps the button and lets the Twitter stand-in answer. */
    static void enter(StartActivity activity, String text, int button) {
        ((EditText) activity.findViewById(R.id.etLink)).setText(text);
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startInitialisesTwitterAndStartsDownloadService() {
        // getInstance succeeds only after Twitter.initialize ran in onCreate.
        assertNotNull(TwitterCore.getInstance());
        assertEquals(DownloadService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void linkOpensResolutionsAndPickDownloadsIntoMyCreationFolder() {
        enter(activity, "https://twitter.com/SpaceClips/status/1003?s=20", R.id.btnDownload);
        ListView resolutions = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_resolutions);
        // Status 1003 has two mp4 variants, listed as "mp4 - WxH", the smaller resolution first.
        assertEquals(2, resolutions.getAdapter().getCount());
        assertEquals("mp4 - 320x180", resolutions.getAdapter().getItem(0));
        assertEquals("mp4 - 1280x720", resolutions.getAdapter().getItem(1));

        // Picks position 1, the 1280x720 variant.
        resolutions.performItemClick(null, 1, 1);
        String url = "https://video.twimg.com/ext_tw_video/1003/pu/vid/1280x720/landing.mp4";
        // The first request enqueued on this DownloadManager has id 0.
        DownloadManager.Request request = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        // The file goes into the media folder, named after the tweet text plus the variant's
        // extension.
        assertEquals(Uri.fromFile(new File(Constants.MEDIA_FOLDER, "Booster landing, slow motion.mp4")), shadowOf(request).getDestination());
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), progress.getComponent().getClassName());
        // DownloadActivity gets the same URI the request was made with, so its polling can find
        // the row.
        assertEquals(url, progress.getStringExtra("url"));
        assertEquals(DownloadUtility.ACTION_RESOLUTION_CLICKED, shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
        // The dialog is dismissed after the pick.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void downloadErrorsAreToasts() {
        // A single space is trimmed to empty and gives the empty_link toast, just as an empty
        // field does.
        enter(activity, " ", R.id.btnDownload);
        assertEquals(activity.getString(R.string.empty_link), ShadowToast.getTextOfLatestToast());
        // A link that is not a status link is refused before any tweet lookup.
        enter(activity, "https://example.com/SpaceClips/videos", R.id.btnDownload);
        assertEquals(activity.getString(R.string.not_status), ShadowToast.getTextOfLatestToast());
        enter(activity, "https://twitter.com/SpaceClips/status/404", R.id.btnDownload);
        assertEquals(activity.getString(R.string.tweet_not_found), ShadowToast.getTextOfLatestToast());
        // Status 1002 exists but has no video, so it gives non_video rather than a dialog.
        enter(activity, "https://twitter.com/SpaceClips/status/1002", R.id.btnDownload);
        assertEquals(activity.getString(R.string.non_video), ShadowToast.getTextOfLatestToast());
        enter(activity, "", R.id.btnTimeline);
        assertEquals(activity.getString(R.string.empty_link), ShadowToast.getTextOfLatestToast());
        // None of these inputs may open the resolutions dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
