/*
 * Assigns the Sports fragment's six view fields from the inflated view by id and type, and clears
 * them again in unbind. Each lookup is required, and unbind nulls target first, so a second call
 * throws IllegalStateException instead of clearing twice.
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

public class Sports_ViewBinding implements Unbinder {
    public Sports target;

    public Sports_ViewBinding(Sports sports, View view) {
        this.target = sports;

        // Each lookup fails, naming the quoted field, if the id is missing or the view has a
        // different type.
        sports.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        sports.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
        sports.swipeView = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
        sports.retry = Utils.findRequiredViewAsType(view, R.id.retry, "field 'retry'", FontTextView.class);
        sports.viewSwitcher = Utils.findRequiredViewAsType(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        sports.label = Utils.findRequiredViewAsType(view, R.id.label, "field 'label'", FontTextView.class);
    }

    @Override
    public void unbind() {
        Sports target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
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
