/*
 * Binds the single progress field of Epapers from source and, on unbind, clears it together with
 * the target reference; a second unbind call throws.
 */
package com.Norvilio.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import in.Norvilio.R;

public class Epapers_ViewBinding implements Unbinder {

  public Epapers target;

  /**
   * Looks up R.id.progress in source as an AVLoadingIndicatorView and binds it to target.progress.
   */
  public Epapers_ViewBinding(Epapers target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    Epapers target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
  }
}
