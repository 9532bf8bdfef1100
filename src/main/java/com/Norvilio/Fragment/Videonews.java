/*
 * Shows a paged, pull-to-refresh list of posts and opens a detail screen for a tapped item.
 * onCreateView binds the views, resets paging and starts loadArticles. It then wires a scroll
 * listener that asks for the next page near the bottom and a swipe listener that reloads from page
 * 1. loadArticles sends one asynchronous request for the current page, and its callbacks append
 * results or roll page back, switch between the list and the retry view, and clear the loading
 * flags. All of them share articles, page and the isLoading, isRefreshing and isInitialLoad flags,
 * which decide when another request may start.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapter.NewsListAdapter;
import app.callback.ItemClickListener;
import app.post.Post;

import com.Norvilio.Activity.NewsDetailView;
import com.Norvilio.CustomView.FontTextView;
import com.Norvilio.Retrofit.NewAppApi;
import com.wang.avi.AVLoadingIndicatorView;

import in.Norvilio.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Videonews extends Fragment implements ItemClickListener {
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

    public NewsListAdapter adapter;
    public NewAppApi api;
    /**
     * Starts true, so the scroll listener requests nothing until the first response clears it; it
     * is also left true after a 400 reply, which stops further paging.
     */
    public boolean isLoading = true;
    /**
     * Set while a pull-to-refresh reload runs; like isLoading, it blocks scroll paging.
     */
    public boolean isRefreshing = false;
    public int lastVisiblePosition, itemCount;
    public int visibleThreshold = 4;
    public LinearLayoutManager layoutManager;
    /**
     * Created on the first scroll-triggered load and reused for later ones.
     */
    public Handler handler = null;
    /**
     * True until a response arrives; while it is true, a pull-to-refresh is cancelled at once.
     */
    public Boolean isInitialLoad = true;
    /**
     * Set by the first 400 reply; only later 400 replies show the end-of-list toast.
     */
    public Boolean reachedEnd = false;
    /**
     * List shared with the adapter; it can hold null entries: one inserted at index 0 once data
     * arrives, and one appended as the loading row while a page is fetched.
     */
    public ArrayList<Post> articles = new ArrayList<>();
    /**
     * Page number sent with the next request, starting at 1; it is raised before a scroll load and
     * lowered again when that load fails.
     */
    public int page = 1;

    @Override
    public void onItemClick(View view, int pos) {

        // pos indexes the same list the adapter shows; the tag passed along is the name of the
        // first term in the post's first term group.
        Post post = articles.get(pos);
        Intent intent = new Intent(getActivity(), NewsDetailView.class);
        intent.putExtra("article", post);
        intent.putExtra("article_tag",post.embedded.terms.get(0).get(0).name);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.latest_tab_layout, null);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this, view);

        // Paging restarts at 1 and the articles field is emptied whenever the view is created.
        page = 1;
        articles.clear();

        progress.setVisibility(View.VISIBLE);
        progress.show();
        recyclerView.setVisibility(View.GONE);

        // Offline only changes the label text; the request below is still sent.
        if(getActivity()!=null) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                label.setText("Check your Internet Connection");
            }
        }
       // The request is enqueued asynchronously, so the adapter and layout manager created below
       // are in place by the time its callback runs on the main thread.
       loadArticles();

        adapter = new NewsListAdapter(this, 6, articles);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                itemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // Paging starts when the last visible position is within visibleThreshold of the
                // end: with 20 items, position 16 triggers it (20 <= 16 + 4) but position 15 does
                // not.
                if (!isLoading && !isRefreshing && itemCount <= lastVisiblePosition + visibleThreshold) {

                    // Set before the delayed task so that scroll events during the one-second
                    // delay cannot queue a second load.
                    isLoading = true;
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // null entry acts as the loading row at the end of the list
                            if (articles != null && adapter != null) {
                                articles.add(null);
                                adapter.notifyItemInserted(articles.size() - 1);
                            }
                            // page advances before the request; onResponse or onFailure steps it
                            // back if the load fails.
                            page++;
                            if(getActivity()!=null) {
                                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                                }
                            }
                            loadArticles();
                            // Pull-to-refresh is turned off while a page loads; the response
                            // handler turns it back on.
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

        swipeView.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A swipe is ignored until the first page arrives, so a refresh cannot
                        // overlap the initial request.
                        if (isInitialLoad) {
                            swipeView.setRefreshing(false);
                        }
                        else {
                            swipeView.setRefreshing(true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (getActivity()!=null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                        Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        viewSwitcher.setDisplayedChild(0);
                                        // isRefreshing blocks scroll paging and isInitialLoad
                                        // blocks another swipe until this reload answers; the list
                                        // is emptied so the response fills it again from page 1.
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
                                    // The spinner is stopped here whether the reload was started
                                    // or skipped for lack of network.
                                    swipeView.setRefreshing(false);
                                }
                            }, 1000);
                        }
                    }
                }
        );
        return view;
    }

    public final void loadArticles() {

        // The API client is created on the first call and reused after that.
        if (api == null) {
            api = NetworkUtils.createApi();
        }

        api.getArticleForCategory(true,16,page).enqueue(new Callback<ArrayList<Post>>()
        {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {

                // Runs when this request was started as a load (initial, scroll or retry): it
                // resets the flags and removes the trailing loading row; on a first load the list
                // is empty, so nothing is removed.
                if (isLoading && articles != null && adapter != null ) {
                    isInitialLoad = false;
                    isLoading = false;
                    isRefreshing = false;
                    // drop the trailing loading row
                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                    }
                    swipeView.setEnabled(true);
                    viewSwitcher.setDisplayedChild(0);
                }

                // On success, the new posts are appended after the ones already shown.
                if (response.isSuccessful() && response.code() != 400) {
                    viewSwitcher.setDisplayedChild(0);
                    isInitialLoad = false;
                    isLoading = false;
                    isRefreshing = false;
                    articles.addAll(response.body());

                    if (articles.isEmpty()) {
                        articles.clear();
                    } else {
                        // A single null is kept at index 0: on the first page [p1..pN] becomes
                        // [null, p1..pN], and later pages find index 0 already null and only
                        // append.
                        if(articles.get(0)!=null)
                        {
                            articles.add(0,null);
                        }
                        adapter.notifyDataSetChanged();
                        swipeView.setEnabled(true);
                    }
                }
                else {
                    // A failed page other than a 400 steps page back, so the next scroll asks for
                    // the same page again; a 400 leaves page unchanged.
                    if (response.code() != 400 && page > 1) page--;
                    // With nothing to show, the retry view replaces the list.
                    if (articles == null || articles.size() == 0) {
                        viewSwitcher.setDisplayedChild(1);

                        retry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!NetworkUtils.isNetworkAvailable(getActivity()))
                                {
                                    label.setText("Check your Internet Connection");
                                    retry.setText("RETRY");
                                }
                                else
                                {
                                    // Retry starts over from page 1 with an empty list; isLoading
                                    // is set so that the response's first block resets the flags.
                                    articles.clear();
                                    adapter.notifyDataSetChanged();
                                    page=1;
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
                // A 400 while posts are shown is treated as the end of the list: the first one
                // only sets reachedEnd, later ones show a toast, and setting isLoading and
                // isRefreshing stops the scroll listener from asking for more.
                if (response.code() == 400 && articles.size() != 0 && getActivity() != null) {
                    if (reachedEnd) {
                        if(getActivity()!=null) {
                            Toast.makeText(getActivity(), " You've reached the end of the list. ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        reachedEnd = true;
                    }
                    isInitialLoad = false;
                    isLoading = true;
                    isRefreshing = true;
                }
                // Stops the pull-to-refresh spinner if it is still shown for a reload.
                if(isRefreshing)
                {
                    if(swipeView.isRefreshing())
                    {
                        isRefreshing = false;
                        swipeView.setRefreshing(false);
                    }
                }
                if(recyclerView.getVisibility() == View.GONE)
                {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // The spinner is hidden and the list shown after every response, successful or
                // not.
                progress.setVisibility(View.GONE);
                progress.hide();
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t)
            {
                // When the list holds exactly one entry, the retry action restarts the host
                // activity: it relaunches the activity's own intent with no transition animation
                // and finishes the current instance.
                if (articles.size() == 1)
                {
                    viewSwitcher.showNext();
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(!NetworkUtils.isNetworkAvailable(getActivity()))
                            {
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                            }
                            else
                            {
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
                // For a load in progress, page steps back and the last entry, the loading row, is
                // removed so the next scroll can retry; the flags are reset only when an entry was
                // removed.
                if (isLoading && articles != null && adapter != null) {
                    if (page > 1) page--;

                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                        isLoading = false;
                        isRefreshing = false;
                    }
                    if(getActivity()!=null) {
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                if (isRefreshing)
                {
                    if(swipeView.isRefreshing())
                    {
                        isRefreshing = false;
                        swipeView.setEnabled(true);
                        swipeView.setRefreshing(false);
                    }
                }
                // An empty list after a failure switches to the retry view, whose action reloads
                // from page 1 as in onResponse.
                if (articles == null || articles.size() == 0)
                {
                    viewSwitcher.setDisplayedChild(1);
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(!NetworkUtils.isNetworkAvailable(getActivity()))
                            {
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                            }
                            else
                            {
                                articles.clear();
                                adapter.notifyDataSetChanged();
                                page=1;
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
