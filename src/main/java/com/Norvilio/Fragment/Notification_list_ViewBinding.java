package com.Norvilio.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.Norvilio.R;

public class Notification_list_ViewBinding implements Unbinder {

    /**
     * Looks up R.id.recyclerView, which must exist as a RecyclerView, but assigns no field of the
     * fragment.
     */
    public Notification_list_ViewBinding(Notification_list notification_list, View view) {
        RecyclerView recyclerView1 = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
