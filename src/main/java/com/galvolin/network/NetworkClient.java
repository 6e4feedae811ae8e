package com.galvolin.network;

/**
 * Sends each request on its own thread, with a watchdog that interrupts it when it runs too long.
 */
public abstract class NetworkClient {

    public static NetworkClient create() {
        return new HttpClientImpl();
    }

    public void sendRequest(final NetworkRequest request) {
        // onStart runs on the calling thread, before the worker thread exists.
        request.onStart();
        Thread worker = new Thread() {
            @Override
            public void run() {
                try {
                    onPrepare(request);
                    executeRequest(request);
                    onComplete(request);
                } finally {
                    // Runs even when a step throws or the worker is interrupted, so the request is
                    // always marked finished.
                    request.markFinished();
                }
            }
        };
        worker.start();
        // One watchdog per request, started only after the worker is running.
        new NetworkWatchdog(this, worker).start();
    }

    protected abstract void onPrepare(NetworkRequest request);

    protected abstract void executeRequest(NetworkRequest request);

    protected abstract void onComplete(NetworkRequest request);
}
