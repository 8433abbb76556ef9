/*
 * Holds an Executor and a map from transport target to its list of event records; LinkedHashMap
 * iterates targets in the order they were first added.
 */
package scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

import transport.EventRecord;
import transport.TransportTarget;

public class EventScheduler {
    public Executor executor;
    public LinkedHashMap<TransportTarget, ArrayList<EventRecord>> events = new LinkedHashMap<>();

    public EventScheduler(Executor executor) {
        this.executor = executor;
    }
}
