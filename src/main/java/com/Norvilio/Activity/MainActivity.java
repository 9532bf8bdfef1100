/*
 * Builds the app's main screen: a navigation drawer with link, settings and live-feed buttons, a
 * toolbar with notification and search actions, and a HomeTabFragment in the content container.
 * onCreate binds the views and requests storage permissions if any is missing. It then sets the
 * OneSignal subscription from the stored setting, initialises OneSignal, wires the drawer toggle,
 * commits the home fragment and installs the drawer menu listener. Every drawer button click goes
 * through onClick, which closes the drawer before acting. onPageSelected keeps the drawer's
 * checked menu item in step with the selected page.
 */
package com.Norvilio.Activity;

import app.network.NetworkUtils;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.PageSelectionCallback;
import app.fragment.HomeTabFragment;
import app.image.HtmlUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.onesignal.OneSignal;

import in.Norvilio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * As PageSelectionCallback it receives page changes for the drawer menu. As View.OnClickListener
 * it is the single click handler for all drawer buttons.
 */
public class MainActivity extends AppCompatActivity implements PageSelectionCallback , View.OnClickListener {
    /**
     * ButterKnife.bind in onCreate fills these bound fields through MainActivity_ViewBinding, so
     * they are null before that call and after unbind.
     */
    @BindView(R.id.drawerLayout)
    public DrawerLayout myDrawerLayout;

    @BindView(R.id.nav_drawer)
    public NavigationView myNavigationView;

    @BindView(R.id.designedBy)
    public TextView designedBy;

    @BindView(R.id.facebook)
    public ImageView facebook;

    @BindView(R.id.instagram)
    public ImageView instagram;

    @BindView(R.id.twitter)
    public ImageView twitter;

    @BindView(R.id.cross)
    public ImageView cross;

    @BindView(R.id.ePaper)
    public ImageView ePaper;

    @BindView(R.id.setting)
    public ImageView setting;


    public ActionBarDrawerToggle drawerToggle;
    public Toolbar toolbar;

    /**
     * Opened in onCreate and read once there to decide the push subscription.
     */
    public SharedPreferences preferences;


    public FragmentManager fragmentManager;
    /**
     * Reassigned for each fragment replacement, because a transaction can be committed only once.
     */
    public FragmentTransaction fragmentTransaction;



    public HomeTabFragment homeFragment;



    @Override
    public void onClick(View view) {
        // Each branch closes the drawer first, so it is not left open when the user comes back
        // from the launched screen.
        switch (view.getId()){

            case R.id.designedBy:{
                myDrawerLayout.closeDrawer(Gravity.START);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://designer.example/"));
                startActivity(intent);
                break;
            }
            case R.id.facebook :{
                myDrawerLayout.closeDrawer(Gravity.START);
                Intent intent ;
                // getFacebookIntent already falls back to the web page when the app is absent.
                // This check adds a second guard: if no installed activity handles the deep-link
                // intent, the plain web intent is used instead of crashing in startActivity.
                if (getFacebookIntent(this).resolveActivity(getPackageManager()) != null) {
                    intent = getFacebookIntent(this);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplenews/"));
                }
                startActivity(intent);

                break;
            }
            case R.id.cross :{
                myDrawerLayout.closeDrawer(Gravity.START);
                break;
            }
            case R.id.twitter:{
                myDrawerLayout.closeDrawer(Gravity.START);
               String twitterPackage = "com.twitter.katana";
                // getPackageInfo throws when the package is not installed. Because startActivity
                // is inside the same try, a failure to start the app intent also lands in the
                // catch and opens the browser link.
                try {
                    getPackageManager().getPackageInfo(twitterPackage, 0);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://page"));

                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplenews?lang=en"));

                    startActivity(intent);
                }


                break;
            }
            case R.id.instagram :{
                myDrawerLayout.closeDrawer(Gravity.START);
                String instaPackagename = "com.instagram.android";
                try {
                    getPackageManager().getPackageInfo(instaPackagename, 0);
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/_u/examplenews"));
                    // setPackage limits the intent to the installed app, so the profile opens
                    // there rather than in a browser chooser.
                    intent.setPackage(instaPackagename);
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/examplenews"));
                    startActivity(intent);
                }
                break;
            }

            case R.id.setting :{
                myDrawerLayout.closeDrawer(Gravity.START);
                Intent intent = new Intent(MainActivity.this,SettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ePaper:{
                myDrawerLayout.closeDrawer(Gravity.START);
                final ProgressDialog progress = new ProgressDialog(MainActivity.this);
                progress.setTitle("Processing...");
                progress.setMessage("Please wait...");
                progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
                progress.setIcon(R.mipmap.ic_launcher);
                progress.setIndeterminate(true);
                progress.show();
                // When the network is available, LiveTv opens. Otherwise a cancelable message asks the
                // user to check the connection.
                if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
                    Intent intent = new Intent(MainActivity.this, LiveTv.class);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                    alertDialog.setMessage("Please check your internet connection and try again later");
                    alertDialog.setIcon(R.mipmap.ic_launcher);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                }
                progress.dismiss();
                break;


            }




        }
    }











    /**
     * Never returns null. It returns the app deep link when the package is found, and the web page
     * intent when getPackageInfo throws.
     */
    public static Intent getFacebookIntent(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/examplenews"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplenews/"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Permissions check
        boolean permissionsGranted = true;
        // Runtime permission checks apply only from API 23. Below that, permissionsGranted stays
        // true and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The loop stops at the first missing permission. The whole array is then requested in
            // one call with request code 1, which onRequestPermissionsResult matches.
            for (String permission : HtmlUtils.storagePermissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                    break;
                }
            }
        }
        if (!permissionsGranted) {
            ActivityCompat.requestPermissions(this, HtmlUtils.storagePermissions, 1);
        }
        // The string resource holds markup, and Html.fromHtml turns it into styled text.
        designedBy.setText(Html.fromHtml(getString(R.string.designed_by)));
        designedBy.setOnClickListener(this);
        cross.setOnClickListener(this);
        facebook.setOnClickListener(this);
        twitter.setOnClickListener(this);
        instagram.setOnClickListener(this);
        setting.setOnClickListener(this);
        ePaper.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // SettingActivity stores the "notification" flag in its own getPreferences file, read here
        // under that name. The flag defaults to true when it has never been stored.
        preferences = getSharedPreferences(SettingActivity.class.getName(), MODE_PRIVATE);
        // The stored flag decides the subscription before init runs; a missing flag means
        // subscribed.
        if (preferences.getBoolean("notification",true)){
            OneSignal.setSubscription(true);
        }
        else {
            OneSignal.setSubscription(false);
        }
        // The handler and display fields are set on the builder before init(), which applies them.
        // Both handlers are the empty inner classes below.
        OneSignal.Builder builder =  OneSignal.startInit(this);
        builder.notificationOpenedHandler = new EmptyNotificationCallback();
        builder.notificationReceivedHandler = new EmptyNotificationListener();
        OneSignal.getCurrentOrNewInitBuilder().displayOptionCarryOver = false;
        // Notifications that arrive while the app is in the foreground are still shown as system
        // notifications.
        builder.displayOption = OneSignal.OSInFocusDisplayOption.Notification;
        builder.unsubscribeWhenNotificationsAreDisabled = true;
        builder.init();
        // R.string.blank serves as both the open and the close description for accessibility.
        drawerToggle = new ActionBarDrawerToggle(this, myDrawerLayout, toolbar, R.string.blank, R.string.blank) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening the drawer hides the soft keyboard. getCurrentFocus is null when no view
                // has focus, and then there is nothing to hide.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


