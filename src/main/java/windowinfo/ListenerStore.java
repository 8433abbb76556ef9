package windowinfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerStore {
    public final CopyOnWriteArrayList<LayoutListener> listeners = new CopyOnWriteArrayList<>();
}
