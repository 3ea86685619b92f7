/*
 * A RelativeLayout that paints its own background as a filled, anti-aliased rounded rectangle in a
 * stored color. Each size change installs a fresh RoundedBackground, which copies the layout's
 * current color into its paint when it is built. setColor updates both the field and any installed
 * background's paint, so the next draw uses the new color.
 */
package com.zaltaro.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundedLayout extends RelativeLayout {

    /**
     * Default fill color, read only when a RoundedBackground is built; assigning it directly,
     * without setColor, leaves an already installed background unchanged.
     */
    public int color = Color.parseColor("#666666");

    public RoundedLayout(Context context) {
        this(context, null);
    }

    public RoundedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        // A new drawable is made on every size change, so alpha or a color filter set on the
        // previous one is not carried over.
        setBackground(new RoundedBackground());
    }

    public void setColor(int color) {
        this.color = color;
        Drawable background = getBackground();
        // Before the first size change there is no RoundedBackground, and the color field alone
        // carries the value into the next one.
        if (background instanceof RoundedBackground) {
            ((RoundedBackground) background).paint.setColor(color);
        }
        invalidate();
    }

    public class RoundedBackground extends Drawable {

        public RectF bounds;

        public final Paint paint = new Paint();

        public RoundedBackground() {
            paint.setAntiAlias(true);
            paint.setColor(color);
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            // The RectF is reused after the first call so repeated bounds changes do not allocate.
            if (bounds == null)
                bounds = new RectF(left, top, right, bottom);
            else
                bounds.set(left, top, right, bottom);
        }

        @Override
        public void draw(Canvas canvas) {
            float r;
            // The radius is half the smaller of right and bottom, so bounds 0,0,200,80 give r = 40
            // and fully round ends, while 0,0,100,100 gives r = 50 and a circle.
            if (bounds.right < bounds.bottom)
                r = bounds.right / 2;
            else
                r = bounds.bottom / 2;
            canvas.drawRoundRect(bounds, r, r, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
