/*
 * Replaces ViewSwitcher.getNextView wherever Robolectric applies this shadow. The next view is
 * then taken from the shadow's own displayed child, so a switch made through the shadow moves
 * getNextView as well.
 */
package com.example.videodownloaderfortwitter;

import android.view.View;
import android.widget.ViewSwitcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * Host fix: Robolectric's ShadowViewAnimator keeps its own displayed child, so the real
 * getNextView() never sees a flip. This one reads the shadow's child, as a device does.
 */
@Implements(ViewSwitcher.class)
public class ShadowViewSwitcher extends ShadowViewAnimator {

    @Implementation
    protected View getNextView() {
        // Assumes two children: displayed child 0 gives child 1, and any other index gives child
        // 0.
        return realViewGroup.getChildAt(getDisplayedChild() == 0 ? 1 : 0);
    }
}
