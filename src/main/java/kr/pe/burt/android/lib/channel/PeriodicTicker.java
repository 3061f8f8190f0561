/*
 * Calls a listener on the main thread about every intervalMs while running. start and stop only
 * post messages to the ChannelWorker's worker thread, which sets the volatile running flag and
 * creates and starts a separate loop thread. That loop sleeps, then posts an empty message to the
 * main handler, whose callback calls onTick. Because the switch happens on the worker thread,
 * isRunning may still report the old value just after start or stop returns.
 */
package kr.pe.burt.android.lib.channel;

import android.os.Message;

public class PeriodicTicker {

    public interface TickListener {
        public void onTick(PeriodicTicker ticker);
    }


    private ChannelWorker channel;
    private TickListener listener;

    private final int startWhat = 0;
    private final int stopWhat = 1;


    private int intervalMs = 0;

    volatile boolean running = false;

    public PeriodicTicker(int intervalMs, TickListener listener) {
        // A negative interval is negated, so -500 becomes 500; Integer.MIN_VALUE negates to
        // itself.
        this.intervalMs = (intervalMs < 0) ? intervalMs * -1: intervalMs;
        this.listener = listener;
        channel = new ChannelWorker(new ChannelWorker.MainCallback() {
            @Override
            public boolean onMessage(Message msg) {
                PeriodicTicker.this.listener.onTick(PeriodicTicker.this);
                return false;
            }
        }, new ChannelWorker.WorkerCallback() {
            // It is written on the worker thread and read by the loop thread, hence volatile.
            volatile Thread thread = null;
            @Override
            public boolean onMessage(Message msg) {
                // Clearing the thread on stop here lets the next start build a fresh loop.
                switch (msg.what) {
                    case startWhat:
                        running = true;
                        break;
                    case stopWhat:
                        running = false;
                        thread = null;
                        break;
                    default:
                        break;
                }
                if (msg.what == startWhat && thread == null) {
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A loop that a stop and a new start have replaced ends too.
                            while (running && thread == Thread.currentThread()) {
                                try {
                                    // The sleep comes first, so the first tick arrives one
                                    // interval after start; a stop during the sleep still lets
                                    // that one tick be posted.
                                    Thread.sleep(PeriodicTicker.this.intervalMs);
                                    Message msg = channel.getMainHandler().obtainMessage();
                                    channel.getMainHandler().sendMessage(msg);
                                } catch (InterruptedException ignored) {
                                }
                            }
                        }
                    });
                }
                switch (msg.what) {
                    case startWhat:
                        running = true;
                        // Start while a thread is already running skips creation and leaves
                        // that thread running.
                        if (thread.getState() == Thread.State.NEW) {
                            thread.start();
                        }
                        break;
                    case stopWhat:
                        running = false;
                        thread = null;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    public void start() {
        channel.getWorkerHandler().sendEmptyMessage(startWhat);
    }

    public void stop() {
        channel.getWorkerHandler().sendEmptyMessage(stopWhat);
    }

    /**
     * Reads the flag as last written on the worker thread.
     */
    public boolean isRunning() {
        return this.running;
    }
}
