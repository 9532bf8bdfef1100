/*
 * Fills the view fields of a NewsDetailView from an inflated layout and later clears them. The
 * constructor finds each view by id under the given root and stores it in the matching field of
 * the target. unbind nulls those same fields and drops the target. Construct it only after the
 * layout is inflated, and call unbind at most once.
 */
package com.Norvilio.Activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Norvilio.CustomView.FontTextView;
import com.google.android.gms.ads.AdView;

import in.Norvilio.R;

/**
 * Implements ButterKnife's Unbinder, so the object returned by binding can release the activity's
 * view references.
 */
public class NewsDetailView_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled. unbind sets it to null, which marks the bindings
   * as cleared.
   */
  public NewsDetailView target;

  public NewsDetailView_ViewBinding(NewsDetailView target, View view) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, and the
    // quoted text names the field in that error. Several ids differ from their field names:
    // collapse_toolbar fills collapseToolbar, main_content fills mainContent, webView fills
    // mWebview and adView fills mAdView.
    target.news_feed_activity = Utils.findRequiredViewAsType(view, R.id.news_feed_activity, "field 'news_feed_activity'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
    target.MyToolbar = Utils.findRequiredViewAsType(view, R.id.MyToolbar, "field 'MyToolbar'", Toolbar.class);
    target.fontSize = Utils.findRequiredViewAsType(view, R.id.fontSize, "field 'fontSize'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(view, R.id.share, "field 'share'", ImageView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.collapseToolbar = Utils.findRequiredViewAsType(view, R.id.collapse_toolbar, "field 'collapseToolbar'", CollapsingToolbarLayout.class);
    target.MyAppbar = Utils.findRequiredViewAsType(view, R.id.MyAppbar, "field 'MyAppbar'", AppBarLayout.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", FontTextView.class);
    target.newsTag = Utils.findRequiredViewAsType(view, R.id.newsTag, "field 'newsTag'", FontTextView.class);
    target.articleTime = Utils.findRequiredViewAsType(view, R.id.articleTime, "field 'articleTime'", FontTextView.class);
    // No class is given here, so the field receives the view as a plain View.
    target.view = Utils.findRequiredView(view, R.id.view, "field 'view'");
    target.articleDescription = Utils.findRequiredViewAsType(view, R.id.articleDescription, "field 'articleDescription'", FontTextView.class);
    target.mainContent = Utils.findRequiredViewAsType(view, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.mWebview = Utils.findRequiredViewAsType(view, R.id.webView, "field 'mWebview'", WebView.class);
    target.mAdView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are released, so a
    // second call finds null and throws instead of running again.
    NewsDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_feed_activity = null;
    target.imageView = null;
    target.MyToolbar = null;
    target.fontSize = null;
    target.share = null;
    target.viewSwitcher = null;
    target.collapseToolbar = null;
    target.MyAppbar = null;
    target.title = null;
    target.newsTag = null;
    target.articleTime = null;
    target.view = null;
    target.articleDescription = null;
    target.mainContent = null;
    target.mWebview = null;
    target.mAdView = null;
  }
}
