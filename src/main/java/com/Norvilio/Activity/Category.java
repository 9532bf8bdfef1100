/*
 * Single-feed activity: onCreate reads the "categoryName" extra, uses it as the toolbar title and
 * passes it to feedFor. feedFor maps the name to one of six feed fragments, which is placed in
 * R.id.container.
 */
package com.Norvilio.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.Norvilio.Fragment.BnC;
import com.Norvilio.Fragment.Buzz;
import com.Norvilio.Fragment.Kuriocity;
import com.Norvilio.Fragment.PJEvents;
import com.Norvilio.Fragment.Panaroma;
import com.Norvilio.Fragment.Zest;

import in.Norvilio.R;

/**
 * Shows one supplement's feed, named by the "categoryName" extra, under a toolbar titled by it.
 */
public class Category extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        String categoryName = getIntent().getStringExtra("categoryName");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(categoryName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it, and replacing it again would discard the restored instance for a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, feedFor(categoryName)).commit();
        }
    }

    public static Fragment feedFor(String categoryName) {
        // String.valueOf turns a null name into "null", so a missing extra falls through to Zest
        // instead of throwing in the switch, as does any unlisted name.
        switch (String.valueOf(categoryName)) {
            case "Buzz": return new Buzz();
            case "Kuriocity": return new Kuriocity();
            // The name "Panorama" selects the Panaroma fragment class.
            case "Panorama": return new Panaroma();
            case "BnC": return new BnC();
            case "PJEvents": return new PJEvents();
            default: return new Zest();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves the same as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
