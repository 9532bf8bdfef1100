/*
 * Shows a paged, vertical list of posts fetched through NewAppApi, and opens NewsDetailView with
 * the tapped post. onCreateView wires the views and requests page 1. The scroll listener asks for
 * the next page near the end of the list, and the swipe listener reloads from page 1; both go
 * through loadArticles, whose callbacks fill the shared articles list and reset the flags. The
 * loading and refreshing flags keep the scroll listener from starting a page request while one is
 * pending or a refresh runs. The ViewSwitcher shows its content child (0) normally and child 1,
 * with the retry control, when nothing could be loaded.
 */
package com.Norvilio.Fragment;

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

import app.network.NetworkUtils;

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

public class Panaroma extends Fragment implements ItemClickListener {
    /**
     * loading is true while a page request is in flight. It starts true, so the scroll listener
     * cannot ask for page 2 before the first response arrives; refreshing is true during a swipe
     * reload.
     */
    public boolean loading = true, refreshing = false;
    /**
     * How many rows before the end of the list the next page is requested.
     */
    public int visibleThreshold = 4;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter, so click positions index it directly. Once posts
     * arrive, index 0 holds a null, and a trailing null marks a next page that is still loading.
     */
    public ArrayList<Post> articles = new ArrayList<>();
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
     * Created on the first scroll-triggered load and reused for later delayed posts.
     */
    public Handler handler = null;
    /**
     * 1-based page number sent with each request. It is incremented before a next-page load and
     * decremented again when that load fails.
     */
    public int page = 1;
    /**
     * True until the first response arrives and again during a swipe reload; while it is true, a
     * swipe only stops the spinner.
     */
    public Boolean isInitialLoad = true;
    /**
     * Set by the first 400 response that arrives while posts are shown; later 400s show the
     * end-of-list toast.
     */
    public Boolean reachedEnd = false;
    public int totalItemCount;
    public LinearLayoutManager layoutManager;
    public int lastVisibleItem;
    public NewsListAdapter adapter;
    public NewAppApi api;


