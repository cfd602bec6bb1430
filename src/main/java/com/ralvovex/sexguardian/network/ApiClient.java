package com.ralvovex.sexguardian.network;

import com.a.a.a.c;
import com.a.a.a.q;

public class ApiClient {
    /**
     * One client, created when the class loads, is shared by every call.
     */
    private static com.a.a.a.a_2 httpClient = new com.a.a.a.a_2();

    /**
     * Every send goes to the service base path with the endpoint appended.
     */
    private static String getServiceUrl(String endpoint) {
        return "https://api.example/service/ws/" + endpoint;
    }

    public static String getCaptureUrl(String fileName) {
        return "https://api.example/service/assets/uploads/capture/" + fileName;
    }

    public static void send(String url, q params, c responseHandler) {
        httpClient.a(getServiceUrl(url), params, responseHandler);
    }
}
