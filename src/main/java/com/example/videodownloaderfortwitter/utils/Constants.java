package com.example.videodownloaderfortwitter.utils;

public class Constants {

    /*
    * @EXTRA_TIMELINE_TYPE, a constant to specifiy the intented Timeline,
    * used together with the other extras to determine
    * the suitable implementation to use.
    * */
    public static final String EXTRA_TIMELINE_TYPE = "TIMELINE_TYPE";
    /**
     * Extra keys read together with EXTRA_TIMELINE_TYPE; which one applies depends on the timeline
     * type.
     */
    public static final String EXTRA_SCREEN_NAME = "SCREEN_NAME";
    public static final String EXTRA_SEARCH_QUERY = "SEARCH_QUERY";

    /**
     * The one folder that downloads are saved to and MyCreationActivity lists.
     */
    public static final String MEDIA_FOLDER = "/storage/emulated/0/Video Downloader Twitter/Media/Twitter/";


    /*
    * Twitter App keys and secrets, required for authentication
    * */
    public static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
    public static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
}
