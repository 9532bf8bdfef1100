package app.listener;

import android.view.View;

import app.post.Post;

import com.Norvilio.Activity.SearchActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/* Fills the search screen's results; no results or a failed search show its error state */
public class SearchCallback implements Callback<ArrayList<Post>> {
    public SearchActivity context;

    public SearchCallback(SearchActivity context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
        if (response.body() == null || response.body().isEmpty()) {
            context.labelError.setText("No results found for \"" + context.queryText + "\"");
            SearchActivity.showErrorState(context);
            return;
        }
        context.results.addAll(response.body());
        context.searchAdapter.notifyDataSetChanged();
        context.searchingLayout.setVisibility(View.GONE);
        context.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<ArrayList<Post>> call, Throwable t) {
        // a call cancelled for a newer query is not a failure
        if (call.isCanceled()) {
            return;
        }
        context.labelError.setText("Something went wrong, please try again later");
        SearchActivity.showErrorState(context);
    }
}
