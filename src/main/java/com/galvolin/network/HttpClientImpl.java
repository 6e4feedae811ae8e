/*
 * Sends a NetworkRequest through Apache HttpClient and turns the outcome into a Response.Result
 * code for the request's response handler. executeRequest first checks connectivity. It then
 * builds a UTF-8 form POST or a query-string GET from the parameter map and runs it on one client
 * shared through a thread-safe connection pool. JSON bodies, HTTP errors and exceptions are mapped
 * to codes. A POST whose address contains either of two paths is retried once as GET when it fails
 * by timeout or I/O error. The interrupted flag is checked around the call, so a cancelled request
 * gets no callback.
 */
package com.galvolin.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.Debug;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final public class HttpClientImpl extends NetworkClient {

    private HttpClient httpClient;

    private ClientConnectionManager connectionManager;

    /**
     * The client uses HTTP/1.1 without Expect: 100-continue. It waits at most 10 seconds to
     * connect and 10 seconds of socket silence, and serves http on port 80 and https on port 443.
     */
    protected HttpClientImpl() {
        HttpParams httpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, HTTP.DEFAULT_CONTENT_CHARSET);
        HttpProtocolParams.setUseExpectContinue(httpParams, false);
        HttpProtocolParams.setUserAgent(httpParams, "GalvolinSDK - Android - Version : 1.5.5");

        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
        httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10 * 1000);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // The thread-safe manager lets the single DefaultHttpClient serve requests from several
        // threads.
        connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

        httpClient = new DefaultHttpClient(connectionManager, httpParams);
    }

    /**
     * Returns false when no ConnectivityManager is available or there is no active network;
     * otherwise the active network's availability decides.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) GalvolinController.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null)
            return false;

        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info == null)
            return false;

        return info.isAvailable();
    }

    @Override
    protected void onPrepare(NetworkRequest request) {
    }

    @Override
    protected void executeRequest(final NetworkRequest request) {
        Response.Result result = null;
        // Without a network nothing is sent, and the handler gets code -1.
        if (isNetworkAvailable()) {
            Debug.i("NetworkClientHttpClientImpl", "---------------Send Http Request---------------");
            Debug.i("NetworkClientHttpClientImpl", "RequestURL : " + request.getRequestAddress());

            try {

                HttpResponse response = null;
                HttpRequestBase httpRequest = null;

                if (request.getRequestMethod() == "POST") {
                    httpRequest = new HttpPost(request.getRequestAddress());
                    // Each map entry becomes one form field, and the entity encodes them as UTF-8
                    // application/x-www-form-urlencoded.
                    List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                    Iterator<Entry<String, String>> entryIterator = request.getParamMap().entrySet().iterator();
                    while (entryIterator.hasNext()) {
                        Entry<String, String> entry = entryIterator.next();
                        formparams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                    }
                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(formparams, HTTP.UTF_8);
                    ((HttpPost) httpRequest).setEntity(formEntity);
                } else if (request.getRequestMethod() == "GET") {
                    // Values are URL-encoded but keys are appended as they are. For address u and
                    // the single pair a = "x y", the URL becomes u?a=x+y. A null value makes
                    // URLEncoder throw, which ends in the catch-all with code 5.
                    StringBuilder str = new StringBuilder();
                    str.append(request.getRequestAddress()).append("?");
                    Iterator<Entry<String, String>> entryIterator = request.getParamMap().entrySet().iterator();
                    while (entryIterator.hasNext()) {
                        Entry<String, String> entry = entryIterator.next();

                        str.append(entry.getKey()).append("=")
                                .append(URLEncoder.encode(entry.getValue(), HTTP.UTF_8)).append("&");
                    }
                    
                    // Drops the trailing '&', or the '?' itself when the map is empty, so an empty
                    // map sends the bare address.
                    str.deleteCharAt(str.length() - 1);
                    
                    httpRequest = new HttpGet(str.toString());
                } else {
                    // Caught by the final catch-all below, so an unknown method yields code 5
                    // instead of escaping.
                    throw new RuntimeException(
                            "Unknow Http Request Method : " + request.getRequestMethod());
                }

                // Checked before and after the call so an interrupted request never reaches its
                // response handler; a response it leaves is consumed, so its connection is freed.
                if (request.isInterrupted())
                    return;

                response = httpClient.execute(httpRequest);

                if (request.isInterrupted()) {
                    EntityUtils.consumeQuietly(response.getEntity());
                    return;
                }

                // This code is kept when the body is not JSON or lacks an integer ret, because the
                // JSONException is swallowed and return_data stays null.
                int return_int = 6;// 响应内容无法解析时的返回码
                JSONObject return_data = null;

                if (response != null) {
                    int statusCode = response.getStatusLine().getStatusCode();
                    if (statusCode == HttpStatus.SC_OK) {
                        try {
                            HttpEntity httpEntity = response.getEntity();
                            String str = EntityUtils.toString(httpEntity);
                            Debug.i("NetworkClientHttpClientImpl", str);

                            JSONObject ret_result_object = new JSONObject(str);
                            return_int = ret_result_object.getInt("ret");
                            // A missing or non-object data field gives null, not an error.
                            return_data = ret_result_object.optJSONObject("data");
                        } catch (JSONException e) {
                        }

                        result = new Response.Result(return_int, return_data);
                    } else {
                        // Any status other than 200 gives code 4. The body is consumed so the
                        // pooled connection can be reused.
                        Debug.i("NetworkClientHttpClientImpl", "Server return error code : " + statusCode);
                        EntityUtils.consumeQuietly(response.getEntity());
                        result = new Response.Result
                                (4, null);
                    }

                } else {
                    // Code 5 also covers a null response.
                    result = new Response.Result(5, null);
                }
            } catch (ConnectTimeoutException e) {
                // ConnectTimeoutException extends InterruptedIOException, which extends
                // IOException, so these handlers must stay in this order to be reached.
                Debug.i("NetworkClientHttpClientImpl", "---------------Request Timed Out---------------");
                String str = request.getRequestAddress();
                // For a POST whose address contains either path, the method is switched to GET for
                // good and the request is sent again. Because the method is no longer POST, a
                // second failure gives code 2 instead of another retry. For example, a timed-out
                // POST to .../api/pay/update_order is resent once as GET, with the same parameter
                // map as its query string.
                if(request.getRequestMethod()=="POST"&&(str.contains("api/pingback/open")||str.contains("api/pay/update_order"))){
                    Debug.w("NetworkClientHttpClientImpl", "Retry by GET");
                    request.setRequestMethod("GET");
                    executeRequest(request);
                    return;
                }else{
                    // Code 2 marks a timeout or interrupted I/O.
                    result = new Response.Result(2, null);
                }
            } catch (InterruptedIOException e) {
                Debug.i("NetworkClientHttpClientImpl", "---------------Request Interrupted---------------");
                String str = request.getRequestAddress();
                // Same one-time GET retry as for a connect timeout.
                if(request.getRequestMethod()=="POST"&&(str.contains("api/pingback/open")||str.contains("api/pay/update_order"))){
                    Debug.w("NetworkClientHttpClientImpl", "Retry by GET");
                    request.setRequestMethod("GET");
                    executeRequest(request);
                    return;
                }else{
                    result = new Response.Result(2, null);
                }
            } catch (ClientProtocolException e) {
                // ClientProtocolException extends IOException but is caught first, so protocol
                // failures never take the GET retry and always give code 5.
                Debug.i("NetworkClientHttpClientImpl",
                        "---------------Request Failed---------------\r\n http execute throws ClientProtocolException");
                Debug.w(e);
                result = new Response.Result
                        (5, null);
            } catch (IOException e) {
                Debug.i("NetworkClientHttpClientImpl",
                        "---------------Request Failed---------------\r\n http execute throws IOException");
                Debug.w(e);
                String str = request.getRequestAddress();
                // Same one-time GET retry for the two paths; any other I/O failure gives code 5.
                if(request.getRequestMethod()=="POST"&&(str.contains("api/pingback/open")||str.contains("api/pay/update_order"))){
                    Debug.w("NetworkClientHttpClientImpl", "Retry by GET");
                    request.setRequestMethod("GET");
                    executeRequest(request);
                    return;
                }else{
                    result = new Response.Result
                            (5, null);
                }
            } catch (Exception e) {
                // Catches the RuntimeException for an unknown method and any other unchecked
                // failure, giving code 5.
                Debug.i("NetworkClientHttpClientImpl",
                        "---------------Request Failed---------------\r\n http execute throws Unknown Exception");
                Debug.w(e);
                result = new Response.Result
                        (5, null);
            }

        } else {
            result = new Response.Result
                    (-1, null);
        }

        // Every path that reaches here has set result, so the handler never gets null. The call is
        // skipped when no handler is set or the request was interrupted in the meantime.
        if (request.getResponse() != null && !request.isInterrupted())
            request.getResponse().onResponse(result);
    }

    @Override
    protected void onComplete(NetworkRequest request) {
    }

}
