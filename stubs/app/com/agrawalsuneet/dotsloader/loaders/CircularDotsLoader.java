/*
 * Takes its colours, sizes and timing only from the setters: the constructor hands the XML
 * attributes to View alone. The library's CircularDotsLoader also reads its own styled attributes
 * from them, so a layout's settings do nothing in this stub.
 */
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the dotsloader library's CircularDotsLoader, which no registry here serves: a View with the setters
 * the app calls. It draws eight dots on a circle and moves the selected one round, every animDur ms.
 */
public class CircularDotsLoader extends View {
    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int defaultColor = 0xFF888888, selectedColor = 0xFF000000, firstShadowColor, secondShadowColor;
    private int bigCircleRadius = 60, radius = 12, animDur = 300, selected;
    private boolean showRunningShadow, stepping;

    public CircularDotsLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultColor(int color) { defaultColor = color; invalidate(); }

    public void setSelectedColor(int color) { selectedColor = color; invalidate(); }

    public void setFirstShadowColor(int color) { firstShadowColor = color; invalidate(); }

    public void setSecondShadowColor(int color) { secondShadowColor = color; invalidate(); }

    public void setBigCircleRadius(int bigCircleRadius) { this.bigCircleRadius = bigCircleRadius; requestLayout(); }

    public void setRadius(int radius) { this.radius = radius; requestLayout(); }

    public void setAnimDur(int animDur) { this.animDur = animDur; }

    public void setShowRunningShadow(boolean show) { showRunningShadow = show; invalidate(); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = 2 * (bigCircleRadius + radius);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (int i = 0; i < DOTS; i++) {
            int behind = (selected - i + DOTS) % DOTS;
            paint.setColor(behind == 0 ? selectedColor
                    : showRunningShadow && behind == 1 ? firstShadowColor
                    : showRunningShadow && behind == 2 ? secondShadowColor : defaultColor);
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(cx + (float) (bigCircleRadius * Math.sin(angle)), cy - (float) (bigCircleRadius * Math.cos(angle)), radius, paint);
        }
        if (!stepping) {
            stepping = true;
            postDelayed(() -> { stepping = false; selected = (selected + 1) % DOTS; invalidate(); }, animDur);
        }
    }
}
