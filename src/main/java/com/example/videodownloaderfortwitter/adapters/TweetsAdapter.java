/*
 * Shows a paged list of tweets as rows with a title, a thumbnail and a download button. The paging
 * library feeds pages in, and ITEM_CALLBACK decides which rows changed. Every position reports the
 * item view type, so each row is a TweetsViewHolder bound by the default branch. A tap lists the
 * tweet's video variants through TwitterUtils and passes them to DownloadUtility's resolution
 * dialog, or shows a toast when there are none.
 */
package com.example.videodownloaderfortwitter.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.example.videodownloaderfortwitter.R;
import com.example.videodownloaderfortwitter.models.VideoDetail;
import com.example.videodownloaderfortwitter.utils.DownloadUtility;
import com.example.videodownloaderfortwitter.utils.Toaster;
import com.example.videodownloaderfortwitter.utils.TwitterUtils;
import com.example.videodownloaderfortwitter.utils.VideoDetailsManager;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.internal.TweetMediaUtils;

import java.util.List;

public class TweetsAdapter extends PagedListAdapter<Tweet, RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_AD = 1;
    private Context context;
    private static final String TAG = "TweetsAdapter";
    private int adPosition = 1;

    public TweetsAdapter(Context context) {
        // ITEM_CALLBACK can be passed here before the object exists because it is static and set
        // up when the class loads, even though it is declared below.
        super(ITEM_CALLBACK);
        this.context = context;
    }

    /**
     * Two tweets are the same row when their ids match, and the row is redrawn only when equals
     * reports a change, so equal tweets keep their bound views.
     */
    private static final DiffUtil.ItemCallback<Tweet> ITEM_CALLBACK = new DiffUtil.ItemCallback<Tweet>() {
        @Override
        public boolean areItemsTheSame(@NonNull Tweet tweet, @NonNull Tweet t1) {
            return tweet.getId() == t1.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Tweet tweet, @NonNull Tweet t1) {
            return tweet.equals(t1);
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
            default:
                // The view type is not checked. attachToRoot is false because RecyclerView adds
                // the row to the parent itself.
                return new TweetsViewHolder(LayoutInflater.from(context).inflate(R.layout.tweet_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        Log.i(TAG, "onBindViewHolder: Pos: "+position+", AdPos: "+adPosition+", View type: "+type);
        switch (type) {
            case VIEW_TYPE_AD:
                break;
            default:
                TweetsViewHolder tweetsViewHolder = (TweetsViewHolder) holder;
                // getItem returns null for a position that has not loaded yet when placeholders
                // are on, and the holder is then left as it was last bound.
                final Tweet tweet = getItem(position);
                if (tweet != null) {
                    tweetsViewHolder.txtTitle.setText(VideoDetailsManager.getVideoTitle(tweet.text));
                    Picasso.with(context).load(TweetMediaUtils.getPhotoEntity(tweet).mediaUrl).placeholder(R.drawable.placeholder).into(tweetsViewHolder.imgThumb);
                    // Setting the listener on each bind replaces the one from the holder's
                    // previous tweet, so a tap always acts on the tweet now shown.
                    tweetsViewHolder.btnDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Variants are read at tap time, not at bind, so binding does no
                            // variant work.
                            List<VideoDetail> details = TwitterUtils.getTweetVideoVariants(tweet);
                            if (details.size() > 0) {
                                new DownloadUtility(context).showResolutionsDialog(details);
                            } else {
                                Toaster.show(context, R.string.non_video, Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    class TweetsViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgThumb;
        public TextView txtTitle;
        public ImageButton btnDownload;

        TweetsViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.img_thumb);
            txtTitle = itemView.findViewById(R.id.txt_title);
            btnDownload = itemView.findViewById(R.id.btn_download);
        }

    }
}
