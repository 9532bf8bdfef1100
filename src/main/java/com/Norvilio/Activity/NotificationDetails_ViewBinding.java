/*
 * Fills the ten view fields of a NotificationDetails activity from its inflated layout and later
 * clears them. The constructor looks up each view by id under the given root and assigns it to the
 * target. unbind sets those same fields back to null.
 */
package com.Norvilio.Activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Norvilio.CustomView.FontTextView;
import com.google.android.gms.ads.AdView;

import in.Norvilio.R;

public class NotificationDetails_ViewBinding implements Unbinder {
  public NotificationDetails target;

  public NotificationDetails_ViewBinding(NotificationDetails target, View view) {
    this.target = target;

    // A missing id or a wrong view class makes the lookup throw, so the layout must contain all
    // ten views. Note that the adView id fills the field mAdView.
    target.MyToolbar = Utils.findRequiredViewAsType(view, R.id.MyToolbar, "field 'MyToolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", FontTextView.class);
    target.articleDescription = Utils.findRequiredViewAsType(view, R.id.articleDescription, "field 'articleDescription'", FontTextView.class);
    target.articleTime = Utils.findRequiredViewAsType(view, R.id.articleTime, "field 'articleTime'", FontTextView.class);
    target.newsTag = Utils.findRequiredViewAsType(view, R.id.newsTag, "field 'newsTag'", FontTextView.class);
    target.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
    target.MyAppbar = Utils.findRequiredViewAsType(view, R.id.MyAppbar, "field 'MyAppbar'", AppBarLayout.class);
    target.share = Utils.findRequiredViewAsType(view, R.id.share, "field 'share'", ImageView.class);
    target.fontSize = Utils.findRequiredViewAsType(view, R.id.fontSize, "field 'fontSize'", ImageView.class);
    target.mAdView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a repeated unbind throw instead of nulling the fields a
    // second time.
    NotificationDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.MyToolbar = null;
    target.title = null;
    target.articleDescription = null;
    target.articleTime = null;
    target.newsTag = null;
    target.imageView = null;
    target.MyAppbar = null;
    target.share = null;
    target.fontSize = null;
    target.mAdView = null;
  }
}
