// Stand-in for Twitter Kit's TweetMediaUtils: finds a tweet's photo and its playable video.
package com.twitter.sdk.android.tweetui.internal;

import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.VideoInfo;

public class TweetMediaUtils {

    /** The tweet's "photo" media entity, which for a video tweet is its thumbnail; null when none. */
    public static MediaEntity getPhotoEntity(Tweet tweet) {
        // Searches entities.media only and takes the first photo, while Twitter Kit also searches
        // extended entities and takes the last.
        if (tweet.entities == null || tweet.entities.media == null) return null;
        for (MediaEntity entity : tweet.entities.media) {
            if ("photo".equals(entity.type)) return entity;
        }
        return null;
    }

    /** True when the extended entities hold a "video" or "animated_gif" with a "video/mp4" variant. */
    public static boolean hasSupportedVideo(Tweet tweet) {
        if (tweet.extendedEntities == null || tweet.extendedEntities.media == null) return false;
        for (MediaEntity entity : tweet.extendedEntities.media) {
            if (!"video".equals(entity.type) && !"animated_gif".equals(entity.type) || entity.videoInfo == null) continue;
            for (VideoInfo.Variant variant : entity.videoInfo.variants) {
                if ("video/mp4".equals(variant.contentType)) return true;
            }
        }
        return false;
    }
}
