/*
 * Shows a paged list of posts from a remote API in a RecyclerView, with pull-to-refresh and
 * load-more on scroll. onCreateView resets the page and list, starts the first load through
 * loadArticles and installs listeners. When the list nears its end, the scroll listener appends a
 * null footer entry and requests the next page after one second. The Retrofit callbacks in
 * loadArticles remove that footer, append results (page 1 through appendFeaturedFirst) and switch
 * the ViewSwitcher between the list (child 0) and a retry panel (child 1). The flags
 * isLoadingMore, isRefreshing and initialLoad are shared by every listener and decide when another
 * load or refresh may start.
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

public class Latest extends Fragment implements ItemClickListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.progress)
    public AVLoadingIndicatorView progress;
    @BindView(R.id.retry)
    public FontTextView retry;
    @BindView(R.id.label)
    public FontTextView label;
    @BindView(R.id.viewSwitcher)
    public ViewSwitcher viewSwitcher;

    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipeView;

    public NewAppApi api;
    public LinearLayoutManager layoutManager;

    /**
     * Distance from the end, in positions, at which the next page is requested; e.g. with 20 items
     * and last visible index 17, 20 <= 17 + 3 holds and a load starts.
     */
    public int visibleThreshold = 3;

    /**
     * isLoadingMore starts true, so the scroll listener cannot request page 2 before the first
     * response clears it. isRefreshing blocks paging while a pull-to-refresh reload or an
     * end-of-list state is active.
     */
    public boolean isLoadingMore = true, isRefreshing = false;
    /**
     * Created on the first load-more request and reused for later ones.
     */
    public Handler handler = null;
    public NewsListAdapter adapter;
    /**
     * Shared with the adapter. Besides posts it can hold null entries: a trailing footer added
     * during load-more and a leading entry inserted after a successful load.
     */
    public ArrayList<Post> articles = new ArrayList<>();

    public int itemCount, lastVisibleItem;
    /**
     * While initialLoad is true, a swipe gesture is cancelled at once. endToastShown is only set
     * by the first 400 response, so the end-of-list toast appears from the second such response
     * on.
     */
    public Boolean initialLoad = true, endToastShown = false;
    /**
     * Next page to fetch. Page 1 is requested with a null page argument.
     */
    public int page = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.latest_tab_layout, null);
        ButterKnife.bind(this, view);
        // Fields outlive the view, so paging restarts at 1 and the list is emptied each time the
        // view is rebuilt.
        page = 1;
        articles.clear();
        progress.setVisibility(View.VISIBLE);
        progress.show();
        recyclerView.setVisibility(View.GONE);
        // Only the label changes here; the load below is still attempted.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            label.setText("Check your Internet Connection");
        }
        // This only enqueues the request, and the callbacks check adapter for null before touching
        // the footer.
        loadArticles();
        adapter = new NewsListAdapter(this,0,articles);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                itemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Paging starts only when no load or refresh is active and the last visible
                // position is within visibleThreshold of the item count.
                if (!isLoadingMore && !isRefreshing && (itemCount <= (lastVisibleItem + visibleThreshold))) {
                    // End has been reached  load more data from server
                    isLoadingMore = true;
                    if (handler == null)
                        handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (articles != null && adapter != null) {
                                // The null entry serves as the loading footer. onResponse and
                                // onFailure remove the last entry when isLoadingMore is set.
                                articles.add(null);
                                adapter.notifyItemInserted(articles.size() - 1);
                            }
                            // Incremented before loadArticles so the next page is requested. The
                            // failure paths decrement it again so a later scroll retries the same
                            // page.
                            page++;
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity()))
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            loadArticles();
                            // Swipe refresh stays disabled during load-more and is re-enabled in
                            // the callbacks.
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
                // A refresh runs only after the first load has completed. Otherwise the spinner is
                // dismissed.
                if (!initialLoad) {
                    swipeView.setRefreshing(true);
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            } else {
                                // Resets to page 1 with an empty list and the progress indicator.
                                // isRefreshing stops paging, and initialLoad blocks another
                                // refresh until the response arrives.
                                viewSwitcher.setDisplayedChild(0);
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
                            // Stops the spinner in both branches, including when no network is
                            // available.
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

    @Override
    public void onItemClick(View view, int position) {
        // The post at position needs at least one term group with at least one term, because the
        // first term's name is sent as the tag.
        Post article = articles.get(position);
        Intent intent = new Intent(getActivity(), NewsDetailView.class);
        // Passing a Post as an extra requires Post to be Serializable or Parcelable.
        intent.putExtra("article", article);
        intent.putExtra("article_tag", article.embedded.terms.get(0).get(0).name);
        startActivity(intent);
    }

    public final void loadArticles() {
        // Built on first use and kept for later calls.
        if (api == null)
            api = NetworkUtils.createApi();
        Call<ArrayList<Post>> call;
        if (page == 1) {
            call = api.getArticleForCategory(true,null,null);
        } else {
            call = api.getArticleForCategory(true,null, page);
        }
        call.enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                // Removes the footer left by the scroll listener; e.g. with 21 entries the null at
                // index 20 is removed and position 20 is reported. On the first load the list is
                // empty, so only the flags are reset.
                if (isLoadingMore && articles != null && adapter != null) {
                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                    }
                    swipeView.setEnabled(true);
                    viewSwitcher.setDisplayedChild(0);
                    initialLoad = false;
                    isLoadingMore = false;
                    isRefreshing = false;
                }
                if (response.isSuccessful() && response.code() != 400) {
                    viewSwitcher.setDisplayedChild(0);
                    initialLoad = false;
                    isLoadingMore = false;
                    isRefreshing = false;
                    // Page 1 goes through appendFeaturedFirst to move a matching post to the front. Other
                    // pages are appended in server order.
                    if (page == 1) {
                        appendFeaturedFirst(articles, response.body());
                    } else {
                        articles.addAll(response.body());
                    }
                    // Index 0 holds a null after a successful non-empty load. Positions passed to
                    // onItemClick therefore index articles directly.
                    if (!articles.isEmpty() && articles.get(0) != null) {
                        articles.add(0, null);
                    }
                    adapter.notifyDataSetChanged();
                    swipeView.setEnabled(true);
                } else {
                    // A failed later page, other than a 400, is rolled back so the next scroll
                    // retries it. A 400 keeps the page number.
                    if (response.code() != 400 && page > 1) page--;
                    // The retry panel appears only when no entries are left to show.
                    if (articles == null || articles.size() == 0) {
                        viewSwitcher.setDisplayedChild(1);
                        // Without a network, only the label and button text change. Otherwise the
                        // list restarts at page 1, and showNext flips from the retry panel back to
                        // child 0.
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
                                    isLoadingMore = true;
                                    isRefreshing = false;
                                }
                            }
                        });
                    }
                }

                // A 400 with entries already shown is treated as the end of the list. Setting
                // isLoadingMore and isRefreshing stops further paging until a refresh or retry
                // clears them.
                if (response.code() == 400 && articles.size() != 0 && getActivity() != null) {
                    if (endToastShown) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), " You've reached the end of the list. ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        endToastShown = true;
                    }
                    initialLoad = false;
                    isLoadingMore = true;
                    isRefreshing = true;
                }
                // Ends a swipe spinner that is still showing and clears isRefreshing with it.
                if (isRefreshing && swipeView.isRefreshing()) {
                    isRefreshing = false;
                    swipeView.setRefreshing(false);
                }
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Runs after every response, successful or not, so the indicator is hidden and the
                // list is shown.
                progress.setVisibility(View.GONE);
                progress.hide();
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {
                // With exactly one entry, the retry on the other ViewSwitcher child restarts the
                // host activity from its own intent. It then finishes the current one, and
                // overridePendingTransition(0, 0) removes the transition animations.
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
                // After the log, the indicator and swipe state are reset whatever the load type
                // was.
                t.printStackTrace();
                progress.setVisibility(View.GONE);
                progress.hide();
                swipeView.setEnabled(true);
                swipeView.setRefreshing(false);
                if (isLoadingMore && articles != null && adapter != null) {
                    // Rolls back the page that the scroll listener had advanced.
                    if (page > 1) page--;
                    // Removes the trailing footer. The flags are cleared only when an entry was
                    // removed.
                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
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

                // With an empty list, the retry panel is shown, and its button reloads from page 1
                // as in onResponse.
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
                                isLoadingMore = true;
                                isRefreshing = false;
                            }
                        }
                    });
                }
            }
        });
    }

    // Moves the first record whose first tag is 15 to the front, then appends all records
    private void appendFeaturedFirst(ArrayList<Post> articles, ArrayList<Post> newRecords) {
        int key = 0;
        for (int i = 0; i < newRecords.size(); i++) {
            Post article = newRecords.get(i);
            if (article.tags.size() > 0 && article.tags.get(0) == 15 && key == 0) {
                Post featured = newRecords.remove(i);
                newRecords.add(0, featured);
                key = 1;
            }
        }
        articles.addAll(newRecords);
    }
}
