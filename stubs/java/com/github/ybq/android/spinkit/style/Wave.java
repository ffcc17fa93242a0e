// Stand-in for SpinKit's Wave: a plain drawable of five solid bars in one colour, not animated.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * SpinKit's Wave implements Animatable and stretches its bars in turn; this stub has no start,
 * stop or setColor and only draws fixed bars.
 */
public class Wave extends Drawable {

    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Wave() {
        paint.setColor(0xFF9E9E9E);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) return;
        float slot = b.width() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            float left = b.left + i * slot + slot * 0.2f;
            canvas.drawRect(left, b.top + b.height() * 0.2f, left + slot * 0.6f,
                    b.bottom - b.height() * 0.2f, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
