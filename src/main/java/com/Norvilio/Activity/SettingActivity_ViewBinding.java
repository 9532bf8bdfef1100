/*
 * Performs the view lookups for SettingActivity, assigning each of its six view fields from the
 * inflated layout and setting them back to null in unbind.
 */
package com.Norvilio.Activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Norvilio.CustomView.FontTextView;

import in.Norvilio.R;

public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity target;

    /**
     * Each findRequiredViewAsType fails with an error quoting the given field text if the id is
     * missing from the layout or the view has a different type. A layout change can therefore
     * break the screen as soon as it is bound.
     */
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rateUs = Utils.findRequiredViewAsType(source, R.id.rateUs, "field 'rateUs'", FontTextView.class);
        target.pushSwitch = Utils.findRequiredViewAsType(source, R.id.pushSwitch, "field 'pushSwitch'", SwitchCompat.class);
        target.termsAndCondition = Utils.findRequiredViewAsType(source, R.id.termsAndCondition, "field 'termsAndCondition'", FontTextView.class);
        target.privacyPolicyTextView = Utils.findRequiredViewAsType(source, R.id.privacyPolicy, "field 'privacyPolicyTextView'", FontTextView.class);
        target.versionLabel = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'versionLabel'", FontTextView.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Nulling target before the view fields are cleared makes a second unbind call fail here
        // rather than clear the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rateUs = null;
        target.pushSwitch = null;
        target.termsAndCondition = null;
        target.privacyPolicyTextView = null;
        target.versionLabel = null;
    }
}
