/*
 * Shows a swipeable full-screen pager of images whose string list and start index come from the
 * launching intent. A caption shows the current page as a one-based "n of total" and updates on
 * each page change. The close button finishes the activity.
 */
package irs.mobile.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import irs.mobile.app.adapter.AdapterFullScreenImage;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;

public class ActivityFullScreenImage extends AppCompatActivity {

    private ViewPager viewPager;
    private AdapterFullScreenImage adapter;
    private TextView text_page;

    public static final String EXTRA_IMGS = "key.EXTRA_IMGS";
    public static final String EXTRA_POS = "key.EXTRA_POS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
        viewPager = (ViewPager) findViewById(R.id.pager);
        text_page = (TextView) findViewById(R.id.text_page);

        // The empty list is replaced by the one from EXTRA_IMGS, so the pager's contents come
        // wholly from the intent.
        ArrayList<String> items = new ArrayList<>();
        Intent i = getIntent();
        // Defaults to the first image when no position is passed.
        int pos = i.getIntExtra(EXTRA_POS, 0);
        items = i.getStringArrayListExtra(EXTRA_IMGS);

        adapter = new AdapterFullScreenImage(this, items);

        int total = adapter.getCount();
        // displaying selected image first
        viewPager.setAdapter(adapter);
        // Position is zero-based, so the caption adds one; for pos 2 in a list of 5 it shows 3 and
        // 5.
        text_page.setText(String.format(getString(R.string.image_of), pos + 1, total));
        // Called after setAdapter because the pager can only move to a page once it has an adapter
        // to supply pages.
        viewPager.setCurrentItem(pos);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the total read once at start, so the count stays fixed while the user
                // swipes.
                text_page.setText(String.format(getString(R.string.image_of), position + 1, total));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // close button click event
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Tools.systemBarLolipop(this);
    }

}
