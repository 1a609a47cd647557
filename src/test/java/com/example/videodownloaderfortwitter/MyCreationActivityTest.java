/*
 * Tests My Creation against real files. Before each test, Constants.MEDIA_FOLDER gets an older mp4
 * and a newer jpg, and afterwards every file in the folder is deleted. Each test opens the screen
 * through StartActivity's button and then checks the result. The checks cover the static photos
 * list, row visibility, delete, share intents and the tap that opens PlayActivity.
 */
package com.example.videodownloaderfortwitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.videodownloaderfortwitter.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** My Creation lists the host's real folder, which these tests fill and empty. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    /**
     * Package-visible so PlayActivityTest puts its clip in the same folder.
     */
    static final File FOLDER = new File(Constants.MEDIA_FOLDER);
    private final File older = new File(FOLDER, "older.mp4");
    private final File newer = new File(FOLDER, "newer.jpg");

    @Before
    public void fillFolder() throws IOException {
        FOLDER.mkdirs();
        older.createNewFile();
        // The two modification times differ, so newest-first order is fixed: newer.jpg at position
        // 0, older.mp4 at position 1.
        older.setLastModified(1_000_000_000_000L);
        newer.createNewFile();
        newer.setLastModified(1_100_000_000_000L);
    }

    @After
    public void emptyFolder() {
        // Also called at the start of emptyFolderShowsError to remove the two files before the
        // screen opens.
        for (File file : FOLDER.listFiles()) file.delete();
    }

    /** Opens My Creation from the home screen, as a user does. */
    private MyCreationActivity open() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.btnMyCreation).performClick();
        // The intent StartActivity's button produced is used to build the screen. setup runs
        // create, start and resume.
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Runs anything the screen posted to the main looper, so the list is filled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(MyCreationActivity activity, int position, int view) {
        // findViewHolderForAdapterPosition returns only rows that are laid out, which both of the
        // two rows are here.
        return ((RecyclerView) activity.findViewById(R.id.rvVideo)).findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    @Test
    public void listsNewestFirstAndDeletesTempFiles() throws IOException {
        // A name containing .temp. must be removed when the screen opens and must not appear in
        // photos, which lists only the other two paths.
        File temp = new File(FOLDER, "clip.temp.mp4");
        temp.createNewFile();
        MyCreationActivity activity = open();
        assertEquals(List.of(newer.getPath(), older.getPath()), MyCreationActivity.photos);
        assertFalse(temp.exists());
        assertEquals(View.GONE, activity.findViewById(R.id.tvError).getVisibility());
        // Row 0 is the jpg, whose ivVideo is hidden. Row 1 is the mp4, whose ivVideo is visible.
        assertEquals(View.GONE, row(activity, 0, R.id.ivVideo).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1, R.id.ivVideo).getVisibility());
    }

    @Test
    public void emptyFolderShowsError() {
        emptyFolder();
        assertEquals(View.VISIBLE, open().findViewById(R.id.tvError).getVisibility());
    }

    @Test
    public void deleteRemovesFileAndRow() {
        MyCreationActivity activity = open();
        // Deletes the newest file, position 0. The file, its photos entry and its adapter row all
        // go, and a Delete Success toast is shown.
        row(activity, 0, R.id.ivDelete).performClick();
        assertFalse(newer.exists());
        assertEquals(List.of(older.getPath()), MyCreationActivity.photos);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvVideo)).getAdapter().getItemCount());
        assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsFileProviderUri() {
        MyCreationActivity activity = open();
        // Row 1 is older.mp4. It is shared as a content URI from the app's provider, built from
        // the media path and the file name, with type video/mp4.
        row(activity, 1, R.id.ivShare).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, video.getAction());
        assertEquals("video/mp4", video.getType());
        assertEquals(Uri.parse("content://com.example.videodownloaderfortwitter.provider/media/older.mp4"), video.getParcelableExtra(Intent.EXTRA_STREAM));
        row(activity, 0, R.id.ivShare).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        // The jpg row is shared with type image/jpg.
        assertEquals("image/jpg", image.getType());
        assertEquals(Uri.parse("content://com.example.videodownloaderfortwitter.provider/media/newer.jpg"), image.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tapOpensPlayActivity() {
        MyCreationActivity activity = open();
        row(activity, 1, R.id.ivStatusImage).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // A tap passes the file path in the filePath extra and leaves the file in place.
        assertEquals(older.getPath(), play.getStringExtra("filePath"));
        assertTrue(older.exists());
    }
}
