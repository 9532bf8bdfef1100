/*
 * Shows a paged, pull-to-refresh list of posts fetched from the network and opens a detail screen
 * when one is tapped. onCreateView resets the page counter and the shared articles list, then
 * starts loadArticles. It also wires a scroll listener that requests the next page near the end,
 * and a refresh listener that reloads from page 1. The adapter reads the same articles list that
 * the loadArticles callbacks change, so each change is followed by a notify call. The loading and
 * refreshing flags gate new requests: a scroll load starts only when both are false, and the
 * callbacks clear or set them.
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

public class Opinion extends Fragment implements ItemClickListener {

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
     * Recomputed from layoutManager on every scroll event; only the scroll listener reads them.
     */
    public int itemCount;
    public int lastVisibleItem;

    public LinearLayoutManager layoutManager;
    /**
     * True while a page request is in flight. It starts true so the scroll listener cannot send a
     * second request before the first load returns. A 400 response sets it true again, which stops
     * scroll loads until a later response clears it.
     */
    public boolean loading = true;
    public boolean refreshing = false;
    /**
     * How many rows from the end the user may scroll before the next page is requested.
     */
    public int visibleThreshold = 4;

    public Handler handler = null;
    public NewsListAdapter adapter;


    /**
     * Set false once any response arrives; while it is true, a pull-to-refresh only stops the
     * spinner and reloads nothing.
     */
    public Boolean firstLoad = true;
    /**
     * Set by the first 400 response on a non-empty list; later 400 responses then show the
     * end-of-list toast.
     */
    public Boolean reachedEnd = false;

    /**
     * Backing list shared with the adapter. It can hold null entries: one at index 0 after the
     * first successful page, and one at the end while a next page loads.
     */
    public ArrayList<Post> articles = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1; rolled back when a next-page request
     * fails.
     */
    public int page = 1;
    /**
     * Created lazily on the first loadArticles call and reused afterwards.
     */
    public NewAppApi apiService;

    /**
     * Starts NewsDetailView for the tapped post and passes the post itself. When the post has
     * terms, the name of the first term in the first group goes along as article_tag. When terms
     * is null the tag is an empty string, and when the first group is empty no tag extra is set.
     */
    @Override
    public void onItemClick(View view, int position) {

        final Post article = articles.get(position);
        Intent intent = new Intent(getActivity(), NewsDetailView.class);
        intent.putExtra("article", article);

        if (article.embedded.terms != null) {
            ArrayList<ArrayList<Post.Embedded.Category>> categories = article.embedded.terms;

            if (categories.get(0).size() > 0) {

                intent.putExtra("article_tag", categories.get(0).get(0).name);
            }
        } else {
            intent.putExtra("article_tag", "");
        }
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.latest_tab_layout, null);

        // Must run before any bound field is used below; it assigns recyclerView, progress,
        // swipeView, retry, viewSwitcher and label.
        ButterKnife.bind(this, view);

        // Fragment fields outlive its view, so the page and the list are reset each time the view
        // is built. Progress stays visible and the list stays hidden until the first callback.
        page = 1;
        articles.clear();
        progress.setVisibility(View.VISIBLE);
        progress.show();
        recyclerView.setVisibility(View.GONE);

        // Being offline only changes the retry label text; the request below is still sent, and
        // its failure shows the retry view.
        if ((getActivity() != null)  && (!NetworkUtils.isNetworkAvailable(getActivity()))) {
            label.setText("Check your Internet Connection");
        }

        // enqueue returns at once, so the callback runs after adapter and layoutManager below have
        // been assigned.
        loadArticles();

        // The adapter holds this same articles list, so later adds and removes here show up after
        // the matching notify call.
        adapter = new NewsListAdapter(this, 7, articles);
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example with visibleThreshold 4 and 20 items: lastVisibleItem 16 gives 20 <= 20
                // and triggers a load, while 15 gives 20 <= 19 and does not.
                itemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                if (!loading && !refreshing && (itemCount <= (lastVisibleItem + visibleThreshold))) {
                    // Set at once, before the 1000 ms delay, so scroll events during the wait
                    // don't queue more loads.
                    loading = true;
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (articles != null && adapter != null) {
                                // A null entry at the end stands for the loading row; onResponse
                                // or onFailure removes the last entry again.
                                articles.add(null);
                                adapter.notifyItemInserted(articles.size() - 1);
                            }

                            // Incremented before the request; onFailure and non-400 error
                            // responses undo it.
                            page = page + 1;

                            // Being offline only warns; the load still goes ahead, and its failure
                            // rolls the page back.
                            if ((getActivity() != null)  && (!NetworkUtils.isNetworkAvailable(getActivity()))) {
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            }

                            loadArticles();
                            // Pull-to-refresh is disabled while the page loads; the callbacks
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

        swipeView.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // While the first load is still pending, a pull only stops the spinner.
                        if (!firstLoad) {
                            swipeView.setRefreshing(true);
                            (new Handler()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // When offline, the current list stays in place and the user
                                    // only gets a warning.
                                    if ((getActivity() != null) && (!NetworkUtils.isNetworkAvailable(getActivity()))) {
                                        Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                                    } else {
                                        viewSwitcher.setDisplayedChild(0);
                                        // refreshing blocks scroll loads, and firstLoad makes
                                        // further pulls end at once; onResponse clears both.
                                        refreshing = true;
                                        firstLoad = true;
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
                }
        );

        return view;
    }

    /**
     * Requests the page held in page and merges the result into articles or shows the retry view.
     * Both callbacks touch views directly, so the view must still be bound when they run.
     */
    public final void loadArticles() {

        if (apiService == null) {
            apiService =
                    NetworkUtils.createApi();
        }

        // page is read at call time, so callers set it before calling.
        apiService.getArticleForCategory(true, 18, page).enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {

                // Ends a next-page load: it clears the flags and drops the last entry, which the
                // scroll listener added as a null loading row. On the first load the list is
                // empty, so nothing is removed.
                if (loading && articles != null && adapter != null) {
                    firstLoad = false;
                    loading = false;
                    refreshing = false;

                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                    }

                    swipeView.setEnabled(true);
                    viewSwitcher.setDisplayedChild(0);
                }

                // A successful body is appended after the existing entries.
                if ((response.isSuccessful()) && (response.code() != 400)) {

                    viewSwitcher.setDisplayedChild(0);
                    firstLoad = false;
                    loading = false;
                    refreshing = false;
                    articles.addAll(response.body());

                    // An empty body adds nothing, so no notify runs for it.
                    if (articles.isEmpty()) {
                        articles.clear();
                    } else {

                        // Inserts a null at index 0 only once; later pages find index 0 already
                        // null and skip this. Example: a first page of 10 posts gives 11 entries.
                        if (articles.get(0) != null) {
                            articles.add(0, null);
                        }
                        adapter.notifyDataSetChanged();
                        swipeView.setEnabled(true);
                    }

                } else {
                    // Other errors roll back the page so the next scroll asks for the same page
                    // again; a 400 keeps the page advanced.
                    if (response.code() != 400 && page > 1) page = page - 1;

                    // With nothing to show, switches to the retry view. Its button reloads from
                    // page 1 when online and otherwise only updates the label.
                    if (articles == null || (articles.size() == 0)) {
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
                                    loading = true;
                                    refreshing = false;
                                }
                            }
                        });
                    }
                }

                // A 400 is treated as the end of the data. On a non-empty list, the first one only
                // sets reachedEnd and later ones show a toast. Setting loading and refreshing true
                // stops the scroll listener from asking for more pages.
                if ((response.code() == 400)) {

                    if (articles.size() != 0 && getActivity() != null) {
                        if (reachedEnd) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), " You've reached the end of the list. ", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            reachedEnd = true;
                        }
                        firstLoad = false;
                        loading = true;
                        refreshing = true;
                    }
                }

                // Clears refreshing again only when swipeView.isRefreshing() is also true.
                if ((refreshing) && swipeView.isRefreshing()) {
                    refreshing = false;
                    swipeView.setRefreshing(false);
                }

                // Runs for every response, success or error: the list takes the place of the
                // progress indicator.
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }

                progress.setVisibility(View.GONE);
                progress.hide();
                recyclerView.setVisibility(View.VISIBLE);

            }

            // Called by Retrofit when no response was received or the body could not be converted.
            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {

                // With exactly one entry, shows the next switcher child with a retry button that
                // relaunches the host activity. If loading is also true, the removal below empties
                // the list, and the last block then replaces this listener.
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


                                // Restarts the activity from its own intent and finishes the old
                                // one, with no transition animation either way.
                                startActivity(getActivity().getIntent());
                                getActivity().overridePendingTransition(0, 0);
                                getActivity().finish();
                                getActivity().overridePendingTransition(0, 0);
                            }
                        }
                    });
                }

                t.printStackTrace();

                // Progress is hidden and swipe re-enabled whatever state the list is in.
                progress.setVisibility(View.GONE);
                progress.hide();


                swipeView.setEnabled(true);
                swipeView.setRefreshing(false);

                //this loading variable checks if the api call is for loading more (2nd or more api call) data from start
                //if it is then check the size of the articles list and if its grater than zero then remove last item which is 'null'
                if (loading) {
                    if (articles != null && adapter != null) {
                        // Undoes the increment made by the scroll listener so the next attempt
                        // asks for the same page.
                        if (page > 1) page = page - 1;
                        if (articles.size() > 0) {
                            articles.remove(articles.size() - 1);
                            adapter.notifyItemRemoved(articles.size());

                            // The flags are cleared only when an entry was removed; with an empty
                            // list, loading stays true.
                            loading = false;
                            refreshing = false;
                        }
                        if ((getActivity() != null)  && (!NetworkUtils.isNetworkAvailable(getActivity()))) {
                            Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Same reset as in onResponse, gated on swipeView.isRefreshing().
                if ((refreshing) && swipeView.isRefreshing()) {
                    refreshing = false;
                    swipeView.setEnabled(true);
                    swipeView.setRefreshing(false);
                }

                // Same empty-list retry as in onResponse: the button reloads page 1 in place
                // instead of restarting the activity.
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
