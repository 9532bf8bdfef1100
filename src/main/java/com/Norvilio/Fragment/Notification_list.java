/*
 * A fragment holding only a RecyclerView field, which its binding class sets; its item-click
 * callback does nothing.
 */
package com.Norvilio.Fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.callback.ItemClickListener;

public class Notification_list extends Fragment implements ItemClickListener {

    public RecyclerView recyclerView;

    @Override
    public void onItemClick(View view, int position) {

    }
}
