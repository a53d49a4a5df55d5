// Stand-in for the SmileRating widget: five circles, the selected one filled in another colour.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SmileRating extends View {

    private static final int COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;

    public SmileRating(Context context) {
        super(context);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedSmile(int smile) {
        selected = smile;
        invalidate();
    }

    /**
     * Only draws: unlike the library widget, it ignores touches, so the selection changes only
     * through setSelectedSmile.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COUNT;
        float radius = Math.min(cell, getHeight()) * 0.35f;
        for (int i = 0; i < COUNT; i++) {
            if (i == selected) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(255, 193, 7));
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius * 0.15f);
                paint.setColor(Color.GRAY);
            }
            // Draws plain circles where the library draws smiley faces, and the selection switches
            // at once with no animation.
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }
}
