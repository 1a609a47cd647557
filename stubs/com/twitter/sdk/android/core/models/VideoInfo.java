// Stand-in for Twitter Kit's VideoInfo: the variants of a video, one per encoding and size.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoInfo {

    public List<Variant> variants;

    public static class Variant {

        @SerializedName("content_type")
        public String contentType;
        public String url;
    }
}
