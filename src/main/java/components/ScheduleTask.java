/*
 * Appends one event record to the scheduler's list for its target and reports the outcome to its
 * callback.
 */
package components;

import builders.Support;

import java.util.ArrayList;

import scheduler.EventScheduler;

import transport.EventRecord;
import transport.TransportTarget;

public class ScheduleTask implements Runnable {
    public EventScheduler scheduler;
    public TransportTarget target;
    public Support callback;
    public EventRecord record;

    public ScheduleTask(EventScheduler scheduler, TransportTarget target, Support callback, EventRecord record) {
        this.scheduler = scheduler;
        this.target = target;
        this.callback = callback;
        this.record = record;
    }

    @Override
    public void run() {
        try {
            // Locking the shared events map keeps concurrent tasks from losing additions while a
            // target's list is created or extended.
            synchronized (scheduler.events) {
                scheduler.events.computeIfAbsent(target, key -> new ArrayList<>()).add(record);
            }
            callback.onScheduled(null);
        } catch (RuntimeException e) {
            // A RuntimeException from the insert goes to the callback, which logs it, instead of
            // escaping run on the executor thread.
            callback.onScheduled(e);
        }
    }
}
