/*
 * Shows one article passed in Intent extras (title, body, time and an optional image address) in a
 * collapsing-toolbar layout, with a share button, a font-size popup and a banner ad. onCreate
 * inflates the layout, binds the views and fills the text fields. It then either loads the header
 * image or shrinks the header when no image address is given. shareArticle reads the same extras
 * again from the launching Intent. showFontSizePopup reads the textSize field that onCreate loads
 * from FontSizePrefs.
 */
package com.Norvilio.Activity;

import app.network.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.listener.FontSizeSeekBarListener;
import app.listener.PopupDismissListener;
import app.image.FontSizePrefs;
import app.image.GlideRequestBuilder;
import app.image.HtmlUtils;

import com.Norvilio.CustomView.FontTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.Norvilio.R;

public class NotificationDetails extends AppCompatActivity{
    @BindView(R.id.MyToolbar)
    public Toolbar MyToolbar;
    @BindView(R.id.title)
    public FontTextView title;
   @BindView(R.id.articleDescription)
    public FontTextView articleDescription;
    @BindView(R.id.articleTime)
    public FontTextView articleTime;
    @BindView(R.id.newsTag)
   public FontTextView newsTag;
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.MyAppbar)
    public AppBarLayout MyAppbar;
    @BindView(R.id.share)
    public ImageView share;
    @BindView(R.id.fontSize)
    public ImageView fontSize;
    @BindView(R.id.adView)
    public AdView mAdView;
    /**
     * Set to this activity in onCreate and used as the Context for image loading and the dp
     * conversion.
     */
    public Context context;
    public String imageUrl;
    /**
     * Text size of the article body. The starting value of 17 is replaced in onCreate by the
     * stored preference, and showFontSizePopup reads it to preselect the seek bar.
     */
    public float textSize = 17;
    public FontSizePrefs fontSizeHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_feed_activity);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before the listener setup below, which uses the bound fields.
        ButterKnife.bind(this);
        context = this;
        fontSizeHelper = new FontSizePrefs();
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareArticle(NotificationDetails.this);
            }
        });
        fontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontSizePopup(NotificationDetails.this, v);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad view is made visible only from this callback, that is, once an ad has actually
        // loaded.
        mAdView.setAdListener (new com.google.android.gms.ads.AdListener () {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility (View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
        // These extra keys match the ones Notificationlist.onItemClick puts on its Intent. A
        // missing extra arrives as null and is handled by the checks below.
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String body = intent.getStringExtra("body");
        String time_date =  intent.getStringExtra("time");
        String largeIcon = intent.getStringExtra("largeIcon");


        setSupportActionBar(MyToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_as_up);
        newsTag.setText("Latest");
        // this.title is needed because the local String named title shadows the bound view field.
        this.title.setText(title != null ? title : "");
        articleDescription.setText(body != null ? HtmlUtils.sanitizeHtml(body) : "");
        // A missing time shows "Just Now" instead of a formatted relative date.
        articleTime.setText(time_date != null ? HtmlUtils.formatRelativeDate(time_date) : "Just Now");
        // The stored size is applied to the description only; the title and other texts keep their
        // layout sizes.
        textSize = fontSizeHelper.getFontSize(this);
        articleDescription.setTextSize(textSize);
        Log.i("title","title:"+title);
        Log.i("title","BODY:"+body);
        Log.i("date","time_date:"+time_date);
        // Only a null image address takes the branch that hides the image and shrinks the app bar.
        if (largeIcon != null) {

            imageUrl =largeIcon;

            // The placeholder is set on the request before into() attaches it to imageView.
            GlideRequestBuilder<Drawable> imageLoader = NetworkUtils.imageRequests(context).load(imageUrl);
            imageLoader.setPlaceholderRes(R.drawable.placeholder);
            imageLoader.into(imageView);
        } else {
            // Without an image the app bar shrinks to toolbar height
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) MyAppbar.getLayoutParams();
            params.height = HtmlUtils.dpToPx(context,56);
            imageView.setVisibility(View.GONE);
            // With the header image gone, the toolbar is given its own solid background color.
            MyToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        }
    }
    /**
     * Shares title and body as plain text, joined by one space. A body longer than 1000 characters
     * is cut to its first 999 and followed by five dots, e.g. 1500 characters become 999 + 5 =
     * 1004. A body with no line over 30 characters is shared as empty.
     */
    public static void shareArticle(NotificationDetails context) {
        Intent intent = context.getIntent();
        String title = intent.getStringExtra("title");
        String body = intent.getStringExtra("body");
        String titleString = title == null ? "" : title;
        body = HtmlUtils.sanitizeHtml(body);
        String bodyString = HtmlUtils.firstLongLine(body);
        bodyString = bodyString == null ? "" : bodyString;
        String shareContent = titleString + " " + (bodyString.length() > 1000 ? bodyString.substring(0, 999) + "....." : bodyString);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,shareContent);
        shareIntent.setType("text/plain");
         context.startActivity(Intent.createChooser(shareIntent, "Share via"));

    }

    /**
     * Shows a full-width popup pinned to the top of the root layout, with a seek bar that starts
     * at the position matching the current textSize. Seek bar changes go to a
     * FontSizeSeekBarListener, and both close buttons get a PopupDismissListener; each listener
     * receives the activity and this popup.
     */
    public static void showFontSizePopup (NotificationDetails context, View anchorView) {
        RelativeLayout rootLayout = context.findViewById(R.id.news_feed_activity);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.news_font_size_slider_popup, null);
        // The final true makes the popup focusable, so it takes input while it is shown.
        PopupWindow detailsPopUp = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        detailsPopUp.showAtLocation(rootLayout, Gravity.TOP, 0, 0);

        SeekBar newsTabPopUpSeekBar = popupView.findViewById(R.id.seekBarNewsFont);
        Button topCloseButton = popupView.findViewById(R.id.hidePopup);
        Button bottomCloseButton = popupView.findViewById(R.id.hidePopup1);

        // The float is truncated before matching. For example, 18.7 becomes 18, which matches no
        // case and falls to the default position 2, the same position as size 17.
        int textSize = (int) context.textSize;
        // Each font size step maps to one seek bar position
        switch (textSize) {
            case 13:
                newsTabPopUpSeekBar.setProgress(0);
                break;

            case 15:
                newsTabPopUpSeekBar.setProgress(1);
                break;

            case 17:
                newsTabPopUpSeekBar.setProgress(2);
                break;

            case 19:
                newsTabPopUpSeekBar.setProgress(3);
                break;

            case 21:
                newsTabPopUpSeekBar.setProgress(4);
                break;
            default:
                newsTabPopUpSeekBar.setProgress(2);
                break;
        }

        newsTabPopUpSeekBar.setOnSeekBarChangeListener (new FontSizeSeekBarListener(context, detailsPopUp));
        topCloseButton.setOnClickListener(new PopupDismissListener(context, detailsPopUp));
        bottomCloseButton.setOnClickListener(new PopupDismissListener(context, detailsPopUp));
    }
    /**
     * The toolbar's up button is treated as a back press, which returns to the previous screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
