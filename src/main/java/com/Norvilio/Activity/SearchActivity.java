/*
 * Searches articles as the user types and opens a chosen result in NewsDetailView. The search
 * field is created in onCreateOptionsMenu, where queryListener is attached. Each non-empty text
 * change or submit calls performSearch, while empty text shows the idle artwork. performSearch
 * switches the screen to a searching state and cancels any earlier call. It then enqueues a new
 * call with a SearchCallback, or, when offline, shows the error view and a dialog.
 */
package com.Norvilio.Activity;

import app.network.NetworkUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapter.NewsListAdapter;
import app.callback.ItemClickListener;
import app.post.Post;

import app.listener.SearchCallback;

import com.Norvilio.CustomView.FontTextView;
import com.Norvilio.Retrofit.NewAppApi;

import in.Norvilio.R;

import java.util.ArrayList;

import retrofit2.Call;

public class SearchActivity extends AppCompatActivity implements ItemClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public NewsListAdapter searchAdapter;

    public SearchView searchView;
    public MenuItem searchMenuItem;
     @BindView(R.id.query)
     public FontTextView query;
    @BindView(R.id.searchingLayout)
    public RelativeLayout searchingLayout;
    @BindView(R.id.artWork)
    public RelativeLayout artWork;
    @BindView(R.id.imageViewError)
    public ImageView imageViewError;
    @BindView(R.id.labelError)
    public FontTextView labelError;
    @BindView(R.id.retry)
    public FontTextView retry;
    @BindView(R.id.errorArtWork)
    public RelativeLayout errorArtWork;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;
    public NewAppApi api;
    public String queryText;
    /**
     * The search request currently in flight. Each search replaces it, so only the latest request
     * can be canceled.
     */
    public Call<ArrayList<Post>> searchCall = null;
    /**
     * Backs the adapter and is cleared at the start of every search.
     */
    public ArrayList<Post> results = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_as_up);
        searchAdapter = new NewsListAdapter(this,2, results);
        recyclerView.setAdapter(searchAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view_menu_item, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        // The SearchView comes from the menu item's action view, so it exists only after this
        // method runs. In this class, searches start only from queryListener.
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(queryListener);
        // Expanding and focusing the field right away lets the user type without first tapping the
        // search icon.
        searchView.setIconified(false);
        searchView.requestFocus();
        // search_src_text is the SearchView's inner text field; white text and hint colors are set
        // on it directly.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        return true;
    }
    public SearchView.OnQueryTextListener queryListener  = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String queryText) {
            if (searchCall != null) {
                searchCall.cancel();
            }
            performSearch(SearchActivity.this, queryText);
            // Returning false leaves the SearchView's default submit handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            queryText = newText;
            // Empty text shows the idle artwork instead of searching, for example after the user
            // deletes the last character.
            if (newText.isEmpty()) {
                showEmptyState();
            } else {
                if (searchCall != null) {
                    searchCall.cancel();
                }
                performSearch(SearchActivity.this, newText);
            }
            return false;
        }
    };
    /**
     * Puts the screen into the searching state, then builds a request for the trimmed query. For
     * example, "  rain " is shown as Searching for "  rain " but sent as "rain". The call is
     * created even when offline, but it is enqueued only when a network is available. Offline, the
     * error artwork, a cancelable dialog and an error label are shown and the soft keyboard is
     * toggled.
     */
    public static void performSearch(SearchActivity context, String queryText) {
        context.errorArtWork.setVisibility(View.GONE);
        context.recyclerView.setVisibility(View.GONE);
        context.searchingLayout.setVisibility(View.VISIBLE);
        context.progressBar.setVisibility(View.VISIBLE);
        context.query.setText("Searching for \"" + queryText + "\"");
        context.query.setVisibility(View.VISIBLE);
        context.artWork.setVisibility(View.GONE);
        // The previous results are dropped before the new request is made.
        context.results.clear();

        if (context.api == null) {
            context.api = NetworkUtils.createApi();
        }
        // Canceling stops the earlier request; Retrofit then reports it to its callback as a
        // failure.
        if (context.searchCall != null) {
            context.searchCall.cancel();
        }

        context.searchCall = context.api.getArticleForSearch(queryText.trim(), true);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            context.errorArtWork.setVisibility(View.VISIBLE);
            context.searchingLayout.setVisibility(View.GONE);
            context.recyclerView.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Please check your internet connection and try again later");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setCancelable(true);
            builder.create().show();
            context.labelError.setText("Please check your internet connection and \n try again later");
            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current visibility rather than only hiding it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        } else {
            context.searchCall.enqueue(new SearchCallback(context));
        }
    }
    /**
     * Idle state: the artwork inside the searching layout is shown, while the progress bar, query
     * text, list and error view are hidden.
     */
    private void showEmptyState() {
        errorArtWork.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        searchingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        query.setVisibility(View.GONE);
        artWork.setVisibility(View.VISIBLE);
    }
    /**
     * Shows the error artwork and hides the searching layout and list, leaving the text of
     * labelError as it is.
     */
    public static void showErrorState(SearchActivity context) {

        context.errorArtWork.setVisibility(View.VISIBLE);
        context.searchingLayout.setVisibility(View.GONE);
        context.recyclerView.setVisibility(View.GONE);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onItemClick(View childView, int position) {
        // position must index results in the adapter's order.
        Post article = results.get(position);
        Intent intent = new Intent(this,NewsDetailView.class);
        intent.putExtra("article",article);
        // The tag is the name of the first term in the first term group. It is added only when
        // that group is non-empty.
        if( article.embedded.terms != null && article.embedded.terms.get(0).size() > 0) {
            intent.putExtra("article_tag", article.embedded.terms.get(0).get(0).name);
        }
        startActivity(intent);
    }
}
