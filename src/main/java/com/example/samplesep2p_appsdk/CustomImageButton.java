/*
 * Draws one line of text centred over whatever the ImageButton itself renders. Each setter changes
 * the caption or its paint and then invalidates, so the next onDraw shows the change.
 */
package com.example.samplesep2p_appsdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The press-to-talk button: an ImageButton that draws a caption centred over its background (the
 * water animation frames).
 */
public class CustomImageButton extends ImageButton {
    private String text = "";
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setColor(Color.BLACK);
    }

    public void setText(String text) {
        this.text = text;
        this.invalidate();
    }

    public void setColor(int color) {
        this.textPaint.setColor(color);
        this.invalidate();
    }

    public void setTextSize(float size) {
        this.textPaint.setTextSize(size);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null or empty text leaves only the normal button drawing.
        if (this.text == null || this.text.length() == 0) {
            return;
        }
        // The baseline is moved down by half the text height so the caption sits in the middle.
        float y = this.getHeight() / 2f - (this.textPaint.descent() + this.textPaint.ascent()) / 2f;
        // Example: with a height of 100, ascent -28 and descent 7, y = 50 - (-21)/2 = 60.5. The x
        // position is always the horizontal centre because the paint aligns CENTER.
        canvas.drawText(this.text, this.getWidth() / 2f, y, this.textPaint);
    }
}
