/*
 * Walkthrough screen that shows pages from HowToUseAdapter in a swipeable ViewPager2, with a dots
 * indicator that tracks the current page. A skip button finishes the activity and returns to
 * whichever screen opened it. All view setup happens in init, which onCreate calls once the layout
 * is set.
 */
package com.syvolio.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.syvolio.R;
import com.syvolio.myAdapters.HowToUseAdapter;

import me.relex.circleindicator.CircleIndicator3;

public class HowToUseActivity extends AppCompatActivity {

    ImageButton btnSkip;
    ViewPager2 viewPager2;
    ConstraintLayout parentView;
    CircleIndicator3 circleIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        btnSkip = findViewById(R.id.btnSkip);

        btnSkip .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();

    }

    private void init() {
        viewPager2 = findViewById(R.id.viewPager);
        parentView = findViewById(R.id.parentView);
        circleIndicator = findViewById(R.id.dotsIndicator);

        viewPager2.setAdapter(new HowToUseAdapter(this,this));

        // The callback only forwards to the superclass, so scrolling has no extra effect here.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
        // Done after setAdapter, because the indicator builds one dot per page from the attached
        // adapter.
        circleIndicator.setViewPager(viewPager2);

    }

}
