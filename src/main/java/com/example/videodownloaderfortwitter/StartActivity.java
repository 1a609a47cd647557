/*
 * Home screen logic. On create it sets up the Twitter SDK and starts DownloadService. It then
 * wires three buttons to the one text field: download treats the text as a tweet link, timeline
 * treats it as a screen name, and My Creation needs no text. A download turns the link into a
 * numeric status id, fetches the tweet asynchronously, and either opens DownloadUtility's
 * resolutions dialog or shows a toast naming what went wrong.
 */
package com.example.videodownloaderfortwitter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.videodownloaderfortwitter.models.VideoDetail;
import com.example.videodownloaderfortwitter.services.DownloadService;
import com.example.videodownloaderfortwitter.utils.Constants;
import com.example.videodownloaderfortwitter.utils.DownloadUtility;
import com.example.videodownloaderfortwitter.utils.Toaster;
import com.example.videodownloaderfortwitter.utils.TwitterUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

/**
 * The home screen: a tweet link is downloaded, a screen name opens that user's video timeline, and
 * My Creation lists what was saved.
 */
public class StartActivity extends AppCompatActivity {

    private EditText etLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Runs before any button can be pressed, so TwitterUtils calls made from download find the
        // SDK ready. The consumer key and secret come from Constants.
        Twitter.initialize(new TwitterConfig.Builder(this)
                .twitterAuthConfig(new TwitterAuthConfig(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET))
                .build());
        // Started on every creation of this screen. What a repeated start does is up to the
        // service.
        startService(new Intent(this, DownloadService.class));

        etLink = findViewById(R.id.etLink);
        // The text is trimmed, so a field holding only spaces counts as empty in download.
        findViewById(R.id.btnDownload).setOnClickListener(view -> download(etLink.getText().toString().trim()));
        findViewById(R.id.btnTimeline).setOnClickListener(view -> {
            String screenName = etLink.getText().toString().trim();
            if (screenName.isEmpty()) {
                Toaster.show(this, R.string.empty_link, Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent(this, TimelineActivity.class);
            // Timeline type 1 is passed with the screen name, which is trimmed but otherwise sent
            // as typed.
            intent.putExtra(Constants.EXTRA_TIMELINE_TYPE, 1);
            intent.putExtra(Constants.EXTRA_SCREEN_NAME, screenName);
            startActivity(intent);
        });
        findViewById(R.id.btnMyCreation).setOnClickListener(view -> startActivity(new Intent(this, MyCreationActivity.class)));
    }

    /**
     * Looks the status up and offers its video variants in the resolutions dialog.
     */
    private void download(String link) {
        if (link.isEmpty()) {
            Toaster.show(this, R.string.empty_link, Toast.LENGTH_SHORT);
            return;
        }
        long statusId;
        try {
            // A link that isStatus rejects, or whose id does not parse as a number, becomes -1 and
            // is refused by the check below.
            statusId = TwitterUtils.isStatus(link) ? TwitterUtils.extractStatusId(link) : -1;
        } catch (NumberFormatException e) {
            statusId = -1;
        }
        // Only negative ids are refused, so a parsed id of 0 still goes on to the lookup.
        if (statusId < 0) {
            Toaster.show(this, R.string.not_status, Toast.LENGTH_SHORT);
            return;
        }
        // Asynchronous. Exactly one of success or failure later runs on the SDK's callback path
        // and shows the result.
        TwitterUtils.showTweet(statusId, new Callback<Tweet>() {
            @Override
            public void success(Result<Tweet> result) {
                // A tweet with no video variants gives an empty list, which becomes the non_video
                // toast instead of an empty dialog.
                List<VideoDetail> details = TwitterUtils.getTweetVideoVariants(result.data);
                if (details.size() > 0) {
                    new DownloadUtility(StartActivity.this).showResolutionsDialog(details);
                } else {
                    Toaster.show(StartActivity.this, R.string.non_video, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void failure(TwitterException exception) {
                Toaster.show(StartActivity.this, R.string.tweet_not_found, Toast.LENGTH_SHORT);
            }
        });
    }
}
