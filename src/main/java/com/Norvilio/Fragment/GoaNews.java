/*
 * Shows a paged list of Post items in a RecyclerView and fetches further pages from NewAppApi as
 * the user scrolls near the bottom. onCreateView binds the views, resets the page to 1 and starts
 * loadArticles; the scroll listener and the swipe-to-refresh listener change the shared flags
 * (isLoading, isRefreshing, isInitialLoad) and the page counter before calling loadArticles again.
 * The Retrofit callbacks clear those flags, drop the null placeholder row used while loading,
 * append results, and switch the ViewSwitcher between the list (child 0) and a retry screen (child
 * 1). Tapping a row opens NewsDetailView with that Post.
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

/**
 * Fragment that lists Goa news articles and loads further pages while the list is scrolled.
 */
public class GoaNews extends Fragment implements ItemClickListener {

    /**
     * GoaNews_ViewBinding fills these fields from the inflated layout, so they are null until the
     * ButterKnife.bind call in onCreateView returns.
     */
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
     * One-based page number sent with each request; it is incremented before a scroll-triggered
     * load and decremented again when that load fails, so the same page is requested next time.
     */
    public int page;
    /**
     * Recomputed on every scroll event and compared against visibleThreshold to decide whether to
     * fetch the next page.
     */
    public int itemCount, lastVisiblePosition;
    public NewAppApi api;
    /**
     * isLoading starts true so no scroll-triggered load can begin before the first response clears
     * it; isRefreshing blocks scroll loads while a pull-to-refresh is running.
     */
    public boolean isLoading = true, isRefreshing = false;
    /**
     * A load starts once the last visible row is within this many rows of the end; for example,
     * with 9 items and last visible position 5, 9 <= 5 + 4 triggers a load.
     */
    public int visibleThreshold = 4;
    /**
     * Created on the first scroll-triggered load and reused for later ones.
     */
    public Handler handler = null;
    /**
     * While true, pull-to-refresh is ignored; it is set again by a refresh and cleared when a
     * response arrives.
     */
    public Boolean isInitialLoad = true;
    /**
     * The first 400 response only sets this flag; the end-of-list toast appears from the second
     * 400 on.
     */
    public Boolean reachedEnd = false;


    public GoaNews() {
        // Paging starts at the first page
        page = 1;

    }

    /**
     * Backs the adapter; null entries are placeholders, one kept at index 0 after a successful
     * load and one appended at the tail while a next page loads.
     */
    public ArrayList<Post> articles = new ArrayList<>();
    public NewsListAdapter adapter;

