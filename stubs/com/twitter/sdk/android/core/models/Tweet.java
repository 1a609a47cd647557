// Stand-in for Twitter Kit's Tweet, read with Gson from the Twitter API's JSON.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class Tweet {

    public long id;
    /**
     * Settable here, final in Twitter Kit.
     */
    public String text;
    public TweetEntities entities;
    @SerializedName("extended_entities")
    public TweetEntities extendedEntities;
    public User user;

    public long getId() {
        return id;
    }
}
