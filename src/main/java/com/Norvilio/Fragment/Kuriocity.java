/*
 * Shows a paged, pull-to-refresh list of posts fetched through NewAppApi, and opens NewsDetailView
 * for a tapped item. onCreateView resets paging and starts loadArticles for page 1. It also wires
 * a scroll listener that requests the next page near the bottom and a swipe listener that reloads
 * from page 1. All three paths share page, articles and the loading, refreshing and isInitialLoad
 * flags, and only the Retrofit callbacks in loadArticles release those flags. articles can hold
 * null entries: one appended as a footer while a page loads, and one kept at index 0 once posts
 * arrive.
 */
package com.Norvilio.Fragment;

import app.network.NetworkUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import app.adapter.NewsListAdapter;
import app.callback.ItemClickListener;
import app.post.Post;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Norvilio.Activity.NewsDetailView;
import com.Norvilio.CustomView.FontTextView;
import com.Norvilio.Retrofit.NewAppApi;
import com.wang.avi.AVLoadingIndicatorView;

import in.Norvilio.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Kuriocity extends Fragment implements ItemClickListener {

    /**
     * loading starts true so the scroll listener cannot request page 2 before the first response
     * clears it; refreshing, while true, also blocks scroll paging.
     */
    public boolean loading = true, refreshing = false;
    /**
     * A page is requested when the last visible position comes within visibleThreshold of the item
     * count; page is 1-based and is the value sent to the API.
     */
    public int lastVisibleItem, visibleThreshold = 4, totalItemCount, page = 1;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.progress)
    public AVLoadingIndicatorView progress;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipeView;
    @BindView(R.id.retry)
    public FontTextView retry;
    @BindView(R.id.viewSwitcher)
    public ViewSwitcher viewSwitcher;
    @BindView(R.id.label)
    public FontTextView label;
    public LinearLayoutManager layoutManager;
    /**
     * Created on the first scroll trigger and reused for every later delayed page request.
     */
    public Handler handler = null;
    /**
     * True while a first load or a refresh is pending; pull-to-refresh is ignored until a response
     * sets it false.
     */
    public Boolean isInitialLoad = true;
    public NewsListAdapter adapter;
    /**
     * Set on the first 400 response that arrives with a non-empty list; each later 400 then shows
     * the end-of-list toast instead.
     */
    public Boolean reachedEnd = false;
    /**
     * This field outlives the view, so onCreateView clears it when it resets page.
     */
    public ArrayList<Post> articles = new ArrayList<>();
    /**
     * Built lazily by loadArticles on first use and reused for every page.
     */
    public NewAppApi api;


    /**
     * The post at this position needs a non-empty first term group; its first term's name is sent
     * as article_tag.
     */
    @Override
    public void onItemClick(View view, int position) {
        // position indexes articles directly, so the adapter's positions must match this list,
        // null entries included.
        Post post = articles.get(position);
        Intent intent = new Intent(getActivity(), NewsDetailView.class);
        intent.putExtra("article", post);
        intent.putExtra("article_tag", post.embedded.terms.get(0).get(0).name);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.latest_tab_layout, null);
        ButterKnife.bind(this, view);
        // The fragment instance can outlive its view, so paging restarts from the first page
        // and the list is emptied whenever the view is rebuilt.
        page = 1;
        articles.clear();

        progress.setVisibility(View.VISIBLE);
        progress.show();
        recyclerView.setVisibility(View.GONE);

        // Only the label text changes here; the load is still attempted, and its callbacks decide
        // what is shown.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            label.setText("Check your Internet Connection");
        }
        loadArticles();

        // The adapter wraps this same articles list, so each later add or remove is followed by a
        // notify call on it.
        adapter = new NewsListAdapter(this, 4, articles);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 20 items and last visible position 16, 20 <= 16 + 4 holds and a
                // page is requested; setting loading first stops further scroll events from
                // queueing more requests during the one-second delay.
                if (!loading && !refreshing && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    loading = true;

                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (articles != null && adapter != null) {
                                // The null appended here is the footer that the callbacks remove
                                // as the last entry when the response or failure arrives.
                                articles.add(null);
                                adapter.notifyItemInserted(articles.size() - 1);
                            }
                            page += 1;
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity()))
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            loadArticles();
                            // Pull-to-refresh stays disabled while the page loads; onResponse and
                            // onFailure enable it again.
                            swipeView.setEnabled(false);
                            swipeView.setRefreshing(false);
                        }
                    }, 1000L);

                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skipped while isInitialLoad is true, so a pull during a pending first load or
                // refresh only stops the spinner.
                if (!isInitialLoad) {
                    swipeView.setRefreshing(true);
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity()))
                                        Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                                    else {
                                        // This step only runs when NetworkUtils.isNetworkAvailable returns true for the
                                        // activity. Otherwise the list is left as is and just the
                                        // spinner is stopped.
                                        viewSwitcher.setDisplayedChild(0);
                                        // refreshing blocks scroll paging until the response
                                        // clears it, and page returns to 1 so the reload starts
                                        // from the top.
                                        refreshing = true;
                                        isInitialLoad = true;
                                        progress.setVisibility(View.VISIBLE);
                                        progress.show();
                                        articles.clear();
                                        adapter.notifyDataSetChanged();
                                        recyclerView.setVisibility(View.GONE);
                                        page = 1;
                                        loadArticles();
                                    }
                                    swipeView.setRefreshing(false);
                                }
                            }, 1000);
                } else {
                    swipeView.setRefreshing(false);
                }
            }
        });


        return view;
    }

    /**
     * Requests the current page. The callbacks below also manage the loading, refreshing and
     * isInitialLoad flags and the placeholders in articles.
     */
    public final void loadArticles() {

        if (api == null) {
            api = NetworkUtils.createApi();
        }

        // The call is asynchronous and reads page when it is enqueued, so callers must set page
        // before calling loadArticles.
        api.getArticleForCategory(true, 6, page).enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {


                // Drop the loading footer added while paging
                if (loading && articles != null && adapter != null) {
                    // Covers both an initial load and a scroll page: on the initial load the list
                    // is empty, so nothing is removed; otherwise the last entry is the footer
                    // added by the scroll listener.
                    isInitialLoad = false;
                    loading = false;
                    refreshing = false;
                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                    }
                    swipeView.setEnabled(true);
                    viewSwitcher.setDisplayedChild(0);
                }

                // isSuccessful is false for a 400, so that code always takes the else branch and
                // is handled again below.
                if (response.isSuccessful() && response.code() != 400) {
                    viewSwitcher.setDisplayedChild(0);
                    isInitialLoad = false;
                    loading = false;
                    refreshing = false;
                    articles.addAll(response.body());
                    // An empty body on an empty list leaves it empty and skips the notify and the
                    // swipe re-enable.
                    if (articles.isEmpty()) {
                        articles.clear();
                    } else {
                        // The leading null is inserted only when index 0 holds a post, so later
                        // pages appended behind it add no second one.
                        if (articles.get(0) != null) {
                            articles.add(0, null);
                        }
                        adapter.notifyDataSetChanged();
                        swipeView.setEnabled(true);
                    }
                } else {
                    // Example: a 500 for page 3 sets page back to 2, so the next scroll trigger
                    // asks for page 3 again; a 400 leaves page unchanged.
                    if (response.code() != 400 && page > 1) page -= 1;
                    // With nothing to show, the second ViewSwitcher child is displayed, and its
                    // retry button restarts from page 1 once a network is available.
                    if (articles == null || articles.size() == 0) {
                        viewSwitcher.setDisplayedChild(1);
                        retry.setOnClickListener((view) -> {
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                            } else {
                                articles.clear();
                                adapter.notifyDataSetChanged();
                                page = 1;
                                loadArticles();
                                progress.setVisibility(View.VISIBLE);
                                progress.show();
                                viewSwitcher.showNext();
                                loading = true;
                                refreshing = false;
                            }
                        });
                    }
                }

                // A 400 with posts already listed is treated as the end of the list; leaving
                // loading and refreshing true keeps the scroll listener from requesting more
                // pages.
                if (response.code() == 400) {
                    if (articles.size() != 0 && getActivity() != null) {
                        if (reachedEnd) {
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), " You've reached the end of the list. ", Toast.LENGTH_SHORT).show();
                        } else {
                            reachedEnd = true;
                        }
                        isInitialLoad = false;
                        loading = true;
                        refreshing = true;
                    }
                }

                // When the swipe spinner is visible, it is stopped here and refreshing is cleared.
                if (refreshing && swipeView.isRefreshing()) {
                    refreshing = false;
                    swipeView.setRefreshing(false);
                }
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Whatever the outcome, the spinner is hidden and the list is shown.
                progress.setVisibility(View.GONE);
                progress.hide();
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {
                // When the list holds exactly one entry, the next ViewSwitcher child is shown, and
                // retry relaunches the hosting activity with its own intent, finishing the current
                // instance with no transition animation.
                if (articles.size() == 1) {
                    viewSwitcher.showNext();
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                            } else {
                                articles.clear();
                                adapter.notifyDataSetChanged();
                                viewSwitcher.showNext();
                                progress.setVisibility(View.VISIBLE);
                                progress.show();
                                startActivity(getActivity().getIntent());
                                getActivity().overridePendingTransition(0, 0);
                                getActivity().finish();
                                getActivity().overridePendingTransition(0, 0);
                            }
                        }
                    });
                }

                t.printStackTrace();
                progress.setVisibility(View.GONE);
                progress.hide();
                swipeView.setEnabled(true);
                swipeView.setRefreshing(false);
                // Drop the loading footer added while paging
                if (loading && articles != null && adapter != null) {
                    // Undoes the page increment made by the scroll listener, so the same page is
                    // requested again.
                    if (page > 1) page -= 1;
                    // The last entry is the footer appended by the scroll listener; loading and
                    // refreshing are released only when an entry is removed.
                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                        loading = false;
                        refreshing = false;
                    }
                    if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity()))
                        Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                }
                if (refreshing && swipeView.isRefreshing()) {
                    refreshing = false;
                    swipeView.setEnabled(true);
                    swipeView.setRefreshing(false);
                }
                // Shows the same empty-list retry view as onResponse, restarting from page 1 when
                // a network is available.
                if (articles == null || articles.size() == 0) {
                    viewSwitcher.setDisplayedChild(1);
                    retry.setOnClickListener((view) -> {
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            label.setText("Check your Internet Connection");
                            retry.setText("RETRY");
                        } else {
                            articles.clear();
                            adapter.notifyDataSetChanged();
                            page = 1;
                            loadArticles();
                            progress.setVisibility(View.VISIBLE);
                            progress.show();
                            viewSwitcher.showNext();
                            loading = true;
                            refreshing = false;
                        }
                    });
                }
            }
        });
    }

}
