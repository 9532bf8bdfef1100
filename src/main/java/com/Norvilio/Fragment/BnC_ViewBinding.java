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

/**
 * Copies the six views of the inflated layout onto the public fields of BnC. Every id looked up
 * here must exist in that layout, since each lookup targets a required field.
 */
public class BnC_ViewBinding implements Unbinder {

    public BnC_ViewBinding(BnC bnC, View view) {
        bnC.recyclerView = ViewFinder.find(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        bnC.progress = ViewFinder.find(view, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
        bnC.swipeView = ViewFinder.find(view, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
        bnC.retry = ViewFinder.find(view, R.id.retry, "field 'retry'", FontTextView.class);
        bnC.viewSwitcher = ViewFinder.find(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        bnC.label = ViewFinder.find(view, R.id.label, "field 'label'", FontTextView.class);
    }

    /**
     * Nothing is cleared here, so the fields keep their views after unbind.
     */
    public void unbind() {
    }
}
