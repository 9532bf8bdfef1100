/*
 * Static helpers that the screens share: a connectivity check, a factory for the NewAppApi
 * Retrofit service, and Glide request managers typed as AppRequestManager.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.image.AppRequestManager;

import com.bumptech.glide.Glide;

import com.Norvilio.Retrofit.NewAppApi;

/**
 * The network check, the site's API and the image requests that the screens share.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network; both that case and a network that
        // is not connected return false.
        return info != null && info.isConnected();
    }

    public static NewAppApi createApi() {
        return ApiClient.createRetrofit("http://www.newsportal.example/", 0).create(NewAppApi.class);
    }

    public static AppRequestManager imageRequests(Context context) {
        // The cast holds because GeneratedRequestManagerFactory builds every Glide request manager
        // as an AppRequestManager.
        return (AppRequestManager) Glide.with(context);
    }
}
