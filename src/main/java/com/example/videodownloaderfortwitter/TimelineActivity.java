/*
 * Shows a paged list of posts for a screen name passed in the intent, feeding
 * UserTimelineViewModel's paged list into a TweetsAdapter. The EXTRA_TIMELINE_TYPE extra, 1 by
 * default, chooses whether the query comes from EXTRA_SCREEN_NAME or EXTRA_SEARCH_QUERY, but only
 * type 1 loads anything; other types only set the title. An AdapterDataObserver switches the
 * status view and stops the pull-to-refresh spinner as pages arrive. A receiver registered between
 * onResume and onPause shows a download-started toast when DownloadUtility broadcasts
 * ACTION_RESOLUTION_CLICKED.
 */
package com.example.videodownloaderfortwitter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.videodownloaderfortwitter.adapters.TweetsAdapter;
import com.example.videodownloaderfortwitter.utils.Constants;
import com.example.videodownloaderfortwitter.utils.DownloadUtility;
import com.example.videodownloaderfortwitter.utils.StatusViewUtil;
import com.example.videodownloaderfortwitter.utils.Toaster;
import com.example.videodownloaderfortwitter.viewmodels.UserTimelineViewModel;

public class TimelineActivity extends AppCompatActivity {
    private static final String TAG = "TimelineActivity";
    public SwipeRefreshLayout swipeRefreshLayout;
    public ViewSwitcher viewSwitcher;
    /**
     * One observer instance is shared by every adapter that showUserTimeline creates.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {

        // Set on the first insertion and never reset, even when a new adapter is attached, so only
        // the very first inserted range leaves the refresh spinner running.
        boolean gotFirstPage = false;

        @Override
        public void onItemRangeInserted(int start, int count) {
            // An insertion with zero items shows the status view, and any positive count hides it.
            if (count > 0) {
                StatusViewUtil.hideStatusView(viewSwitcher);
            } else {
                StatusViewUtil.showStatusView(viewSwitcher);
            }
            if (gotFirstPage)
                swipeRefreshLayout.setRefreshing(false);

            gotFirstPage = true;
        }
    };
    private Toolbar toolbar;
    private String queryExtra = "";
    private RecyclerView timelineRecyclerView;
    private BroadcastReceiver resolutionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), DownloadUtility.ACTION_RESOLUTION_CLICKED)) {
                Toaster.show(getBaseContext(),R.string.download_started,Toast.LENGTH_LONG);
            }
        }
    };
    private int timelineType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);
        toolbar = findViewById(R.id.toolbar);

        // When the extra is missing the type defaults to 1, the screen-name timeline.
        timelineType = getIntent().getIntExtra(Constants.EXTRA_TIMELINE_TYPE,1);
        queryExtra = timelineType == 1?getIntent().getStringExtra(Constants.EXTRA_SCREEN_NAME):getIntent().getStringExtra(Constants.EXTRA_SEARCH_QUERY);


        setActivityTitle(queryExtra);
        setSupportActionBar(toolbar);


        viewSwitcher = findViewById(R.id.view_switcher);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        timelineRecyclerView = findViewById(R.id.rec_timeline);

        timelineRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        timelineRecyclerView.setHasFixedSize(true);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is shown only for type 1, since other types have nothing to reload and
            // would otherwise spin forever.
            swipeRefreshLayout.setRefreshing(timelineType == 1);
            if (timelineType == 1)
                showUserTimeline(queryExtra);
            });

        if (timelineType == 1)
            showUserTimeline(queryExtra);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                swipeRefreshLayout.setRefreshing(timelineType == 1);

                // The title and the reload use the queryExtra read in onCreate; the new intent
                // supplies only its action.
                setActivityTitle(queryExtra);

                if (timelineType == 1)
                    showUserTimeline(queryExtra.trim());

            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false without calling super, so no menu item is handled here.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is active only while the
        // screen is in the foreground and is never unregistered twice.
        unregisterReceiver(resolutionsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(resolutionsReceiver, new IntentFilter(DownloadUtility.ACTION_RESOLUTION_CLICKED));
    }

    private void showUserTimeline(String screenName) {
        // ViewModelProviders.of(this) returns the same ViewModel for this activity on every call,
        // so the old paged list is reachable here.
        UserTimelineViewModel userTimelineViewModel = ViewModelProviders.of(this).get(UserTimelineViewModel.class);
        // The previous list and adapter are let go, so only the new ones reach adapterDataObserver.
        if (userTimelineViewModel.getPagedList() != null) userTimelineViewModel.getPagedList().removeObservers(this);
        if (timelineRecyclerView.getAdapter() != null) timelineRecyclerView.getAdapter().unregisterAdapterDataObserver(adapterDataObserver);
        // Drops every "@" and surrounding spaces, so "@abc_1 " becomes "abc_1".
        userTimelineViewModel.init(screenName.replace("@","").trim());
        final TweetsAdapter tweetsAdapter = new TweetsAdapter(this);
        // submitList receives each new PagedList while the activity is at least started.
        userTimelineViewModel.getPagedList().observe(this, tweetsAdapter::submitList);
        timelineRecyclerView.setAdapter(tweetsAdapter);
        // Registered after the adapter is attached, so pages submitted later reach the observer.
        tweetsAdapter.registerAdapterDataObserver(adapterDataObserver);

    }

    private void setActivityTitle(String title) {
        // Guards the call made before setSupportActionBar and any call where toolbar was not
        // found.
        if (toolbar != null) toolbar.setTitle(title);
    }


}
