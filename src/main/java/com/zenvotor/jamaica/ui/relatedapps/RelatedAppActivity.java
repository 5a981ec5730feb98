/*
 * Lists app names from one string array and, when a row is tapped, opens the store page of the
 * package at the same position in a second array. The listener first starts a market: details
 * link, and starts the web details page only if that throws ActivityNotFoundException.
 */
package com.zenvotor.jamaica.ui.relatedapps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvotor.jamaica.R;

/** The maker's related apps; tapping one opens its store page. */
public final class RelatedAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_app);
        // The click listener indexes this array by the tapped row's position, so it must hold one
        // package per name, in the same order as related_app_names.
        String[] packages = getResources().getStringArray(R.array.related_app_packages);
        ListView listView = findViewById(R.id.related_app_list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.related_app_names)));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The store app first, the web page when no activity handles market: links.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packages[position])));
            } catch (ActivityNotFoundException exception) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packages[position])));
            }
        });
    }
}
