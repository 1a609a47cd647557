/*
 * Turns VideoDetail entries into system downloads and offers a dialog for choosing one variant.
 * showResolutionsDialog lists each variant as extension and dimensions text. A tap on a row passes
 * that entry to downloadVideo, closes the dialog and broadcasts ACTION_RESOLUTION_CLICKED. Both
 * methods use the Context held in the public field.
 */
package com.example.videodownloaderfortwitter.utils;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.videodownloaderfortwitter.DownloadActivity;
import com.example.videodownloaderfortwitter.R;
import com.example.videodownloaderfortwitter.models.VideoDetail;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class DownloadUtility {

    public Context context;
    private static final String TAG = "DownloadUtility";
    public static final String ACTION_RESOLUTION_CLICKED = "android.intent.action.ACTION_RESOLUTION_CLICKED";

    public DownloadUtility(Context context) {
        this.context = context;
    }


    /**
     * Returns the id from DownloadManager.enqueue, or -1 after logging any exception, such as a
     * null title failing at endsWith. DownloadActivity is started before enqueue, so it opens even
     * when enqueue then throws.
     */
    public long downloadVideo(VideoDetail videoDetail) {
        DownloadManager dlDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        try {
            String video_url = videoDetail.getVideoUrl();
            String name = videoDetail.getVideoTitle();
            String extension = videoDetail.getVideoExtension();

            // For example, title "clip" with extension "mp4" becomes "clip.mp4", while "clip.mp4"
            // is left unchanged.
            if(!name.endsWith("." + extension)) name += "." + extension;

            Uri videoUri = Uri.parse(video_url);
            DownloadManager.Request request = new DownloadManager.Request(videoUri);
            // Saved as "<title>.<ext>" in the folder that MyCreationActivity lists.
            request.setDestinationUri(Uri.fromFile(new File(Constants.MEDIA_FOLDER, name)));

            //starting DownloadActivity to display progress
            Intent getDLDetails = new Intent(context, DownloadActivity.class);
            getDLDetails.putExtra("url", video_url);
            context.startActivity(getDLDetails);

            return dlDownloadManager.enqueue(request);
        } catch (Exception e) {
            Log.e(TAG, "Download Error: " + e.toString());
        }

        return -1;
    }


    /**
     * The list must not be empty, because the thumbnail comes from get(0). Only the first entry's
     * image is shown.
     */
    public void showResolutionsDialog(List<VideoDetail> resolutions)
    {
        AlertDialog resolutionDialog = new AlertDialog.Builder(context).create();
        View resolutionDialogView = LayoutInflater.from(context).inflate(R.layout.resolution_dialog_view,new LinearLayout(context),false);

        ListView resolutionsView = resolutionDialogView.findViewById(R.id.list_resolutions);

        ImageView thumbView = resolutionDialogView.findViewById(R.id.img_thumb);
        Picasso.with(context).load(resolutions.get(0).getVideoImageUrl()).placeholder(R.drawable.placeholder).into(thumbView);

        String[] resolutionsAsText = new String[resolutions.size()];
        for(int i=0;i<resolutions.size();i++)
        {
            // Row i shows entry i, so the click listener can use the row position as an index into
            // the same list.
            resolutionsAsText[i] = context.getString(R.string.video_details_short,resolutions.get(i).getVideoExtension(),resolutions.get(i).getVideoDimens());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.resolutions_list_item,resolutionsAsText);
        resolutionsView.setAdapter(adapter);

        resolutionsView.setOnItemClickListener((parent, view, position, id) -> {
            downloadVideo(resolutions.get(position));
            resolutionDialog.dismiss();
            context.sendBroadcast(new Intent(ACTION_RESOLUTION_CLICKED));
        });

        resolutionDialog.setView(resolutionDialogView);
        // With a null listener the Cancel button only dismisses the dialog and starts no download.
        resolutionDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), (android.content.DialogInterface.OnClickListener) null);

        resolutionDialog.show();
    }
}
