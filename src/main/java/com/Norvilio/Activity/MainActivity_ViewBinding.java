/*
 * Copies the views that MainActivity needs from the inflated layout into its public fields. The
 * constructor fills them, and unbind clears them once.
 */
package com.Norvilio.Activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.Norvilio.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * Each view is looked up by id under source and cast to the field's type. findRequiredViewAsType
   * throws when a view is missing, and the quoted field name appears in that error message.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.myDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'myDrawerLayout'", DrawerLayout.class);
    target.myNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_drawer, "field 'myNavigationView'", NavigationView.class);
    target.designedBy = Utils.findRequiredViewAsType(source, R.id.designedBy, "field 'designedBy'", TextView.class);
    target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebook'", ImageView.class);
    target.instagram = Utils.findRequiredViewAsType(source, R.id.instagram, "field 'instagram'", ImageView.class);
    target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter, "field 'twitter'", ImageView.class);
    target.cross = Utils.findRequiredViewAsType(source, R.id.cross, "field 'cross'", ImageView.class);
    target.ePaper = Utils.findRequiredViewAsType(source, R.id.ePaper, "field 'ePaper'", ImageView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myDrawerLayout = null;
    target.myNavigationView = null;
    target.designedBy = null;
    target.facebook = null;
    target.instagram = null;
    target.twitter = null;
    target.cross = null;
    target.ePaper = null;
    target.setting = null;
  }
}
