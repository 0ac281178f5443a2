/*
 * Main screen that lists the cards of one of two database tables, with search, an about dialog,
 * sharing and a floating button that switches sets. The current set's title labels the toolbar
 * and, with spaces removed, names the table to read. The click listener also passes it to
 * CardInfoActivity as "from". cards holds the full list of the current set, while the adapter may
 * show a filtered copy. Row clicks are wired in onResume, so the button calls onResume again after
 * it installs a new adapter.
 */
package com.miremex.mudra;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MainActivity extends android.support.v7.app.AppCompatActivity {

    private Context context;
    /**
     * Display title of the current set, either app_name or gayathri_mudras; with spaces removed it
     * is the table name.
     */
    private String title;
    /**
     * Full, unfiltered cards of the current set; every search filters from this list.
     */
    private ArrayList<CardData> cards;
    /**
     * Replaced each time the set is toggled, and then needs its click listener attached again.
     */
    private CardAdapter adapter;

    /**
     * Opens the shared DatabaseManager, reads every row of the given table as a card, and closes
     * it again.
     */
    private ArrayList<CardData> loadCards(String title) {
        DatabaseManager databaseManager = DatabaseManager.getInstance(context, getString(R.string.db_name));
        databaseManager.open();

        ArrayList<CardData> cards = databaseManager.getCards(title);

        databaseManager.close();
        return cards;
    }

    /**
     * Keeps cards whose title or content contains the query, ignoring case. An empty query keeps
     * every card, because contains("") is always true.
     */
    private ArrayList<CardData> filterCards(ArrayList<CardData> cards, String query) {
        ArrayList<CardData> newCards = new ArrayList<>();
        for (CardData card : cards) {
            if (card.getTitle().toLowerCase().contains(query.toLowerCase()) ||
                    card.getContent().toLowerCase().contains(query.toLowerCase()))
                newCards.add(card);
        }
        return newCards;
    }

    @SuppressLint("SetTextI18n")
    private void showAboutDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_about);
        // getWindow can return null, so the dialog is widened to full width only when a window
        // exists.
        if (dialog.getWindow() != null) dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("About " + getString(R.string.app_name));
        // Back and outside touches do not close the dialog; only the OK button does.
        dialog.setCancelable(false);

        TextView version = dialog.findViewById(R.id.version_text_view);
        version.setText(getString(R.string.version) + ": " + getAppVersion());

        ImageView blog = dialog.findViewById(R.id.blog_image_view);
        blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://blog.example")));
            }
        });

        ImageView fb = dialog.findViewById(R.id.fb_image_view);
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/app.developer")));
            }
        });

        ImageView linkedin = dialog.findViewById(R.id.linkedin_image_view);
        linkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://in.linkedin.com/in/app-developer")));
            }
        });

        Button ok = dialog.findViewById(R.id.button_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Returns the versionName from the package info, or "?" when the package lookup fails.
     */
    private String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "?";
    }

    /**
     * Sets up the toolbar, the background, the list of cards and the button that switches between the mudra sets.
     *
     * @param savedInstanceState: The saved state of the activity, if any.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;
        title = getString(R.string.app_name);

        com.launch.hooks.LaunchHooks.onLaunch(context);
        com.launch.hooks.LaunchHooks.afterLaunch(context);

        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
        // Setup the toolbar
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
            actionBar.setTitle(title);
            actionBar.setBackgroundDrawable(ContentViews.getTopBarDrawable(context, bitmap));
        }

        final CoordinatorLayout parentLayout = findViewById(R.id.main_activity_parent_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) parentLayout.setBackground(ContentViews.getBodyDrawable(context, bitmap));
        else parentLayout.setBackgroundDrawable(ContentViews.getBodyDrawable(context, bitmap));

        // The first load passes app_name as the table name as is, without removing spaces.
        cards = loadCards(title);
        adapter = new CardAdapter(context, cards);

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            // Refresh view with the other mudras depending on the current mudras
            @Override
            public void onClick(View view) {
                // Flips between the two set titles: app_name switches to gayathri_mudras, and
                // anything else switches back to app_name.
                title = title.equals(getString(R.string.app_name)) ? getString(R.string.gayathri_mudras) : getString(R.string.app_name);
                cards = loadCards(title.replace(" ", ""));
                adapter = new CardAdapter(context, cards);
                // The new adapter starts without a click listener, hence the onResume call below.
                recyclerView.setAdapter(adapter);
                if (actionBar != null) actionBar.setTitle(title);
                // Reattaches the row click listener to the adapter just created.
                onResume();
            }
        });
    }

    /**
     * Inflates the options menu and filters the cards as the search text changes.
     *
     * @param menu: The options menu.
     * @return Always true, so the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem search = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) search.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Filters from the full list rather than the shown one, so deleting characters
                // widens the results again.
                ArrayList<CardData> filteredCards = filterCards(cards, query);
                adapter.updateCards(filteredCards);
                return true;
            }
        });
        search.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Opening search first restores the full list of the current set.
                adapter.updateCards(cards);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Returning true lets the search action view collapse.
                return true;
            }
        });
        return true;
    }

    /**
     * Handles the about and share menu items.
     *
     * @param item: The menu item that was selected.
     * @return True if the item was handled here, otherwise the result of the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_about:
                showAboutDialog();
                return true;

            case R.id.action_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text ends with a store link built from this package's name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, check out " + getString(R.string.app_name) + ". It consists of various hand gestures which helps in balancing the energy flow in the body.\n" + "Stay healthy physically, mentally and spiritually.\n\nhttps://play.google.com/store/apps/details?id="+getPackageName()+"&hl=en");
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set the listener for the Recyclerview holder that will be used to start the card info activity
        adapter.setListener(new CardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Sends the clicked card's title and the current set title, which CardInfoActivity
                // uses to pick the table and row.
                startActivity(new Intent(context, CardInfoActivity.class)
                        .putExtra("title", adapter.getCard(position).getTitle())
                        .putExtra("from", title));
            }
        });
    }
}
