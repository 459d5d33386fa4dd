/*
 * Draws a tag label and strokes a rounded border around it in the text colour. setTagText takes
 * the first entry of the map, using its key as the text and its value as the colour, with red when
 * the colour can't be parsed. It hides the view when the map is null or empty or the key is empty.
 * onDraw reads the current text colour on every draw, so a later setTextColor also recolours the
 * border.
 */
package com.veldania.souyue.headline.commonlist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * A small tag with a rounded border in the text colour ("热", "专题"...). setTagText takes the
 * server's tag map: key = text, value = colour ("#rrggbb"); the first entry is shown, none hides.
 */
public class BorderTextView extends TextView {

    /**
     * Both objects are reused on every draw rather than allocated inside onDraw.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is one density unit: 1 px at density 1, 3 px at density 3.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setTagText(Map<String, String> tag) {
        if (tag == null || tag.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        // The "first" entry follows the map's iteration order, which for a HashMap need not be the
        // order the server sent.
        Map.Entry<String, String> first = tag.entrySet().iterator().next();
        setText(first.getKey());
        setTextColor(parseColor(first.getValue(), Color.RED));
        // The text is set even when the key is empty, but the view is then hidden.
        setVisibility(TextUtils.isEmpty(first.getKey()) ? View.GONE : View.VISIBLE);
    }

    static int parseColor(String value, int fallback) {
        try {
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            // A malformed colour string falls back to the caller's colour instead of throwing.
            return fallback;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect is inset by half the stroke so that the stroke stays inside the view bounds; at
        // density 2, half is 1 and the rect spans from 1 to width minus 1.
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        borderPaint.setColor(getCurrentTextColor());
        // The corner radius is twice the stroke width, for example 4 px at density 2.
        canvas.drawRoundRect(rect, 4 * half, 4 * half, borderPaint);
    }
}
