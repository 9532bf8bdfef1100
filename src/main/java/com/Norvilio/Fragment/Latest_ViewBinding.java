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
    public Latest_ViewBinding(Latest target, View source) {
        // findRequiredViewAsType throws if an id is missing or the view has another type. The
        // quoted field name appears in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", FontTextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", FontTextView.class);
        target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
    }

    /**
     * The view fields are left assigned, so the fragment keeps its references to the views after
     * unbinding.
     */
    @Override
    public void unbind() {
        // Nothing is released here.
    }
}
