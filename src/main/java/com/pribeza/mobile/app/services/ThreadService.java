/*
 * Singleton that owns one background HandlerThread and, after init, two Handlers bound to its
 * looper. init must run before either handler exists, and both handler and mainHandler post to
 * that same background thread.
 */
package com.pribeza.mobile.app.services;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadService {

    private static ThreadService threadService = new ThreadService();

    private ThreadService() {
        // do nothing.
    }

    public static ThreadService getInstance() {
        return threadService;
    }

    private HandlerThread handlerThread = new HandlerThread("iCAN");
    private Handler handler;
    private Handler mainHandler;

    private Runnable mainRunnable = new Runnable() {
        @Override
        public void run() {
            // do nothing.
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // do nothing.
        }
    };

    public void init() {
        // getLooper() returns null until the thread has been started
        if (!handlerThread.isAlive()) {
            // Started only once, because a Thread cannot be started twice; repeated init calls
            // just rebuild both handlers on the running thread.
            handlerThread.start();
        }
        this.mainHandler = new Handler(handlerThread.getLooper());
        this.handler = new Handler(handlerThread.getLooper());
    }
}
