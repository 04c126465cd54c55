/*
 * Consent screen whose two public handlers take a View, the signature a layout's android:onClick
 * attribute calls; nothing in this class calls them itself. Agreeing opens MainActivity and then
 * shows an interstitial. The privacy handler shows the policy in a dialog.
 */
package com.syvolio.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvolio.AdsManager.AdsManager;
import com.syvolio.R;

public class UserConsentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_consent);
    }

    public void btnAgreeOnClick(View view) {
        // This screen is not finished, so back from MainActivity returns here.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));

        AdsManager.getInstance().ShowAdmobInterstitalAds(UserConsentActivity.this);
    }

    public void privacyPolicy(View view) {

        // A new dialog is built on each call; its done button only dismisses it.
        final Dialog dialog = new Dialog(UserConsentActivity.this);
        dialog.setContentView(R.layout.privacy_dialog);

        ImageView done = dialog.findViewById(R.id.policy_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
