// Stand-in for Twitter Kit's User: the author of a tweet.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("screen_name")
    public String screenName;
}
