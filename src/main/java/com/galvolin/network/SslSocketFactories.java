package com.galvolin.network;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The https factory: the system's trusted certificates and host name checks.
 */
class SslSocketFactories {

    static SSLSocketFactory getSocketFactory() {
        return SSLSocketFactory.getSocketFactory();
    }
}
