/*
 * Both buttons end by finishing this activity. The yes path also hands control back to
 * MainActivity through an intent, so the actual leaving happens in MainActivity's handling of that
 * intent, not here.
 */
package com.valnolio.hindi.translate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import aone.English.Samoan.translate.R;

/**
 * Asks whether to leave the app. Leaving brings MainActivity back to the top with the "EXIT"
 * extra, which makes it finish; staying only closes this screen.
 */
public class ExitApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExitApp.this, MainActivity.class);
                // CLEAR_TOP finishes every activity that sits above an existing MainActivity in
                // the task and delivers this intent to it, so the task is emptied down to the main
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
                // finish() is called here as well, so this screen closes even when CLEAR_TOP has
                // nothing above MainActivity to clear.
                finish();
            }
        });
        findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
