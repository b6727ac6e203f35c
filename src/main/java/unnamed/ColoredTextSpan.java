/*
 * A ReplacementSpan that measures and draws its text range with a copy of the line's paint set to
 * its own color and size. getSize and draw both build that paint through createPaint, so the
 * measured width matches the drawn width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 文本Span，用来让TextView中的指定文案与普通文本的字号不同
 */
public class ColoredTextSpan extends ReplacementSpan {

    private int color;
    private float textSize;

    public ColoredTextSpan(int color, float textSize) {
        super();
        this.color = color;
        this.textSize = textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        text = text.subSequence(start, end);
        TextPaint textPaint = createPaint(paint);

        return (int) textPaint.measureText(text.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        text = text.subSequence(start, end);

        TextPaint textPaint = createPaint(paint);

        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Moves the baseline so the text's vertical middle lands on the line's middle; e.g. y=40,
        // ascent=-30, descent=8, top=0, bottom=50 gives 29-25=4, so the baseline is 36.
        canvas.drawText(text.toString(), x, y - ((y + fm.descent + y + fm.ascent) / 2
                - (bottom + top) / 2), textPaint);
    }

    private TextPaint createPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        return textPaint;
    }
}
