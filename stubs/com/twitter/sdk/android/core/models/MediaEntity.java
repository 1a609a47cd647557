// Stand-in for Twitter Kit's MediaEntity: a photo, video or animated_gif of a tweet.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class MediaEntity {

    public String type;
    @SerializedName("media_url")
    public String mediaUrl;
    @SerializedName("video_info")
    public VideoInfo videoInfo;
}
