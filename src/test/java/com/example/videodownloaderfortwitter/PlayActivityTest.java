/*
 * Tests PlayActivity on an empty clip.mp4 created in the media folder before each test and deleted
 * after it. The screen is opened with that path in the filePath extra. The tests check that the
 * VideoView plays the path and that each tap toggles pause and play. They also check sharing,
 * opening in another app (including the toast when none can), home and back navigation.
 */
package com.example.videodownloaderfortwitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.MimeTypeMap;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    private final File video = new File(MyCreationActivityTest.FOLDER, "clip.mp4");
    /**
     * The provider URI the screen must build for clip.mp4. Share and open-with both carry it.
     */
    private final Uri videoUri = Uri.parse("content://com.example.videodownloaderfortwitter.provider/media/clip.mp4");
    private PlayActivity activity;

    @Before
    public void open() throws IOException {
        // The folder may not exist yet when this class runs before MyCreationActivityTest.
        video.getParentFile().mkdirs();
        video.createNewFile();
        activity = Robolectric.buildActivity(PlayActivity.class,
                new Intent().putExtra("filePath", video.getPath())).setup().get();
    }

    @After
    public void delete() {
        video.delete();
    }

    @Test
    public void playsAndATapPausesOrResumes() {
        VideoView videoView = activity.findViewById(R.id.ivVideoView);
        ShadowVideoView shadow = shadowOf(videoView);
        assertEquals(video.getPath(), shadow.getVideoPath());
        // Playback has already started once setup finishes.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough for each toggle: the first pauses and the second starts
        // again.
        videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void shareAndOpenWithAnotherApp() {
        activity.findViewById(R.id.ivshare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share type is checked before any MIME mapping is added, so it does not depend on
        // MimeTypeMap.
        assertEquals("video/mp4", share.getType());
        assertEquals(videoUri, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Open-with takes its type from MimeTypeMap by file extension, so the mapping for mp4 is
        // registered before the click.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        activity.findViewById(R.id.ivVideoOpen).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(videoUri, open.getData());
        assertEquals("video/mp4", open.getType());

        // Unresolvable intents now throw. The screen must answer with the "No activity found"
        // toast rather than crash.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ivVideoOpen).performClick();
        assertEquals("No activity found to open this attachment.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensStartAndBackOpensMyCreation() {
        activity.findViewById(R.id.ivhome).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Home starts StartActivity and finishes this screen.
        assertTrue(activity.isFinishing());

        // A second screen is needed because the first is already finishing.
        PlayActivity other = Robolectric.buildActivity(PlayActivity.class,
                new Intent().putExtra("filePath", video.getPath())).setup().get();
        // Back opens My Creation instead of only closing the player.
        other.onBackPressed();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
