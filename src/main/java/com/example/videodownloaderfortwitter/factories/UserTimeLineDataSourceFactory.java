/*
 * Builds a new UserTimelineDataSource for one screen name each time the paging library asks. It
 * posts each source to a LiveData so observers can reach the source now in use, for example to
 * invalidate it.
 */
package com.example.videodownloaderfortwitter.factories;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

import com.example.videodownloaderfortwitter.datasources.UserTimelineDataSource;
import com.twitter.sdk.android.core.models.Tweet;

public class UserTimeLineDataSourceFactory extends DataSource.Factory {

    private MutableLiveData<ItemKeyedDataSource<Long, Tweet>> liveData;
    private String screenName;

    public UserTimeLineDataSourceFactory(String screenName) {
        this.liveData = new MutableLiveData<>();
        this.screenName = screenName;
    }

    @Override
    public DataSource create() {
        UserTimelineDataSource userTimelineDataSource = new UserTimelineDataSource(screenName);
        // postValue delivers on the main thread later, so it works when create runs on a
        // background thread.
        liveData.postValue(userTimelineDataSource);
        return userTimelineDataSource;
    }

    public MutableLiveData<ItemKeyedDataSource<Long, Tweet>> getLiveData() {
        return liveData;
    }
}
