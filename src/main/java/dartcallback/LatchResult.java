/*
 * Counts its latch down on success, error and not-implemented alike, so a thread waiting on the
 * latch wakes on any outcome; the result value is discarded.
 */
package dartcallback;

import channels.CallResult;

import java.util.concurrent.CountDownLatch;

public class LatchResult implements CallResult {
    public CountDownLatch latch;

    public LatchResult(CountDownLatch latch, int tag) {
        this.latch = latch;
    }

    @Override
    public void success(Object result) {
        latch.countDown();
    }

    @Override
    public void error(String code, String message, Object details) {
        latch.countDown();
    }

    @Override
    public void notImplemented() {
        latch.countDown();
    }
}
