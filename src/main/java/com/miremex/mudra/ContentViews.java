package com.miremex.mudra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Splits the shared background bitmap into a strip behind the action bar and a body part below it,
 * and builds text views from the content HTML.
 */
class ContentViews {

    // Get the height of the action bar of the activity and returns it, or 0 if it cannot be resolved
    private static int getActionBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    // Get the top bar drawable from the actual bitmap for the action bar based on the height of action bar
    static BitmapDrawable getTopBarDrawable(Context context, Bitmap bitmap) {
        // Takes the top rows, one action bar high, from the bitmap. For example, a 1080x1920
        // bitmap with a 168 px bar gives 1080x168. The bar height must be above 0 and no more than
        // the bitmap height.
        Bitmap topBarBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), getActionBarHeight(context));
        return new BitmapDrawable(context.getResources(), topBarBitmap);
    }

    // Get the body drawable from the actual bitmap for the scrollview body based on the height of action bar
    static BitmapDrawable getBodyDrawable(Context context, Bitmap bitmap) {
        // Starts at the same offset where the top strip ends, so the two parts meet without
        // overlap. With the numbers above, this part is 1920 - 168 = 1752 rows high.
        Bitmap bodyBitmap = Bitmap.createBitmap(bitmap, 0, getActionBarHeight(context), bitmap.getWidth(), bitmap.getHeight() - getActionBarHeight(context));
        return new BitmapDrawable(context.getResources(), bodyBitmap);
    }

    // Create a TextView with the given string for the heading of the content card
    private static TextView createHeadingView(Context context, String headingText, int margin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView headingView = new TextView(context);
        headingView.setLayoutParams(layoutParams);
        headingView.setPadding(margin, margin, margin, 0);
        // The two-argument Html.fromHtml needs API 24; older versions use the one-argument form.
        headingView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(headingText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(headingText));
        // setTextAppearance(int) exists only from API 23; older versions pass the context too.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) headingView.setTextAppearance(context, android.R.style.TextAppearance_Large);
        else headingView.setTextAppearance(android.R.style.TextAppearance_Large);
        headingView.setTypeface(null, Typeface.BOLD);
        headingView.setTextColor(Color.WHITE);
        return headingView;
    }

    // Create a TextView with the given string for those paragraphs which are to be shown in bold italic with center aligned text. Eg: slokams
    private static TextView createSlokamView(Context context, String slokamText, int margin) {
        TextView slokamView = createParaView(context, slokamText, margin);
        slokamView.setTypeface(null, Typeface.BOLD_ITALIC);
        slokamView.setGravity(Gravity.CENTER);
        return slokamView;
    }

    // Create a TextView with the given string for those paragraphs which are to be shown as sub paragraphs. This is equivalent to a paragraph but with a bit of padding on left
    private static TextView createSubparaView(Context context, String subparaText, int margin) {
        TextView subparaView = createParaView(context, subparaText, margin);
        // Doubling the left padding indents sub paragraphs relative to plain paragraphs.
        subparaView.setPadding(margin*2, 0, margin, 0);
        return subparaView;
    }

    // Create a TextView with the given string for the simple paragraphs that are to be shown on the content card
    private static TextView createParaView(Context context, String paraText, int margin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, 0, margin, 0);

        TextView paraView = new TextView(context);
        paraView.setLayoutParams(layoutParams);
        paraView.setTextColor(Color.WHITE);
        paraView.setText(paraText);
        paraView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(paraText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(paraText));
        return paraView;
    }

    // Create a TextView with the given string for the references, aligned to the end
    private static TextView createReferenceView(Context context, String referenceText, int margin) {
        TextView referenceView = createParaView(context, referenceText, margin);
        // This padding is added on top of the side margins from createParaView.
        referenceView.setPadding(margin, 0, margin, 0);
        referenceView.setGravity(Gravity.END);
        return referenceView;
    }

    /**
     * Parse through the HTML content and create views depending on the class of the paragraph and put them into the linear layout
     *
     * @param context: The context of the activity
     * @param linearLayout: The linear layout where all the views are to be stored
     * @param contentHTML: The HTML data of the content
     */
    static void populateLayout(Context context, LinearLayout linearLayout, String contentHTML) {
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int margin = (int) context.getResources().getDimension(R.dimen.margin);
        View view;
        // Only <p> elements are turned into views, and their class picks the view type.
        for (Element p : Jsoup.parse(contentHTML).select("p")) {
            String contentClass = p.attr("class");
            String content;
            // A class other than the five listed adds no view.
            switch (contentClass) {
                case "heading":
                    content = p.text();
                    view = createHeadingView(context, content, margin);
                    break;
                case "slokam":
                    content = p.html();
                    view = createSlokamView(context, content, margin);
                    break;
                case "subpara":
                    content = p.html();
                    view = createSubparaView(context, content, margin);
                    break;
                case "reference":
                    content = p.text();
                    view = createReferenceView(context, content, margin);
                    break;
                case "para":
                    content = p.html();
                    view = createParaView(context, content, margin);
                    break;
                default:
                    continue;
            }
            // Views are appended in document order.
            linearLayout.addView(view);
        }
    }
}
