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

/**
 * Copies the six views of the inflated layout onto the public fields of BnC. Every id looked up
 * here must exist in that layout, since each lookup targets a required field.
 */
public class BnC_ViewBinding implements Unbinder {

    public BnC_ViewBinding(BnC bnC, View view) {
        bnC.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        bnC.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
        bnC.swipeView = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
        bnC.retry = Utils.findRequiredViewAsType(view, R.id.retry, "field 'retry'", FontTextView.class);
        bnC.viewSwitcher = Utils.findRequiredViewAsType(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        bnC.label = Utils.findRequiredViewAsType(view, R.id.label, "field 'label'", FontTextView.class);
    }

    /**
     * Nothing is cleared here, so the fields keep their views after unbind.
     */
    public void unbind() {
    }
}
