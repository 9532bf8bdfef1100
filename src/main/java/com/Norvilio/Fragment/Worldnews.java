/*
 * Shows a paged, vertically scrolling list of posts fetched through NewAppApi with Retrofit, and
 * opens a detail screen for a tapped post. loadArticles requests the current page, and its
 * callback merges the results into the shared articles list. The callback also toggles the
 * progress indicator, the ViewSwitcher's list and offline children, and the swipe-refresh state.
 * Scrolling near the end appends a null placeholder and asks for the next page after one second;
 * pull-to-refresh clears the list and restarts at page 1. The isLoading, isRefreshing, initialLoad
 * and endReached flags are shared by the listeners and callbacks and decide which path may start
 * and how a response is applied.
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

public class Worldnews extends Fragment implements ItemClickListener {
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

    public NewAppApi api;
    public NewsListAdapter adapter;
    public ArrayList<Post> articles;

    /**
     * Refreshed from the layout manager on every scroll event and compared in onScrolled to decide
     * whether to fetch more.
     */
    public int lastVisiblePosition, itemCount;

    /**
     * isLoading starts true so the scroll listener cannot request page 2 before the first response
     * clears it; isRefreshing blocks load-more while a pull-to-refresh reload runs.
     */
    public boolean isLoading = true, isRefreshing = false;
    /**
     * Load-more fires when the last visible position is within this many rows of the end; e.g.
     * with 20 items and position 16 visible, 20 <= 16 + 4 triggers it.
     */
    public int visibleThreshold = 4;
    /**
     * Created lazily on the first load-more and reused for later ones.
     */
    public Handler handler = null;
    /**
     * Stays true until a response is applied; while it is true, a pull-to-refresh is ignored and
     * its spinner is just stopped.
     */
    public Boolean initialLoad = true;
    /**
     * Set by the first 400 response that arrives with articles present; only later 400 responses
     * show the end-of-list toast.
     */
    public Boolean endReached = false;
    /**
     * 1-based page index sent to the API; raised before each load-more and lowered again when that
     * page fails.
     */
    public int page;
    public LinearLayoutManager layoutManager;

    /**
     * onCreateView resets the list and page again, so a recreated view also starts from page 1.
     */
    public Worldnews() {
        articles = new ArrayList<>();
        page = 1;
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes articles directly, so adapter rows map one-to-one to this list,
        // including null entries; the tag extra needs a post whose first term group holds at least
        // one term.
        Post article = articles.get(position);
        Intent intent = new Intent(getActivity(), NewsDetailView.class);
        intent.putExtra("article", article);
        intent.putExtra("article_tag", article.embedded.terms.get(0).get(0).name);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.latest_tab_layout, null);
        // Must run before any bound field is used below; the lookups in Worldnews_ViewBinding
        // throw if a required view id is missing.
        ButterKnife.bind(this, view);

        // The page restarts at 1 and the list is emptied every time the view is created.
        page = 1;
        articles.clear();

        // The spinner shows and the list stays hidden until the response or failure callback
        // reverses this.
        progress.setVisibility(View.VISIBLE);
        progress.show();
        recyclerView.setVisibility(View.GONE);
        if (getActivity() != null) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                // Only the label text changes here; the request is still sent, and its failure
                // path shows the offline child.
                label.setText("Check your Internet Connection");
            }
        }
        // The call is asynchronous, so the adapter and layout manager below are set up before the
        // callback runs on the main thread.
        loadArticles();

        // Setting RecyclerView with it's adapter

        adapter = new NewsListAdapter(this, 3, articles);
        // The adapter gets the same articles list object, so changes made in the callbacks only
        // need the notify calls to appear.
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // RecyclerView Scroll Listener

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                itemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // Load-more starts only when no page or refresh is in flight and the last visible
                // row is within visibleThreshold of the end; setting isLoading first stops later
                // scroll events from queuing more requests.
                if (!isLoading && !isRefreshing && itemCount <= (lastVisiblePosition + visibleThreshold)) {
                    //Load More
                    isLoading = true;
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // After one second a null entry is appended as a loading row and the next page
                    // is requested; the callback removes that last entry again.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (articles != null && adapter != null) {
                                articles.add(null);
                                adapter.notifyItemInserted(articles.size() - 1);
                            }

                            // Raised before the request so loadArticles asks for the following
                            // page; the error and failure paths step it back.
                            page += 1;

                            // Only a warning; the request is still sent, and its failure handling
                            // reverts the page and removes the placeholder.
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity()))
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();

                            loadArticles();


                            // Pull-to-refresh is turned off while a page loads and turned back on
                            // by the response or failure callback.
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

        // Swipe refresh start here

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored until the first response is applied, because initialLoad stays true
                // until then.
                if (!initialLoad) {
                    swipeView.setRefreshing(true);
                    // After one second, either only a toast is shown when offline, or the list is
                    // cleared and page 1 is reloaded with the spinner visible.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            } else {
                                viewSwitcher.setDisplayedChild(0);
                                // isRefreshing blocks load-more during the reload, and initialLoad
                                // blocks another refresh until a response arrives.
                                isRefreshing = true;
                                initialLoad = true;
                                progress.setVisibility(View.VISIBLE);
                                progress.show();
                                articles.clear();
                                adapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.GONE);
                                page = 1;
                                loadArticles();
                            }

                            // The swipe spinner stops in both branches; the progress indicator
                            // takes over while reloading.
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
     * Sends one asynchronous request for the current page; callers set page and the flags first,
     * and the callbacks below apply or undo them.
     */
    public final void loadArticles() {
        // The API client is built on first use and reused for later pages.
        if (api == null) {
            api = NetworkUtils.createApi();
        }

        api.getArticleForCategory(true, 3, page).enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {

                /**
                 * If loading is true and we receive response & articles are loaded, we need to remove blank from
                 * handler loading
                 */

                if (isLoading && articles != null && adapter != null) {
                    initialLoad = false;
                    isLoading = false;
                    isRefreshing = false;
                    // A load-more placeholder is the last entry and is removed before the new
                    // posts are added; e.g. 21 entries ending in null become 20, and row 20 is
                    // reported removed. On a first load the list is empty, so nothing is removed.
                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                    }
                    swipeView.setEnabled(true);
                    viewSwitcher.setDisplayedChild(0);
                }

                // A successful response appends the page's posts to the end of the list.
                if (response.isSuccessful() && response.code() != 400) {

                    viewSwitcher.setDisplayedChild(0);
                    initialLoad = false;
                    isLoading = false;
                    isRefreshing = false;
                    articles.addAll(response.body());
                    if (articles.isEmpty()) {
                        articles.clear();
                    } else {
                        /**
                         * Changing the flag of isLoading and isRefreshing
                         * Since all the articles are loaded. Check if first articles is not null and add blank data to articles ArrayList.
                         * Then call notifyDataSetChanged() on adapter.
                         * Check if swipeRefresh is Enabled or not. If not, make it true.
                         */

                        if (articles.get(0) != null) {
                            // A null entry is kept at index 0; because index 0 already holds null
                            // on later pages, the check stops a second one being added.
                            articles.add(0, null);
                        }
                        adapter.notifyDataSetChanged();
                        swipeView.setEnabled(true);
                    }
                } else {
                    // A non-400 error on a later page steps page back so the next scroll retries
                    // the same page; a 400 keeps the page number.
                    if (response.code() != 400 && page > 1) page -= 1;
                    /**
                     * We are showing offline screen only if our original articles' size is 0
                     * Giving user opportunity to view all the articles before actually showing off line screen.
                     */
                    if (articles == null || articles.size() == 0) {
                        // Child 1 of the ViewSwitcher holds the retry button and is shown only
                        // when nothing has been loaded.
                        viewSwitcher.setDisplayedChild(1);
                        retry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // While still offline, retry stays on this view and rewrites the
                                // label; otherwise it reloads page 1, and showNext returns to
                                // child 0 because a ViewSwitcher holds two children.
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
                                    // Setting isLoading after loadArticles returns still works,
                                    // because the response is delivered later on the main thread.
                                    isLoading = true;
                                    isRefreshing = false;
                                }
                            }
                        });
                    }
                }

                /**
                 * If Articles are loaded. Our response code is 400, it means this is the end of the list.
                 **/

                if (response.code() == 400) {
                    // A 400 is treated as the end of the list: the first one only sets endReached,
                    // and the toast appears from the second onward.
                    if (articles.size() != 0) {
                        if (getActivity() != null) {
                            if (endReached) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), " You've reached the end of the list. ", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                endReached = true;
                            }
                            initialLoad = false;
                            // With both flags true, the scroll listener stops requesting pages
                            // after the end is reached.
                            isLoading = true;
                            isRefreshing = true;
                        }
                    }
                }


                /**
                 * If user is refreshing then we will perform elements refreshing
                 * Put isRefreshing to false and since swipeRefresh is still running. We need to set it to stop manually.
                 */

                if (isRefreshing) {
                    // The flag is cleared only while the swipe spinner is still showing.
                    if (swipeView.isRefreshing()) {
                        isRefreshing = false;
                        swipeView.setRefreshing(false);
                    }
                }


                /**
                 * If recyclerView is not visible, make it visible.
                 */
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }

                /**
                 * At last we will hide progressBar and all views will visible what ever present in the hidden stage of the viewSwitcher.
                 */
                progress.setVisibility(View.GONE);
                progress.hide();
                // The spinner and list are swapped back after every response, whether it succeeded
                // or failed.
                recyclerView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {

                /***
                 This is for Initial Loading View. IF articles on the Page is 1, it will just show Article problem & Retry Button.
                 */

                if (articles.size() == 1) {
                    // With exactly one entry, showNext moves to the offline child, and its retry
                    // restarts the host activity instead of reloading in place.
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
                                // The activity is relaunched with its own intent and finished with
                                // no transition animation, so this fragment is recreated and loads
                                // page 1 again.
                                startActivity(getActivity().getIntent());
                                getActivity().overridePendingTransition(0, 0);
                                getActivity().finish();
                                getActivity().overridePendingTransition(0, 0);
                            }
                        }
                    });
                }
                // Only logs the error; the UI changes below run on every failure.
                t.printStackTrace();


                /**
                 * Hide the progressBar and enable the Swipe View again.
                 */

                progress.setVisibility(View.GONE);
                progress.hide();
                swipeView.setEnabled(true);
                swipeView.setRefreshing(false);

                /**
                 * This is for Load More Articles. In this case we will just remove the blank arrayList data we just added in ItemScrollListener.
                 */

                if (isLoading) {
                    if (articles != null && adapter != null) {
                        // A failed load-more steps the page back and removes the trailing
                        // placeholder so scrolling can retry; e.g. page 3 becomes 2, and the next
                        // scroll requests 3 again.
                        if (page > 1) page -= 1;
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

                /**
                 * In case when we are doing Swipe Refreshing we will set isRefresh to false and Swipe Refresh View set to enabled.
                 */

                if (isRefreshing) {
                    if (swipeView.isRefreshing()) {
                        isRefreshing = false;
                        swipeView.setEnabled(true);
                        swipeView.setRefreshing(false);
                    }
                }

                /**
                 * In this case if our original Articles is null or 0, start the viewSwitcher to show Offline View
                 */
                if (articles == null || articles.size() == 0) {
                    // An empty list after a failure shows the offline child, whose retry reloads
                    // page 1 in place, unlike the one-entry case above.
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
