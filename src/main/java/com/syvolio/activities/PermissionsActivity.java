/*
 * Requests every permission in SplashActivity.PERMISSIONS as soon as the screen is created, and
 * again on each tap of btnAllow. The result callback ignores grantResults and rechecks the whole
 * list with SplashActivity.myPermissions. After a partial grant the user stays here. After a full
 * grant it starts UserConsentActivity and finishes itself, so Back does not return to this screen.
 */
package com.syvolio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.syvolio.R;

/**
 * Asks for SplashActivity's permissions; once all are granted it opens the consent screen,
 * after a refusal it stays so the user can ask again.
 */
public class PermissionsActivity extends AppCompatActivity {

    /**
     * Tags the request so that onRequestPermissionsResult can tell its own result apart from
     * results of other requests.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    TextView btnAllow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);

        btnAllow = findViewById(R.id.btnAllow);
        // After a refusal the system dialog is gone, so this button is the only way to ask again.
        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askPermissions();
            }
        });

        // Asks at once on first show, without waiting for a tap.
        askPermissions();
    }

    private void askPermissions() {
        ActivityCompat.requestPermissions(this, SplashActivity.PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checking the live permission state rather than grantResults means a permission granted
        // earlier by other means still counts.
        if (requestCode == PERMISSION_REQUEST_CODE
                && SplashActivity.myPermissions(this, SplashActivity.PERMISSIONS)) {
            startActivity(new Intent(getApplicationContext(), UserConsentActivity.class));
            // Finishing removes this screen from the back stack once its job is done.
            finish();
        }
    }
}
