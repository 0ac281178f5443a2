/*
 * Robolectric tests of ContentViews and LandscapeImageView, run against the application context.
 * One test feeds mixed markup to populateLayout and checks which paragraph classes become
 * TextViews and how each is styled. Another splits a bitmap into top-bar and body drawables. The
 * third measures the image view before and after it gets a drawable.
 */
package com.miremex.mudra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachParagraphClassGetsItsViewAndOthersGetNone() {
        LinearLayout layout = new LinearLayout(context);
        // The markup mixes five recognised p classes with a p of class note and a div of class
        // para. Only the five p elements should yield views, in source order, and inline tags such
        // as i and b are dropped from the shown text.
        ContentViews.populateLayout(context, layout, "<p class=\"heading\">Head <i>one</i></p><p class=\"note\">skipped</p>"
                + "<p class=\"slokam\">Om</p><div class=\"para\">not a p</div><p class=\"subpara\">Sub</p>"
                + "<p class=\"reference\">Ref</p><p class=\"para\">A <b>bold</b> word</p>");
        assertEquals(5, layout.getChildCount());
        // The subparagraph indent is compared in pixels, so the expected value is read from the
        // dimension resource.
        int margin = (int) context.getResources().getDimension(R.dimen.margin);

        TextView heading = (TextView) layout.getChildAt(0);
        assertEquals("Head one", heading.getText().toString());
        assertEquals(Typeface.BOLD, heading.getTypeface().getStyle());
        TextView slokam = (TextView) layout.getChildAt(1);
        assertEquals(Typeface.BOLD_ITALIC, slokam.getTypeface().getStyle());
        // Masking with the wanted gravity bits ignores any other gravity flags while still
        // requiring centring.
        assertEquals(Gravity.CENTER, slokam.getGravity() & Gravity.CENTER);
        TextView subpara = (TextView) layout.getChildAt(2);
        assertEquals(2 * margin, subpara.getPaddingLeft());
        TextView reference = (TextView) layout.getChildAt(3);
        assertEquals("Ref", reference.getText().toString());
        assertEquals(Gravity.END, reference.getGravity() & Gravity.END);
        assertEquals("A bold word", ((TextView) layout.getChildAt(4)).getText().toString());
    }

    @Test
    public void backgroundSplitsAtTheActionBarHeight() {
        Bitmap bitmap = Bitmap.createBitmap(300, 900, Bitmap.Config.ARGB_8888);
        int top = ContentViews.getTopBarDrawable(context, bitmap).getBitmap().getHeight();
        int body = ContentViews.getBodyDrawable(context, bitmap).getBitmap().getHeight();
        assertTrue(top > 0);
        // The two drawables together must cover all 900 rows of the bitmap with no gap or overlap,
        // and the top part must not be empty.
        assertEquals(900, top + body);
    }

    @Test
    public void landscapeImageTakesHeightFromTheImageRatio() {
        LandscapeImageView view = new LandscapeImageView(context);
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST));
        // Without a drawable, the measured height equals the 50-pixel AT_MOST bound.
        assertEquals(50, view.getMeasuredHeight());
        // The logo placeholders are 160 x 120.
        view.setImageResource(R.drawable.gyan_mudra);
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(800, view.getMeasuredWidth());
        // With the width fixed at 800 and the height unspecified, a 160 by 120 image gives 800 ×
        // 120 / 160 = 600.
        assertEquals(600, view.getMeasuredHeight());
    }
}
