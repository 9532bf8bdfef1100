/*
 * Shows a paged list of news posts for one category, fetched through Retrofit, with
 * pull-to-refresh, paging on scroll and a retry view. onCreateView resets paging state, starts the
 * first request and wires up the scroll and refresh listeners. Both listeners wait one second and
 * then call loadArticles, whose callbacks change the articles list, notify the adapter and switch
 * the ViewSwitcher between child 0 (the list) and child 1 (shown with a retry handler). The flags
 * isLoadingMore, isRefreshing and isInitialLoad decide which gestures may start a request, and
 * page holds the page to fetch next. Tapping an item opens NewsDetailView for that Post.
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

public class NationalNews extends Fragment implements ItemClickListener {

    /**
     * Built in onCreateView from articles; every change to articles is followed by a notify call
     * on it.
     */
    public NewsListAdapter adapter;

    /**
     * A new page is requested once the last visible row is within visibleThreshold rows of the
     * end. For example, with 20 items, last visible row 16 gives 20 <= 16 + 4 and triggers a
     * request; row 15 gives 20 <= 19 and does not.
     */
    public int visibleThreshold = 4, lastVisiblePosition, totalItemCount;

    public LinearLayoutManager layoutManager;

    /**
     * Created on the first paging trigger inside onScrolled, which runs on the main thread, and
     * reused for later delayed loads.
     */
    public Handler handler = null;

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

    public NewAppApi newsApi;

    /**
     * True while a request started by onCreateView, by paging or by a retry is pending, and again
     * after a 400 answer. Because it starts true, the scroll listener cannot page before the first
     * response arrives.
     */
    public boolean isLoadingMore = true;

    /**
     * Set by pull-to-refresh and by a 400 answer; while it is true, the scroll listener starts no
     * page request.
     */
    public boolean isRefreshing = false;

    /**
     * While true, a pull-to-refresh gesture only stops the spinner. onResponse clears it when a
     * paging request was pending, on success, and on a 400 with a non-empty list; onFailure never
     * clears it.
     */
    public Boolean isInitialLoad = true;

    /**
     * Set by the first 400 received with a non-empty list and not cleared anywhere in this class,
     * so each later such 400 shows the end-of-list toast.
     */
    public Boolean reachedEnd = false;

    /**
     * Rows for the adapter. Besides posts, it holds null entries: one at index 0 after a
     * successful load, and one at the end while a page request is pending.
     */
    public ArrayList<Post> articles = new ArrayList<>();

    /**
     * 1-based page number sent with the next request.
     */
    public int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.latest_tab_layout, null);
        ButterKnife.bind(this, view);
        // Fields outlive the view, so paging restarts from page 1 and the list is emptied each
        // time the view is rebuilt.
        page = 1;
        articles.clear();
        progress.setVisibility(View.VISIBLE);
        progress.show();
        recyclerView.setVisibility(View.GONE);
        // The label is set before the first request, so the retry view already shows this text if
        // it appears.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {

            label.setText("Check your Internet Connection");
        }
        // The request is asynchronous and its callback runs later on the main thread, so adapter
        // is already assigned when the callback uses it.
        loadArticles();
        adapter = new NewsListAdapter(this, 2, articles);
        recyclerView.setAdapter(adapter);


        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Both flags must be false. isLoadingMore is set at once, before the one-second
                // delay, so scroll events during that second queue no second request.
                if (!isLoadingMore && !isRefreshing && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                    // Near the end of the list: load the next page
                    isLoadingMore = true;
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (articles != null && adapter != null) {
                                // Placeholder row shown while the next page loads
                                articles.add(null);
                                adapter.notifyItemInserted(articles.size() - 1);
                            }
                            // The page number advances before the request. A failed load steps
                            // it back again, but a 400 does not.
                            page++;
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity()))
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            loadArticles();
                            // Pull-to-refresh stays off while the page loads; both callbacks turn
                            // it back on.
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
                // A refresh is honoured only once the first load has been answered; otherwise the
                // spinner is stopped at once.
                if (!isInitialLoad) {
                    // After one second, when offline, only a toast is shown and the current list
                    // is kept. When online, the list is emptied, paging restarts at page 1 and the
                    // progress indicator runs until the response arrives.
                    swipeView.setRefreshing(true);

                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                            } else {
                                viewSwitcher.setDisplayedChild(0);
                                isRefreshing = true;
                                // Setting isInitialLoad again blocks further refresh gestures
                                // until onResponse clears it.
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

    @Override
    public void onItemClick(View view, int position) {

        // position is used directly as an index into articles, including its null entries.
        Post articleItem = articles.get(position);
        Intent intent = new Intent(getActivity(), NewsDetailView.class);
        // This putExtra overload compiles only if Post is Parcelable or Serializable.
        intent.putExtra("article", articleItem);
        // The tag is the name of the first term in the post's first term group; both lists must be
        // non-empty.
        intent.putExtra("article_tag", articles.get(position).embedded.terms.get(0).get(0).name);
        startActivity(intent);

    }


    /**
     * Requests the current page for the category and merges the result into articles; callers set
     * page and add any placeholder row beforehand. The Retrofit client is created on first use and
     * kept for later calls.
     */
    public final void loadArticles() {
        if (newsApi == null) {
            newsApi = NetworkUtils.createApi();
        }
        newsApi.getArticleForCategory(true, 7, page).enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {


                // A paging or initial request was pending: clear the gating flags and drop the
                // trailing row. On the first load the list is still empty, so nothing is removed.
                if (isLoadingMore && articles != null && adapter != null) {
                    isInitialLoad = false;
                    isLoadingMore = false;
                    isRefreshing = false;
                    if (articles.size() > 0) {
                        // Drop the loading placeholder row
                        articles.remove(articles.size() - 1);
                        // After removal the size equals the removed index. For example, 21 rows
                        // with the placeholder at index 20 become 20 rows, and row 20 is reported
                        // removed.
                        adapter.notifyItemRemoved(articles.size());
                    }
                    swipeView.setEnabled(true);
                    viewSwitcher.setDisplayedChild(0);
                }
                // Unsuccessful answers, 400 included, take this path; the retry view appears only
                // when no rows are left.
                if (!response.isSuccessful() || response.code() == 400) {
                    if (response.code() != 400 && page > 1) page--;
                    if (articles == null || articles.size() == 0) {
                        viewSwitcher.setDisplayedChild(1);
                        // When offline, retry only updates the texts. When online, it empties the
                        // list, restarts at page 1 and marks a pending load, so the response
                        // resets the flags.
                        retry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                    label.setText("Check your Internet Connection");
                                    retry.setText("RETRY");

                                } else {
                                    {
                                        articles.clear();
                                        adapter.notifyDataSetChanged();
                                        page = 1;
                                        loadArticles();
                                        progress.setVisibility(View.VISIBLE);
                                        progress.show();
                                        viewSwitcher.setDisplayedChild(0);
                                        isLoadingMore = true;
                                        isRefreshing = false;
                                    }
                                }
                            }
                        });
                    }
                } else {
                    viewSwitcher.setDisplayedChild(0);
                    isInitialLoad = false;
                    isLoadingMore = false;
                    isRefreshing = false;
                    articles.addAll(response.body());
                    if (articles.isEmpty()) {
                        articles.clear();
                    } else {
                        // A null is added at index 0 only if none is there yet, so later pages add
                        // no second one. For example, a first page of 10 posts gives 11 rows, and
                        // a second page of 10 gives 21.
                        if (articles.get(0) != null) {
                            articles.add(0, null);
                        }
                        adapter.notifyDataSetChanged();
                        swipeView.setEnabled(true);
                    }
                }
                // A 400 that arrives while rows are shown is treated as the end of the list.
                // Setting isLoadingMore and isRefreshing stops the scroll listener from paging
                // until a later response clears both.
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
                        isLoadingMore = true;
                        isRefreshing = true;
                    }
                }
                // isRefreshing is cleared only while the swipe spinner is still showing. After a
                // 400 on a paging request the spinner is already off, so the flag stays set.
                if (isRefreshing) {
                    if (swipeView.isRefreshing()) {
                        isRefreshing = false;
                        swipeView.setRefreshing(false);
                    }
                }
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                progress.setVisibility(View.GONE);
                progress.hide();

                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {
                // With exactly one row left, the ViewSwitcher moves to its next child. Its handler
                // then relaunches the host activity with that activity's own intent and finishes
                // the current one.
                if (articles.size() == 1) {
                    viewSwitcher.showNext();
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                            } else {
                                {
                                    articles.clear();
                                    adapter.notifyDataSetChanged();
                                    viewSwitcher.setDisplayedChild(0);
                                    progress.setVisibility(View.VISIBLE);
                                    progress.show();

                                    // Calling overridePendingTransition(0, 0) after both
                                    // startActivity and finish turns off the open and close
                                    // animations.
                                    startActivity(getActivity().getIntent());
                                    getActivity().overridePendingTransition(0, 0);
                                    getActivity().finish();
                                    getActivity().overridePendingTransition(0, 0);

                                }
                            }
                        }
                    });
                }

                t.printStackTrace();
                progress.setVisibility(View.GONE);
                progress.hide();
                swipeView.setEnabled(true);
                swipeView.setRefreshing(false);

                // For a pending request, the trailing row is removed; the flags are cleared only
                // if there was a row to remove.
                if (isLoadingMore && articles != null && adapter != null) {
                    if (page > 1) page--;

                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                        isLoadingMore = false;
                        isRefreshing = false;
                    }
                    if (getActivity()!=null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
                    }
                }
                if (isRefreshing) {
                    if (swipeView.isRefreshing()) {
                        isRefreshing = false;
                        swipeView.setEnabled(true);
                        swipeView.setRefreshing(false);

                    }
                }
                // This runs last, so when the list ends up empty, this listener replaces any
                // listener set by the one-row branch above.
                if (articles == null || articles.size() == 0) {
                    viewSwitcher.setDisplayedChild(1);
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                            }
                            else {
                                articles.clear();
                                adapter.notifyDataSetChanged();
                                page = 1;
                                loadArticles();
                                progress.setVisibility(View.VISIBLE);
                                progress.show();
                                viewSwitcher.setDisplayedChild(0);
                                isLoadingMore = true;
                                isRefreshing = false;
                            }

                        }
                    });
                }

            }
        });

    }


}
