package edu.obmedor.ritacademics;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit behind RequestInterface. Every call answers plain text, and its callbacks run
 * on the main thread. The service's base URL is the system property sli.server.
 */
class retrofitclient {

    static Retrofit getRetrofitClient() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("sli.server", "http://localhost:8080/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
    }
}
