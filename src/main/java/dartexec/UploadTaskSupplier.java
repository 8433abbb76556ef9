/*
 * A provider whose get returns a new UploadTask on every call.
 */
package dartexec;

import mapsview.UploadTask;

import providers.InstanceProvider;

public class UploadTaskSupplier implements InstanceProvider {
    @Override
    public Object get() {
        return new UploadTask();
    }
}
