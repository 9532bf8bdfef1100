/*
 * Settings screen that keeps a push-notification on/off flag and shows the app's version name. The
 * flag is read once in onCreate from activity-private preferences, pushed to OneSignal and the
 * switch, and then rewritten by the switch listener on each toggle. The privacy and terms rows
 * open WebViewGoa365, passing the page address and heading as "link" and "title" extras. The rate
 * row opens the store listing for this package, in the store app if one can handle it and
 * otherwise in a browser.
 */
package com.Norvilio.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.onesignal.OneSignal;

import com.Norvilio.CustomView.FontTextView;

import in.Norvilio.R;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rateUs)
    public FontTextView rateUs;
    @BindView(R.id.pushSwitch)
    public SwitchCompat pushSwitch;
    @BindView(R.id.termsAndCondition)
    public FontTextView termsAndCondition;
    @BindView(R.id.privacyPolicy)
    public FontTextView privacyPolicyTextView;
    @BindView(R.id.textView6)
    public FontTextView versionLabel;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // Fills the @BindView fields below (SettingActivity_ViewBinding does the lookups), so no
        // bound view may be touched before this call.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar has just installed
        // the toolbar; the up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // getPreferences(MODE_PRIVATE) opens a private file named after this activity class, separate from
        // the app's default preferences, so the "notification" flag must be read back through this
        // same activity.
        preferences = getPreferences(MODE_PRIVATE);
        editor = preferences.edit();


        // A missing key defaults to true, so notifications start enabled on first launch;
        // OneSignal.setSubscription gets the stored value every time this screen is created.
        if (preferences.getBoolean("notification", true)) {
            OneSignal.setSubscription(true);
            pushSwitch.setChecked(true);
        } else {
            OneSignal.setSubscription(false);
            pushSwitch.setChecked(false);
        }

        // The flag is saved synchronously with commit() on each toggle and handed to
        // OneSignal.setSubscription at once.
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pushSwitch.setChecked(isChecked);
                editor.putBoolean("notification", isChecked);
                editor.commit();
                OneSignal.setSubscription(isChecked);
            }
        });
        rateUs.setOnClickListener(this);
        termsAndCondition.setOnClickListener(this);
        privacyPolicyTextView.setOnClickListener(this);

        // The version name is looked up for this app's own package with no extra flags; if the
        // lookup fails, the label keeps whatever text the layout gave it.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            versionLabel.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in onCreate send clicks here; any other id falls through
        // the switch and does nothing.
        switch (v.getId()) {
            case R.id.privacyPolicy: {
                // WebViewGoa365 reads both extras in its onCreate; "link" is the address it loads
                // and "title" goes into its toolbar heading.
                Intent openWeb = new Intent(this, WebViewGoa365.class);
                openWeb.putExtra("link", "http://www.newsportal.example/privacy-policy/");
                openWeb.putExtra("title", "Privacy Policy");
                startActivity(openWeb);
                break;
            }
            case R.id.termsAndCondition: {
                Intent openWeb = new Intent(this, WebViewGoa365.class);
                openWeb.putExtra("link", "http://www.newsportal.example/about-us/");
                openWeb.putExtra("title", "Terms and Conditions");
                startActivity(openWeb);
                break;
            }
            case R.id.rateUs: {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home id is what the up arrow enabled in onCreate sends; it acts the same as the
            // back button and consumes the event.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
