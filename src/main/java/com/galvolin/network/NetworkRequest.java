/*
 * Holds one request's address, method, parameters and response handler, plus three lifecycle
 * flags. onStart sets processing, markFinished clears processing and sets finished, and interrupt
 * sets interrupted. connect hands the request to the controller's shared client. The flags are
 * volatile, so a change made on one thread is seen by others, such as the client checking
 * interrupted around its call.
 */
package com.galvolin.network;

import com.galvolin.engine.controller.GalvolinController;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequest {
    protected String requestAddress;
    protected Response response;

    protected volatile boolean interrupted = false;
    protected volatile boolean finished = false;
    protected volatile boolean processing = false;

    protected Map<String, String> paramMap = new HashMap<String, String>();
    
    /**
     * Stays POST unless changed; HttpClientImpl also rewrites it to GET when it retries.
     */
    protected String requestMethod="POST";

    protected void markFinished() {
        processing = false;
        finished = true;
    }

    /**
     * Adding a name twice keeps only the last value, because HashMap.put replaces it.
     */
    public NetworkRequest addParam(String name, String value) {
        paramMap.put(name, value);
        return this;
    }
    
	/**
     * 请求开始前执行
     */
    protected void onStart() {
        processing = true;
    }

    public void connect() {
        GalvolinController.getInstance().getClient().sendRequest(this);
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }
    
    public String getRequestAddress() {
        return requestAddress;
    }
    
    public String getRequestMethod() {
        return requestMethod;
    }
    
    public Response getResponse() {
        return response;
    }

    public void interrupt() {
        interrupted = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public boolean isProcessing() {
        return processing;
    }

    /**
     * Clears only the three flags; the parameter map, method and handler stay as they are.
     */
    public void reset() {
        interrupted = false;
        finished = false;
        processing = false;
    }
    
    public NetworkRequest setRequestAddress(String requestAddress) {
        this.requestAddress = requestAddress;
        return this;
    }
    
    public NetworkRequest setRequestMethod(String method) {
        this.requestMethod = method;
        return this;
    }

    public NetworkRequest setResponse(Response response) {
        this.response = response;
        return this;
    }

}
