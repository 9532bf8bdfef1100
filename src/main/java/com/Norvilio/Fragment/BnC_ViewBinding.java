/*
 * Looks up six views by resource id in an inflated layout and stores each, cast to its expected
 * type, in the matching public field of a BnC instance. unbind later sets those fields back to
 * null. The constructor needs the view tree already inflated, and unbind works once per binding.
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

public class BnC_ViewBinding implements Unbinder {

    /**
     * Holds the bound instance until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    public BnC target;

    public BnC_ViewBinding(BnC bnC, View view) {
        this.target = bnC;
        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type, so the layout must contain all six ids.
        bnC.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        bnC.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
        bnC.swipeView = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
        bnC.retry = Utils.findRequiredViewAsType(view, R.id.retry, "field 'retry'", FontTextView.class);
        bnC.viewSwitcher = Utils.findRequiredViewAsType(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        bnC.label = Utils.findRequiredViewAsType(view, R.id.label, "field 'label'", FontTextView.class);
    }

    @Override
    public void unbind() {
        BnC target = this.target;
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
