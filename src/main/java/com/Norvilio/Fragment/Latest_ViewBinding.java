/*
 * Binds Latest's view fields. The constructor finds each required view by id in source, with its
 * type checked, and stores it in the matching public field. unbind sets the same fields back to
 * null.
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

public class Latest_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Null afterwards marks the bindings as cleared.
     */
    public Latest target;

    public Latest_ViewBinding(Latest target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", FontTextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", FontTextView.class);
        target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        Latest target = this.target;
        // A second unbind call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progress = null;
        target.retry = null;
        target.label = null;
        target.viewSwitcher = null;
        target.swipeView = null;
    }
}
