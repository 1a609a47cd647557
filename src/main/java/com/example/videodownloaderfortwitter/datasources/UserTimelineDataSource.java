/*
 * Pages a user's timeline from the Twitter API and passes on only tweets that carry video. The
 * first load asks with no bounds. Each later load passes the key of the last item shown as the max
 * id, and getKey sets that key one below the tweet's id, so pages move to older tweets. loadData
 * filters each page, asks again past any page with no video tweet, and uses lastId to end paging
 * once a page ends at the same tweet as the one before. loadBefore requests nothing, so the list
 * only grows at its end.
 */
package com.example.videodownloaderfortwitter.datasources;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.ItemKeyedDataSource;

import com.example.videodownloaderfortwitter.utils.TwitterUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import java.util.ArrayList;
import java.util.List;

public class UserTimelineDataSource extends ItemKeyedDataSource<Long, Tweet> {

    private static final String TAG = "UserTimelineDataSource";
    private String screenName;
    /**
     * Id of the last raw tweet of the previously delivered page, or 0 until the first page
     * arrives.
     */
    public Long lastId = 0L;
    /**
     * Number of tweets asked for per request, before filtering.
     */
    public static final int PAGES_SIZE = 200;

    public UserTimelineDataSource(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Long> params, @NonNull LoadInitialCallback<Tweet> callback) {
        loadData(null, null, callback);
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Long> params, @NonNull LoadCallback<Tweet> callback) {
        Log.i(TAG, String.format("Since ID: %1$s", params.key));
        loadData(null, params.key, callback);
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Long> params, @NonNull LoadCallback<Tweet> callback) {
        Log.i(TAG, String.format("Max ID: %1$s", params.key));
    }

    @NonNull
    @Override
    public Long getKey(@NonNull Tweet tweet) {
        //returns as Max_ID to enable pagination
        Log.i(TAG, String.format("Tweet: %1$s, Key: %2$s", tweet.text, tweet.getId()));
        // Example: a last shown tweet with id 1000 gives key 999, so the next request returns
        // tweets up to 999 and tweet 1000 is not fetched twice.
        return tweet.getId() - 1;
    }

    private void loadData(Long sinceId, Long maxId, final LoadCallback<Tweet> loadCallback) {
        StatusesService service = TwitterCore.getInstance().getApiClient().getStatusesService();
        service.userTimeline(null, screenName, PAGES_SIZE, sinceId,
                maxId, true, true, null, true)
                .enqueue(new Callback<List<Tweet>>() {
                    @Override
                    public void success(Result<List<Tweet>> result) {
                        if (result != null && !result.data.isEmpty()) {
                            // Only video tweets are passed on, so a page may shrink.
                            List<Tweet> tweets = TwitterUtils.filterNonVideoTweets(result.data);
                            if (!tweets.isEmpty()) {
                                // Example: if the previous page's last raw tweet was 500 and this
                                // page's last video tweet is also 500, the page is replaced by an
                                // empty list, which ends the paging.
                                if (tweets.get(tweets.size() - 1).getId() == lastId)
                                    tweets = new ArrayList<>();
                            } else {
                                // No video tweet in this page: the next older page is asked for, as an
                                // empty result would end the paging.
                                loadData(null, getKey(result.data.get(result.data.size() - 1)), loadCallback);
                                return;
                            }
                            loadCallback.onResult(tweets);
                            // lastId follows the raw page, not the filtered list, and is set only
                            // after the result has been handed on.
                            lastId = result.data.get(result.data.size() - 1).getId();
                        }
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        Log.e(TAG, String.format("SinceID: %1$s, MaxID: %2$s, ERROR -> %3$s", sinceId, maxId, exception.getMessage()));
                    }
                });
    }
}
