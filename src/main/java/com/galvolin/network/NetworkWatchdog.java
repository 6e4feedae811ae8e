/*
 * A thread that gives a watched thread 15 seconds, then interrupts it if it is still alive. It
 * makes no check before that wait ends or is cut short.
 */
package com.galvolin.network;

import com.galvolin.utils.Debug;

/**
 * 网络请求看守
 */
class NetworkWatchdog extends Thread {

    private final Thread watchedThread;

    final NetworkClient owner;

    NetworkWatchdog(NetworkClient client, Thread watched) {
        this.owner = client;
        this.watchedThread = watched;
    }

    @Override
    public void run() {
        try {
            // An early interrupt skips the rest of the wait and checks at once.
            Thread.sleep(15000);
        } catch (InterruptedException e) {
            Debug.w("NetworkClient", "Network Daemon Thread has been interrupted.");
        }

        // A thread that has already finished is left alone.
        if (watchedThread.isAlive()) {
            Debug.i("NetworkClient", "Connect Thread run 15s , try interrupt it.");
            watchedThread.interrupt();
        }
    }
}
