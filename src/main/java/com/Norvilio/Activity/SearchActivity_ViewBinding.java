/*
 * Fills the eleven view fields of a SearchActivity from its inflated layout and clears them in
 * unbind. Each lookup throws if its id is missing or the view has a different class, so the layout
 * must contain all eleven, including imageViewError, retry and coordinatorLayout.
 */
package com.Norvilio.Activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Norvilio.CustomView.FontTextView;

import in.Norvilio.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a null value means the bindings were already released.
   */
  public SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View view) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The quoted description names the field in the exception thrown when a lookup fails.
    target.query = Utils.findRequiredViewAsType(view, R.id.query, "field 'query'", FontTextView.class);
    target.searchingLayout = Utils.findRequiredViewAsType(view, R.id.searchingLayout, "field 'searchingLayout'", RelativeLayout.class);
    target.artWork = Utils.findRequiredViewAsType(view, R.id.artWork, "field 'artWork'", RelativeLayout.class);
    target.imageViewError = Utils.findRequiredViewAsType(view, R.id.imageViewError, "field 'imageViewError'", ImageView.class);
    target.labelError = Utils.findRequiredViewAsType(view, R.id.labelError, "field 'labelError'", FontTextView.class);
    target.retry = Utils.findRequiredViewAsType(view, R.id.retry, "field 'retry'", FontTextView.class);
    target.errorArtWork = Utils.findRequiredViewAsType(view, R.id.errorArtWork, "field 'errorArtWork'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(view, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing the target before nulling the fields makes a second unbind throw
    // IllegalStateException.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.query = null;
    target.searchingLayout = null;
    target.artWork = null;
    target.imageViewError = null;
    target.labelError = null;
    target.retry = null;
    target.errorArtWork = null;
    target.progressBar = null;
    target.coordinatorLayout = null;
  }
}
