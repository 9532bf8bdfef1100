/*
 * Fills the toolbar, list, label and progress fields of a Notificationlist from its inflated
 * layout, and throws if any id is missing or has the wrong view class. unbind nulls the fields
 * again, and a second call throws.
 */
package com.Norvilio.Activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Norvilio.CustomView.FontTextView;
import com.wang.avi.AVLoadingIndicatorView;

import in.Norvilio.R;

public class Notificationlist_ViewBinding implements Unbinder {
  public Notificationlist target;

  public Notificationlist_ViewBinding(Notificationlist target, View view) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.label = Utils.findRequiredViewAsType(view, R.id.label, "field 'label'", FontTextView.class);
    target.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a repeated unbind hits the null check.
    Notificationlist target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.label = null;
    target.progress = null;
  }
}
