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

public class Buzz_ViewBinding implements Unbinder {

  public Buzz_ViewBinding(Buzz target, View source) {
    target.recyclerView = a_2.a(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progress = a_2.a(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
    target.swipeView = a_2.a(source, R.id.swipe, "field 'swipeView'", SwipeRefreshLayout.class);
    target.retry = a_2.a(source, R.id.retry, "field 'retry'", FontTextView.class);
    target.viewSwitcher = a_2.a(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.label = a_2.a(source, R.id.label, "field 'label'", FontTextView.class);
  }


}
