/*
 * Finds each view that Worldnews marks with BindView inside an inflated layout and assigns it to
 * the matching field. A lookup fails with the given field description when a required id is
 * missing or the view has another type. unbind clears those fields and the stored target, and a
 * second call throws IllegalStateException.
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

public class Worldnews_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment; it is null after unbind.
     */
    public Worldnews target;

    public Worldnews_ViewBinding(Worldnews worldnews, View view) {
        this.target = worldnews;
        worldnews.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        worldnews.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
        worldnews.swipeView = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
        worldnews.retry = Utils.findRequiredViewAsType(view, R.id.retry, "field 'retry'", FontTextView.class);
        worldnews.viewSwitcher = Utils.findRequiredViewAsType(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        worldnews.label = Utils.findRequiredViewAsType(view, R.id.label, "field 'label'", FontTextView.class);
    }

    @Override
    public void unbind() {
        Worldnews target = this.target;
        // The target is cleared before the fields, so any repeated unbind is caught by this null
        // check.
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
