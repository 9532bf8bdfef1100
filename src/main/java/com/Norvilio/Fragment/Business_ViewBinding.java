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

    public Business target;

    public Business_ViewBinding(Business business, View view) {
        this.target = business;
        business.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        business.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
        business.swipeView = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
        business.retry = Utils.findRequiredViewAsType(view, R.id.retry, "field 'retry'", FontTextView.class);
        business.viewSwitcher = Utils.findRequiredViewAsType(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        business.label = Utils.findRequiredViewAsType(view, R.id.label, "field 'label'", FontTextView.class);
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
