package com.Norvilio.Activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import b.a.a_2;

import butterknife.Unbinder;

import com.Norvilio.CustomView.FontTextView;

import in.Norvilio.R;

public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // The quoted field description only goes into error text; each id and view type must match
        // setting_activity.
        target.toolbar = a_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rateUs = a_2.a(source, R.id.rateUs, "field 'rateUs'", FontTextView.class);
        target.pushSwitch = a_2.a(source, R.id.pushSwitch, "field 'pushSwitch'", SwitchCompat.class);
        target.termsAndCondition = a_2.a(source, R.id.termsAndCondition, "field 'termsAndCondition'", FontTextView.class);
        target.privacyPolicyTextView = a_2.a(source, R.id.privacyPolicy, "field 'privacyPolicyTextView'", FontTextView.class);
        target.textView6 = a_2.a(source, R.id.textView6, "field 'textView6'", FontTextView.class);
    }

    /**
     * Fields stay assigned after unbind.
     */
    public void unbind() {
    }
}
