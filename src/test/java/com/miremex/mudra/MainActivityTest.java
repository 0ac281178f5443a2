/*
 * Robolectric tests drive MainActivity as a user would and check the results against the card sets
 * in the bundled database. Each test first clears DatabaseManager's shared instance and launches a
 * fresh activity. Helpers then lay out the RecyclerView to read the visible titles, tap a card and
 * capture the intent it started, or build the options menu so its items can be found. The tests
 * cover switching sets with the floating button, search filtering, opening CardInfoActivity, the
 * about dialog and the share chooser.
 */
package com.miremex.mudra;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * These are the expected titles of the first and second sets, in the order the list shows
     * them.
     */
    private static final List<String> MUDRAS = Arrays.asList("Gyan Mudra", "Prana Mudra", "Apana Mudra", "Surya Mudra");
    private static final List<String> GAYATHRI = Arrays.asList("Sumukham", "Samputam", "Vitatam", "Vistritam");

    private MainActivity activity;
    private RecyclerView recyclerView;

    @Before
    public void start() throws Exception {
        // The shared DatabaseManager keeps the first test's context, whose files are gone later.
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The target is null because the field is static. The value is null to drop the kept
        // manager before the activity is set up.
        instance.set(null, null);
        activity = Robolectric.setupActivity(MainActivity.class);
        recyclerView = activity.findViewById(R.id.recycler_view);
    }

    private List<String> shownTitles() {
        // RecyclerView only creates child views during layout. It is therefore measured and laid
        // out into a 1000 by 5000 box, so that all four cards of a set get views.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 5000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            titles.add(((TextView) recyclerView.getChildAt(i).findViewById(R.id.card_title)).getText().toString());
            // Every shown card must carry a logo drawable as well as a title.
            assertNotNull(((ImageView) recyclerView.getChildAt(i).findViewById(R.id.card_logo)).getDrawable());
        }
        return titles;
    }

    private Intent tapCard(int position) {
        // This is called for its layout side effect, so that a view holder exists for the tapped
        // position.
        shownTitles();
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric records the started intent instead of launching it, and this returns that
        // intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private MenuBuilder menu() {
        MenuBuilder menu = new MenuBuilder(activity);
        // The activity's options menu is inflated into a standalone MenuBuilder, so items and
        // their action views can be looked up without a toolbar.
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void startListsTheFirstSetFromTheDatabase() {
        assertEquals("Mudras", activity.getSupportActionBar().getTitle());
        assertEquals(MUDRAS, shownTitles());
    }

    @Test
    public void floatingButtonSwitchesSetsAndTapsStillOpenCards() {
        // The first press switches to the second set and the action bar title follows. The extras
        // checked after the tap show that the card title and the set name both travel in the
        // intent.
        activity.findViewById(R.id.fab).performClick();
        assertEquals("Gayathri Mudras", activity.getSupportActionBar().getTitle());
        assertEquals(GAYATHRI, shownTitles());
        Intent intent = tapCard(1);
        assertEquals("Samputam", intent.getStringExtra("title"));
        assertEquals("Gayathri Mudras", intent.getStringExtra("from"));

        // A second press returns to the first set, so the button toggles between the two sets.
        activity.findViewById(R.id.fab).performClick();
        assertEquals("Mudras", activity.getSupportActionBar().getTitle());
        assertEquals(MUDRAS, shownTitles());
    }

    @Test
    public void searchFiltersByTitleOrContentAndExpandingShowsAll() {
        MenuItem search = menu().findItem(R.id.action_search);
        SearchView searchView = (SearchView) search.getActionView();
        // Matching ignores case, so GYAN finds Gyan Mudra. The false flag changes the text without
        // submitting, so filtering reacts to text changes alone.
        searchView.setQuery("GYAN", false);
        assertEquals(Arrays.asList("Gyan Mudra"), shownTitles());
        // No title contains fold, yet Surya Mudra matches, so card content is searched too.
        searchView.setQuery("fold", false);
        assertEquals(Arrays.asList("Surya Mudra"), shownTitles());
        // The query ring matches three cards, and they keep their order from the set.
        searchView.setQuery("ring", false);
        assertEquals(Arrays.asList("Prana Mudra", "Apana Mudra", "Surya Mudra"), shownTitles());
        // Expanding the search item brings back the full set even though the query was still ring.
        search.expandActionView();
        assertEquals(MUDRAS, shownTitles());
        // A tap on a filtered list opens the card shown, not the one at that place in the set.
        searchView.setQuery("apana", false);
        assertEquals("Apana Mudra", tapCard(0).getStringExtra("title"));
    }

    @Test
    public void tappingACardShowsItsContentAndHomeFinishes() {
        Intent intent = tapCard(1);
        assertEquals(CardInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Mudras", intent.getStringExtra("from"));

        // The detail activity is built from the captured intent, so it reads the same extras as a
        // real launch.
        CardInfoActivity info = Robolectric.buildActivity(CardInfoActivity.class, intent).setup().get();
        assertEquals("Prana Mudra", info.getSupportActionBar().getTitle());
        assertNotNull(((LandscapeImageView) info.findViewById(R.id.card_info_image_view)).getDrawable());
        LinearLayout layout = info.findViewById(R.id.card_info_linear_layout);
        // The image, then heading, para, slokam, heading, para and reference.
        assertEquals(7, layout.getChildCount());
        assertEquals("How to do it", ((TextView) layout.getChildAt(1)).getText().toString());
        assertEquals("Traditional practice", ((TextView) layout.getChildAt(6)).getText().toString());

        // Home in the action bar is reported as handled and finishes the activity.
        assertTrue(info.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(info.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionOpensLinksAndClosesOnOk() {
        assertTrue(activity.onOptionsItemSelected(menu().findItem(R.id.action_about)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("About Mudras", shadowOf(dialog).getTitle().toString());
        assertEquals("Version: 1.0", ((TextView) dialog.findViewById(R.id.version_text_view)).getText().toString());
        int[] links = {R.id.blog_image_view, R.id.fb_image_view, R.id.linkedin_image_view};
        String[] addresses = {"https://blog.example", "https://www.facebook.com/app.developer", "https://in.linkedin.com/in/app-developer"};
        // Each of the three icons must start a VIEW intent for its own address, checked in step
        // with the two arrays.
        for (int i = 0; i < links.length; i++) {
            dialog.findViewById(links[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(addresses[i], intent.getDataString());
        }
        // Back leaves the dialog showing, and only the OK button closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareStartsAChooserForTheStoreLink() {
        assertTrue(activity.onOptionsItemSelected(menu().findItem(R.id.action_share)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the plain-text SEND intent, which is pulled out to check its type and
        // text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Hey, check out Mudras."));
        // The test checks only the opening words and the end of the store link, not the whole
        // message.
        assertTrue(text.endsWith("details?id=com.miremex.mudra&hl=en"));
    }
}
