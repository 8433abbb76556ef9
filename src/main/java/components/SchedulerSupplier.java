/*
 * Each get call builds a new EventScheduler with its own single-threaded executor; instances are
 * never shared.
 */
package components;

import java.util.concurrent.Executors;

import providers.InstanceProvider;

import scheduler.EventScheduler;

public class SchedulerSupplier implements InstanceProvider {
    @Override
    public Object get() {
        return new EventScheduler(Executors.newSingleThreadExecutor());
    }
}
