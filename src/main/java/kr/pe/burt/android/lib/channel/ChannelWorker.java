/*
 * Pairs a Handler on the main Looper with one on a dedicated HandlerThread and hands each message
 * to the matching callback. The constructor calls start, so both handlers exist after construction
 * when neither callback is null; a stop followed by a start replaces the thread and both handlers.
 */
package kr.pe.burt.android.lib.channel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class ChannelWorker {

    public interface MainCallback {
        public boolean onMessage(Message message);
    }

    public interface WorkerCallback {
        public boolean onMessage(Message message);
    }

    HandlerThread thread = null;
    Handler mainHandler = null;
    Handler workerHandler = null;
    MainCallback mainCallback = null;
    WorkerCallback workerCallback = null;
    boolean started = false;

    public ChannelWorker(MainCallback mainCallback, WorkerCallback workerCallback) {
        this.mainCallback = mainCallback;
        this.workerCallback = workerCallback;
        this.start();
    }

    public Handler getMainHandler() {
        return this.mainHandler;
    }

    public Handler getWorkerHandler() {
        return this.workerHandler;
    }

    /**
     * Returns true with no change when already started, and returns false with the handlers left
     * null when either callback is missing.
     */
    public boolean start() {
        if (this.started) {
            return true;
        }
        if (this.mainCallback == null || this.workerCallback == null) {
            return false;
        }

        this.mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage (Message msg) {
                return mainCallback.onMessage(msg);
            }
        });
        thread = new HandlerThread("android-channel-worker-thread");
        // The thread is started before getLooper is called, and getLooper waits until the thread's
        // Looper exists.
        thread.start();

        // A worker handler fetched before a stop stays bound to the quit Looper, so messages sent
        // through it are not delivered.
        this.workerHandler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return workerCallback.onMessage(msg);
            }
        });

        this.started = true;
        return true;
    }

    /**
     * Quits the background thread once the messages already sent to it are handled; a later
     * start makes a new one.
     */
    public void stop() {
        if (this.started) {
            this.thread.quitSafely();
            this.started = false;
        }
    }
}
