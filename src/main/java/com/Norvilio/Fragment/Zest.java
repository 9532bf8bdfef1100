/*
 * Shows a paged, scrollable list of posts fetched with getArticleForCategory(true, 11, page), with
 * a progress indicator, pull-to-refresh and an error view that offers a retry. onCreateView resets
 * the state, starts the first load and wires the scroll and refresh listeners. Each of these paths
 * calls loadArticles, whose callbacks add the fetched posts to the shared articles list, manage
 * the null placeholder rows and reset the flags. The flags isLoadingMore, isRefreshing and
 * isInitialLoad decide which later triggers may start another request.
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
 * A tap on a row opens the detail screen for the post at that position; onCreateView must have run
 * first so the bound views exist.
 */
public class Zest extends Fragment implements ItemClickListener{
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
     * Receives the articles list in its constructor and is told about each change through notify
     * calls.
     */
    public NewsListAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Cached from the layout manager on each scroll event to decide whether the next page is
     * needed.
     */
    public int totalItemCount, lastVisiblePosition;
    /**
     * Starts as true so that no scroll-triggered load begins before the first response, and so
     * that onResponse's first block runs for the initial load.
     */
    public boolean isLoadingMore = true;
    public boolean isRefreshing = false;
    /**
     * Rows left below the last visible one before the next page is requested: with 20 items and
     * the last visible at 16, 20 <= 16 + 4 triggers a load.
     */
    public int visibleThreshold = 4;
    /**
     * Created on first use and reused for the delayed load-more runnable.
     */
    public Handler handler = null;
    public NewAppApi api;
    /**
     * While true, pull-to-refresh is ignored; it is cleared once a response arrives.
     */
    public Boolean isInitialLoad = true;
    /**
     * The first 400 response with a non-empty list only sets this; later 400 responses show the
     * end-of-list toast.
     */
    public Boolean reachedEnd = false;
    /**
     * May hold a null at index 0 once posts are loaded, and a trailing null placeholder while a
     * further page is loading.
     */
    public ArrayList<Post> articles = new ArrayList<>();
    /**
     * One-based page number sent with each request; it is reset to 1 on refresh and on retry.
     */
    public int page = 1;
    @Override
    public void onItemClick(View view, int position) {
            // Adapter positions index this list directly, so position 0 is the leading null slot
            // once posts are loaded.
            Post article = articles.get(position);
            Intent intent = new Intent(getActivity(), NewsDetailView.class);
            intent.putExtra("article",article);
            // The tag sent is the name of the first term in the post's first embedded term group.
            intent.putExtra("article_tag", article.embedded.terms.get(0).get(0).name);
            startActivity(intent);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.latest_tab_layout, null);
        ButterKnife.bind(this, rootView);
        page = 1;
        articles.clear();
        progress.setVisibility(View.VISIBLE);
        progress.show();
        recyclerView.setVisibility(View.GONE);
        if(getActivity()!=null){
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                label.setText("Check your Internet Connection");
            }
        }
        // Retrofit's enqueue hands its callbacks to the Android main thread after this method
        // returns, so the adapter and layout manager below are set before they run.
        loadArticles();
        adapter = new NewsListAdapter(this,
                4, articles
        );
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Both flags must be false, so only one page request is in flight and none starts
                // during a refresh.
                if (!isLoadingMore && !isRefreshing && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                    isLoadingMore = true;
                    if (handler == null) handler = new Handler();
                    // The load-more work runs after a 1000 ms delay.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // null entry is a placeholder row while the next page loads
                            if (articles != null && adapter != null) {
                                articles.add(null);
                                adapter.notifyItemInserted(articles.size() - 1);
                            }
                            // The page advances before the request is made. A failed request
                            // puts it back.
                            page++;
                            if(getActivity()!=null){
                                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(),"Please check your internet connection and try again later",Toast.LENGTH_SHORT).show();
                                }
                            }
                            loadArticles();
                            // Pull-to-refresh stays disabled during load-more; both callbacks
                            // re-enable it.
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
                // A pull during the initial load only stops the spinner.
                if(!isInitialLoad){
                    swipeView.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(getActivity()!=null && !NetworkUtils.isNetworkAvailable(getActivity())){
                                Toast.makeText(getActivity(),"Please check your internet connection and try again later",Toast.LENGTH_SHORT).show();
                            }else{
                                viewSwitcher.setDisplayedChild(0);
                                // isInitialLoad is set back to true, so further pulls are ignored
                                // until this reload answers.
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
                }else{
                    swipeView.setRefreshing(false);
                }
            }
        });
        return rootView;
    }
    /**
     * Requests the current page and updates the list and views when the call answers; callers set
     * page before calling.
     */
    public final void loadArticles() {
        if (api == null) api = NetworkUtils.createApi();
        api.getArticleForCategory(true, 11,page).enqueue(new Callback<ArrayList<Post>>() {

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {

                // When exactly one entry remains, the switcher advances and retry restarts the
                // host activity with its own intent instead of reloading in place.
                if(articles.size()== 1){
                    viewSwitcher.showNext();
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!NetworkUtils.isNetworkAvailable(getActivity())){
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                            }else{
                                articles.clear();
                                adapter.notifyDataSetChanged();
                                viewSwitcher.showNext();
                                progress.setVisibility(View.VISIBLE);
                                progress.show();
                                startActivity(getActivity().getIntent());
                                // Passing 0, 0 on both sides of finish suppresses the transition
                                // animations, so the restart is not animated.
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
                // Rolls back a failed load-more: page steps back without dropping below 1, the
                // trailing placeholder is removed and the flags are cleared. On a failed first
                // load the list is empty, so isLoadingMore stays true until a retry.
                if (isLoadingMore && articles != null && adapter != null) {
                    if (page > 1) page--;
                    if(articles.size()>0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                        isLoadingMore = false;
                        isRefreshing = false;
                    }
                    if(getActivity()!=null) {
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(),"Please check your internet connection and try again later",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                if (isRefreshing) {
                    if (swipeView.isRefreshing()) {
                        isRefreshing = false;
                        swipeView.setEnabled(true);
                        swipeView.setRefreshing(false);
                    }
                }
                // With nothing to show, the error view (child 1) is displayed and retry reloads
                // page 1 in place.
                if (articles == null || articles.size() == 0) {
                    viewSwitcher.setDisplayedChild(1);
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!NetworkUtils.isNetworkAvailable(getActivity())){
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                            }else{
                                articles.clear();
                                adapter.notifyDataSetChanged();
                                page = 1;
                                loadArticles();
                                progress.setVisibility(View.VISIBLE);
                                progress.show();
                                // ViewSwitcher has two children, so showNext moves from the error
                                // view back to the list side.
                                viewSwitcher.showNext();
                                // Setting this makes onResponse's first block clear the flags when
                                // the reload answers.
                                isLoadingMore = true;
                                isRefreshing = false;
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                // Runs for the first load and for load-more. The last entry is treated as the
                // loading placeholder, and nothing is removed when the list is empty.
                if (isLoadingMore && articles != null && adapter != null) {
                    isInitialLoad = false;
                    isLoadingMore = false;
                    isRefreshing = false;
                    if (articles.size() > 0) {
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());
                    }
                    swipeView.setEnabled(true);
                    viewSwitcher.setDisplayedChild(0);
                }
                if (response.isSuccessful() && response.code()!=400) {
                    viewSwitcher.setDisplayedChild(0);
                    isInitialLoad = false;
                    isLoadingMore = false;
                    isRefreshing = false;
                    articles.addAll(response.body());
                    if (articles.isEmpty()) {
                        articles.clear();
                    } else {
                        // A null is placed at index 0 only if none is there, so later pages do not
                        // add a second one.
                        if (articles.get(0) != null) articles.add(0, null);
                        adapter.notifyDataSetChanged();
                        swipeView.setEnabled(true);
                    }
                } else if (articles == null || articles.size() == 0) {
                    viewSwitcher.setDisplayedChild(1);
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!NetworkUtils.isNetworkAvailable(getActivity())){
                                label.setText("Check your Internet Connection");
                                retry.setText("RETRY");
                            }else{
                                articles.clear();
                                adapter.notifyDataSetChanged();
                                page = 1;
                                loadArticles();
                                progress.setVisibility(View.VISIBLE);
                                progress.show();
                                recyclerView.setVisibility(View.INVISIBLE);
                                viewSwitcher.showNext();
                                isLoadingMore = true;
                                isRefreshing = false;
                            }
                        }
                    });
                }
                // On other error codes the page number steps back, so the next scroll asks for the
                // same page again: requesting page 3 fails, page becomes 2, and the next load-more
                // raises it back to 3.
                if (!response.isSuccessful() && response.code()!=400 && page > 1) page--;
                // A 400 is not rolled back and, with posts already shown, is taken as the end of
                // the list.
                if(response.code()==400) {
                    if(articles.size()!=0) {
                        if (getActivity() != null) {
                            if (reachedEnd) {
                                if(getActivity()!=null) {
                                    Toast.makeText(getActivity(), " You've reached the end of the list. ", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                reachedEnd = true;
                            }
                            isInitialLoad = false;
                            // Leaving these true keeps the scroll listener's condition false, so
                            // no more pages are requested; the check below clears isRefreshing
                            // only while the swipe spinner is showing.
                            isLoadingMore = true;
                            isRefreshing = true;
                        }
                    }
                }
                if (isRefreshing) {
                    if (swipeView.isRefreshing()) {
                        isRefreshing = false;
                        swipeView.setRefreshing(false);
                    }
                }
                // The list is made visible and the progress indicator hidden after each response,
                // whatever its outcome.
                if (recyclerView.getVisibility() == View.GONE)
                    recyclerView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                progress.hide();
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }
}
