/*
 * Shows one download's progress on screen by polling DownloadManager on the main thread. onResume
 * starts the check and onPause removes it, so polling runs only while the screen is in front. Each
 * check runs showProgress. The check posts itself again one interval later for as long as
 * showProgress returns true. Once it returns false it is not posted again, until the next resume
 * starts one more check.
 */
package com.example.videodownloaderfortwitter;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the progress of the download whose URI arrives in the "url" extra, as DownloadManager
 * reports it, checking again every second while this screen is in front until the download has
 * finished or failed.
 */
public class DownloadActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds between two checks, as passed to postDelayed.
     */
    private static final long CHECK_INTERVAL = 1000;
    /**
     * Bound to the main looper, so the check runs on the UI thread and may change the views
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Compared with each download's COLUMN_URI. If the extra is missing this is null, no row ever
     * equals it, and the check keeps going.
     */
    private String url;
    private ProgressBar progressBar;
    private TextView tvProgress;
    /**
     * Self-rescheduling task. The handler holds at most the one pending post that onPause removes.
     */
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (showProgress()) handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        url = getIntent().getStringExtra("url");
        progressBar = findViewById(R.id.progressBar);
        tvProgress = findViewById(R.id.tvProgress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted with no delay, so the first check runs as soon as the looper is idle after resume
        // rather than a second later.
        handler.post(check);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this the check would keep polling, and touching the views, while the screen is
        // in the background.
        handler.removeCallbacks(check);
    }

    /**
     * Returns whether to check again: true until the download is found finished or failed. Before
     * the request is enqueued nothing matches, and the waiting text stays.
     */
    private boolean showProgress() {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // An empty Query has no filter, so every download the manager knows is listed and matched
        // here by URI. Try-with-resources closes the cursor on every return.
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query())) {
            while (cursor.moveToNext()) {
                // Only the first row whose URI equals url is used. Rows for other downloads are
                // skipped.
                if (!cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)).equals(url)) continue;
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    progressBar.setProgress(100);
                    tvProgress.setText(R.string.download_done);
                    return false;
                }
                if (status == DownloadManager.STATUS_FAILED) {
                    // The progress bar keeps its last value on failure. Only the text changes.
                    tvProgress.setText(R.string.download_failed);
                    return false;
                }
                // Every status other than successful or failed (pending, running, paused) ends up
                // here and is shown as a percentage.
                long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // Multiplies before dividing so integer division does not drop everything to 0:
                // 840 of 2000 bytes gives 84000 / 2000 = 42. A total of zero or less, meaning the
                // size is not known yet, shows 0.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                progressBar.setProgress(percent);
                tvProgress.setText(getString(R.string.download_progress, percent));
                return true;
            }
        }
        // No row matched yet, so keep checking.
        return true;
    }
}
