package com.Norvilio.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewSwitcher;

import binding.util.ViewFinder;

import butterknife.Unbinder;

import com.Norvilio.CustomView.FontTextView;
import com.wang.avi.AVLoadingIndicatorView;

import in.Norvilio.R;

public class Business_ViewBinding implements Unbinder {

    public Business_ViewBinding(Business business, View view) {
        business.recyclerView = ViewFinder.find(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        business.progress = ViewFinder.find(view, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
        business.swipeView = ViewFinder.find(view, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
        business.retry = ViewFinder.find(view, R.id.retry, "field 'retry'", FontTextView.class);
        business.viewSwitcher = ViewFinder.find(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        business.label = ViewFinder.find(view, R.id.label, "field 'label'", FontTextView.class);
    }

    /**
     * Nothing is cleared here, so the fields keep their views after unbind.
     */
    public void unbind() {
    }
}
