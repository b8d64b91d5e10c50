/*
 * start sets an absolute stop time on the elapsed-realtime clock and posts message 1. Each message
 * recomputes the time left, calls onTick and posts itself again until the time reaches zero and
 * onFinish runs. All callbacks run on the main thread.
 */
package timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/** A countdown on the main looper that ticks each second; message 1 drives it. */
public abstract class CountDownTimer {
    public long millisInFuture;
    public long millisLeft;
    public boolean cancelled;
    private long stopTime;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (cancelled) {
                return;
            }
            // Measuring against stopTime each time keeps handler delays from adding up. With 2,500
            // ms left it ticks and waits 1,000 ms; with 400 ms left it waits 400 ms, then
            // finishes.
            millisLeft = stopTime - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                millisLeft = 0;
                onFinish();
                return;
            }
            onTick(millisLeft);
            sendEmptyMessageDelayed(1, Math.min(1000L, millisLeft));
        }
    };

    public final void start(long millis) {
        // Dropping pending messages first stops a restart from leaving a second tick chain
        // running.
        handler.removeMessages(1);
        cancelled = false;
        millisInFuture = millis;
        stopTime = SystemClock.elapsedRealtime() + millis;
        handler.sendEmptyMessage(1);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
