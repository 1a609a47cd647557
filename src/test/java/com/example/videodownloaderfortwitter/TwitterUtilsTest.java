/*
 * Checks TwitterUtils on sample tweets looked up by id: which links count as status links and what
 * id they give, which media variants of a tweet become VideoDetail entries, and how the title is
 * chosen. The helper show starts StartActivity under Robolectric, asks TwitterUtils.showTweet for
 * the tweet and returns whatever the success callback stored.
 */
package com.example.videodownloaderfortwitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.videodownloaderfortwitter.models.VideoDetail;
import com.example.videodownloaderfortwitter.utils.TwitterUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules that the download jobs rest on, on the sample tweets. */
@RunWith(RobolectricTestRunner.class)
public class TwitterUtilsTest {

    /**
     * Set only by the success callback. On failure it keeps its old value, so show then returns
     * the previous tweet, or null on first use.
     */
    private Tweet tweet;

    private Tweet show(long id) {
        Robolectric.setupActivity(StartActivity.class);
        TwitterUtils.showTweet(id, new Callback<Tweet>() {
            @Override
            public void success(Result<Tweet> result) {
                tweet = result.data;
            }

            @Override
            public void failure(TwitterException exception) {
            }
        });
        // The answer arrives as a task posted to the main looper, so until that task runs here the
        // field does not yet hold this tweet.
        shadowOf(Looper.getMainLooper()).idle();
        return tweet;
    }

    @Test
    public void statusLinksAndTheirIds() {
        assertTrue(TwitterUtils.isStatus("https://twitter.com/SpaceClips/status/1003"));
        assertFalse(TwitterUtils.isStatus("https://twitter.com/SpaceClips"));
        assertEquals(1003L, TwitterUtils.extractStatusId("https://twitter.com/SpaceClips/status/1003"));
        // The query string after the id, ?s=20&t=x here, is not read into the id.
        assertEquals(1003L, TwitterUtils.extractStatusId("https://twitter.com/SpaceClips/status/1003?s=20&t=x"));
    }

    @Test
    public void variantsSkipStreamingTypesAndTakeDimensions() {
        List<VideoDetail> video = TwitterUtils.getTweetVideoVariants(show(1003));
        assertEquals(2, video.size());
        assertEquals("mp4", video.get(0).getVideoExtension());
        assertEquals("320x180", video.get(0).getVideoDimens());
        assertEquals("1280x720", video.get(1).getVideoDimens());
        assertEquals("Booster landing, slow motion", video.get(1).getVideoTitle());
        assertEquals("http://pbs.twimg.com/ext_tw_video_thumb/1003/pu/img/landing.jpg", video.get(1).getVideoImageUrl());
        assertEquals("GIF", TwitterUtils.getTweetVideoVariants(show(1001)).get(0).getVideoDimens());
        assertTrue(TwitterUtils.getTweetVideoVariants(show(1002)).isEmpty());
    }

    @Test
    public void titlesFallBackForEmojiOrNoTextAndAreCapped() {
        assertTrue(TwitterUtils.getTweetVideoVariants(show(2002)).get(0).getVideoTitle().startsWith("TimelineDownloader "));
        // This tweet object is reused below with only its text changed, so every title that
        // follows comes from the same media.
        Tweet plain = show(2001);
        assertEquals("Caf\u00e9 cat at the window", TwitterUtils.getTweetVideoVariants(plain).get(0).getVideoTitle());
        plain.text = "\u732b\u306e\u52d5\u753b \u043a\u043e\u0442";
        assertEquals(plain.text, TwitterUtils.getTweetVideoVariants(plain).get(0).getVideoTitle());
        // Text that is only a link gets the same fallback as tweet 2002.
        plain.text = "https://t.co/c1";
        assertTrue(TwitterUtils.getTweetVideoVariants(plain).get(0).getVideoTitle().startsWith("TimelineDownloader "));
        plain.text = "0123456789".repeat(6);
        // The text is 60 characters, 0123456789 six times, and the title keeps the first 50 and
        // drops the last ten.
        assertEquals(plain.text.substring(0, 50), TwitterUtils.getTweetVideoVariants(plain).get(0).getVideoTitle());
    }
}