    @Override
    public void onItemClick(View v, int position) {
        // The tag passed along is the name of the first entry of the first term group in the
        // post's embedded data.
        Post post = articles.get(position);
        Intent intent = new Intent(getActivity(), NewsDetailView.class);
        intent.putExtra("article", post);
        intent.putExtra("article_tag", post.embedded.terms.get(0).get(0).name);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.latest_tab_layout, null);
        ButterKnife.bind(this, view);
        page = 1;
        // Paging state is reset because the fragment instance and its list can outlive a previous
        // view.
        articles.clear();
        progress.setVisibility(View.VISIBLE);
        progress.show();
        recyclerView.setVisibility(View.GONE);
        if (getActivity() != null) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                label.setText("Check your Internet Connection");
            }
        }
        // The request is asynchronous, and its callback arrives later on the main thread, after
        // the adapter below has been set.
        loadArticles();
        adapter = new NewsListAdapter(this, 4, articles);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 rows and position 16 last visible, 20 <= 16 + 4 holds and a
                // page is requested. Setting loading first stops later scroll events from queuing
                // a second request.
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager
                        .findLastVisibleItemPosition();
                // End has been reached
                if (!loading && !refreshing && totalItemCount <=
                        (lastVisibleItem + visibleThreshold)) {
                    loading = true;
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // After one second, a null footer row is appended (the response or failure
                    // callback removes it again), the next page is requested, and swiping is
                    // disabled until that load ends.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (articles != null && adapter != null) {
                                articles.add(null);
                                adapter.notifyItemInserted(articles.size() - 1);
                            }
                            page++;
                            if (getActivity() != null) {
                                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "Please check your internet connection and " +
                                            "try again later", Toast.LENGTH_SHORT).show();
                                }
                            }
                            loadArticles();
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


                // A swipe before the first response, or during a reload, does nothing but hide the
                // spinner.
                if (!isInitialLoad) {
                    swipeView.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet " +
                                        "connection and try again later", Toast.LENGTH_SHORT).show();
                            } else {
                                // Returns to page 1 with an empty list. refreshing blocks scroll
                                // paging until a response clears it, and isInitialLoad makes
                                // further swipes no-ops meanwhile.
                                viewSwitcher.setDisplayedChild(0);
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
     * Requests the current page and merges the result into articles, so callers set page and the
     * flags first. The API client is created on first use and then kept.
     */
    public final void loadArticles() {
        if (api == null) {
            api = NetworkUtils.createApi();
        }
        api.getArticleForCategory(true, 12, page).enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                // Ends a scroll-triggered load by dropping the trailing null footer and
                // re-enabling swipes. On a first load the list is still empty, so nothing is
                // removed.
                if (loading && articles != null && adapter != null) {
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
                // New posts are appended after the existing ones. A null goes to index 0 only if
                // it is not already there, so pages 2 and on keep the single leading null; an
                // empty first page leaves the list empty.
                if (response.isSuccessful() && response.code() != 400) {
                    viewSwitcher.setDisplayedChild(0);
                    isInitialLoad = false;
                    loading = false;
                    refreshing = false;
                    articles.addAll(response.body());
                    if (articles.isEmpty()) {
                        articles.clear();
                    } else {
                        if (articles.get(0) != null) {
                            articles.add(0, null);
                        }
                        adapter.notifyDataSetChanged();
                        swipeView.setEnabled(true);
                    }
                } else {
                    // Stepping page back makes the next scroll ask for the same page again, while
                    // a 400 leaves page as it is. The retry view is shown only when nothing has
                    // been loaded.
                    if (response.code() != 400 && page > 1) page--;
                    if (articles == null || articles.size() == 0) {
                        viewSwitcher.setDisplayedChild(1);
                        retry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                    label.setText("Check your Internet Connection");
                                    retry.setText("RETRY");
                                } else {
                                    articles.clear();
                                    adapter.notifyDataSetChanged();
                                    page = 1;
                                    loadArticles();
                                    progress.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.INVISIBLE);
                                    progress.show();
                                    viewSwitcher.showNext();
                                    loading = true;
                                    refreshing = false;
                                }
                            }
                        });

                    }
                }
                // A 400 while posts are shown ends paging. The first one only sets reachedEnd and
                // later ones show a toast; loading stays true, so the scroll listener requests no
                // more pages.
                if (response.code() == 400) {
                    if (articles.size() != 0) {
                        if (getActivity() != null) {
                            if (reachedEnd) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), " You've reached the end " +
                                            "of the list. ", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                reachedEnd = true;
                            }
                            isInitialLoad = false;
                            loading = true;
                            refreshing = true;
                        }
                    }
                }
                // Stops a visible swipe spinner and clears refreshing.
                if (refreshing && swipeView.isRefreshing()) {
                    refreshing = false;
                    swipeView.setRefreshing(false);
                }
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Whatever the outcome, the loading indicator is hidden and the list is shown.
                progress.setVisibility(View.GONE);
                progress.hide();
                recyclerView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {
                // With exactly one entry in the list, the switcher moves to its other child. Its
                // retry, once online, recreates the host activity from its own intent with
                // transitions turned off.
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
                // A failed scroll load undoes the page increment and removes the trailing null
                // footer. The flags are cleared only when an entry was removed.
                if (loading) {
                    if (articles != null && adapter != null) {
                        if (page > 1) page--;
                        if (articles.size() > 0) {
                            articles.remove(articles.size() - 1);
                            adapter.notifyItemRemoved(articles.size());
                            loading = refreshing = false;
                        }
                        if (getActivity() != null) {
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet connection " +
                                        "and try again later", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                if (refreshing && swipeView.isRefreshing()) {
                    refreshing = false;
                    swipeView.setEnabled(true);
                    swipeView.setRefreshing(false);
                }

                // With nothing loaded, the retry view is shown, and its retry reloads page 1 in
                // place.
                if (articles == null || articles.size() == 0) {
                    viewSwitcher.setDisplayedChild(1);
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
                        }
                    });
                }
            }
        });
    }


}
