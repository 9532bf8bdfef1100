package com.Norvilio.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewSwitcher;

import b.a.a_2;

import butterknife.Unbinder;

import com.Norvilio.CustomView.FontTextView;
import com.wang.avi.AVLoadingIndicatorView;

import in.Norvilio.R;

public class Opinion_ViewBinding implements Unbinder {
    public Opinion_ViewBinding(Opinion opinion, View view) {
        opinion.recyclerView = a_2.a(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        opinion.progress = a_2.a(view, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
        opinion.swipeView = a_2.a(view, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
        opinion.retry = a_2.a(view, R.id.retry, "field 'retry'", FontTextView.class);
        opinion.viewSwitcher = a_2.a(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        opinion.label = a_2.a(view, R.id.label, "field 'label'", FontTextView.class);
    }
}
