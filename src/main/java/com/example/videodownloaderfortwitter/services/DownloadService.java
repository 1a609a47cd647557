package com.example.videodownloaderfortwitter.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Started service that waits DELAY, then sends a broadcast every DELAY from its own handler
 * thread.
 */
public class DownloadService extends Service {

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour.
     */
    private static final long DELAY = 60 * 60 * 1000;
    public Handler mHandler = null;
    public Runnable mRunnable = null;

    @Override
    public void onCreate() {
        HandlerThread thread = new HandlerThread("HandlerThread");
        thread.start();
        mHandler = new DownloadService.ServiceHandler(thread.getLooper());
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // arg1 carries startId, so a failure stops only this start request through
        // stopSelf(startId).
        Message msg = mHandler.obtainMessage();
        msg.arg1 = startId;
        mHandler.sendMessage(msg);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Removing the runnable stops the repeating broadcast, and quitting the looper ends the
        // handler thread. This has to happen before mHandler is set to null.
        mHandler.removeCallbacks(mRunnable);
        mHandler.getLooper().quit();
        mHandler = null;
        super.onDestroy();
    }

    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // run() executes on this handler thread, so it waits DELAY before the periodic broadcast starts
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(DELAY);
                        } catch (Exception e) {
                            Log.e("Sleeping before Timer", e.toString());
                        }
                    }
                });
                thread.run();
                Log.i(getClass().getName() + "-handleMessage", "Finished Sleeping");

                // The runnable reposts itself after each broadcast, so broadcasts repeat until
                // onDestroy removes it. A later start replaces it, so only one repeats.
                mHandler.removeCallbacks(mRunnable);
                mRunnable = new Runnable() {

                    @Override
                    public void run() {
                        sendBroadcast(new Intent());

                        mHandler.postDelayed(this, DELAY);
                    }
                };
                mHandler.post(mRunnable);
            } catch (Exception e) {
                Log.e("Notifying Error", "Error: " + e.toString());
                stopSelf(msg.arg1);
            }
        }
    }
}
