/*
 * Makes a new Apache HttpClient on each call. Its connect and socket read timeouts are both 10 *
 * 1000 = 10,000 milliseconds, so a connection or a silent read gives up after ten seconds.
 */
package com.galvolin.network;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {

    public static HttpClient createClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);
        return new DefaultHttpClient(params);
    }
}
