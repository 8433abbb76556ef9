/*
 * Bundles two clocks, the event scheduler, an upload task and a MultiChannel initializer into one
 * object; the constructor only stores each argument.
 */
package transport;

import clocks.ClockSource;

import components.MultiChannel;

import mapsview.UploadTask;

import scheduler.EventScheduler;

import uptime.TimeSource;

public class RuntimeHub {
    /**
     * TimeSource.getTime reports wall-clock milliseconds from System.currentTimeMillis.
     */
    public TimeSource eventClock;
    public ClockSource uptimeClock;
    public EventScheduler scheduler;
    public UploadTask uploader;
    public MultiChannel initializer;

    public RuntimeHub(TimeSource eventClock, ClockSource uptimeClock, EventScheduler scheduler, UploadTask uploader,
            MultiChannel initializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }
}
