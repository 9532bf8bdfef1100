/*
 * Binds and unbinds the single RecyclerView of Notification_list. unbind clears target before the
 * field, so a second call throws IllegalStateException instead of running again.
 */
package com.Norvilio.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.Norvilio.R;

public class Notification_list_ViewBinding implements Unbinder {

    public Notification_list target;

    /**
     * Looks up R.id.recyclerView, which must exist as a RecyclerView, and binds it to the
     * fragment's recyclerView.
     */
    public Notification_list_ViewBinding(Notification_list target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared after this.target is already null.
        Notification_list target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
