/*
 * Assembles an API request from a header signed at construction and a parameter map kept sorted by
 * key; put calls chain and return this request.
 */
package com.garrinex.commonlib.http;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

public class BURequest {

    private RequestHead req_head;
    private TreeMap<String, Object> req_data;

    public BURequest() {
        req_head = new RequestHead().sign();
        req_data = new TreeMap<>();
    }

    public RequestHead getReqestHead() {
        return req_head;
    }

    public TreeMap<String, Object> getParam() {
        return req_data;
    }
    /**
     * Copies every entry; existing keys are overwritten, and a null map adds nothing.
     */
    public BURequest put(Map<String, ?> requestPrarmes) {
        if (requestPrarmes != null) {
            for ( String key : requestPrarmes.keySet() ) {
                req_data.put(key, requestPrarmes.get(key));
            }
        }
        return this;
    }
    /**
     * Null or empty keys are ignored, while null values are still stored.
     */
    public BURequest put(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            req_data.put(key, value);
        }
        return this;
    }
}
