/*
 * Plays the single file passed in the "filePath" extra in a VideoView, starting as soon as the
 * screen is created, with a native ad placed in framelayout. Tapping the video toggles pause and
 * play through the stopped flag. Share sends the file as video/mp4 through FileProvider, open
 * hands it to another app using a MIME type taken from its extension, and home goes to
 * StartActivity. Back relaunches MyCreationActivity.
 */
package com.example.videodownloaderfortwitter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.example.videodownloaderfortwitter.utils.loadintertialads;

import java.io.File;

public class PlayActivity extends AppCompatActivity {


    String filePath;
    VideoView ivVideoView;
    /**
     * Starts false because playback begins in onCreate; the touch handler reads and flips it.
     */
    boolean stopped = false;
    ImageView ivPlayPause, ivhome, ivshare, ivVideoOpen;
    private static final int SELECT_PICTURE = 1;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_play);
        loadintertialads.getInstance().showNative(this, findViewById(R.id.framelayout), 200);
        ivVideoView = findViewById(R.id.ivVideoView);
        ivPlayPause = findViewById(R.id.ivPlayPause);
        ivhome = findViewById(R.id.ivhome);
        ivshare = findViewById(R.id.ivshare);
        ivVideoOpen = findViewById(R.id.ivVideoOpen);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            this.filePath = null;
        } else {
            this.filePath = extras.getString("filePath");
        }
        this.ivVideoView.setVisibility(View.VISIBLE);
        this.ivVideoView.setVideoPath(this.filePath);
        this.ivVideoView.requestFocus();
        this.ivVideoView.start();


        // tapping the video toggles pause and play
        ivVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!stopped) {
                    ivVideoView.pause();
                    stopped = true;
                } else {
                    if (stopped) {
                        ivVideoView.start();
                        stopped = false;
                    }
                }
                Log.e("TAP", "from video ");
                // Returning false leaves the event unconsumed, so the VideoView's own touch
                // handling still runs.
                return false;
            }
        });

        ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(filePath);
                Uri contentUri = FileProvider.getUriForFile(PlayActivity.this, getPackageName() + ".provider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.setType("video/mp4");
                startActivity(intent);


            }
        });
        ivVideoOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file1 = new File(filePath);

                // Takes the text after the last dot, so "clip.mp4" gives "mp4", which MimeTypeMap
                // maps to "video/mp4"; with no dot, lastIndexOf returns -1 and the whole name is
                // used, and an unknown extension gives a null type.
                String extension = file1.getName().substring(file1.getName().lastIndexOf(".") + 1);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = FileProvider.getUriForFile(PlayActivity.this, "com.example.videodownloaderfortwitter.provider", file1);
                        intent.setDataAndType(uri, type);
                    } else {
                        intent.setDataAndType(Uri.fromFile(file1), type);
                    }
                    startActivityForResult(intent, 12);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles ACTION_VIEW for this URI and type.
                    Toast.makeText(PlayActivity.this, "No activity found to open this attachment.", Toast.LENGTH_LONG).show();
                }
            }
        });


    ivhome.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishing here keeps this screen from reappearing when the user goes back from
            // StartActivity.
            Intent intent =new Intent(PlayActivity.this, StartActivity.class);
            startActivity(intent);
            finish();

        }
    });
    }



    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a new MyCreationActivity starts and finishAffinity
        // closes this task's remaining activities, so the list is rebuilt by a fresh scan in
        // onCreate.
        startActivity(new Intent(this, MyCreationActivity.class));
        finishAffinity();
    }
}
