package com.ralvovex.sexguardian.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class ApiClient {
    /**
     * One client, created when the class loads, is shared by every call.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();

    /**
     * The service base, read from the system property sexguardian.api so that a run can point
     * the app at another server.
     */
    private static String getBaseUrl() {
        return System.getProperty("sexguardian.api", "https://api.example/service");
    }

    /**
     * Every send goes to the service base path with the endpoint appended.
     */
    private static String getServiceUrl(String endpoint) {
        return getBaseUrl() + "/ws/" + endpoint;
    }

    public static String getCaptureUrl(String fileName) {
        return getBaseUrl() + "/assets/uploads/capture/" + fileName;
    }

    public static void send(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        httpClient.post(getServiceUrl(url), params, responseHandler);
    }
}
