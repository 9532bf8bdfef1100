package com.Norvilio.Fragment;

import android.view.View;

import b.a.a_2;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import in.Norvilio.R;

public class Epapers_ViewBinding implements Unbinder {

  /**
   * Looks up R.id.progress in source as an AVLoadingIndicatorView; no field of target is assigned.
   */
  public Epapers_ViewBinding(Epapers target, View source) {
    AVLoadingIndicatorView progressView = a_2.a(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
    // Epapers declares no progress field to bind the view to
    throw null;
  }
}
