// Stand-in for Twitter Kit's Twitter: initialize() makes TwitterCore usable.
package com.twitter.sdk.android.core;

public class Twitter {

    public static void initialize(TwitterConfig config) {
        TwitterCore.instance = new TwitterCore();
    }
}
