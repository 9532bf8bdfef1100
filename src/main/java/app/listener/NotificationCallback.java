/*
 * Retrofit callback that fills the shared state of the Notificationlist screen. It appends the
 * fetched posts to the activity's articles list, refreshes the adapter and swaps the label for the
 * list. Errors only hide the progress and show the connection message.
 */
package app.listener;

import android.view.View;

import app.post.Post;

import com.Norvilio.Activity.Notificationlist;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/* Fills the notification list and hides its progress; a failure shows the label */
public class NotificationCallback implements Callback<ArrayList<Post>> {
    public Notificationlist context;

    public NotificationCallback(Notificationlist context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
        context.progress.hide();
        // A response with no body, such as a non-2xx answer, takes the failure path with a null
        // Throwable, which onFailure never reads.
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        context.articles.addAll(response.body());
        context.adapter.notifyDataSetChanged();
        context.recyclerView.setVisibility(View.VISIBLE);
        context.label.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<ArrayList<Post>> call, Throwable t) {
        context.progress.hide();
        context.label.setText("Check your Internet Connection");
        context.label.setVisibility(View.VISIBLE);
    }
}
