// Stand-in for Twitter Kit's TweetEntities: the media of a tweet.
package com.twitter.sdk.android.core.models;

import java.util.List;

public class TweetEntities {

    public List<MediaEntity> media;
}
