/*
 * Starts StartActivity under Robolectric and prints the screen's title. It then walks the content
 * view depth first and prints one line for each TextView.
 */
package com.example.videodownloaderfortwitter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example, not part of the test run: starts StartActivity in Robolectric, the host, and
 * prints what its screen shows. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        System.out.println("Screen: " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Buttons and EditTexts are TextViews too. Any of them with empty text prints its hint
            // instead.
            System.out.println(view.getClass().getSimpleName() + ": " + (text.getText().length() > 0 ? text.getText() : text.getHint()));
        } else if (view instanceof ViewGroup) {
            // A ViewGroup prints nothing itself. Only its children are visited, and views that are
            // neither kind are skipped.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
