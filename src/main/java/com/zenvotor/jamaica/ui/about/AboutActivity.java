/*
 * Shows the installed version name, formatted into the about_version string, on the about layout.
 */
package com.zenvotor.jamaica.ui.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvotor.jamaica.R;

/** The app's name and version. */
public final class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // After a failed lookup the screen still shows the formatted text, with an empty
            // version.
            version = "";
        }
        TextView versionTextView = findViewById(R.id.about_version_text_view);
        versionTextView.setText(getString(R.string.about_version, version));
    }
}
