/*
 * ButterKnife.bind(this, view) in Business.onCreateView builds this binding, which fills the six
 * @BindView fields of Business from the inflated layout, matching each by resource id and type.
 * unbind nulls the same fields and releases the target, so those fields hold views only between
 * the two calls.
 */
package com.Norvilio.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Norvilio.CustomView.FontTextView;
import com.wang.avi.AVLoadingIndicatorView;

import in.Norvilio.R;

public class Business_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind, so a second unbind finds null and throws.
     */
    public Business target;

    public Business_ViewBinding(Business target, View source) {
        this.target = target;
        // A missing id or a view of the wrong type raises an exception whose message names the
        // field given here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
        target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", FontTextView.class);
        target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", FontTextView.class);
    }

    @Override
    public void unbind() {
        Business target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progress = null;
        target.swipeView = null;
        target.retry = null;
        target.viewSwitcher = null;
        target.label = null;
    }
}
