// Stand-in for com.google.android.gms.tasks.Task: once its result is set, hands it to the success listeners.
package tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import actions.ActionWrapper;

public class Scheduler {
    private final ArrayList<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;

    /**
     * Unlike a gms Task, a second call is not rejected but replaces the result.
     */
    public synchronized void setResult(Object value) {
        result = value;
        complete = true;
        for (Runnable r : pending) {
            r.run();
        }
        pending.clear();
    }

    /** addOnSuccessListener */
    public synchronized void addListener(Executor executor, ActionWrapper listener) {
        Runnable delivery = () -> executor.execute(() -> listener.onSuccess(result));
        if (complete) {
            delivery.run();
        } else {
            pending.add(delivery);
        }
    }
}
