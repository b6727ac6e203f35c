/*
 * Draws a bitmap inline in text, scaled to a fixed height with its aspect ratio kept. The builder
 * decodes or takes the bitmap, computes the scaled width once, and takes an optional padding and
 * vertical offset. getSize reports width plus padding to the layout, and draw stretches the whole
 * bitmap into that box.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class BitmapSpan extends ReplacementSpan {


    private int padding;
    private int width;
    private int height;
    private Bitmap bitmap;
    private int offsetY;

    private RectF destRect = new RectF();
    private Rect srcRect = new Rect();

    private BitmapSpan() {
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Padding is reserved after the image only, since draw starts the bitmap at x.
        return width + padding;

    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The box is anchored at the line top shifted by offsetY, not at the baseline; e.g.
        // offsetY 4 and height 20 give a box from top+4 to top+24.
        destRect.set(x,
                top + offsetY,
                x + width,
                top + offsetY + height);
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Filtering and dithering smooth the scaled bitmap.
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(bitmap,
                srcRect,
                destRect, paint);
    }


    public static class BitmapSpanBuilder {
        private BitmapSpan span;

        private BitmapSpanBuilder(BitmapSpan span) {
            this.span = span;
        }

        public BitmapSpanBuilder(Context context, int resId, int height) {
            this(new BitmapSpan());
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            span.bitmap = bitmap;
            span.height = height;

            int originWidth = bitmap.getWidth();
            int originHeight = bitmap.getHeight();
            // Width keeps the source aspect ratio using integer division, e.g. a 120x60 source at
            // height 30 gives 30*120/60 = 60.
            span.width = height * originWidth / originHeight;
        }

        public BitmapSpanBuilder(Bitmap bitmap, int height) {
            this(new BitmapSpan());
            span.bitmap = bitmap;
            span.height = height;

            int originWidth = bitmap.getWidth();
            int originHeight = bitmap.getHeight();
            span.width = height * originWidth / originHeight;
        }


        public BitmapSpanBuilder setOffsetY(int offsetY) {
            span.offsetY = offsetY;
            return this;
        }

        public BitmapSpanBuilder setPadding(int padding) {
            span.padding = padding;
            return this;
        }

        public BitmapSpan build() {
            return span;
        }
    }

}
