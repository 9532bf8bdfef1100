/*
 * Shows a paged, pull-to-refresh list of posts fetched through a Retrofit API, and opens a detail
 * screen when an item is tapped. onCreateView resets the state and starts the first request
 * through loadArticles, then wires the adapter, an endless-scroll listener and a refresh listener.
 * Both listeners call loadArticles again after changing page. The flags isLoading, isRefreshing
 * and isInitialLoad, the page counter and the shared articles list are read and written by the
 * listeners and the async callbacks, so the order of those writes decides what the next scroll or
 * swipe does. A ViewSwitcher flips between the list (child 0) and a label with a retry button
 * (child 1).
 */
package com.Norvilio.Fragment;

import android.support.v4.app.Fragment;
import app.network.NetworkUtils;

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

/**
 * Implements ItemClickListener so the adapter, which receives this fragment, can report taps back
 * to onItemClick.
 */
public class PJEvents extends Fragment implements ItemClickListener {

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

    /**
     * Starts true so the scroll listener cannot ask for page 2 before the first response clears
     * it.
     */
    public boolean isLoading = true;
    public boolean isRefreshing = false;
    public LinearLayoutManager layoutManager;
    /**
     * A page load starts once the last visible position is within this many items of the end. For
     * example, with 20 items, it fires when position 16 becomes visible, because 20 <= 16 + 4.
     */
    public int visibleThreshold = 4;
    public int lastVisiblePosition, itemCount;
    public NewsListAdapter adapter;
    /**
     * Created on the first scroll-triggered load and reused after that.
     */
    public Handler handler = null;
    public Boolean isInitialLoad = true;
    public NewAppApi api;
    /**
     * The first 400 response with content only sets this; later ones show the end-of-list toast.
     */
    public Boolean reachedEnd = false;

