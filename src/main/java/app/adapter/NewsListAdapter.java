/*
 * Feeds a RecyclerView from a post list shared with the caller, with a null inserted at index 0 as
 * the top-ad slot. It can be built from an activity or from a fragment, and either one must
 * implement ItemClickListener. getItemViewType picks ad, loading footer, featured, main or sub for
 * each position. onCreateViewHolder inflates that layout and gives item holders the click
 * callback, and onBindViewHolder fills the holder from the Post at the same index.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Norvilio.ViewHolder.AdViewHolder;
import com.Norvilio.ViewHolder.NewListingMainViewHolder;
import com.Norvilio.ViewHolder.NewsFeaturedViewHolder;
import com.Norvilio.ViewHolder.NewsListingSubViewHolder;
import com.Norvilio.ViewHolder.ProgressBarViewHolder;

import android.support.v4.app.Fragment;
import app.network.NetworkUtils;
import app.callback.ItemClickListener;
import app.image.GlideRequestBuilder;
import app.image.HtmlUtils;
import app.post.Post;
import com.google.android.gms.ads.AdRequest;

import in.Norvilio.R;

import java.util.ArrayList;

/**
 * Position equals list index, so the first post sits at position 1, behind the ad slot.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; each layout
     * needs its own distinct value.
     */
    private static final int MAIN = 0;
    private static final int SUB = 1;
    private static final int FEATURED = 2;
    private static final int PROGRESSBAR = 4;
    private static final int ADTOP = 5;

    /**
     * The activity itself, or the fragment's host activity. Bind uses it to start image loads.
     */
    public Context context;
    /**
     * Held by reference, so the constructors' null insert also changes the caller's list.
     */
    public ArrayList<Post> items;


    /**
     * Given to each item holder at creation, so clicks reach this callback without passing through
     * the adapter.
     */
    public ItemClickListener callback;
    /**
     * Assigned only by the fragment constructor and left null by the activity one; bind code here
     * calls HtmlUtils statically.
     */
    public HtmlUtils formatter;


    /**
     * Only 0 allows a FEATURED row at position 1.
     */
    public int viewMode;




    /**
     * Throws ClassCastException unless the activity implements ItemClickListener.
     */
    public NewsListAdapter(AppCompatActivity activity, int viewMode, ArrayList<Post> items)
    {
        this.callback = (ItemClickListener) activity;
        this.context=activity;
        this.viewMode=viewMode;
        this.items = items;
        // Shifts every post up one index to make room for the ad slot.
        this.items.add(0, null);
    }

    /**
     * The fragment supplies the callback, while the context comes from its activity.
     */
    public NewsListAdapter(Fragment fragment,int viewMode, ArrayList<Post> items)
    {
        this.callback=(ItemClickListener)fragment;
        // The fragment must be attached: getActivity returns null otherwise, and image loads in
        // bind would then get a null context.
        this.context=fragment.getActivity();
        this.viewMode=viewMode;
        this.items = items;
        this.items.add(0, null);
        formatter=new HtmlUtils();
    }

    @Override
    public int getItemCount() {
        // Includes the ad slot, so an empty post list still yields one item.
        return this.items.size();
    }

    @Override
    public long getItemId(int position)
    {
        // RecyclerView's default here is NO_ID, so items have no stable ids.
        return super.getItemId(position);
    }

    /**
     * Only null checks decide MAIN: an empty featured-media list still gives MAIN. Example at
     * position 1 with viewMode 0, where embedded and featuredMedia are non-null: tags [15, 4]
     * gives FEATURED, tags [3] gives MAIN, and a null featuredMedia gives SUB. From position 2 on,
     * tags and viewMode are ignored.
     */
    @Override
    public int getItemViewType(int position)
    {
        // a null first item is the top ad slot, any other null item is the loading footer
        return  (position == 0 && items.get(position) == null) ? ADTOP :
                (items.get(position) == null) ? PROGRESSBAR :
                        (position == 1) ? (viewMode == 0 && items.get(position).embedded != null && items.get(position).embedded.featuredMedia != null && items.get(position).tags != null && items.get(position).tags.size() > 0 && items.get(position).tags.get(0) == 15) ? FEATURED :
                                (items.get(position).embedded == null || items.get(position).embedded.featuredMedia == null) ? SUB : MAIN :
                                (items.get(position).embedded  != null && items.get(position).embedded.featuredMedia != null)? MAIN : SUB;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Left null only for a type none of the cases cover, and getItemViewType returns none of
        // those.
        RecyclerView.ViewHolder holder = null;
        // Uses the parent's context so inflated rows take the parent's theme.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType)
        {
            case MAIN:
                // With attachToRoot false, RecyclerView adds the row itself but the parent's
                // layout params still apply.
                view = layoutInflater.inflate(R.layout.news_listing_main_item, parent, false);
                holder = new NewListingMainViewHolder(view, this.callback);
                break;
            case SUB:
                view = layoutInflater.inflate(R.layout.news_listing_sub_item, parent, false);
                holder = new NewsListingSubViewHolder(view,this.callback);
                break;
            case PROGRESSBAR:
                view = layoutInflater.inflate(R.layout.load_more, parent, false);
                holder = new ProgressBarViewHolder(view);
                break;
            case ADTOP:
                view = layoutInflater.inflate(R.layout.ad_view_top, parent, false);
                holder = new AdViewHolder(view);
                break;

            case FEATURED:
                view = layoutInflater.inflate(R.layout.news_featured_item, parent, false);
                holder = new NewsFeaturedViewHolder(view,this.callback);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
    {
            // The holder's stored type matches the position's type, because RecyclerView reuses
            // holders only within one type.
            switch (viewHolder.getItemViewType())
            {
                case MAIN:
                    final NewListingMainViewHolder newListingMainViewHolder = (NewListingMainViewHolder) viewHolder;
                    Post article = items.get(position);
                    // When the post yields no featured URL, no image request is made.
                    String imageURL = HtmlUtils.getFeaturedImageUrl(article);
                    if (imageURL != null) {

                        // Centre crop and the placeholder are set on the builder before into()
                        // ties it to the image view.
                        GlideRequestBuilder builder = NetworkUtils.imageRequests(this.context).asDrawable().load(imageURL);
                        builder.centerCrop();
                        builder.setPlaceholderRes(R.drawable.placeholder);
                        builder.into(newListingMainViewHolder.imageView);
                    }


                    // The tag comes from the first term of the first term group. Escaped
                    // ampersands become "&" and every " News" is removed, so "Goa &amp; Sports
                    // News" shows "Goa & Sports".
                    if(article.embedded.terms!=null) {
                        if(article.embedded.terms.get(0).size()>0) {
                            String tag = article.embedded.terms.get(0).get(0).name.replace("&AMP;", "&").replace("&amp;", "&").replaceAll(" News","");
                            newListingMainViewHolder.newsTag.setText(tag);
                        }
                    }

                    String title = article.title.rendered;
                    // Null or empty titles collapse the view with GONE. Non-empty ones must set
                    // VISIBLE again, since recycled holders keep their last state.
                    if (title != null && !title.equals("")) {
                        newListingMainViewHolder.articleTitle.setVisibility(View.VISIBLE);
                        // MAIN titles go through HtmlUtils.cleanText here, while SUB titles below
                        // are trimmed, whitespace-collapsed and passed to fromHtml.
                        newListingMainViewHolder.articleTitle.setText(HtmlUtils.cleanText(article.title.rendered));
                    } else {
                        newListingMainViewHolder.articleTitle.setVisibility(View.GONE);

                    }
                    newListingMainViewHolder.articleTime.setText(HtmlUtils.formatRelativeDate(article.date));
                    newListingMainViewHolder.articleDescription.setText(HtmlUtils.sanitizeHtml(article.content.rendered));


                    break;

                case SUB:
                    final NewsListingSubViewHolder newsListingSubViewHolder = (NewsListingSubViewHolder) viewHolder;
                    // No image for SUB rows. The embedded null check below matters because posts
                    // without embedded data are routed to SUB.
                    Post subArticle = this.items.get(position);
                    newsListingSubViewHolder.articleTime.setText(HtmlUtils.formatRelativeDate(subArticle.date));
                    String subTitle = subArticle.title.rendered;
                    if (subTitle != null && !subTitle.equals("")) {
                        newsListingSubViewHolder.articleTitle.setVisibility(View.VISIBLE);
                        // Example: "  Big\n  Win " is trimmed and collapsed to "Big Win" before
                        // HTML decoding.
                        newsListingSubViewHolder.articleTitle.setText(HtmlUtils.fromHtml(subArticle.title.rendered.trim().replaceAll("\\s+", " ")));
                    } else {
                        newsListingSubViewHolder.articleTitle.setVisibility(View.GONE);

                    }


                    if(subArticle.embedded != null && subArticle.embedded.terms!=null) {
                        if(subArticle.embedded.terms.get(0).size()>0) {
                            String tag = subArticle.embedded.terms.get(0).get(0).name.replace("&AMP;", "&").replace("&amp;", "&").replaceAll(" News","");
                            newsListingSubViewHolder.newsTag.setText( tag);
                        }
                    }

                    newsListingSubViewHolder.articleDescription.setText(HtmlUtils.sanitizeHtml(subArticle.content.rendered));

                    break;

                case FEATURED:
                    final NewsFeaturedViewHolder newsFeaturedViewHolder = (NewsFeaturedViewHolder) viewHolder;
                    // Only the first post can be featured, and only in viewMode 0.
                    Post featuredArticle = items.get(position);
                    String featuredImageUrl = HtmlUtils.getFeaturedImageUrl(featuredArticle);
                    if (featuredImageUrl != null) {

                        GlideRequestBuilder builder = NetworkUtils.imageRequests(this.context).asDrawable().load(featuredImageUrl);
                        builder.centerCrop();
                        builder.setPlaceholderRes(R.drawable.placeholder);
                        builder.into(newsFeaturedViewHolder.imageView);
                    }


                    if(featuredArticle.embedded.terms!=null) {
                        if(featuredArticle.embedded.terms.get(0).size()>0) {
                            String tag = featuredArticle.embedded.terms.get(0).get(0).name.replace("&AMP;", "&").replace("&amp;", "&").replaceAll(" News","");
                            newsFeaturedViewHolder.newsTag.setText(tag);
                        }
                    }

                    String teaser = featuredArticle.title.rendered;
                    if (teaser != null && !teaser.equals("")) {
                        newsFeaturedViewHolder.title.setVisibility(View.VISIBLE);
                        // Three lines at most when shown. An empty title turns INVISIBLE with zero
                        // lines, and each bind resets both values for reused holders.
                        newsFeaturedViewHolder.title.setMaxLines(3);
                        newsFeaturedViewHolder.title.setText(HtmlUtils.cleanText(featuredArticle.title.rendered));
                    } else {
                        newsFeaturedViewHolder.title.setVisibility(View.INVISIBLE);
                        newsFeaturedViewHolder.title.setMaxLines(0);
                    }


                    break;
                case ADTOP:
                    final AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The listener is set before adViewTop.loadAd runs, so it is in place for anything
                    // that call triggers; each bind replaces both the listener and the request.
                    adViewHolder.adViewTop.setAdListener(new TopAdListener(this ,adViewHolder));
                    adViewHolder.adViewTop.loadAd(adRequest);
                    break;
                case PROGRESSBAR:
                    final ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) viewHolder;
                    // The footer has no progress to report, so the bar runs in indeterminate mode.
                    progressBarViewHolder.progressBar.setIndeterminate(true);
                    break;
            }
    }


}
