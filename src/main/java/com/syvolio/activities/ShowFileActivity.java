/*
 * Full-screen view of a drawable whose resource id arrives as a string extra named "image"; the
 * exit button finishes the activity.
 */
package com.syvolio.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvolio.R;

public class ShowFileActivity extends AppCompatActivity {

    Button btnExit;
    ImageView imageView;
    TextView tvFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_file);

        btnExit = findViewById(R.id.btnExit);
        imageView = findViewById(R.id.imageViewShow);
        tvFileName = findViewById(R.id.textView3);

        String data = getIntent().getStringExtra("image");
        // The extra must hold a decimal resource id. If it is missing (null) or not a number,
        // parseInt throws a NumberFormatException and onCreate fails.
        imageView.setImageResource(Integer.parseInt(data));

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }
}
