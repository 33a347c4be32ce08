/*
 * Shows the About screen by inflating activity_about and writing "Version " followed by the
 * installed package's versionName into the about_version view.
 */
package com.valnolio.hindi.translate;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import aone.English.Samoan.translate.R;

/**
 * About: the app's name, its version and what it does.
 */
public class AboutAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView versionView = findViewById(R.id.about_version);
        // getPackageInfo with flags 0 looks up this app's own package. If the lookup throws
        // NameNotFoundException, the stack trace is printed and the view keeps whatever text the
        // layout gave it.
        try {
            versionView.setText("Version " + getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
