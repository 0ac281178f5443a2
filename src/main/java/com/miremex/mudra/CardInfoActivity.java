/*
 * Shows one card in full. It reads the card title and the list title from the launching intent,
 * then splits a shared background bitmap between the toolbar and the scroll view. It shows an
 * image chosen by the title and fills a linear layout from HTML content read from the database.
 * The database is opened only around the single content query.
 */
package com.miremex.mudra;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class CardInfoActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);

        // These app_name defaults are kept only when the intent carries no extras bundle.
        String title = getString(R.string.app_name);
        String from = getString(R.string.app_name);
        String content;

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                title = intent.getStringExtra("title");
                // "from" is the list title sent by MainActivity; removing spaces turns it into the
                // table name, so "Two Words" becomes "TwoWords".
                from = intent.getStringExtra("from").replace(" ", "");
            }
        }

        // The top slice, as tall as the action bar, becomes the toolbar background and the rest
        // becomes the body background, so the two read as one continuous image.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
        // Setup the toolbar
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
            actionBar.setElevation(0);
            actionBar.setBackgroundDrawable(ContentViews.getTopBarDrawable(this, bitmap));
        }

        ScrollView parentScrollView = findViewById(R.id.card_info_scroll_view);
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) parentScrollView.setBackground(ContentViews.getBodyDrawable(this, bitmap));
        else parentScrollView.setBackgroundDrawable(ContentViews.getBodyDrawable(this, bitmap));

        LandscapeImageView imageView = findViewById(R.id.card_info_image_view);
        // Uses the same title-to-drawable naming as the card logos in CardAdapter.
        imageView.setImageResource(getResources().getIdentifier(title.toLowerCase().replace(" ", "_"), "drawable", getPackageName()));

        LinearLayout linearLayout = findViewById(R.id.card_info_linear_layout);

        // getContent needs an open database, so it is opened just before the query and closed
        // right after.
        DatabaseManager databaseManager = DatabaseManager.getInstance(this, getString(R.string.db_name));
        databaseManager.open();
        content = databaseManager.getContent(from, title);
        databaseManager.close();

        ContentViews.populateLayout(this, linearLayout, content);
    }

    /**
     * @param item The selected menu item
     * @return True when the home (back) button was handled by finishing the activity
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above, and it simply finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
