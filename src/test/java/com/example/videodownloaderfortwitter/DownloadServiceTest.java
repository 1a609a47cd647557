/*
 * Starts DownloadService with the very intent StartActivity sent and checks its repeating
 * broadcast. The service does its work on its own handler thread, which first sleeps in a long
 * timed wait. endWait interrupts that wait, and the service's looper is then idled so its
 * broadcast is sent. A fake clock advanced by an hour triggers each repeat, and destroying the
 * service must end the thread.
 */
package com.example.videodownloaderfortwitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.videodownloaderfortwitter.services.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void broadcastsAfterItsWaitThenEveryHourUntilDestroyed() throws InterruptedException {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class,
                shadowOf(start).getNextStartedService()).create().startCommand(0, 1);
        // mHandler's looper belongs to the service's own thread, not the main looper, so that is
        // the looper idled and joined here.
        Looper looper = controller.get().mHandler.getLooper();
        endWait(looper);
        // The same list is read again below without fetching it anew, so the counts rely on it
        // growing as broadcasts are sent.
        List<?> broadcasts = shadowOf(start.getApplication()).getBroadcastIntents();
        assertEquals(1, broadcasts.size());

        // A second start replaces the first repeating broadcast instead of adding one.
        controller.startCommand(0, 2);
        endWait(looper);
        assertEquals(2, broadcasts.size());
        // Moving the fake clock one hour forward makes the next repeat due. Idling the service
        // looper then sends it as the third broadcast.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        shadowOf(looper).idle();
        assertEquals(3, broadcasts.size());

        controller.destroy();
        // Waits up to five seconds for the service thread to stop after destroy.
        looper.getThread().join(5000);
        assertFalse(looper.getThread().isAlive());
    }

    /** The wait is an hour long: it is cut short once it has begun. */
    private static void endWait(Looper looper) throws InterruptedException {
        while (looper.getThread().getState() != Thread.State.TIMED_WAITING) Thread.sleep(10);
        // The interrupt is sent only after the thread is seen in TIMED_WAITING. An earlier
        // interrupt might land before the wait starts.
        looper.getThread().interrupt();
        shadowOf(looper).idle();
    }
}
