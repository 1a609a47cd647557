/*
 * Lists the files in Constants.MEDIA_FOLDER, newest first, in a RecyclerView whose rows offer a
 * thumbnail, delete, share and open, with a banner from loadintertialads placed in the adView
 * container. onCreate binds the views, sizes the back button, then getFromSdcard scans the folder.
 * The scan deletes files whose names contain "temp", refills the static photos list and attaches a
 * fresh VideoAdapter. The adapter reads photos directly for its count and its rows, and deleting a
 * row removes the path from photos, so the list and the adapter change together. Tapping a
 * thumbnail shows an interstitial and then opens PlayActivity with the path in the "filePath"
 * extra.
 */
package com.example.videodownloaderfortwitter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.videodownloaderfortwitter.utils.Constants;
import com.example.videodownloaderfortwitter.utils.loadintertialads;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MyCreationActivity extends AppCompatActivity {

    ImageView ivBack;
    /**
     * Holds the non-temp paths of the current scan before they are copied into photos.
     */
    private ArrayList<String> photosTemp = new ArrayList<>();
    /**
     * Static, so its contents outlive this activity instance and can be read as
     * MyCreationActivity.photos; getFromSdcard clears it before each scan.
     */
    public static ArrayList<String> photos = new ArrayList<>();
    /**
     * onActivityResult rescans the folder only for this request code.
     */
    private static final int REQUEST_DELETE = 654;
    private RecyclerView rvVideo;
    private TextView title;
    private TextView tvError;
    private File[] listFile = null;
    private VideoAdapter videoAdapter;

    LinearLayout mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        tvError = findViewById(R.id.tvError);
        rvVideo = findViewById(R.id.rvVideo);
        title = findViewById(R.id.title);
        ivBack = findViewById(R.id.back);
        title.setText("My Creation");
        // setLayout needs ivBack found first, and getFromSdcard needs rvVideo and tvError, so both
        // calls come after the findViewById lines.
        setLayout();
        getFromSdcard();
        mAdView = findViewById(R.id.adView);
        mAdView.addView(loadintertialads.getInstance().banner(this));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Scales the back button from a 1080x1920 reference layout to the real screen, multiplying
     * before dividing so integer division truncates only once; on a 720x1280 screen, 720*70/1080 =
     * 46 px wide, 1280*70/1920 = 46 px tall, and the left margin is 720*40/1080 = 26 px.
     */
    public void setLayout(){
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        int inputWidth = 70;
        int inputHeight = 70;
        int finalInputW = width*inputWidth/1080;
        int finalInputH = height*inputHeight/1920;

        RelativeLayout.LayoutParams layoutParamsBack = new  RelativeLayout.LayoutParams(finalInputW, finalInputH);
        layoutParamsBack.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParamsBack.setMargins( width*40/1080,0,0,0);
        ivBack.setLayoutParams(layoutParamsBack);
    }

    /**
     * Rebuilds the list from disk. If the folder is not a directory or cannot be listed, both lists
     * stay empty and the empty message is shown.
     */
    public void getFromSdcard() {
        // Both lists are cleared first so a rescan replaces the rows instead of appending to them.
        photos.clear();
        photosTemp.clear();
        File file = new File(Constants.MEDIA_FOLDER);
        if (file.isDirectory()) {
            listFile = file.listFiles();
            // listFiles returns null on an I/O error; the empty array lets the sort and the loop
            // run over zero files.
            if (listFile == null) listFile = new File[0];
            // newest files first
            Arrays.sort(listFile, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    // Returning -1 for the later timestamp puts it ahead; comparing the long
                    // values directly avoids the overflow a difference cast to int could cause.
                    if (f1.lastModified() > f2.lastModified()) return -1;
                    else if (f1.lastModified() < f2.lastModified()) return 1;
                    return 0;
                }
            });

            for (int i = 0; i < listFile.length; i++) {
                // Any name containing "temp" anywhere, such as "video_temp.mp4", is deleted from
                // disk and left out of the list.
                if (listFile[i].getName().contains("temp")) {
                    listFile[i].delete();
                } else {
                    photosTemp.add(listFile[i].getAbsolutePath());
                }
            }
            // Copied in the same order, so photos keeps the newest-first sort.
            for (int i = 0; i < photosTemp.size(); i++) {
                photos.add(photosTemp.get(i));
            }
        }
        // A new adapter is built on every scan, including the rescan triggered from
        // onActivityResult.
        this.videoAdapter = new VideoAdapter();
        this.rvVideo.setLayoutManager(new LinearLayoutManager(this));
        this.rvVideo.setAdapter(this.videoAdapter);
        this.videoAdapter.notifyDataSetChanged();
        if (photos.size() == 0) {
            this.tvError.setVisibility(View.VISIBLE);
        } else {
            this.tvError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The folder is rescanned only after a successful REQUEST_DELETE result.
        if (requestCode == REQUEST_DELETE && resultCode == RESULT_OK) {
            getFromSdcard();
        }
    }





    /**
     * Row i shows photos.get(i), and the item count is photos.size().
     */
    private class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Caches the four image views of one item_my_video row.
         */
        class VideoHolder extends RecyclerView.ViewHolder {
            ImageView ivDelete;
            ImageView ivShare;
            ImageView ivVideo;
            public ImageView ivStatusImage;

            VideoHolder(View view) {
                super(view);
                this.ivStatusImage = view.findViewById(R.id.ivStatusImage);
                this.ivVideo = view.findViewById(R.id.ivVideo);
                this.ivDelete = view.findViewById(R.id.ivDelete);
                this.ivShare = view.findViewById(R.id.ivShare);
            }
        }

        public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new VideoHolder(LayoutInflater.from(MyCreationActivity.this).inflate(R.layout.item_my_video, viewGroup, false));
        }

        public void onBindViewHolder(  RecyclerView.ViewHolder viewHolder, final int position) {
            final VideoHolder videoHolder = (VideoHolder) viewHolder;
            // The listeners capture the position at bind time. removeAt calls notifyDataSetChanged,
            // so every row is rebound with its current index.
            // Only ".mp4" paths show the video overlay on the thumbnail.
            if (photos.get(position).endsWith(".mp4")) {
                videoHolder.ivVideo.setVisibility(View.VISIBLE);
            } else {
                videoHolder.ivVideo.setVisibility(View.GONE);
            }
            // Only exceptions thrown while the Glide load is being started reach this catch.
            try {
                Glide.with( MyCreationActivity.this).load(new File(photos.get(position))).into( videoHolder.ivStatusImage);
            } catch (Exception e) {
                Toast.makeText( MyCreationActivity.this, "aaaaaa", Toast.LENGTH_SHORT).show();
            }
            videoHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        deleteFile(photos.get(position), position);
                    } catch (ArrayIndexOutOfBoundsException unused) {
                    }
                }
            });
            videoHolder.ivStatusImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // PlayActivity opens only from the callback, once the interstitial step
                    // finishes; the path is read from photos at that moment using the bound
                    // position.
                    loadintertialads.getInstance().displayInterstitial(MyCreationActivity.this, new loadintertialads.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent intent = new Intent(MyCreationActivity.this, PlayActivity.class);
                            intent.putExtra("filePath", photos.get(position));
                            startActivity(intent);
                        }
                    });
                }
            });
            videoHolder.ivShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Only .jpg and .mp4 paths are shared; a row with any other extension does
                    // nothing when the share icon is tapped.
                    if (photos.get(position).endsWith(".jpg")) {
                        shareVia("image/jpg", photos.get(position));
                    } else if (photos.get(position).endsWith(".mp4")) {
                        shareVia("video/mp4", photos.get(position));
                    }
                }
            });
        }


        /**
         * Wraps the file in a content URI from FileProvider under the authority packageName +
         * ".provider", which must match a provider declared by the app, then sends it with
         * ACTION_SEND.
         */
        public void shareVia(String mimeType, String path) {
            File file = new File(path);
            Uri contentUri = FileProvider.getUriForFile( MyCreationActivity.this,  MyCreationActivity.this.getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.setType(mimeType);
            startActivity(intent);
        }

        /**
         * The row is removed only after the file is really deleted; if the file is already gone,
         * nothing happens, no toast is shown and the row stays.
         */
        public void deleteFile(String path, int position) {
            File file = new File(path);
            if (file.exists()) {
                if (file.delete()) {
                    removeAt(position);
                    Toast.makeText( MyCreationActivity.this, "Delete Success", Toast.LENGTH_SHORT).show();
                    System.out.println("file Deleted :" + path);
                } else {
                    Toast.makeText( MyCreationActivity.this, "Delete Failed", Toast.LENGTH_SHORT).show();
                    System.out.println("file not Deleted :" + path);
                }
            }
        }

        public void removeAt(int i) {
            // photos shrinks before the notifications, so getItemCount already reports the new
            // size when RecyclerView handles them.
            photos.remove(i);
            notifyItemRemoved(i);
            notifyItemRangeChanged(i, photos.size());
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
