/*
 * Handles tweet status URLs and the video variants of a tweet. isStatus checks a URL and
 * extractStatusId takes the numeric id from it. showTweet fetches that tweet asynchronously, and
 * getTweetVideoVariants turns its video media into one VideoDetail per non-"application" variant.
 * filterNonVideoTweets keeps only tweets that TweetMediaUtils reports as having supported video.
 */
package com.example.videodownloaderfortwitter.utils;

import com.example.videodownloaderfortwitter.models.VideoDetail;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.VideoInfo;
import com.twitter.sdk.android.core.services.StatusesService;
import com.twitter.sdk.android.tweetui.internal.TweetMediaUtils;

import java.util.ArrayList;
import java.util.List;

public class TwitterUtils {

    /*
    * @isStatus checks whether the given url points to a status
    * */
    public static boolean isStatus(String keywordUrl) {
        return keywordUrl.contains("twitter.com") && keywordUrl.contains("status");
    }

    /*
    * @extractStatusId used separating id from url
    * */
    public static long extractStatusId(String url)
    {
        // For example, ".../status/123?s=20" gives "123", and without "?" everything after the
        // last "/" is used. A non-numeric remainder throws NumberFormatException.
        String idAsText = url.contains("?") ? url.substring(url.lastIndexOf("/") + 1, url.indexOf("?")) : url.substring(url.lastIndexOf("/") + 1);
        return Long.parseLong(idAsText);
    }


    public static void showTweet(long statusId, Callback<Tweet> onResponse) {
        StatusesService statusesService = TwitterCore.getInstance().getApiClient().getStatusesService();
        // The method returns at once, and the tweet or the failure arrives later through
        // onResponse.
        statusesService.show(statusId, false, false, false).enqueue(onResponse);
    }

    /**
     * Media lists from entities and from extendedEntities are both scanned, so a video listed in
     * both contributes its variants once per list.
     */
    public static List<VideoDetail> getTweetVideoVariants(Tweet tweet) {

        List<MediaEntity> mediaEntities = getAllMediaEntities(tweet);
        VideoInfo videoInfo;
        VideoDetail videoDetail;
        List<VideoDetail> videoVariants = new ArrayList<>();
        String title;

        for (MediaEntity me : mediaEntities) {
            if (isVideoEntity(me)) {
                videoInfo = me.videoInfo;

                for (VideoInfo.Variant v : videoInfo.variants) {
                    // Variants whose content type contains "application", such as streaming
                    // playlists, are skipped, so only direct video files remain.
                    if (v.contentType.contains("application")) continue; //for now we only need video match

                    videoDetail = new VideoDetail();

                    title = VideoDetailsManager.getVideoTitle(tweet.text).isEmpty() || EmojiChecker.hasEmoji(VideoDetailsManager.getVideoTitle(tweet.text)) ? "TimelineDownloader " +
                            System.currentTimeMillis() : VideoDetailsManager.getVideoTitle(tweet.text);

                    // Titles are capped at 50 characters before any file extension is added.
                    title = title.length() > 50 ? title.substring(0, 50) : title;
                    videoDetail.setVideoTitle(title);
                    // A content type of "video/mp4" becomes the extension "mp4".
                    videoDetail.setVideoExtension(v.contentType.replace("video/", ""));
                    videoDetail.setVideoDimens(VideoDetailsManager.getVideoDimens(v.url));
                    videoDetail.setVideoUrl(v.url);
                    videoDetail.setVideoImageUrl(getThumb(tweet));
                    videoVariants.add(videoDetail);
                }
            }
        }
        return videoVariants;
    }

    public static List<Tweet> filterNonVideoTweets(List<Tweet> tweets)
    {
        List<Tweet> videoTweets = new ArrayList<>();

        for(Tweet tweet : tweets) if(isVideoTweet(tweet)) videoTweets.add(tweet);

        return videoTweets;
    }

    public static boolean isVideoTweet(Tweet tweet)
    {
        return TweetMediaUtils.hasSupportedVideo(tweet);
    }


    private static List<MediaEntity> getAllMediaEntities(Tweet tweet) {
        List<MediaEntity> mediaEntities = new ArrayList<>();

        if (tweet.entities != null && tweet.entities.media != null)
            mediaEntities.addAll(tweet.entities.media);

        if (tweet.extendedEntities != null && tweet.extendedEntities.media != null)
            mediaEntities.addAll(tweet.extendedEntities.media);

        return mediaEntities;
    }

    private static boolean isVideoEntity(MediaEntity mediaEntity) {
        // Accepts the "animated_gif" and "video" media types, so a "photo" entity is not treated
        // as video.
        return "animated_gif".equals(mediaEntity.type) || "video".endsWith(mediaEntity.type);
    }

    private static String getThumb(Tweet tweet) {
        // The thumbnail is the mediaUrl of the first extended media entity, or "" when that list
        // is empty or its first item is null.
        List<MediaEntity> mediaEntities = tweet.extendedEntities.media;

        return !mediaEntities.isEmpty() && mediaEntities.get(0) != null ? mediaEntities.get(0).mediaUrl : "";
    }

}
