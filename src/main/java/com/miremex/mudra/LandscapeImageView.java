/*
 * An image view that always takes the full width it is offered. When it holds a drawable, it sets
 * its height so the image keeps its own aspect ratio. With no drawable, both sizes come straight
 * from the measure specs.
 */
package com.miremex.mudra;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class LandscapeImageView extends AppCompatImageView {

    public LandscapeImageView(Context context) {
        super(context);
    }

    public LandscapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandscapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        Drawable d = getDrawable();

        // Keep the drawable's aspect ratio at the full available width
        if (d != null) {
            // Multiplying before dividing keeps integer precision. For example, a 1080-pixel width
            // and a 400×300 drawable give 1080*300/400 = 810.
            height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
        }
        setMeasuredDimension(width, height);
    }
}
