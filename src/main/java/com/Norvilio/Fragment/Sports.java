/*
 * Shows a paged, pull-to-refresh list of posts fetched ten at a time from the API, and opens a
 * detail screen when one is tapped. onCreateView binds the views, resets the page counter and
 * list, and starts the first loadArticles call. It also wires a scroll listener that requests the
 * next page near the end of the list, and a swipe handler that restarts from page 1. loadArticles
 * runs asynchronously, and its callbacks update the shared articles list, the page counter and the
 * isLoading, isRefreshing, isFirstLoad and reachedEnd flags, which in turn gate the next scroll or
 * swipe request.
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
import app.post.Post;

import app.network.NetworkUtils;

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

public class Sports extends Fragment implements ItemClickListener {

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
    public NewsListAdapter adapter;
    /**
     * Both are updated on every scroll event and compared with visibleThreshold to decide when to
     * fetch the next page.
     */
    public int totalItemCount;
    public int lastVisibleItem;
    /**
     * Starts true so the scroll listener cannot request a page before the first response arrives.
     * A response sets it back to false, as does a failure that had a placeholder to remove; an
     * end-of-list 400 response leaves it true, which stops further scroll loading.
     */
    public boolean isLoading = true;
    public boolean isRefreshing = false;
    /**
     * With 20 items loaded and the last visible at position 16, 20 <= 16 + 4 triggers the next
     * page; at position 15 it does not.
     */
    public int visibleThreshold = 4;
    /**
     * Created lazily by the scroll listener and reused for every later delayed page request.
     */
    public Handler handler = null;
    /**
     * Swipe-to-refresh is ignored while this is true; it becomes false after the first response
     * and is set true again when a refresh starts.
     */
    public Boolean isFirstLoad = true;
    /**
     * Set by the first 400 response, so only a later 400 shows the end-of-list toast.
     */
    public Boolean reachedEnd = false;
    /**
     * Shared with the adapter by reference, so each change here is followed by a notify call.
     * Besides posts it can hold null entries: one appended as a loading placeholder while a page
     * is fetched, and one kept at index 0 after a successful response.
     */
    public ArrayList<Post> articles = new ArrayList<>();
    /**
     * One-based page number sent with each request; it is incremented before fetching the next
     * page and decremented again when that fetch fails, so the same page is retried.
     */
    public int page = 1;
    /**
     * Created on the first loadArticles call and reused by every later request.
     */
    public NewAppApi api;

    @Override
    public void onItemClick(View view, int position) {
        // The adapter position indexes articles directly, so it must match the list index.
        Post item = articles.get(position);
        Intent intent = new Intent(getActivity(), NewsDetailView.class);
        // putExtra needs Post to be Serializable or Parcelable for this to compile.
        intent.putExtra("article", item);
        // Requires the post to have a first term group (embedded.terms) with at least one term.
        intent.putExtra("article_tag", item.embedded.terms.get(0).get(0).name);
        startActivity(intent);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated without a parent; ButterKnife then fills the @BindView fields from this view,
        // so they are usable only after bind.
        View view = inflater.inflate(R.layout.latest_tab_layout, null);
        ButterKnife.bind(this, view);

        // Fields survive when only the view is recreated, so the page counter and list are reset
        // before the first load.
        page = 1;
        articles.clear();
        progress.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if(getActivity()!=null) {
            // No network only changes the label text; the request below is still sent, and its
            // failure path shows the retry state.
            if (! NetworkUtils.isNetworkAvailable(getActivity())) {
                label.setText("Check your Internet Connection");
            }
        }
        // Started before the adapter exists; enqueue returns at once, and the callbacks run later
        // on the main thread, where they check adapter for null.
        loadArticles();

       // The adapter holds the same articles list, so responses that modify it only need a notify
       // call to show up.
       adapter = new NewsListAdapter(this,8,articles);

        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Skips while a page or a refresh is in flight; setting isLoading true here stops
                // the many onScrolled calls of one fling from triggering repeated requests.
                if (!isLoading && !isRefreshing && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    isLoading = true;
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // After a one-second delay a null placeholder row is appended, page is
                    // advanced and the next page is requested; swipe refresh stays disabled until
                    // a callback re-enables it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (articles != null && adapter != null) {
                                articles.add(null); //loading progress
                                adapter.notifyItemInserted(articles.size() - 1);
                            }
                            page++;
                            if(getActivity()!=null) {
                                if (! NetworkUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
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
                // Until the first response has arrived a pull is just cancelled, so a refresh
                // cannot overlap the initial load.
                if (! isFirstLoad) {
                    swipeView.setRefreshing(true);
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Without a network the refresh is abandoned and the existing list is
                            // kept.
                            if(getActivity()!=null) {
                                if (! NetworkUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                                    swipeView.setRefreshing(false);
                                    return;
                                }
                            }
                            // Resets to page 1 with an empty list. isRefreshing blocks scroll
                            // loading meanwhile, and isFirstLoad blocks another swipe until the
                            // response clears it.
                            viewSwitcher.setDisplayedChild(0);
                            isRefreshing = true;
                            isFirstLoad = true;
                            progress.setVisibility(View.VISIBLE);
                            progress.show();
                            articles.clear();
                            adapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.GONE);
                            page = 1;
                            loadArticles();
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
     * Requests ten posts for the current page value and applies the outcome asynchronously.
     * Callers set page beforehand and, for scroll loading, append the placeholder; the callbacks
     * remove the placeholder, undo the page increment on failure and switch between the list and
     * the retry state.
     */
    public final void loadArticles() {
        if (api == null) {
            api = NetworkUtils.createApi();
        }
        api.getArticleForCategory(true,10,page).enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable th) {
                // A list holding one entry is handled here by a retry that relaunches the hosting
                // activity with its own intent, with transitions suppressed, so everything reloads
                // from scratch.
                if (articles.size() == 1) {
                    viewSwitcher.showNext();
                    retry.setOnClickListener(new View.OnClickListener() {   //Setting onClick event to retry  button
                        @Override
                        public void onClick(View view) {
                            if (! NetworkUtils.isNetworkAvailable(getActivity())) {
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                                return;
                            }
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
                    });
                }
                th.printStackTrace();
                progress.setVisibility(View.GONE);
                progress.hide();
                swipeView.setEnabled(true);
                swipeView.setRefreshing(false);
                // For a scroll-triggered load the page increment is undone and the trailing
                // placeholder removed, so scrolling can request the same page again.
                if (isLoading && articles != null && adapter != null) {
                    if (page > 1) page--;
                    if (articles.size() > 0) {
                        // After removal the size equals the old last index: with 12 entries, index
                        // 11 goes and notifyItemRemoved(11) is sent.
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
                if (isRefreshing && swipeView.isRefreshing()) {
                    isRefreshing = false;
                    swipeView.setEnabled(true);
                    swipeView.setRefreshing(false);
                }
                // With nothing to show, the view switches to child 1 and retry is set to reload
                // page 1 in place. Without a network, retry only updates the label and button
                // text.
                if (articles == null || articles.size() == 0) {
                    viewSwitcher.setDisplayedChild(1);
                    retry.setOnClickListener(new View.OnClickListener() {   //Setting onClick event to retry  button
                        @Override
                        public void onClick(View view) {
                            if (! NetworkUtils.isNetworkAvailable(getActivity())) {
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                                return;
                            }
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
                    });
                }
            }

            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                // Runs for every response while isLoading is true, including the first load, where
                // the list is empty and nothing is removed. Otherwise the last entry, the
                // placeholder appended before a page fetch, is dropped before new posts are added.
                if (isLoading && articles != null && adapter != null) {
                    isFirstLoad = false;
                    isLoading = false;
                    isRefreshing = false;

                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                    }
                    swipeView.setEnabled(true);
                    viewSwitcher.setDisplayedChild(0);
                }
                // A 400 is excluded here and handled below as the end of the list.
                if (response.isSuccessful() && response.code() != 400) {
                    viewSwitcher.setDisplayedChild(0);
                    isFirstLoad = false;
                    isLoading = false;
                    isRefreshing = false;
                    // New posts are appended after existing ones; if the list is still empty
                    // afterwards, nothing is notified.
                    articles.addAll(response.body());
                    if (articles.isEmpty()) {
                        articles.clear();
                    } else {
                        // A null is inserted at index 0 unless one is already there, so the list
                        // carries it once however many pages are appended.
                        if (articles.get(0) != null) {
                            articles.add(0, null);
                        }
                        adapter.notifyDataSetChanged();
                        swipeView.setEnabled(true);
                    }
                } else if ((articles == null || articles.size() == 0)) {
                    // A failed response with nothing loaded shows the same retry state as
                    // onFailure.
                    viewSwitcher.setDisplayedChild(1);
                    retry.setOnClickListener(new View.OnClickListener() {   //Setting onClick event to retry  button
                        @Override
                        public void onClick(View view) {
                            if (! NetworkUtils.isNetworkAvailable(getActivity())) {
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                                return;
                            }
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
                    });
                }
                // Any other failure undoes the page increment so the same page is requested next
                // time; a 400 keeps it.
                if (!response.isSuccessful() && response.code() != 400 && page > 1) page--;
                // A 400 with posts loaded is taken as the end of the list. The first one only sets
                // reachedEnd and later ones show a toast; isLoading is left true, so the scroll
                // listener stops requesting pages.
                if (response.code() == 400 && articles.size() != 0 && getActivity() != null) {
                    if (reachedEnd) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), " You've reached the end of the list. ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        reachedEnd = true;
                    }
                    isFirstLoad = false;
                    isLoading = true;
                    isRefreshing = true;
                }
                if (isRefreshing && swipeView.isRefreshing()) {
                    isRefreshing = false;
                    swipeView.setRefreshing(false);
                }
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                progress.setVisibility(View.GONE);
                progress.hide();
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }
}
