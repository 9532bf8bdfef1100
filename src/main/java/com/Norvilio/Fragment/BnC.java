/*
 * Fragment that lists posts from one category, fetched page by page through Retrofit, in a
 * RecyclerView with scroll paging, pull-to-refresh and a retry screen. The flags loadingMore,
 * refreshing and initialLoadPending decide whether a scroll or a pull may start a new request. The
 * callbacks in loadArticles clear or set those flags and move the ViewSwitcher between the list
 * (child 0) and the error screen (child 1). Null entries in articles act as placeholders: one
 * trails the list while a page loads, and one pads the head of the list. The adapter and the
 * callbacks share the same articles list and the same page counter.
 */
package com.Norvilio.Fragment;

import android.support.v4.app.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import app.network.NetworkUtils;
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

public class BnC extends Fragment implements ItemClickListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.progress)
    public AVLoadingIndicatorView progress;
    @BindView(R.id.label)
    public FontTextView label;
    @BindView(R.id.retry)
    public FontTextView retry;
    @BindView(R.id.viewSwitcher)
    public ViewSwitcher viewSwitcher;


    /**
     * Kept in a field so the scroll listener can ask it for the item count and the last visible
     * position.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Starts true, so no scroll-triggered page load can begin until the first response clears it.
     */
    public boolean loadingMore = true;
    /**
     * True while a pull-to-refresh reload is running; together with loadingMore, it blocks scroll
     * paging.
     */
    public boolean refreshing = false;
    /**
     * Paging starts once the last visible position is within this many items of the end; the
     * adapter receives the same value.
     */
    public int visibleThreshold = 4;
    public Handler handler = null;
    public NewsListAdapter adapter;
    /**
     * While true, a pull-to-refresh only stops the spinner; the first response or failure handling
     * clears it.
     */
    public Boolean initialLoadPending = true;
    public NewAppApi newsApi;

    @BindView(R.id.swipeView)
    public SwipeRefreshLayout swipeView;

    /**
     * The first 400 response with a non-empty list only sets this flag; later 400 responses show
     * the end-of-list toast.
     */
    public Boolean endMessageShown = false;
    /**
     * The same list object is handed to the adapter, so every change here must be followed by a
     * notify call before the next layout pass.
     */
    public ArrayList<Post> articles = new ArrayList<>();
    /**
     * Page number sent to the API, starting at 1; it is raised before a paging request and lowered
     * again when that request fails.
     */
    public int page = 1;
    public int lastVisibleItem;
    public int itemCount;

    @Override
    public void onItemClick(View view, int position) {
        // position is used directly as an index into articles, so the null placeholder entries
        // also count as positions.
        final Post article = articles.get(position);
        Intent newsDetail = new Intent(getActivity(), NewsDetailView.class);
        newsDetail.putExtra("article", article);
        // The tag comes from the first name in the first group of the post's embedded terms, so
        // both lists must be non-empty.
        newsDetail.putExtra("article_tag", article.embedded.terms.get(0).get(0).name);
        startActivity(newsDetail);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.latest_tab_layout, null);
        ButterKnife.bind(this, rootView);
        // articles belongs to the fragment and outlives the view, so each new view starts again at
        // page 1 with an empty list.
        page = 1;
        articles.clear();
        progress.setVisibility(View.VISIBLE);
        progress.show();
        recyclerView.setVisibility(View.GONE);
        // Only the label changes here; the request below is still sent.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            label.setText("Check your Internet Connection");
        }
        // The request starts before the adapter exists; Retrofit delivers the callback on the main
        // thread after onCreateView has returned, when adapter is already set.
        loadArticles();
        adapter = new NewsListAdapter(this, visibleThreshold, articles);
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                itemCount = layoutManager.getItemCount(); // Number of items currently in the list
                lastVisibleItem = layoutManager.findLastVisibleItemPosition(); // Last item that the user sees
                // Example: with 20 items and last visible position 16, 20 <= 16 + 4 holds and a
                // page load starts. Setting loadingMore at once keeps later scroll events from
                // queueing more loads.
                if (!loadingMore && !refreshing && (itemCount <= (lastVisibleItem + visibleThreshold))) {
                    loadingMore = true;
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (articles != null && adapter != null) {
                                // The null entry is the trailing loading row; whichever callback
                                // answers removes the last element to drop it.
                                articles.add(null);
                                adapter.notifyItemInserted(articles.size() - 1);
                            }
                            page += 1;
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            }
                            loadArticles();
                            // Pull-to-refresh stays disabled while the page loads; both callbacks
                            // turn it back on.
                            swipeView.setEnabled(false);
                            swipeView.setRefreshing(false);
                        }
                    }, 1000);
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
                // Refresh is ignored until the first load has answered, which avoids two
                // first-page loads running at once.
                if (!initialLoadPending) {
                    swipeView.setRefreshing(true);
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            } else {
                                viewSwitcher.setDisplayedChild(0);

                                // refreshing blocks scroll paging, and initialLoadPending blocks
                                // another pull until this reload answers.
                                refreshing = true;
                                initialLoadPending = true;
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
        return rootView;
    }


    public final void loadArticles() {
        // The API object is created once, on the first call, and reused for every later page.
        if (newsApi == null) {
            newsApi = NetworkUtils.createApi();
        }
        newsApi.getArticleForCategory(true, 13, page).enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                // On a paging response this removes the trailing null added by the scroll
                // listener. For example, 11 entries (a null pad and 10 posts) plus the placeholder
                // make 12, and removing index 11 leaves 11 again.
                if (loadingMore && articles != null && adapter != null) {
                    initialLoadPending = false;
                    loadingMore = false;
                    refreshing = false;
                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                    }
                    swipeView.setEnabled(true);
                    viewSwitcher.setDisplayedChild(0);
                }

                if (response.isSuccessful() && response.code() != 400) {
                    viewSwitcher.setDisplayedChild(0);
                    initialLoadPending = false;
                    loadingMore = false;
                    refreshing = false;
                    articles.addAll(response.body());
                    // After a page is added, index 0 gets a single null pad if it does not already
                    // hold one. A first page of 10 posts becomes 11 entries, and later pages keep
                    // that one pad.
                    if (articles.isEmpty()) {
                        articles.clear();
                    } else {
                        if (articles.get(0) != null) {
                            articles.add(0, null); //pad with one
                        }
                        adapter.notifyDataSetChanged();
                        swipeView.setEnabled(true);
                    }
                } else {
                    // The page number is rolled back so the next scroll asks for the same page
                    // again; for example, a failing page 3 resets the counter to 2. A 400 response
                    // keeps its page number.
                    if (response.code() != 400 && page > 1) page -= 1;
                    // The error screen and its retry handler are only used when there is nothing
                    // in the list to show.
                    if (articles == null || articles.size() == 0) {
                        viewSwitcher.setDisplayedChild(1);

                        retry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    articles.clear();
                                    adapter.notifyDataSetChanged();
                                    page = 1;

                                    // The retry starts again from page 1 with an empty list;
                                    // loadingMore is set true so scrolling cannot start a second
                                    // request meanwhile.
                                    loadArticles();
                                    progress.setVisibility(View.VISIBLE);
                                    progress.show();
                                    viewSwitcher.showNext();
                                    loadingMore = true;
                                    refreshing = false;
                                } else {
                                    label.setText("Check your Internet Connection");
                                    retry.setText("RETRY");
                                }
                            }
                        });
                    }
                }

                // A 400 response with posts already shown is treated as the end of the list.
                // Setting loadingMore and refreshing to true stops the scroll listener from asking
                // for more pages until a later response clears them.
                if (response.code() == 400 && articles.size() != 0 && getActivity() != null) {
                    if (endMessageShown) {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), " You've reached the end of the list. ", Toast.LENGTH_SHORT).show();
                    } else {
                        endMessageShown = true;
                    }
                    initialLoadPending = false;
                    loadingMore = true;
                    refreshing = true;
                }
                // Stops the refresh spinner if this response answered a pull-to-refresh.
                if (refreshing && swipeView.isRefreshing()) {
                    refreshing = false;
                    swipeView.setRefreshing(false);
                }
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Whatever the outcome, the loading indicator is hidden and the list is made
                // visible.
                progress.setVisibility(View.GONE);
                progress.hide();
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {
                // A size of 1 means only one placeholder entry is present. This retry restarts the
                // host activity with its own intent and no transition animations, instead of
                // reloading in place.
                if (articles.size() == 1) {
                    viewSwitcher.showNext();
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                articles.clear();
                                adapter.notifyDataSetChanged();
                                viewSwitcher.showNext();
                                progress.setVisibility(View.VISIBLE);
                                progress.show();
                                startActivity(getActivity().getIntent());
                                getActivity().overridePendingTransition(0, 0);
                                getActivity().finish();
                                getActivity().overridePendingTransition(0, 0);
                            } else {
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                            }
                        }
                    });
                }
                t.printStackTrace();
                progress.setVisibility(View.GONE);
                progress.hide();
                swipeView.setEnabled(true);
                swipeView.setRefreshing(false);
                // A failed paging request rolls the page back, drops the trailing placeholder and
                // clears the flags, so the next scroll can try the same page again.
                if (loadingMore && articles != null && adapter != null) {
                    if (page > 1) page -= 1;
                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                        loadingMore = false;
                        refreshing = false;
                    }
                    if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                    }
                }
                if (refreshing && swipeView.isRefreshing()) {
                    refreshing = false;
                    swipeView.setEnabled(true);
                    swipeView.setRefreshing(false);
                }
                // With nothing to show, the error screen appears with the same in-place retry used
                // by onResponse.
                if (articles == null || articles.size() == 0) {
                    viewSwitcher.setDisplayedChild(1);

                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                articles.clear();
                                adapter.notifyDataSetChanged();
                                page = 1;

                                loadArticles();
                                progress.setVisibility(View.VISIBLE);
                                progress.show();
                                viewSwitcher.showNext();
                                loadingMore = true;
                                refreshing = false;
                            } else {
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                            }
                        }
                    });
                }
            }
        });
    }

}
