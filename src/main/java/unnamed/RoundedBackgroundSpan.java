/*
 * Draws a text run as a rounded label: a filled, outlined or vertically graded rectangle with the
 * text centred vertically inside it. The builder sets height, text size, padding, colours and one
 * of three fill modes; the last call among setSolidColor, setStrokeStyle and setGradientColors
 * wins, because each overwrites mode. getSize measures the text at the span's own text size plus
 * horizontal padding and extraWidth. draw paints the box, then the text, and puts the paint's
 * original colour back afterwards.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {

    private int paddingX;
    private int textSize;
    private int cornerRadius;
    private int rectHeight;
    private int offsetY;
    private int textColor = Color.WHITE;

    //额外宽度，计入 getSize 返回的宽度
    private int extraWidth;

    /**
     * Mode ids used by the switch in draw; fill is the default.
     */
    private final int modeFill = 1;
    private final int modeStroke = 2;
    private final int modeGradient = 3;
    private int mode = modeFill;

    private float strokeWidth;
    private int fillColor = Color.WHITE;

    private int gradientStartColor = Color.WHITE;
    private int gradientEndColor = Color.WHITE;

    private RectF rect = new RectF();

    private RoundedBackgroundSpan() {
    }

    private void setSolidColor(int fillColor) {
        this.fillColor = fillColor;
        mode = modeFill;
    }

    private void setStrokeStyle(int color, float strokeWidth) {
        // Stroke mode reuses fillColor as the outline colour.
        this.fillColor = color;
        this.strokeWidth = strokeWidth;
        this.mode = modeStroke;
    }

    private void setGradientColors(int startColor, int endColor) {
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
        this.mode = modeGradient;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        float tempTextSize = paint.getTextSize();
        // The text size is swapped in only for measuring, then restored so the caller's paint
        // keeps its own size.
        paint.setTextSize(this.textSize);

        int width = (int) (paint.measureText(charSequence, start, end));
        // E.g. text 40 px wide, paddingX 6 and extraWidth 10 give 40+12+10 = 62.
        width = width + 2 * this.paddingX + this.extraWidth;

        paint.setTextSize(tempTextSize);
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // Saved so the text colour set below can be undone at the end.
        int color = paint.getColor();

        switch (mode) {
            case modeGradient: {
                // The gradient runs from top to bottom over the full line height, not just over
                // the box.
                Shader shader = new LinearGradient(
                        x,
                        top,
                        x,
                        bottom,
                        gradientStartColor,
                        gradientEndColor,
                        Shader.TileMode.CLAMP//边缘颜色一直显示到结束
                );
                paint.setShader(shader);
                paint.setStyle(Paint.Style.FILL);
                break;
            }
            case modeStroke: {
                paint.setColor(fillColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                break;
            }
            case modeFill:
            default: {
                paint.setColor(fillColor);
                paint.setStyle(Paint.Style.FILL);
                break;
            }
        }

        paint.setTextSize(this.textSize);

        int rectWidth = (int) (paint.measureText(charSequence, start, end));
        // The drawn width leaves out extraWidth, so that space stays empty after the box.
        rectWidth = rectWidth + 2 * this.paddingX;
        rect.set(x, top + this.offsetY, rectWidth + x, top + this.offsetY + this.rectHeight);
        canvas.drawRoundRect(rect, this.cornerRadius, this.cornerRadius, paint);

        // 文字的起始垂直位置原点坐标
        paint.setShader(null);

        paint.setColor(this.textColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A hairline stroke with FILL_AND_STROKE slightly thickens the glyphs.
        paint.setStrokeWidth(0.1f);

        float baseX = x + this.paddingX;
        // Centres the text in the box: half the box height minus the midpoint of ascent and
        // descent, e.g. top 0, offset 0, height 20, ascent -12, descent 4 gives 10-(-4) = 14.
        float baseY = top + this.offsetY + this.rectHeight / 2 - (paint.descent() + paint.ascent()) / 2;

        canvas.drawText(charSequence, start, end, baseX, baseY, paint);

        paint.setColor(color);
    }


    public static class RoundedSpanBuilder {
        private RoundedBackgroundSpan span;

        private RoundedSpanBuilder(RoundedBackgroundSpan span) {
            this.span = span;
        }

        /**
         * Only the box height is fixed here; the other settings keep their defaults, such as white
         * text and a white solid fill.
         */
        public RoundedSpanBuilder(int rectHeight) {
            this(new RoundedBackgroundSpan());
            span.rectHeight = rectHeight;
        }

        public RoundedSpanBuilder setTextColor(int textColor) {
            span.textColor = textColor;
            return this;
        }

        public RoundedSpanBuilder setStrokeStyle(int color, float strokeWidth) {
            span.setStrokeStyle(color, strokeWidth);
            return this;
        }

        public RoundedSpanBuilder setGradientColors(int startColor, int endColor) {
            span.setGradientColors(startColor, endColor);
            return this;
        }


        public RoundedSpanBuilder setTextSize(int textSize) {
            span.textSize = textSize;
            return this;
        }


        public RoundedSpanBuilder setPaddingX(int paddingX) {
            span.paddingX = paddingX;
            return this;
        }

        public RoundedSpanBuilder setOffsetY(int offsetY) {
            span.offsetY = offsetY;
            return this;
        }

        public RoundedSpanBuilder setCornerRadius(int cornerRadius) {
            span.cornerRadius = cornerRadius;
            return this;
        }

        public RoundedSpanBuilder setExtraWidth(int extraWidth) {
            span.extraWidth = extraWidth;
            return this;
        }

        public RoundedSpanBuilder setSolidColor(int fillColor) {
            span.setSolidColor(fillColor);
            return this;
        }


        public RoundedBackgroundSpan build() {
            return span;
        }

    }

}
