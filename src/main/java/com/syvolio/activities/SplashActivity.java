/*
 * Entry screen that loads a banner and an interstitial ad and offers start, privacy policy and
 * how-to actions. Start goes to PermissionsActivity unless every listed permission is already
 * granted, in which case it opens MainActivity directly. The privacy dialog is built anew on each
 * tap. None of the actions finishes this screen, so back from the next screen returns here.
 */
package com.syvolio.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.syvolio.AdsManager.AdsManager;
import com.syvolio.R;

public class SplashActivity extends AppCompatActivity {

    TextView btnStart;
    LinearLayout privacyPolicy;
    LinearLayout howToWork;

    /**
     * Permissions checked in this order by myPermissions on every start tap.
     */
    static String PERMISSIONS[] = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The interstitial is loaded through the same AdsManager.getInstance accessor that later
        // screens use to show one.
        AdsManager.getInstance().LoadAdmobInterstitial(getApplicationContext());

        initial();
        clickListner();




    }

    private void initial() {
        btnStart = findViewById(R.id.btnStart);
        privacyPolicy = findViewById(R.id.privacyPolicy);
        howToWork = findViewById(R.id.howToUse);
        LinearLayout adLayout = findViewById(R.id.adLayoutSplash);


        AdsManager.getInstance().LoadAdmobBanner(this,adLayout);
    }

    private void clickListner() {
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checked on each tap, so permissions granted or revoked in the meantime change
                // the next route.
                if(!myPermissions(SplashActivity.this, PERMISSIONS)){
                    startActivity(new Intent(getApplicationContext(),PermissionsActivity.class));
                }
                else{
                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                }



            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SplashActivity.this);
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
        });

        howToWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HowToUseActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Returns false at the first permission not granted. For example, if only CAMERA is denied,
     * the first four checks pass and the fifth returns false. It returns true when every check
     * passes, when the array is empty, and also when context or permissions is null, because the
     * loop is skipped entirely.
     */
    public static boolean myPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


}
