/*
 * Keeps a live, paged list of one user's tweets for the UI. init must run before getPagedList,
 * which returns null until then. init builds a data-source factory for the screen name and a
 * LivePagedListBuilder that uses UserTimelineDataSource.PAGES_SIZE as its page size.
 */
package com.example.videodownloaderfortwitter.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.ItemKeyedDataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.example.videodownloaderfortwitter.datasources.UserTimelineDataSource;
import com.example.videodownloaderfortwitter.factories.UserTimeLineDataSourceFactory;
import com.twitter.sdk.android.core.models.Tweet;

public class UserTimelineViewModel extends ViewModel {

    private LiveData<PagedList<Tweet>> pagedList;
    private LiveData<ItemKeyedDataSource<Long,Tweet>> itemKeyedDataSourceLiveData;

    /**
     * Each call replaces both fields with ones built from a new factory, so observers of an
     * earlier list keep that older list.
     */
    public void init(String screenName)
    {
        PagedList.Config pagedListConfig = new PagedList.Config.Builder().setPageSize(UserTimelineDataSource.PAGES_SIZE).build();
        UserTimeLineDataSourceFactory userTimeLineDataSourceFactory = new UserTimeLineDataSourceFactory(screenName);
        itemKeyedDataSourceLiveData = userTimeLineDataSourceFactory.getLiveData();
        pagedList = new LivePagedListBuilder<>(userTimeLineDataSourceFactory,pagedListConfig).build();
    }

    public LiveData<PagedList<Tweet>> getPagedList()
    {
        return pagedList;
    }
}