    /**
     * Shared with the adapter by reference. Null entries are the leading placeholder and the
     * trailing loading row.
     */
    public ArrayList<Post> articles = new ArrayList<>();
    /**
     * Pages count from 1. A scroll load increments this before its request, and a failed request
     * rolls it back.
     */
    public int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.latest_tab_layout, null);
        ButterKnife.bind(this, view);
        // Fields outlive the view, so a recreated view must reset the page and list, or it would
        // show stale entries.
        page = 1;
        articles.clear();
        progress.setVisibility(View.VISIBLE);
        progress.show();
        recyclerView.setVisibility(View.GONE);

        // Only changes the text of the error label; the request below is still issued.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            label.setText("Check your Internet Connection");
        }
        // Retrofit delivers callbacks on the main thread after this method returns, so adapter is
        // assigned before onResponse can use it.
        loadArticles();

        adapter = new NewsListAdapter(this, 4, articles);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                itemCount = layoutManager.getItemCount();

                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Requires that no load or refresh is in flight. isLoading is set at once, so
                // further scroll events cannot queue a second request during the one-second delay.
                if (!isLoading && !isRefreshing && itemCount <= (lastVisiblePosition + visibleThreshold)) {
                    isLoading = true;
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // a null entry at the end acts as the loading row
                            if (articles != null && adapter != null) {
                                // The null tail is shown as a loading row. Both callbacks remove
                                // the last entry on the assumption that it is this row.
                                articles.add(null);
                                adapter.notifyItemInserted(articles.size() - 1);
                            }
                            page++;
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            }
                            loadArticles();
                            // Swipe-to-refresh stays disabled during a paging load; the callbacks
                            // enable it again.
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
                // While isInitialLoad is set (before the first response, or during a refresh), a
                // swipe only stops the spinner.
                if (!isInitialLoad) {
                    swipeView.setRefreshing(true);
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            } else {
                                // A refresh shows the list child, clears all entries, returns to
                                // page 1 and reloads. Setting isInitialLoad blocks more swipes
                                // until a response clears it.
                                viewSwitcher.setDisplayedChild(0);
                                isRefreshing = true;
                                isInitialLoad = true;
                                progress.setVisibility(View.VISIBLE);
                                progress.show();
                                articles.clear();
                                adapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.GONE);
                                page = 1;
                                loadArticles();
                            }

                            // Runs in both branches, so the spinner stops after the delay even
                            // when offline.
                            swipeView.setRefreshing(false);
                        }
                    }, 1000);
                } else
                    swipeView.setRefreshing(false);

            }
        });
        return view;
    }

    /**
     * Creates the API client on first use, then requests the given page and handles the result
     * asynchronously. Callers set page and the loading flags first.
     */
    public final void loadArticles() {
        if (api == null)
            api = NetworkUtils.createApi();
        api.getArticleForCategory(true, 22, page).enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                // Clears the pending-load state. After a scroll load, this drops the trailing
                // loading row. On the first load or after a refresh, the list is empty, so nothing
                // is removed.
                if (isLoading && articles != null && adapter != null) {
                    isInitialLoad = false;
                    isLoading = false;
                    isRefreshing = false;
                    if (articles.size() > 0) {
                        // drop the trailing loading row
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                    }
                    swipeView.setEnabled(true);
                    viewSwitcher.setDisplayedChild(0);
                }
                // For example, a first page of 10 posts becomes [null, p1..p10], size 11. Page 2
                // is appended after them, and index 0 is already null, so no second placeholder is
                // inserted.
                if (response.isSuccessful() && response.code() != 400) {
                    viewSwitcher.setDisplayedChild(0);

                    isInitialLoad = false;
                    isLoading = false;
                    isRefreshing = false;
                    articles.addAll(response.body());
                    if (articles.isEmpty()) {
                        articles.clear();
                    } else {
                        // keep a null placeholder at the top of the list
                        if (articles.get(0) != null) {
                            articles.add(0, null);
                        }
                        adapter.notifyDataSetChanged();
                        swipeView.setEnabled(true);
                    }
                } else {
                    // Rolling back on any non-400 failure makes the next scroll retry the same
                    // page. A 400 keeps page as it is.
                    if (response.code() != 400 && page > 1) page--;
                    // With nothing to show, the retry view appears. Its button reloads from page 1
                    // and flips back to the list child.
                    if (articles == null || articles.size() == 0) {
                        viewSwitcher.setDisplayedChild(1);
                        retry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                                    isLoading = true;
                                    isRefreshing = false;
                                }
                            }
                        });
                    }
                }


                // a 400 response means there are no more pages
                if ((response.code() == 400) && articles.size() != 0 && getActivity() != null) {
                    if (reachedEnd) {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), " You've reached the end of the list. ", Toast.LENGTH_SHORT).show();
                    } else {
                        reachedEnd = true;
                    }
                    isInitialLoad = false;
                    isLoading = true;
                    isRefreshing = true;
                }

                if (isRefreshing && swipeView.isRefreshing()) {
                    isRefreshing = false;
                    swipeView.setRefreshing(false);
                }

                // The progress indicator is hidden and the list is shown after every response,
                // successful or not.
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                progress.setVisibility(View.GONE);
                progress.hide();
                recyclerView.setVisibility(View.VISIBLE);


            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {
                // A size of 1 means only the placeholder or loading row is left. The retry here
                // restarts the host activity from its own intent, with no transition animations.
                if (articles.size() == 1) {
                    viewSwitcher.showNext();
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                // Only a pending load rolls back page and drops the trailing entry, which mirrors
                // the cleanup in onResponse.
                if (isLoading && articles != null && adapter != null) {
                    if (page > 1) page--;
                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                        isLoading = false;
                        isRefreshing = false;

                    }
                    if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity()))
                        Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                }

                if (isRefreshing && swipeView.isRefreshing()) {
                    isRefreshing = false;
                    swipeView.setEnabled(true);
                    swipeView.setRefreshing(false);
                }
                // The same retry wiring as in onResponse, used when the failure leaves the list
                // empty.
                if (articles == null || articles.size() == 0) {
                    viewSwitcher.setDisplayedChild(1);
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                                isLoading = true;
                                isRefreshing = false;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Adapter positions are used directly as list indexes, so the leading null placeholder
        // occupies position 0. The tag sent is the name of the first term in the post's first term
        // group.
        Post article = articles.get(position);
        Intent intent = new Intent(getActivity(), NewsDetailView.class);
        intent.putExtra("article", article);
        intent.putExtra("article_tag", article.embedded.terms.get(0).get(0).name);
        startActivity(intent);
    }
}
