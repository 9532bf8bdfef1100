/*
 * Lists articles fetched for notifications and opens the chosen one in NotificationDetails.
 * onCreate shows the loading indicator, hides the list, creates the API client if there is none
 * and enqueues the request with a NotificationCallback that receives this activity. The adapter is
 * built over the same articles list that onItemClick indexes into. Each click copies the article's
 * title, content, date and a chosen image address into Intent extras.
 */
package com.Norvilio.Activity;

import app.network.NetworkUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapter.MediaNewsListAdapter;
import app.callback.ItemClickListener;
import app.network.ApiClient;
import app.post.Post;

import app.listener.NotificationCallback;

import com.Norvilio.CustomView.FontTextView;
import com.Norvilio.Retrofit.NewAppApi;
import com.wang.avi.AVLoadingIndicatorView;

import in.Norvilio.R;

import java.util.ArrayList;

public class Notificationlist extends AppCompatActivity implements ItemClickListener{
        @BindView(R.id.toolbar)
        public Toolbar toolbar;
        @BindView(R.id.recyclerView)
        public RecyclerView recyclerView;
        public MediaNewsListAdapter adapter;
        @BindView(R.id.label)
        public FontTextView label;
        @BindView(R.id.progress)
        public AVLoadingIndicatorView progress;

    public Boolean hasInternet;

    public boolean firstLoad = true;
    public NewAppApi api;
    public Boolean loading = false;
    /**
     * Starts empty. It is shared with the adapter and read by onItemClick by list position.
     */
    public ArrayList<Post> articles = new ArrayList<>();
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.notification_list);
                ButterKnife.bind(this);
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_as_up);
                // The progress indicator is visible and the list hidden from the start, and
                // nothing in this class reverses that.
                progress.setVisibility(View.VISIBLE);
                progress.show();
                recyclerView.setVisibility(View.GONE);
                // When offline, only the label changes; the request below is still enqueued.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                       label.setText("Check your Internet Connection");
                }
                if (api == null) {
                        api = ApiClient.createRetrofit("http://admin.newsportal.example", 0).create(NewAppApi.class);
                }
                // The request is asynchronous, so articles is normally still empty when the log
                // below runs and the adapter is created.
                api.getArticleForNotification().enqueue(new NotificationCallback(this));
                Log.i("msg","articleList:"+articles);
                adapter = new MediaNewsListAdapter(this,2, articles);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

        @Override
        public void onItemClick(View childView, int position) {
                // position is used directly as an index into articles, so it must follow the
                // adapter's order.
                Post article =  articles.get(position);
                String imageUrl = null;

                // Prefer the full size image, fall back to the medium one
                if (article.embedded.featuredMedia != null) {
                        // Only the first featured media item is checked. If it has neither size,
                        // imageUrl stays null and NotificationDetails shrinks its header instead
                        // of loading an image.
                        if (article.embedded.featuredMedia.get(0).mediaDetails.sizes.full != null) {
                                imageUrl = article.embedded.featuredMedia.get(0).mediaDetails.sizes.full.sourceUrl;
                        } else if (article.embedded.featuredMedia.get(0).mediaDetails.sizes.medium != null) {
                                imageUrl = article.embedded.featuredMedia.get(0).mediaDetails.sizes.medium.sourceUrl;
                        }
                }
                Intent notificationIntent = new Intent(getApplicationContext(), NotificationDetails.class);
                notificationIntent.putExtra("title",article.title.rendered);
                notificationIntent.putExtra("body",article.content.rendered);
                notificationIntent.putExtra("time",article.date);
                notificationIntent.putExtra("largeIcon", imageUrl);
                startActivity(notificationIntent);
        }
}
