/*
 * Holds either a Messenger or a target object with an integer kind, depending on which constructor
 * built it; the other fields keep their defaults.
 */
package extensions;

import messenger.Messenger;

public class Link {
    public int kind;
    public Object target;
    public Messenger messenger;

    public Link(Messenger messenger) {
        this.messenger = messenger;
    }

    public Link(Object target, int tag) {
        this.kind = tag;
        this.target = target;
    }
}