    /**
     * Relies on the clicked row being a non-null Post whose embedded.terms has at least one group
     * holding at least one term; that first term's name is sent as the tag.
     */
    @Override
    public void onItemClick(View v, int position) {

        Post article = articles.get(position);

        Intent intent = new Intent(getActivity(), NewsDetailView.class);
        intent.putExtra("article", article);
        intent.putExtra("article_tag", article.embedded.terms.get(0).get(0).name);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        // Inflated without a parent, so the layout is not attached to the container here.
        final View view = inflater.inflate(R.layout.latest_tab_layout, null);
        ButterKnife.bind(this, view);

        // Every new view reloads from the first page into an emptied list.
        page = 1;
        articles.clear();

        progress.setVisibility(View.VISIBLE);
        progress.show();
        recyclerView.setVisibility(View.GONE);

        // Being offline only changes the label text; loadArticles still runs so its failure path
        // can show the retry screen.
        if (getActivity() != null) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                label.setText("Check your Internet connection");
            }

        }
        // The request is asynchronous and Retrofit delivers its callback on the main thread after
        // this method returns, so the adapter and layout manager set below exist by then.
        loadArticles();

        // Set the adapter
        adapter = new NewsListAdapter(this, 1, articles);
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Sampled on every scroll so the threshold check uses the current list length and
                // position.
                itemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // Only one page load at a time, and none during a refresh.
                if (!isLoading && !isRefreshing) {

                    if (itemCount <= (lastVisiblePosition + visibleThreshold)) {
                        // Set at once so further scroll events before the delayed run cannot queue
                        // a second load.
                        isLoading = true;

                        if (handler == null) {
                            handler = new Handler();
                        }

                        // After a one-second delay, a null tail row is added as a loading
                        // indicator and the next page is requested; the callbacks remove that last
                        // row again.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (articles != null && adapter != null) {
                                    articles.add(null);
                                    adapter.notifyItemInserted(articles.size() - 1);
                                }

                                page++;

                                if (getActivity() != null) {
                                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                        Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                loadArticles();
                                // Pull-to-refresh stays off while a page loads; both callbacks
                                // turn it back on.
                                swipeView.setEnabled(false);
                                swipeView.setRefreshing(false);
                            }
                        }, 1000);
                    }
                }
            }
        });
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh is ignored while the first load of this view is still pending, and the
                // spinner is stopped straight away.
                if (!isInitialLoad) {

                    swipeView.setRefreshing(true);
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Offline, only a toast is shown and the current list is kept.
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();

                            } else {

                                // Resets to the same state as a fresh view: flags set, list
                                // emptied, page back to 1; isRefreshing keeps the scroll listener
                                // from paging meanwhile.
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
     * This method loads the articles from a given category by paging
     * through them so they can be endlessly scrolled
     */
    public final void loadArticles() {


        // The API client is built on first use and kept for later pages.
        if (api == null)
            api = NetworkUtils.createApi();

        api.getArticleForCategory(true, 8, page).enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(final Call<ArrayList<Post>> call,
                                   final Response<ArrayList<Post>> response) {

                // Runs for every load started with isLoading set: clears the flags and removes the
                // last row, which after a scroll-triggered load is the null tail placeholder; on a
                // first or refreshed load the list is empty and nothing is removed.
                if (isLoading && articles != null && adapter != null) {

                    isInitialLoad = false;
                    isLoading = false;
                    isRefreshing = false;

                    if (articles.size() > 0) {

                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                    }
                    swipeView.setEnabled(true);
                    viewSwitcher.setDisplayedChild(0);

                }


                // Appends the returned page to the existing rows.
                if (response.isSuccessful() && response.code() != 400) {
                    viewSwitcher.setDisplayedChild(0);
                    isInitialLoad = false;
                    isLoading = false;
                    isRefreshing = false;


                    articles.addAll(response.body());


                    if (articles.isEmpty()) {
                        articles.clear();
                    } else {
                        // Puts a null row at index 0 unless one is already there; for example, a
                        // first page of 8 posts gives 9 rows with the null at index 0, and later
                        // pages keep that single header.
                        if (articles.get(0) != null)
                            articles.add(0, null);

                            adapter.notifyDataSetChanged();
                            swipeView.setEnabled(true);

                    }

                } else {
                    // On errors other than 400 the page is rolled back so the same page is
                    // requested again.
                    if (response.code() != 400 && page > 1) page--;

                    // With nothing to show, the retry screen appears; its button restarts from
                    // page 1 when a network is available.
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
                                    recyclerView.setVisibility(View.INVISIBLE);
                                    progress.show();
                                    viewSwitcher.showNext();
                                    isLoading = true;
                                    isRefreshing = false;

                                }
                            }
                        });
                    }
                }

                // A 400 response ends paging: leaving isLoading and isRefreshing true stops the
                // scroll listener from requesting further pages.
                if (response.code() == 400) {

                    if (articles.size() != 0 && getActivity() != null) {
                        if (reachedEnd) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), " You've reached the end of the list. ", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            reachedEnd = true;
                        }
                        isInitialLoad = false;
                        isLoading = true;
                        isRefreshing = true;
                    }
                }
                // Stops the refresh spinner if a refresh was in progress.
                if (isRefreshing && swipeView.isRefreshing()) {
                    isRefreshing = false;
                    swipeView.setRefreshing(false);

                }
                // Whatever the response, the progress indicator is hidden and the list shown.
                if (recyclerView.getVisibility() == View.GONE) recyclerView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                progress.hide();
                recyclerView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {


                // With a single row left, the retry button restarts the host activity without
                // transition animations.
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

                // A failed scroll-triggered load rolls the page back, removes the tail placeholder
                // and clears the flags so scrolling can try again.
                if (isLoading) {

                    if (articles != null && adapter != null) {
                        if (page > 1) page--;

                        if (articles.size() > 0) {
                            articles.remove(articles.size() - 1);
                            adapter.notifyItemRemoved(articles.size());
                            isLoading = false;
                            isRefreshing = false;
                        }
                        if (getActivity() != null) {
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                if (isRefreshing && swipeView.isRefreshing()) {
                    isRefreshing = false;
                    swipeView.setEnabled(true);
                    swipeView.setRefreshing(false);
                }

                // With an empty list the retry screen appears; retrying resets to page 1 and
                // reloads.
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
}
