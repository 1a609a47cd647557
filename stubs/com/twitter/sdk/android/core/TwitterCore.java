// Stand-in for Twitter Kit's TwitterCore: refuses to work before Twitter.initialize.
package com.twitter.sdk.android.core;

public class TwitterCore {

    static TwitterCore instance;
    private final TwitterApiClient apiClient = new TwitterApiClient();

    public static TwitterCore getInstance() {
        if (instance == null) throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        return instance;
    }

    public TwitterApiClient getApiClient() {
        return apiClient;
    }
}
