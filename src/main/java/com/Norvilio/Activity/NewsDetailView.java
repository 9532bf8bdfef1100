/*
 * Shows one article passed in as a Parcelable "article" extra: title, relative date, tag,
 * sanitized body, an optional featured image and, when the body holds an iframe, that embedded
 * page loaded in a WebView inside a ViewSwitcher. It also offers a share chooser, a font-size
 * popup and a banner ad. FullscreenChromeClient swaps the whole content view for a black
 * fullscreen container while web content plays fullscreen, and puts the article layout back
 * afterwards. customView, customViewContainer and customViewCallback are shared between that
 * client and onBackPressed, and textSize is read by showFontSizePopup.
 */
package com.Norvilio.Activity;

import app.network.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ViewSwitcher;

import app.image.FontSizePrefs;
import app.image.GlideRequestBuilder;
import app.image.HtmlUtils;
import app.listener.FontSizeSeekBarListener;
import app.listener.PopupDismissListener;
import app.post.Post;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Norvilio.CustomView.FontTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.Norvilio.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsDetailView extends AppCompatActivity {


    @BindView(R.id.title)
    public FontTextView title;

    @BindView(R.id.articleTime)
    public FontTextView articleTime;

    @BindView(R.id.articleDescription)
    public FontTextView articleDescription;

    @BindView(R.id.newsTag)
    public FontTextView newsTag;

    @BindView(R.id.imageView)
    public ImageView imageView;

    @BindView(R.id.share)
    public ImageView share;

    @BindView(R.id.fontSize)
    public ImageView fontSize;

    @BindView(R.id.collapse_toolbar)
    public CollapsingToolbarLayout collapseToolbar;

     @BindView(R.id.viewSwitcher)
     public ViewSwitcher viewSwitcher;

    @BindView(R.id.webView)
    public WebView mWebview;

    @BindView(R.id.news_feed_activity)
    public RelativeLayout news_feed_activity;

    @BindView(R.id.main_content)
    public CoordinatorLayout mainContent;
    @BindView(R.id.MyToolbar)
    public Toolbar MyToolbar;
    @BindView(R.id.MyAppbar)
    public AppBarLayout MyAppbar;

    @BindView(R.id.view)
    public View view;



    @BindView(R.id.adView)
    public AdView mAdView;


    public Context context;
    public Post article;

    /**
     * Set only when an embedded video page is loaded; otherwise it stays null.
     */
    public FullscreenChromeClient chromeClient = null;

    public FontSizePrefs textSizeHelper;

    /**
     * customView is non-null only while the web content's fullscreen view is on screen.
     */
    public View customView;
    public FrameLayout  customViewContainer;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public String videoUrl;

    /**
     * Starts at 17 and is replaced in onCreate with the value from FontSizePrefs. The popup maps
     * the sizes 13 to 21, in steps of 2, to slider positions.
     */
    public float textSize = 17.0f;

        public class FullscreenChromeClient extends WebChromeClient {
            // LayoutParams for the custom view
            public FrameLayout.LayoutParams fullscreenParams;

            public FullscreenChromeClient() {
                super();
                fullscreenParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }

            /**
             * WebView calls this to show content fullscreen. customView is set here and cleared in
             * onHideCustomView, so only one fullscreen view exists at a time.
             */
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                if (customView != null) {
                    // if we already have a custom view, just hide this new one
                    callback.onCustomViewHidden();
                    return;
                }

                // hide main activity views
                news_feed_activity.setVisibility(View.GONE);

                // set up fullscreen custom view container
                customViewContainer = new FrameLayout(NewsDetailView.this);
                customViewContainer.setLayoutParams(fullscreenParams);
                customViewContainer.setBackgroundResource(android.R.color.black);

                // The view shares the container's params, so both fill the whole screen.
                view.setLayoutParams(fullscreenParams);

                // make new custom view visible
                customViewContainer.addView(view);
                customView = view;
                customViewCallback = callback;
                customViewContainer.setVisibility(View.VISIBLE);

                // show custom view container in activity content view
                setContentView(customViewContainer);
            }

            @Override
            public void onHideCustomView() {
                // Returns early when nothing is fullscreen, so extra calls from back presses do
                // nothing.
                if (customView == null)
                    return;
                // hide custom view and restore main views visibility
                customView.setVisibility(View.GONE);
                customViewContainer.removeView(customView);
                customView = null;
                customViewContainer.setVisibility(View.GONE);
                // The callback tells WebView its fullscreen view is gone, so playback can continue
                // inline.
                customViewCallback.onCustomViewHidden();
                news_feed_activity.setVisibility(View.VISIBLE);
                // The article layout becomes the content view again. The bound fields still point
                // into that layout, so they stay valid after the swap.
                setContentView(news_feed_activity);
            }
        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_feed_activity);
        ButterKnife.bind(this);
        context = this;
        textSizeHelper = new FontSizePrefs();

        article = getIntent().getParcelableExtra("article");

        share.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                // A null sanitized title becomes empty, so the shared text never contains "null"
                // for it.
                String shareTitle = HtmlUtils.sanitizeHtml(article.title.rendered);

                if (shareTitle == null) {
                    shareTitle = "";
                }

                String body = HtmlUtils.firstLongLine(HtmlUtils.sanitizeHtml(article.content.rendered));

                // A text with no line over 30 characters shares no body.
                if (body == null) {
                    body = "";
                }

                // The body keeps its first 999 characters plus five dots. A 1200-character line
                // becomes 1004 characters.
                if (body.length() > 1000) {
                    // shorten long text
                    body = body.substring(0, 999) +".....";
                }

                // The shared text is the title, a space, the body, a newline and a space, then the
                // article link.
                String text = shareTitle + " "  +  body  + "\n "  + article.link;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }

        });

        fontSize.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showFontSizePopup(NewsDetailView.this, v);
            }

        });

        // The ad view becomes visible only when an ad finishes loading. If no ad loads, its
        // visibility is left as the layout sets it.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);


        if (article != null) {
            // The video lookup runs only in this featured-media branch. Without embedded featured
            // media, the else branch shrinks the app bar to 56 dp, hides the header image and
            // gives the toolbar a solid colour.
            if (article.embedded != null && article.embedded.featuredMedia != null) {
                // featured image

                String imageUrl = HtmlUtils.getFeaturedImageUrl(article);
                if (imageUrl != null) {
                    // The image goes through NetworkUtils.imageRequests with a placeholder that stays until the load
                    // finishes.
                    GlideRequestBuilder<Drawable> imageRequest = NetworkUtils.imageRequests(context).load(imageUrl);
                    imageRequest.setPlaceholderRes(R.drawable.placeholder);
                    imageRequest.into(imageView);
                }
                // embedded video

                String htmlcontent =  article.content.rendered.split("<div class='sfsi_Sicons'")[0];
                 Log.i("alex title", "youtube image:" + htmlcontent);
                // Captures the double-quoted src of the first iframe, and find() keeps only that
                // match. The src attribute must follow a space, so for <iframe width="560"
                // src="V"> the captured value is V.
                Matcher iframeMatcher = Pattern.compile("<iframe[^>]* src=\\\"([^\\\"]*)\\\"[^>]*>").matcher(htmlcontent);
                if (iframeMatcher.find()) {
                    videoUrl = iframeMatcher.group(1);
                }
                 Log.i("alex title", "youtube image:" + videoUrl);
                if (videoUrl != null) {
                    // The WebView is set up and loaded only when NetworkUtils.isNetworkAvailable(this) returns true. Otherwise
                    // it is left untouched.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // JavaScript and plugins are switched on for the embedded player. The
                        // overview-mode and wide-viewport flags are set false here and set true a
                        // few lines down; the later values are the ones in effect.
                        WebSettings settings = mWebview.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setDisplayZoomControls(false);
                        settings.setLoadWithOverviewMode(false);
                        settings.setUseWideViewPort(false);
                        settings.setBuiltInZoomControls(false);
                        settings.setPluginState(WebSettings.PluginState.ON);

                        chromeClient = new FullscreenChromeClient();
                        mWebview.setWebChromeClient(chromeClient);

                        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        mWebview.getSettings().setLoadWithOverviewMode(true);
                        mWebview.getSettings().setUseWideViewPort(true);
                        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

                        mWebview.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                // showNext moves the ViewSwitcher to its second child once the
                                // page finishes loading. The snap scroll flag makes the collapsing
                                // toolbar settle fully open or fully closed.
                                viewSwitcher.showNext();
                                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapseToolbar.getLayoutParams();
                                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                                collapseToolbar.setLayoutParams(params);
                            }

                            // Handle errors
                            @Override
                            public void onReceivedError(WebView view,
                                                        WebResourceRequest request,
                                                        WebResourceError error) {
                                super.onReceivedError(view, request, error);

                                // On an error the switcher goes back to its first child, which
                                // hides the web page.
                                viewSwitcher.setDisplayedChild(0);
                            }
                        });
                        mWebview.loadUrl(videoUrl);
                    }
                }
            }
            else {
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)  MyAppbar.getLayoutParams();

                lp.height = HtmlUtils.dpToPx(context, 56);

                imageView.setVisibility(View.GONE);
                MyToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

            }
        }


        setSupportActionBar(MyToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_as_up);


        // show the article tag
        String articleTag = getIntent().getStringExtra("article_tag");
        // For example, "Sports &amp; Games News" becomes "Sports & Games". " News" has no regex
        // metacharacters, so replaceAll matches it literally.
        articleTag = articleTag.replace("&AMP;","&").replace("&amp;","&");
        articleTag = articleTag.replaceAll(" News", "");
        newsTag.setText(articleTag);


        title.setText(article.title.rendered != null ? HtmlUtils.sanitizeHtml(article.title.rendered) : "");
        // The article date is shown as a relative time.
        articleTime.setText(HtmlUtils.formatRelativeDate(article.date));
        // Uses the same marker cut as the video lookup, so the description leaves out everything
        // from the marker onward.
        String description =  article.content.rendered.split("<div class='sfsi_Sicons'")[0];
        articleDescription.setText(HtmlUtils.sanitizeHtml((description)));

        // The saved size is applied only to the article body, not to the title or the tag.
        textSize = textSizeHelper.getFontSize(this);
        articleDescription.setTextSize(textSize);



    }
    /**
     * Static, so it takes the activity as context. The popup is full-width and focusable, so it
     * gets key events such as back. It is shown at the top of the article layout. The slider
     * starts at the position matching the activity's textSize: 13→0, 15→1, 17→2, 19→3, 21→4. Any
     * other size falls back to 2; for example, 16.5 casts to 16 and starts at 2. Both buttons and
     * the slider listener receive the activity and the popup.
     */
    public static void showFontSizePopup(NewsDetailView context, View anchorView) {
        final RelativeLayout layout = context.findViewById(R.id.news_feed_activity);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.news_font_size_slider_popup, null);

        int width = RelativeLayout.LayoutParams.MATCH_PARENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;
        final PopupWindow popup = new PopupWindow(customView, width, height, focusable);
        popup.showAtLocation(layout, Gravity.TOP, 0, 0);

        SeekBar seekBar = customView.findViewById(R.id.seekBarNewsFont);
        Button closeButton = customView.findViewById(R.id.hidePopup);
        Button doneButton = customView.findViewById(R.id.hidePopup1);
        switch ((int)context.textSize) {
            case 13:
                seekBar.setProgress(0);
                break;
            case 15:
                seekBar.setProgress(1);
                break;
            case 17:
                seekBar.setProgress(2);
                break;
            case 19:
                seekBar.setProgress(3);
                break;
            case 21:
                seekBar.setProgress(4);
                break;
            default:
                seekBar.setProgress(2);
                break;
        }
        seekBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(context, popup));
        closeButton.setOnClickListener(new PopupDismissListener(context, popup));
        doneButton.setOnClickListener(new PopupDismissListener(context, popup));
    }

    @Override
    public void onBackPressed() {
        // customView is set only by the fullscreen client while a video is fullscreen, so
        // chromeClient is non-null whenever this branch runs. Only when there is neither a
        // fullscreen video nor web history does back leave the article.
        if (customView != null) {
            // Leaves fullscreen first, and stays on the article.
            chromeClient.onHideCustomView();
        } else if (mWebview.canGoBack()) {
            // Steps back through pages the WebView navigated to before leaving the article.
            mWebview.goBack();
        }
        else
        {
            // Stops any page still loading in the WebView before the activity finishes.
            mWebview.stopLoading();
            super.onBackPressed();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like back, so it also leaves fullscreen or steps back
            // through web history first.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }
}
