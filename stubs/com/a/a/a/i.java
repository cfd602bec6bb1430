/* The JSON response handler under its shrunk name: a thin subclass of loopj's JsonHttpResponseHandler. */
package com.a.a.a;

import b.a.a.a.e_2;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class i extends JsonHttpResponseHandler {

    private static e_2[] headers(Header[] headers) {
        e_2[] result = new e_2[headers == null ? 0 : headers.length];
        for (int index = 0; index < result.length; index++) {
            result[index] = new e_2(headers[index].getName(), headers[index].getValue());
        }
        return result;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        a(statusCode, headers(headers), response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        a(statusCode, headers(headers), response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        a(statusCode, headers(headers), responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        a(statusCode, headers(headers), throwable, errorResponse);
    }

    public void a(int statusCode, e_2[] headers, JSONObject response) {
        super.onSuccess(statusCode, null, response);
    }

    public void a(int statusCode, e_2[] headers, JSONArray response) {
        super.onSuccess(statusCode, null, response);
    }

    public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, null, responseString, throwable);
    }

    public void a(int statusCode, e_2[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, null, throwable, errorResponse);
    }
}
