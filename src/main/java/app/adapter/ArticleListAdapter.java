/*
 * Feeds a RecyclerView of posts mixed with fixed rows: a top ad at position 0, a supplements grid
 * at position 1, then each post as a featured, image or text-only row, with null entries shown as
 * a loading indicator. getItemViewType picks a numeric type from the position and the post's
 * fields; onCreateViewHolder inflates the layout for that type, and onBindViewHolder casts the
 * holder back and fills it. Clicks on post rows go to the fragment's ItemClickListener, which
 * every post holder receives at creation. The list is shared with the caller, so changes it makes
 * after construction are seen here.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callback.ItemClickListener;
import app.image.GlideRequestBuilder;
import app.image.HtmlUtils;
import app.post.Post;

import app.network.NetworkUtils;

import com.Norvilio.ViewHolder.AdViewHolder;
import com.Norvilio.ViewHolder.CategoryViewHolder;
import com.Norvilio.ViewHolder.NewListingMainViewHolder;
import com.Norvilio.ViewHolder.NewsFeaturedViewHolder;
import com.Norvilio.ViewHolder.NewsListingSubViewHolder;
import com.Norvilio.ViewHolder.ProgressBarViewHolder;
import com.google.android.gms.ads.AdRequest;

import in.Norvilio.R;

import java.util.ArrayList;

public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types: 0 main item with image, 1 sub item, 2 featured item,
    // 4 loading indicator, 5 top ad, 6 supplements grid
    public ItemClickListener itemClickListener;
    public ArrayList<Post> articles;
    public Context context;
    public int listType;

    /**
     * The fragment must implement ItemClickListener, or the cast throws ClassCastException. The
     * context is the fragment's activity, so the fragment must be attached before it builds the
     * adapter.
     */
    public ArticleListAdapter(Fragment fragment, int listType, ArrayList<Post> articles) {
        this.itemClickListener = (ItemClickListener) fragment;
        this.context = fragment.getActivity();
        this.listType = listType;
        this.articles = articles;
        // Shifts every post one slot to the right in the caller's own list, so position 0 holds
        // null for the ad row and getItemCount counts it. Calling this constructor twice on the
        // same list adds a second null.
        this.articles.add(0,null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;
        // Each case matches a value that getItemViewType returns; any other value leaves the
        // holder null.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.news_listing_main_item, parent, false);
                viewHolder = new NewListingMainViewHolder(view, itemClickListener);
                break;

            case 1:
                view = inflater.inflate(R.layout.news_listing_sub_item, parent, false);
                viewHolder = new NewsListingSubViewHolder(view,itemClickListener);
                break;

            case 2:
                view = inflater.inflate(R.layout.news_featured_item, parent, false);
                viewHolder = new NewsFeaturedViewHolder(view,itemClickListener);
                break;

            case 5:
                view = inflater.inflate(R.layout.ad_view_top, parent, false);
                viewHolder = new AdViewHolder(view);
                break;

            case 4:
                view = inflater.inflate(R.layout.load_more, parent, false);
                viewHolder = new ProgressBarViewHolder(view);
                break;

            case 6:
                view = inflater.inflate(R.layout.supplements_grid_layout, parent, false);
                viewHolder = new CategoryViewHolder(view);
                break;

        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 take fixed types whatever the list holds there. From position 2 on, a
        // null entry means the loading row, and a post with featured media gets the image layout.
        // Example: at position 2 with listType 0, featured media and first tag 15, the type is 2;
        // the same post with listType 1 is 0, and without featured media it is 1.
        int itemViewType = 0;

        if (position == 0) {
            itemViewType = 5;
        }
        else if (position == 1) {
            itemViewType = 6;
        }

        else if (articles.get(position) == null) {
            itemViewType = 4;
        } else if (position == 2) {
            if (listType == 0 && articles.get(position).embedded != null && articles.get(position).embedded.featuredMedia != null
                    && articles.get(position).tags != null && articles.get(position).tags.size() > 0
                    && articles.get(position).tags.get(0) == 15) {
                itemViewType = 2;
            } else if (articles.get(position).embedded != null && articles.get(position).embedded.featuredMedia != null) {
                itemViewType = 0;
            } else {
                itemViewType = 1;
            }
        } else if (articles.get(position).embedded != null && articles.get(position).embedded.featuredMedia != null) {
            itemViewType = 0;
        } else {
            itemViewType = 1;
        }
        return itemViewType;
    }

    @Override
    public long getItemId(int position) {
        // Falls back to RecyclerView.Adapter's default, which gives no stable ids.
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case 2:
                NewsFeaturedViewHolder featuredViewHolder = (NewsFeaturedViewHolder) viewHolder;

                // Type 2 is chosen only when embedded and featuredMedia are non-null, but the
                // image URL comes from HtmlUtils and may still be null, in which case no image
                // request is made.
                Post post = articles.get(position);
                String articleImgUrl = HtmlUtils.getFeaturedImageUrl(post);
                if (articleImgUrl != null) {
                    // Glide shows the placeholder drawable until the image at the URL has loaded
                    // into the featured view.
                    GlideRequestBuilder requestBuilder = NetworkUtils.imageRequests(context).asDrawable().load(articleImgUrl);
                    requestBuilder.setPlaceholderRes(R.drawable.placeholder);
                    requestBuilder.into(featuredViewHolder.imageView);
                }
                // Uses the first term of the first term group. Example: "Sports &amp; Games News"
                // becomes "Sports & Games".
                if (post.embedded != null && post.embedded.terms != null && post.embedded.terms.get(0).size() > 0) {
                    featuredViewHolder.newsTag.setText(post.embedded.terms.get(0).get(0).name.replace("&AMP;", "&").replace("&amp;", "&").replaceAll(" News", ""));
                }
                // A null rendered title shows as an empty string instead of being passed to
                // sanitizeHtml.
                featuredViewHolder.title.setText(post.title.rendered != null ? HtmlUtils.sanitizeHtml(post.title.rendered) : "");
                break;

            case 1:
                NewsListingSubViewHolder newsListingSubViewHolder = (NewsListingSubViewHolder) viewHolder;
                Post subItemPost = articles.get(position);
                // The sub row has no image, so it shows only time, title, tag and description.
                newsListingSubViewHolder.articleTime.setText(HtmlUtils.formatRelativeDate(subItemPost.date));
                newsListingSubViewHolder.articleTitle.setText(subItemPost.title.rendered != null ? HtmlUtils.sanitizeHtml(subItemPost.title.rendered) : "");

                // The tag text is cleaned the same way as in the featured row, stripping the HTML
                // ampersand entity and the " News" suffix.
                if (subItemPost.embedded != null && subItemPost.embedded.terms != null && subItemPost.embedded.terms.get(0).size() > 0) {
                    newsListingSubViewHolder.newsTag.setText(subItemPost.embedded.terms.get(0).get(0).name.replace("&AMP;", "&").replace("&amp;", "&").replaceAll(" News", ""));
                }

                String content;
                if (listType == 0) {
                    content = subItemPost.content.rendered;
                } else {
                    content = subItemPost.content.rendered;
                }
                // The description comes from the full rendered content with HTML removed by
                // sanitizeHtml.
                newsListingSubViewHolder.articleDescription.setText(HtmlUtils.sanitizeHtml(content));
                break;

            case 0:
                NewListingMainViewHolder newListingMainViewHolder = (NewListingMainViewHolder) viewHolder;

                Post articlePost = articles.get(position);
                String imageUrl = HtmlUtils.getFeaturedImageUrl(articlePost);

                if (imageUrl != null) {
                    GlideRequestBuilder requestBuilder = NetworkUtils.imageRequests(context)
                            .asDrawable().load(imageUrl);
                    requestBuilder.setPlaceholderRes(R.drawable.placeholder);
                    requestBuilder.into(newListingMainViewHolder.imageView);
                }
                // Type 0 is assigned only when embedded is non-null, so embedded is not checked
                // again here.
                if (articlePost.embedded.terms != null && articlePost.embedded.terms.get(0).size() > 0) {
                    newListingMainViewHolder.newsTag.setText(articlePost.embedded.terms.get(0).get(0).name.replace("&AMP;", "&").replace("&amp;", "&").replaceAll(" News", ""));
                }
                newListingMainViewHolder.articleTitle.setText(articlePost.title.rendered != null ? HtmlUtils.sanitizeHtml(articlePost.title.rendered) : "");
                newListingMainViewHolder.articleTime.setText(HtmlUtils.formatRelativeDate(articlePost.date));

                String articleContent;

                if (listType == 0) {
                    articleContent = articlePost.content.rendered;
                } else {
                    articleContent = articlePost.content.rendered;
                }
                newListingMainViewHolder.articleDescription.setText(HtmlUtils.sanitizeHtml(articleContent));
                break;

            case 5:
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                // A new ad request is built and loaded on each bind of the ad row, with a fresh
                // listener tied to this adapter and holder.
                AdRequest adRequest = new AdRequest.Builder().build();
                adViewHolder.adViewTop.setAdListener(new FragmentTopAdListener(this,adViewHolder));
                adViewHolder.adViewTop.loadAd(adRequest);
                break;

            case 4:
                ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) viewHolder;
                // The loading row has no data to bind; it only shows an indeterminate spinner.
                progressBarViewHolder.progressBar.setIndeterminate(true);
                break;

            case 6:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;

                // Each of the six supplement tiles gets its own listener object, built with a
                // reference to this adapter.
                categoryViewHolder.supplementsBuzz.setOnClickListener(new BuzzClickListener(this));
                categoryViewHolder.supplementsKuriocity.setOnClickListener(new KuriocityClickListener(this));
                categoryViewHolder.supplementsPanaroma.setOnClickListener(new PanoramaClickListener(this));
                categoryViewHolder.supplementsBnC.setOnClickListener(new BnCClickListener(this));
                categoryViewHolder.supplementsPJEvents.setOnClickListener(new PJEventsClickListener(this));
                categoryViewHolder.supplementsZest.setOnClickListener(new ZestClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the leading null and any loading nulls, so it is one more than the
        // number of posts when no loading row is present.
        return articles.size();
    }
}
