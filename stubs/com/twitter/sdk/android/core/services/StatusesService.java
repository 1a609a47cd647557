// Stand-in for Twitter Kit's StatusesService: the statuses/show and statuses/user_timeline endpoints,
// answered from a JSON array of tweets in the Twitter API's own form.
package com.twitter.sdk.android.core.services;

import com.google.gson.Gson;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatusesService {

    private final String tweetsFile;

    public StatusesService(String tweetsFile) {
        this.tweetsFile = tweetsFile;
    }

    private List<Tweet> tweets() throws IOException {
        try (Reader reader = new FileReader(tweetsFile)) {
            return Arrays.asList(new Gson().fromJson(reader, Tweet[].class));
        }
    }

    /**
     * Only id is read, while Twitter's endpoint also honours the three flags.
     */
    public Call<Tweet> show(Long id, Boolean trimUser, Boolean includeMyRetweet, Boolean includeEntities) {
        try {
            for (Tweet tweet : tweets()) {
                if (tweet.id == id) return new Call<>(tweet, null);
            }
            return new Call<>(null, new TwitterException("No status found with that ID."));
        } catch (IOException e) {
            return new Call<>(null, new TwitterException(e.toString()));
        }
    }

    /** That user's tweets above sinceId and at most maxId, newest first, at most count of them. */
    public Call<List<Tweet>> userTimeline(Long userId, String screenName, Integer count, Long sinceId, Long maxId,
                                          Boolean trimUser, Boolean excludeReplies, Boolean contributeDetails,
                                          Boolean includeRetweets) {
        // userId and the four flags are ignored, unlike Twitter's endpoint, and the author is
        // matched by screenName alone, ignoring case.
        List<Tweet> timeline = new ArrayList<>();
        try {
            for (Tweet tweet : tweets()) {
                if (tweet.user != null && tweet.user.screenName.equalsIgnoreCase(screenName)
                        && (sinceId == null || tweet.id > sinceId) && (maxId == null || tweet.id <= maxId)) {
                    timeline.add(tweet);
                }
            }
        } catch (IOException e) {
            return new Call<>(null, new TwitterException(e.toString()));
        }
        timeline.sort((a, b) -> Long.compare(b.id, a.id));
        return new Call<>(count == null || timeline.size() <= count ? timeline : timeline.subList(0, count), null);
    }
}
