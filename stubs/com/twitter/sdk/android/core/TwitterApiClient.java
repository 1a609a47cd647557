// Stand-in for Twitter Kit's TwitterApiClient: its services answer from a local JSON file of tweets,
// named by the system property "twitter.tweets" (by default stubs/tweets.json), read on each call.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

public class TwitterApiClient {

    public StatusesService getStatusesService() {
        return new StatusesService(System.getProperty("twitter.tweets", "stubs/tweets.json"));
    }
}
