/*
 * Shows a paged news list by fetching pages of posts through a Retrofit API and appending them to
 * one articles list that the RecyclerView adapter reads directly. onCreateView resets the paging
 * state, starts the first load and wires two triggers. A scroll listener requests the next page
 * when the last visible row comes within visibleThreshold rows of the end, and pull-to-refresh
 * clears the list and reloads from page 1. The callbacks in loadArticles update the list, the
 * flags isLoadingMore, isRefreshing and isInitialLoad, and a ViewSwitcher that flips between the
 * list (child 0) and a retry view (child 1). Tapping a row opens a detail screen for that post.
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

public class Business extends Fragment implements ItemClickListener {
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
     * Starts true so the scroll listener cannot request a page before the first response clears
     * it. onResponse also reads it to decide whether to strip the trailing loading row.
     */
    public boolean isLoadingMore = true;
    /**
     * Set during a pull-to-refresh, and after a 400, to keep the scroll listener from requesting
     * pages.
     */
    public boolean isRefreshing = false;
    public NewsListAdapter articleAdapter;
    public int itemCount;
    public int lastVisiblePosition;
    /**
     * Example: with 20 entries and last visible position 16, 20 <= 16 + 4 holds and the next page
     * is requested.
     */
    public int visibleThreshold = 4;
    /**
     * Created on the first paging trigger and reused after that.
     */
    public Handler loadMoreHandler = null;
    public LinearLayoutManager layoutManager;
    /**
     * While true, pull-to-refresh is ignored. It is cleared by the first response on the paging
     * path or by a successful response.
     */
    public Boolean isInitialLoad = true;
    /**
     * The first 400 with a non-empty list only sets this, so the end-of-list toast appears from
     * the second such response on.
     */
    public Boolean endOfListShown = false;
    /**
     * The same instance is handed to the adapter, so every add or remove here must be followed by
     * a notify call. It can hold null entries: one at index 0 after a successful load and a
     * trailing loading row while a page is pending.
     */
    public ArrayList<Post> articles = new ArrayList<>();
    public NewAppApi newsApi;
    /**
     * One-based page index. It is incremented before each page request and stepped back when a
     * request fails, so the same page is asked for again.
     */
    public int pageNumber = 1;

    @Override
    public void onItemClick(View view, int position) {
        // position indexes articles directly, so it must point at a real post. The null at index 0
        // and the loading row would fail at article.embedded.
        Post article = this.articles.get(position);
        Intent intent = new Intent(getActivity(), NewsDetailView.class);
        intent.putExtra("article", article);
        // Needs a first term group (embedded.terms) with at least one term.
        intent.putExtra("article_tag", article.embedded.terms.get(0).get(0).name);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from container are applied to the root.
        View view = inflater.inflate(R.layout.latest_tab_layout, null);
        // Fills the @BindView fields through Business_ViewBinding, and every view access below
        // depends on it.
        ButterKnife.bind(this, view);

        // Reset because the view can be rebuilt while this fragment instance keeps its old page
        // and articles.
        this.pageNumber = 1;
        this.articles.clear();

        // The list stays hidden behind the loading indicator until a response arrives; onResponse
        // shows it again.
        progress.setVisibility(View.VISIBLE);
        progress.show();
        this.recyclerView.setVisibility(View.GONE);

        // Offline only changes the label; the request below is still made, and its failure is
        // handled in onFailure.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            label.setText("Check your Internet Connection");
        }
        // The call is asynchronous, and its callback comes back on the main thread after this
        // method has assigned articleAdapter, which the callback uses.
        loadArticles();
        this.articleAdapter = new NewsListAdapter(this, 5, this.articles);
        this.recyclerView.setAdapter(this.articleAdapter);
        this.layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Example: 12 entries with row 8 visible gives 12 <= 8 + 4, so a page is requested
                // unless a load or refresh is already running.
                Business.this.itemCount = Business.this.layoutManager.getItemCount();
                Business.this.lastVisiblePosition = Business.this.layoutManager.findLastVisibleItemPosition();
                if (!Business.this.isLoadingMore && !Business.this.isRefreshing && Business.this.itemCount <= Business.this.lastVisiblePosition + Business.this.visibleThreshold) {
                    // Set before posting so that scroll events during the one-second delay do not
                    // queue more requests.
                    Business.this.isLoadingMore = true;
                    if (Business.this.loadMoreHandler == null) {
                        Business.this.loadMoreHandler = new Handler();
                    }
                    Business.this.loadMoreHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Business.this.articles != null && Business.this.articleAdapter != null) {
                                // a null entry stands for the loading row at the end of the list
                                Business.this.articles.add(null);
                                // The loading row goes at the old size, e.g. 10 posts put the null
                                // at index 10; onResponse or onFailure removes it again.
                                Business.this.articleAdapter.notifyItemInserted(Business.this.articles.size() - 1);
                            }
                            Business.this.pageNumber++;

                            // This only warns; the request is still sent, and onFailure undoes the
                            // page step.
                            if (Business.this.getActivity() != null && !NetworkUtils.isNetworkAvailable(Business.this.getActivity())) {
                                Toast.makeText(Business.this.getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            }

                                Business.this.loadArticles();

                            // Pull-to-refresh is disabled while a page loads; the callbacks enable
                            // it again.
                            Business.this.swipeView.setEnabled(false);
                            Business.this.swipeView.setRefreshing(false);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        this.swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh before any page has loaded is cancelled at once.
                if (Business.this.isInitialLoad) {
                    Business.this.swipeView.setRefreshing(false);
                    return;
                }
                Business.this.swipeView.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Offline, the current list is kept and only the spinner is stopped, in
                        // the line after this branch.
                        if (Business.this.getActivity() != null && !NetworkUtils.isNetworkAvailable(Business.this.getActivity())) {
                            Toast.makeText(Business.this.getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                        } else {
                            Business.this.viewSwitcher.setDisplayedChild(0);
                            // isRefreshing blocks scroll paging and isInitialLoad blocks another
                            // refresh until the response clears them.
                            Business.this.isRefreshing = true;
                            Business.this.isInitialLoad = true;
                            Business.this.progress.setVisibility(View.VISIBLE);
                            Business.this.progress.show();
                            // Clearing is paired with notifyDataSetChanged so the adapter never
                            // reads indices that no longer exist.
                            Business.this.articles.clear();
                            Business.this.articleAdapter.notifyDataSetChanged();
                            Business.this.recyclerView.setVisibility(View.GONE);
                            Business.this.pageNumber = 1;

                                Business.this.loadArticles();
                        }
                        // Runs in both branches, so the swipe spinner stops right away while the
                        // reload continues under the progress indicator.
                        Business.this.swipeView.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        return view;
    }

    /**
     * Creates the API client on first use, then asks for page pageNumber with the arguments true
     * and 9. All list and view updates happen in the callbacks below, and they rely on the flags
     * set by whoever called this method.
     */
    public final void loadArticles() {
        if (newsApi == null) {
            newsApi = NetworkUtils.createApi();
        }

        newsApi.getArticleForCategory(true, 9, pageNumber)
            .enqueue(new Callback<ArrayList<Post>>() {
                @Override
                public void onFailure(Call<ArrayList<Post>> call, Throwable t) {
                    // A single entry here means the list holds only the loading row. In that case
                    // the retry view is shown, and its button restarts the hosting activity.
                    if (articles.size() == 1) {
                        /* Show next child if it was first load */
                        viewSwitcher.showNext();
                        retry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                    label.setText("Check your Internet Connection");
                                    retry.setText("RETRY");
                                } else {
                                    articles.clear();
                                    articleAdapter.notifyDataSetChanged();
                                    viewSwitcher.showNext();
                                    progress.setVisibility(View.VISIBLE);
                                    progress.show();
                                    // Relaunches the activity with its own intent and finishes
                                    // this one, and the zero transitions suppress the animations
                                    // on both steps.
                                    startActivity(getActivity().getIntent());
                                    getActivity().overridePendingTransition(0, 0);
                                    getActivity().finish();
                                    getActivity().overridePendingTransition(0, 0);
                                }

                            }
                        });
                    }
                    // This cleanup runs on every failure: the indicators are hidden and
                    // pull-to-refresh is enabled again.
                    t.printStackTrace();
                    progress.setVisibility(View.GONE);
                    progress.hide();
                    swipeView.setEnabled(true);
                    swipeView.setRefreshing(false);

                    // On the paging path the page is stepped back, e.g. a failed page 3 leaves
                    // pageNumber at 2, so the next trigger asks for 3 again. The flags are cleared
                    // only when there was an entry to remove.
                    if (isLoadingMore && articles != null && articleAdapter != null) {
                        if (pageNumber > 1) pageNumber--;
                        if (articles.size() > 0) {
                            // drop the trailing loading row
                            articles.remove(articles.size() - 1);
                            // After the removal the size equals the removed index, e.g. 11 entries
                            // become 10 and index 10 is reported.
                            articleAdapter.notifyItemRemoved(articles.size());
                            isLoadingMore = false;
                            isRefreshing = false;
                        }
                        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                        }
                    }

                    if (isRefreshing && swipeView.isRefreshing()) {
                        isRefreshing = false;
                        swipeView.setEnabled(true);
                        swipeView.setRefreshing(false);
                    }
                    // With nothing to show, the retry view is displayed, and its button reloads
                    // page 1 in place instead of restarting the activity.
                    if (articles == null || articles.size() == 0) {
                        /* Show next child if it was first load */
                        viewSwitcher.setDisplayedChild(1);
                        retry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                    label.setText("Check your Internet Connection");
                                    retry.setText("RETRY");
                                } else {
                                    articles.clear();
                                    articleAdapter.notifyDataSetChanged();
                                    pageNumber = 1;
                                    loadArticles();
                                    progress.setVisibility(View.VISIBLE);
                                    progress.show();
                                    viewSwitcher.showNext();
                                    isLoadingMore = true;
                                    isRefreshing = false;
                                }
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                    // True on the first load and on every page request. The last entry is dropped
                    // on the assumption that it is the loading row; on a first load the list is
                    // empty and nothing is removed.
                    if (isLoadingMore && articles != null && articleAdapter != null) {
                        isInitialLoad = false;
                        isLoadingMore = false;
                        isRefreshing = false;
                        if (articles.size() > 0) {
                            // drop the trailing loading row
                            articles.remove(articles.size() - 1);
                            articleAdapter.notifyItemRemoved(articles.size());

                        }
                        swipeView.setEnabled(true);
                        viewSwitcher.setDisplayedChild(0);
                    }
                    if (response.isSuccessful() && response.code() != 400) {
                        /* Show first child if response is successful */
                        viewSwitcher.setDisplayedChild(0);
                        isInitialLoad = false;
                        isLoadingMore = false;
                        isRefreshing = false;
                        articles.addAll(response.body());

                        if (articles.isEmpty()) {
                            articles.clear();
                        } else {
                            // A null is put at index 0 only when the first entry is a post.
                            // Example: a first page of 10 posts gives 11 entries with null at 0,
                            // and later pages append after the existing null without adding
                            // another.
                            if (articles.get(0) != null) {
                                articles.add(0, null);
                            }
                            articleAdapter.notifyDataSetChanged();
                            swipeView.setEnabled(true);
                        }

                    } else {
                        // Error codes other than 400 step the page back; a 400 keeps it, because
                        // the code treats 400 as the end of the list below.
                        if (response.code() != 400 && pageNumber > 1) pageNumber--;
                        if (articles == null || articles.size() == 0) {
                            /* Show next child if response returns error */
                            viewSwitcher.setDisplayedChild(1);
                            retry.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                        label.setText("Check your Internet Connection");
                                        retry.setText("RETRY");
                                    } else {
                                        articles.clear();
                                        articleAdapter.notifyDataSetChanged();
                                        pageNumber = 1;
                                        loadArticles();
                                        progress.setVisibility(View.VISIBLE);
                                        progress.show();
                                        viewSwitcher.showNext();
                                        isLoadingMore = true;
                                        isRefreshing = false;
                                    }
                                }
                            });
                        }
                    }
                    // Setting isLoadingMore and isRefreshing to true makes the scroll listener's
                    // condition false, so no further pages are requested while they stay set.
                    if (response.code() == 400 && articles.size() != 0 && getActivity() != null) {
                        if (endOfListShown) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), " You've reached the end of the list. ", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            endOfListShown = true;
                        }

                        isInitialLoad = false;
                        isLoadingMore = true;
                        isRefreshing = true;
                    }
                    // Stops the swipe spinner if a refresh is still showing it.
                    if (isRefreshing && swipeView.isRefreshing()) {
                        isRefreshing = false;
                        swipeView.setRefreshing(false);
                    }
                    if (recyclerView.getVisibility() == View.GONE) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    // Whatever the outcome, each response ends with the progress indicator hidden
                    // and the list visible.
                    progress.setVisibility(View.GONE);
                    progress.hide();
                    recyclerView.setVisibility(View.VISIBLE);
                }
        });
    }
}
