/*
 * Holds pending writes in a field typed Object that starts as an empty MergedWrite.
 */
package dbcore;

public class WriteStore {
    public Object writes = new MergedWrite();
}
