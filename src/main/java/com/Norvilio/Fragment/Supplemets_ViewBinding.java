/*
 * Fills the six view fields of a Supplemets from a root view by resource id, and clears them again
 * on unbind. ButterKnife.bind finds binding classes by this TargetClass_ViewBinding naming.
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

public class Supplemets_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    public Supplemets target;

    public Supplemets_ViewBinding(Supplemets supplemets, View view) {
        this.target = supplemets;

        // Each lookup fails when the id is missing or the view has another type, and the quoted
        // field name goes into the error.
        supplemets.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        supplemets.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
        supplemets.swipeView = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
        supplemets.retry = Utils.findRequiredViewAsType(view, R.id.retry, "field 'retry'", FontTextView.class);
        supplemets.viewSwitcher = Utils.findRequiredViewAsType(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        supplemets.label = Utils.findRequiredViewAsType(view, R.id.label, "field 'label'", FontTextView.class);
    }

    @Override
    public void unbind() {
        Supplemets target = this.target;
        // A second unbind throws instead of clearing the fields again.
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