                if (getCurrentFocus() != null) {
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

            }
        };

        myDrawerLayout.addDrawerListener(drawerToggle);

        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        drawerToggle.syncState();
        /*This will show the first item in navigation drawer's menu as default seleceted*/
        myNavigationView.getMenu().getItem(0).setChecked(true);

        // A null tint list shows the menu icons in their own colours instead of the theme tint.
        myNavigationView.setItemIconTintList(null);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        homeFragment = new HomeTabFragment();

        // replace removes whatever fragment the container holds, so the home tab is the only
        // fragment shown.
        fragmentTransaction.replace(R.id.containerView, homeFragment, null)
                .commit();


        myNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {


                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                        // Only the home item is acted on. Every other item still returns true,
                        // which tells NavigationView the event was handled.
                        if (menuItem.getItemId() == R.id.action_home) {
                            menuItem.setChecked(true);
                            myDrawerLayout.closeDrawer(Gravity.START);
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // A new HomeTabFragment is made each time, so choosing home rebuilds
                            // the tab from scratch.
                            homeFragment = new HomeTabFragment();
                            fragmentTransaction.replace(R.id.containerView, homeFragment, null).commit();
                        }

                        return true;
                    }
                });

    }

    @Override
    public void onPageSelected(int position) {
        // The page index is shifted down by one before it is used as a menu index: page 1 checks
        // menu item 0, and page 3 checks item 2.
        checkNavigationItem(position - 1);
    }


    /**
     * Unchecks every drawer item and then checks the one at position. position must be a valid
     * menu index for getItem.
     */
    public final void checkNavigationItem(int position) {
        List<MenuItem> items = new ArrayList<MenuItem>();
        int itemCount  = myNavigationView.getMenu().size();
        for (int i=0;i<itemCount;i++) {
            items.add(myNavigationView.getMenu().getItem(i));
        }

        for(MenuItem item : items)
            item.setChecked(false);

        myNavigationView.getMenu().getItem(position).setChecked(true);
    }

    @Override
    public void onBackPressed() {

        // When the back stack has entries, back pops the top one instead of leaving the activity.
        if (MainActivity.this.getFragmentManager().getBackStackEntryCount() == 0) {

            super.onBackPressed();
        } else {
            getFragmentManager().popBackStack();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.material_search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        // Both handled ids set intent and fall through to the single startActivity. Any other id
        // returns through super, so intent is never used unset.
        switch (item.getItemId()) {

            case R.id.action_notification:
                intent = new Intent(MainActivity.this, Notificationlist.class);
        break;
            case R.id.action_search:
                intent = new Intent(this, SearchActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        startActivity(intent);
        return true;


    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The body is empty. An instance is passed as Builder.notificationOpenedHandler.
     */
    public class EmptyNotificationCallback implements OneSignal.NotificationOpenedHandler {

    }
    /**
     * The body is empty. An instance is passed as Builder.notificationReceivedHandler.
     */
    public class EmptyNotificationListener implements OneSignal.NotificationReceivedHandler {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantPermissions, int[] grantResults) {
        boolean permissionDenied = false;

        // Only request code 1 is handled, and only the first result is checked. An empty result
        // array, as when the request is cancelled, counts as denied. With two permissions where
        // the first is granted and the second denied, no toast appears.
        if (requestCode == 1 && !(grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            permissionDenied = true;
        }

        if (permissionDenied) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // The toast warns that storage-dependent features may fail; the activity keeps
            // running.
            Toast.makeText(MainActivity.this, "The app was not allowed some permissions, some of the app functionality might not work", Toast.LENGTH_LONG).show();
        }

    }

}
