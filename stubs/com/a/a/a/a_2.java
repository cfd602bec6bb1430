/* The async HTTP client under its shrunk name: a thin subclass of loopj's AsyncHttpClient. */
package com.a.a.a;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class a_2 extends AsyncHttpClient {
    /** POSTs params to url. */
    public void a(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        post(url, params, responseHandler);
    }
}
