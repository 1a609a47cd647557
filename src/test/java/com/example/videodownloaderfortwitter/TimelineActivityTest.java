/*
 * Tests the timeline screen, opened from StartActivity's timeline button with a screen name.
 * Before each test the architecture task executor is replaced, so paging runs disk work inline and
 * main-thread work on the main looper, and one idle settles all loading. The tweet source can be
 * pointed at a JSON file through the twitter.tweets system property, which reset clears. The tests
 * check that video tweets come newest first, and that paging reaches past a page with no videos.
 * They also cover the empty status view, the reloads from refresh and search, and the download
 * toast shown only while the screen is resumed.
 */
package com.example.videodownloaderfortwitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.videodownloaderfortwitter.adapters.TweetsAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimelineActivityTest {

    /**
     * Kept so tests can pause the screen or send it a new intent after opening it.
     */
    private ActivityController<TimelineActivity> controller;

    /** Paging loads inline and posts to the main looper, so idling it settles every page. */
    @Before
    public void loadPagesOnTheMainLooper() {
        Handler main = new Handler(Looper.getMainLooper());
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                // Runs inline on the calling thread, so loads finish before the main looper is
                // idled.
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                main.post(runnable);
            }

            @Override
            public boolean isMainThread() {
                // Work counts as on the main thread only on the main looper's thread.
                return Looper.myLooper() == Looper.getMainLooper();
            }
        });
    }

    @After
    public void reset() {
        // A null delegate restores the default executor, so later test classes are not affected.
        ArchTaskExecutor.getInstance().setDelegate(null);
        // Cleared so other tests read the default tweets.
        System.clearProperty("twitter.tweets");
    }

    /** Opens the timeline of a screen name from the home screen, as a user does. */
    private TimelineActivity open(String screenName) {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        StartActivityTest.enter(start, screenName, R.id.btnTimeline);
        // Built from the intent the timeline button produced, so it carries the timeline type and
        // the screen name.
        controller = Robolectric.buildActivity(TimelineActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static List<Long> ids(TimelineActivity activity) {
        List<Long> ids = new ArrayList<>();
        TweetsAdapter adapter = (TweetsAdapter) ((RecyclerView) activity.findViewById(R.id.rec_timeline)).getAdapter();
        // Reads the ids through getCurrentList for positions below getItemCount.
        for (int i = 0; i < adapter.getItemCount(); i++) ids.add(adapter.getCurrentList().get(i).getId());
        return ids;
    }

    private static RecyclerView.ViewHolder row(TimelineActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.rec_timeline)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void screenNameShowsThatUsersVideoTweetsNewestFirst() {
        TimelineActivity activity = open("@SpaceClips");
        // Tweet 1002 has no video, so it is left out. The leading @ in the screen name still finds
        // the user's tweets.
        assertEquals(List.of(1003L, 1001L), ids(activity));
        assertEquals("Booster landing, slow motion", ((TextView) row(activity, 0).itemView.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Countdown", ((TextView) row(activity, 1).itemView.findViewById(R.id.txt_title)).getText().toString());
        // With results, the switcher shows the swipe layout rather than the status view.
        assertEquals(R.id.swipe_refresh_layout, activity.viewSwitcher.getCurrentView().getId());
    }

    @Test
    public void olderPagesLoadWithMaxIdPastAPageWithoutVideos() throws IOException {
        // The file holds 450 tweets with ids 1 to 450, all by the user Many. Each has a photo, and
        // all except 51 to 250 also have a video.
        File tweets = File.createTempFile("tweets", ".json");
        tweets.deleteOnExit();
        try (FileWriter writer = new FileWriter(tweets)) {
            writer.write("[");
            for (int id = 1; id <= 450; id++) {
                // 51 to 250, a whole page of 200, are photos only.
                writer.write((id > 1 ? "," : "") + "{\"id\":" + id + ",\"text\":\"Clip " + id + "\",\"user\":{\"screen_name\":\"Many\"},"
                        + "\"entities\":{\"media\":[{\"type\":\"photo\",\"media_url\":\"http://pbs.twimg.com/" + id + ".jpg\"}]}"
                        + (id > 50 && id <= 250 ? "}" : ",\"extended_entities\":{\"media\":[{\"type\":\"video\",\"video_info\":{\"variants\":"
                        + "[{\"content_type\":\"video/mp4\",\"url\":\"https://video.twimg.com/ext_tw_video/" + id + "/pu/vid/720x720/c.mp4\"}]}}]}}"));
            }
            writer.write("]");
        }
        // Set before opening, so the first load already reads this file.
        System.setProperty("twitter.tweets", tweets.getPath());
        List<Long> ids = ids(open("Many"));
        // 250 video tweets in all. Ids 450 to 251 fill the first page of 200. The next page, 250
        // to 51, has no videos and adds nothing, yet loading goes on past it with a max id and
        // adds 50 to 1. So position 199 is 251 and position 200 is 50.
        assertEquals(250, ids.size());
        assertEquals(450L, (long) ids.get(0));
        assertEquals(251L, (long) ids.get(199));
        assertEquals(50L, (long) ids.get(200));
        assertEquals(1L, (long) ids.get(249));
    }

    @Test
    public void noVideoTweetsShowsStatusView() {
        TimelineActivity activity = open("NoVideos");
        // No video tweets, so the switcher shows the status view.
        assertEquals(R.id.status_view, activity.viewSwitcher.getCurrentView().getId());
    }

    @Test
    public void pullToRefreshAndSearchReload() throws Exception {
        TimelineActivity activity = open("SpaceClips");
        RecyclerView timeline = activity.findViewById(R.id.rec_timeline);
        RecyclerView.Adapter<?> first = timeline.getAdapter();
        // Reads SwipeRefreshLayout's private listener by reflection to trigger a refresh the way a
        // pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        // A refresh installs a new adapter with the same tweets and stops the refreshing
        // indicator.
        assertNotSame(first, timeline.getAdapter());
        assertEquals(List.of(1003L, 1001L), ids(activity));
        assertFalse(activity.swipeRefreshLayout.isRefreshing());

        RecyclerView.Adapter<?> second = timeline.getAdapter();
        // An ACTION_SEARCH intent also reloads into a new adapter.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(second, timeline.getAdapter());
        assertEquals(List.of(1003L, 1001L), ids(activity));
    }

    @Test
    public void downloadButtonOffersResolutionsAndAPickToastsWhileInFront() {
        TimelineActivity activity = open("SpaceClips");
        // Row 1 is tweet 1001, whose only variant is labelled "mp4 - GIF".
        row(activity, 1).itemView.findViewById(R.id.btn_download).performClick();
        ListView resolutions = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_resolutions);
        assertEquals("mp4 - GIF", resolutions.getAdapter().getItem(0));
        resolutions.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.download_started), ShadowToast.getTextOfLatestToast());

        // Clears earlier toasts, so the null check below sees only what the second pick does.
        ShadowToast.reset();
        // After pause, picking a resolution must not show the download_started toast.
        controller.pause();
        row(activity, 1).itemView.findViewById(R.id.btn_download).performClick();
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_resolutions)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
