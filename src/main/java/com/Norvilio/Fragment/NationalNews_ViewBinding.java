/*
 * Binds NationalNews to its views, as Butter Knife does. The constructor looks up each required
 * view by id in the inflated layout and assigns it to the fragment's matching public field, and
 * unbind sets those fields to null. Utils.findRequiredViewAsType throws if an id is missing or its
 * view has the wrong type. unbind clears target first, so a second call throws
 * IllegalStateException.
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

public class NationalNews_ViewBinding implements Unbinder {

    /**
     * Held only until unbind; a null value marks the bindings as already cleared.
     */
    public NationalNews target;

    public NationalNews_ViewBinding(NationalNews nationalNews, View view) {
        this.target = nationalNews;
        nationalNews.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        nationalNews.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
        nationalNews.swipeView = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
        nationalNews.retry = Utils.findRequiredViewAsType(view, R.id.retry, "field 'retry'", FontTextView.class);
        nationalNews.viewSwitcher = Utils.findRequiredViewAsType(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        nationalNews.label = Utils.findRequiredViewAsType(view, R.id.label, "field 'label'", FontTextView.class);
    }

    @Override
    public void unbind() {
        NationalNews target = this.target;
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
