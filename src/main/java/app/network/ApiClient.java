package app.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static Gson gson;
    public static Retrofit retrofit;

    /**
     * Creates the Retrofit client for the given base URL with 60 second timeouts.
     * @param url base URL
     * @param gsonMode 0 creates a new Gson instance, other values reuse the last one
     * @return the created client
     */
    public static Retrofit createRetrofit(String url, int gsonMode) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(60L, TimeUnit.SECONDS);

        // Callbacks run on the main thread, as the screens expect, also where Retrofit does not
        // detect Android (a plain JVM such as Robolectric).
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(url)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post);

        // Precondition: the first call must pass 0. Any other value reuses the static gson, which
        // is null until a call with 0 has run.
        if (gsonMode == 0) {
            gson = new Gson();
        }
        // Each call replaces the shared static retrofit, so code that reads the field gets the
        // client for the last base URL.
        retrofit = retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson)).client(httpClientBuilder.build()).build();
        return retrofit;
    }
}
