/*
 * Parses display fields from raw strings: a dimensions segment from a video URL and a title from
 * tweet text.
 */
package com.example.videodownloaderfortwitter.utils;

public class VideoDetailsManager {

    public static String getVideoDimens(String videoUrl)
    {
        String cleaned_1 =  videoUrl.substring(videoUrl.indexOf("pu/vid/")+1,videoUrl.lastIndexOf("/"));
        String dimens =  cleaned_1.substring(cleaned_1.lastIndexOf("/")+1);

        // For example, ".../pu/vid/720x1280/a.mp4" gives "720x1280", while a URL whose second-last
        // segment is tweet_video gives "GIF".
        return dimens.contains("tweet_video") ? "GIF" : dimens;
    }

    public static String getVideoTitle(String rawTitle)
    {
        String cleaned_1 = rawTitle.contains("t.co") ? rawTitle.substring(0,rawTitle.indexOf("http")) : rawTitle;
        String cleaned_2 = cleaned_1.trim();

        return cleaned_2;
    }
}
