/*
 * Shows a paged list of Post items in a RecyclerView, fetching pages through NewAppApi and opening
 * NewsDetailView for a tapped item. onCreateView binds the views, requests page 1 and sets up two
 * triggers: a scroll listener that asks for the next page near the end of the list, and a
 * pull-to-refresh listener that clears the list and starts again at page 1. Both go through
 * loadArticles, whose callbacks update the shared articles list, the page counter and the
 * isLoading, isRefreshing and isInitialLoad flags that decide which trigger may fire next. A null
 * entry is kept at index 0 once data arrives, and another is appended at the end while a
 * scroll-triggered page is pending; the adapter holds the same list, so every change is followed
 * by a notify call.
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

public class Buzz extends Fragment implements ItemClickListener {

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
     * Set in onCreateView before the scroll listener is added, which reads item count and last
     * visible position from it.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Snapshot of the item count and last visible index, refreshed on every onScrolled call.
     */
    public int itemCount;
    public int lastVisiblePosition;
    /**
     * True while the first load or a scroll load is pending; starting true makes the first
     * response run the cleanup block in onResponse, and while it is true the scroll listener
     * starts no new page.
     */
    public boolean isLoading = true;
    public boolean isRefreshing = false;
    /**
     * Paging starts when the last visible position is within this many rows of the end: with 15
     * items, position 11 visible gives 15 <= 11 + 4, so a load begins.
     */
    public int visibleThreshold = 4;
    /**
     * Created on the first scroll-triggered load and reused, posting to the thread that first ran
     * onScrolled.
     */
    public Handler handler = null;
    /**
     * Pull-to-refresh is ignored while this is true; a response turns it false.
     */
    public Boolean isInitialLoad = true;
    public Boolean reachedEnd = false;
    /**
     * Null entries are placeholder rows: one at index 0 after the first non-empty page, one at the
     * end while a scroll load waits.
     */
    public ArrayList<Post> articles = new ArrayList<>();
    public NewsListAdapter adapter;
    /**
     * 1-based number of the page last requested; raised before a scroll load and stepped back
     * after most failures, so the same page is asked for again.
     */
    public int page = 1;
    public NewAppApi api;


    @Override
    public void onItemClick(View view, int position) {
        // position must index a non-null Post whose embedded.terms has a non-empty first
        // group. The name of its first term is passed as article_tag.
        Post article = articles.get(position);
        Intent intent = new Intent(getActivity(), NewsDetailView.class);
        intent.putExtra("article", article);
        intent.putExtra("article_tag", article.embedded.terms.get(0).get(0).name);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.latest_tab_layout, null);
        ButterKnife.bind(this, view);

        // onCreateView can run again on the same instance, so the list and page counter are reset
        // here.
        page = 1;
        articles.clear();
        progress.setVisibility(View.VISIBLE);
        progress.show();
        recyclerView.setVisibility(View.GONE);

        // Only the label changes; the request below is sent either way.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            label.setText("Check your Internet Connection");
        }


        // The callbacks use adapter and recyclerView setup that happens further down in this
        // method.
        loadArticles();
        adapter = new NewsListAdapter(this, 4, articles);
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                itemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // Both flags must be clear, so one page load at a time and none during a refresh;
                // isLoading is set at once so scroll events during the 1000 ms delay queue no
                // further loads.
                if (!isLoading && !isRefreshing && (itemCount <= (lastVisiblePosition + visibleThreshold))) {
                    isLoading = true;

                    if (handler == null) {
                        handler = new Handler();
                    }

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This null row stays at the end until a response or failure removes
                            // the last entry.
                            if (articles != null && adapter != null) { //add progress
                                articles.add(null);
                                adapter.notifyItemInserted(articles.size() - 1);
                            }
                            // The page advances before the request; failure paths step it back.
                            page = page + 1;
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            }
                            loadArticles();

                            // Pull-to-refresh stays off until the response or failure turns it
                            // back on, so it cannot clear the list under a pending page load.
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
                // Until the first response clears isInitialLoad, a pull only stops the spinner.
                if (!isInitialLoad) {
                    swipeView.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            } else {

                                viewSwitcher.setDisplayedChild(0);
                                // isRefreshing blocks scroll loads while the list reloads;
                                // isInitialLoad blocks another pull until the response arrives.
                                isRefreshing = true;
                                isInitialLoad = true;

                                progress.setVisibility(View.VISIBLE);
                                progress.show();
                                // Cleared and notified before page 1 is requested, so the new
                                // first page is not appended to the old items.
                                articles.clear();
                                adapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.GONE);
                                page = 1;
                                loadArticles();
                            }
                            // The swipe spinner stops in both branches; the full-screen progress
                            // shows the reload instead.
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
     * Requests the current page with the fixed arguments true and 14 and handles the result
     * asynchronously; callers set page and the flags first, and the callbacks restore them.
     */
    public final void loadArticles() {
        if (api == null) {
            api = NetworkUtils.createApi();
        }

        api.getArticleForCategory(true, 14, page).enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {

                // A list holding one entry switches the ViewSwitcher and sets a retry that
                // relaunches the host activity with its own intent and no transition animation; if
                // that entry is removed below, the empty-list block replaces this listener.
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
                // For a scroll load, steps page back, so a failed page 3 leaves page at 2 for the
                // next scroll; the flags are cleared only when there was an entry to remove.
                if (isLoading) { //remove the Progress at the end of RecyclerView
                    if (articles != null && adapter != null) {
                        if (page > 1) page = page - 1;
                        if (articles.size() > 0) {
                            articles.remove(articles.size() - 1);
                            adapter.notifyItemRemoved(articles.size());
                            isLoading = false;
                            isRefreshing = false;
                        }

                        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                //stop swipe loader
                if (isRefreshing && swipeView.isRefreshing()) {
                    isRefreshing = false;
                    swipeView.setEnabled(true);
                    swipeView.setRefreshing(false);
                }

                // With nothing to show, switch to child 1 and set a retry that restarts from page
                // 1; its showNext wraps back to child 0 because a ViewSwitcher holds two views.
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

            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {

                // Runs for the first load and scroll loads: clears the flags and drops the last
                // entry, the trailing placeholder of a scroll load; on the first load the list is
                // empty and nothing is removed.
                if (isLoading && articles != null && adapter != null) {
                    isLoading = false;
                    isRefreshing = false;
                    isInitialLoad = false;
                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                    }
                    swipeView.setEnabled(true);
                    viewSwitcher.setDisplayedChild(0);
                }


                // On success the page is appended, and the leading null goes in only when index 0
                // holds a real item: a first page of 14 posts gives 15 entries, and later pages
                // leave index 0 alone.
                if (response.isSuccessful() && response.code() != 400) {

                    viewSwitcher.setDisplayedChild(0);
                    isInitialLoad = false;
                    isLoading = false;
                    isRefreshing = false;
                    articles.addAll(response.body());


                    // An empty result on an empty list leaves the adapter unnotified and the swipe
                    // state unchanged.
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
                    // A 400 keeps page as is; any other failure code steps it back so the page is
                    // retried.
                    if (response.code() != 400 && page > 1) page = page - 1;

                    if (articles == null || articles.size() == 0){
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

                // A 400 with items present ends paging: the first marks reachedEnd, later ones
                // show a toast, and setting isLoading and isRefreshing stops further scroll loads,
                // while pull-to-refresh still works since isInitialLoad is false.
                if (response.code() == 400) {
                    if (articles.size() != 0) {
                        if (getActivity() != null) {
                            if (!reachedEnd) {
                                reachedEnd = true;
                            } else {

                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), " You've reached the end of the list. ", Toast.LENGTH_SHORT).show();
                                }

                            }
                            isInitialLoad = false;
                            isLoading = true;
                            isRefreshing = true;
                        }
                    }
                }


                // isRefreshing is cleared here only while the swipe spinner is still showing.
                if (isRefreshing && swipeView.isRefreshing()) {
                    isRefreshing = false;
                    swipeView.setRefreshing(false);
                }

                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }

                // Every response ends with the progress indicator hidden and the list visible,
                // whatever the outcome.
                progress.setVisibility(View.GONE);
                progress.hide();
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

    }
}
