/*
 * Shows a paged list of posts from one category request: page 1 loads when the view is created,
 * the next page loads when the user scrolls near the end, and a pull-to-refresh reloads from page
 * 1. Every path goes through loadArticles. Its callbacks share the page counter, the articles list
 * and the loadingMore, refreshing and initialLoadPending flags with the scroll and refresh
 * listeners, and these flags decide which listener may start the next request. A null footer entry
 * is appended while a further page loads and removed when the answer arrives, and two null entries
 * are kept at the head of the list. Failures with nothing listed switch a ViewSwitcher to a retry
 * state.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapter.ArticleListAdapter;
import app.callback.ItemClickListener;
import app.network.NetworkUtils;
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

public class Supplemets extends Fragment    implements ItemClickListener {
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.progress) public AVLoadingIndicatorView progress;
    @BindView(R.id.swipe) public SwipeRefreshLayout swipeView;
    @BindView(R.id.retry) public FontTextView retry;
    @BindView(R.id.viewSwitcher) public ViewSwitcher viewSwitcher;
    @BindView(R.id.label) public FontTextView label;
    public NewAppApi api;
    /**
     * Starts true so the scroll listener cannot ask for a second page before the first response
     * arrives. It is set true again while a page is in flight and after an end-of-list response.
     */
    public boolean loadingMore = true;
    /**
     * True while a pull-to-refresh reload is pending; the scroll listener starts no load while it
     * is set.
     */
    public boolean refreshing = false;
    public int      lastVisibleItem;
    public int      itemCount;
    public LinearLayoutManager layoutManager;
    /**
     * How many rows before the end of the list the next page is requested, as used in onScrolled.
     */
    public int       visibleThreshold   = 4;
    /**
     * Created on the first scroll-triggered load and reused for later ones.
     */
    public Handler   handler            = null;
    /**
     * Pull-to-refresh is ignored while this is true. onResponse clears it and onFailure leaves it
     * as it is.
     */
    public Boolean   initialLoadPending = true;
    /**
     * Set by the first end-of-list response, so the end-of-list toast appears only on later ones;
     * nothing here clears it.
     */
    public Boolean   endOfListShown     = false;

    /**
     * Backs the adapter directly, so every change is followed by a notify call. It may hold null
     * entries for the two head placeholders and the loading footer.
     */
    public ArrayList<Post> articles = new ArrayList<>();
    public ArticleListAdapter adapter;
    /**
     * Next page to request. It starts at 1, is raised before a scroll load, and is stepped back
     * when that load fails.
     */
    public int page = 1;

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes articles directly, so it counts the null head entries too. The tag
        // passed along is the name of the first term in the post's first term group.
        Post post = articles.get(position);
        Intent intent = new Intent(getActivity(), NewsDetailView.class);
        intent.putExtra("article", post);
        intent.putExtra("article_tag", post.embedded.terms.get(0).get(0).name);
        startActivity(intent);
    }

    public Supplemets() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent; the view is returned to the fragment framework rather than
        // attached here.
        View rootView = inflater.inflate(R.layout.supplemets_tab_layout, null);
        ButterKnife.bind(this, rootView);

        // Fields outlive the view, so a recreated view must start again from the first page with
        // an emptied list.
        page = 1;
        articles.clear();


        // The progress indicator stays up and the list stays hidden until a response or failure
        // callback changes them.
        progress.setVisibility(View.VISIBLE);
        progress.show();
        recyclerView.setVisibility(View.GONE);
        if(getActivity() != null)
        {
            // Without a network only the label text changes; the request below is still sent.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                label.setText("Check your Internet Connection");
            }
        }
        // The request is asynchronous and Retrofit answers on the main thread, so the adapter
        // created below is in place before its callbacks run.
        loadArticles();



        adapter = new ArticleListAdapter(this, 4, articles);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 20 items, a last visible position of 16 gives 20 <= 20 and starts a load,
                // while 15 gives 20 <= 19 and does not. loadingMore is set at once, so further
                // scroll events are skipped until a callback resets it.
                itemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                //LoadMore(loading more)
                if (!loadingMore && !refreshing && (itemCount <= (lastVisibleItem + visibleThreshold))) {
                    // End has been reached
                    loadingMore = true;
                    if (handler == null)
                        handler = new Handler();
                    // The load starts one second later; loadingMore already blocks repeats during
                    // that delay.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (articles != null && adapter != null) {
                                // The null footer marks the pending page; both callbacks take it
                                // out by removing the last entry.
                                articles.add(null);
                                adapter.notifyItemInserted(articles.size() - 1);
                            }

                            // Raised before the request so that loadArticles asks for the next
                            // page; the callbacks step it back on failure.
                            page++;
                            if (getActivity() != null) {
                                // Only warns; the request goes out either way.
                                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                                }
                            }

                            loadArticles();
                            // Pull-to-refresh stays disabled while the page loads and is enabled
                            // again by the callbacks.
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
                // A refresh runs only once a response has cleared initialLoadPending; otherwise
                // the spinner is stopped at once.
                if(!initialLoadPending) {
                    swipeView.setRefreshing(true);

                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Without a network the current list stays as it is.
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            } else {
                                viewSwitcher.setDisplayedChild(0);

                                // refreshing blocks scroll loads and initialLoadPending blocks
                                // further refreshes until the response arrives.
                                refreshing = true;
                                initialLoadPending = true;

                                progress.setVisibility(View.VISIBLE);
                                progress.show();

                                articles.clear();
                                adapter.notifyDataSetChanged();

                                recyclerView.setVisibility(View.GONE);

                                // The list was emptied, so the response for page 1 inserts the two
                                // head nulls again.
                                page = 1;

                                loadArticles();
                            }
                            // Stops the swipe spinner on both branches; during a reload the
                            // progress indicator shows loading instead.
                            swipeView.setRefreshing(false);
                        }
                    }, 1000);
                }else {
                    swipeView.setRefreshing(false);
                }
            }
        });
        return rootView;
    }

    /**
     * Requests the current page and applies the answer. Callers set page and the flags first, and
     * both callbacks restore the flags, remove the footer and hide the progress indicator.
     */
    public final void loadArticles() {
        // Created on the first call and reused after that.
        if(api == null)
            api = NetworkUtils.createApi();

        api.getArticleForCategory(true,7,page).enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                // While a load is in flight, its flags are reset and the last entry, the null
                // footer, is removed before the new page is appended. On a first load the list is
                // empty, so nothing is removed.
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
                    // An empty first page leaves an empty list without notifying the adapter.
                    if(articles.isEmpty()){
                        articles.clear();
                    }
                    else{
                        // Keep null placeholder entries in the first two positions
                        if(articles.get(0) != null){
                            articles.add(0,null);
                        }

                        if(articles.size() > 1 && articles.get(1) != null){
                            articles.add(1,null);
                        }
                        adapter.notifyDataSetChanged();
                        swipeView.setEnabled(true);

                    }
                } else if ((articles == null || articles.size() == 0) ) {
                    // An unsuccessful answer with nothing listed shows the retry state. Its click
                    // reloads page 1, or, when offline, only changes the label and button text.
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


                                // Set after loadArticles is called, which still takes effect
                                // because the callback runs later on the main thread; the callback
                                // then takes its reset path.
                                loadingMore = true;
                                refreshing = false;
                            }
                        }
                    });
                }
                // A failed page after the first is stepped back so the next scroll asks for it
                // again. A failing request for page 3 leaves page at 2, and the next scroll load
                // raises it back to 3.
                if (!response.isSuccessful() && response.code() != 400 && page > 1) page--;

                // A 400 answer while entries are listed is taken as the end of the list.
                if (response.code() == 400 && articles.size() != 0) {
                    if (getActivity() != null) {
                        if (endOfListShown) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), " You've reached the end of the list. ", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            endOfListShown = true;
                        }

                        initialLoadPending = false;
                        // Leaving loadingMore and refreshing true keeps the scroll guard closed,
                        // so no further pages are requested until a refresh or a new view resets
                        // them.
                        loadingMore = true;
                        refreshing = true;
                    }
                }
                // Stops a running swipe spinner and clears refreshing. If the spinner is not
                // showing, refreshing stays as set above.
                if (refreshing) {
                    if (swipeView.isRefreshing()) {
                        refreshing = false;
                        swipeView.setRefreshing(false);
                    }
                }
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }

                // Every response, whatever its outcome, hides the progress indicator and shows the
                // list.
                progress.setVisibility(View.GONE);
                progress.hide();
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {

                // With exactly one entry listed, the retry click recreates the host activity
                // instead of reloading the page.
                if(articles.size() == 1){
                    viewSwitcher.showNext();
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                            }else {
                                articles.clear();
                                adapter.notifyDataSetChanged();

                                viewSwitcher.showNext();
                                progress.setVisibility(View.VISIBLE);
                                progress.show();

                                // Restarts the activity with its own intent and no transition
                                // animations, so the fragment is built anew.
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

                // A failed scroll load steps the page back and removes the null footer.
                if(loadingMore && articles != null && adapter != null) {
                    if (page > 1) page--;

                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                        // Reset only when an entry was removed, so with an empty list scroll loads
                        // stay blocked.
                        loadingMore = false;
                        refreshing = false;
                    }

                    if (getActivity() != null) {
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                if (refreshing) {
                    if (swipeView.isRefreshing()) {
                        refreshing = false;
                        swipeView.setEnabled(true);
                        swipeView.setRefreshing(false);
                    }
                }

                    // With nothing listed after the failure, the retry state is shown; its click
                    // reloads page 1 the same way as in onResponse.
                    if ((articles == null || articles.size() == 0)) {
                        viewSwitcher.setDisplayedChild(1);
                        retry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                    label.setText("Check your Internet Connection");
                                    retry.setText("RETRY");
                                }else {
                                    articles.clear();
                                    adapter.notifyDataSetChanged();

                                    page = 1;

                                    loadArticles();

                                    progress.setVisibility(View.VISIBLE);
                                    progress.show();

                                    viewSwitcher.showNext();

                                    loadingMore = true;
                                    refreshing = false;
                                }
                            }
                        });
                    }

            }
        });

    }
}
