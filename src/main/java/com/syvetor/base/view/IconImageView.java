/*
 * Draws an optional icon and a short text label on top of the ImageView's own content. The icon's
 * left edge sits at the horizontal center plus horizontalOffset and its top at verticalOffset.
 * Text alone is right-aligned, horizontalOffset in from the edge, while text with an icon is
 * centered over the icon. Nothing extra is drawn until show() sets visible, which starts false.
 * Every setter calls invalidate() so the next onDraw uses the new values.
 */
package com.syvetor.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.syvetor.base.utils.NumberUtils;
import com.syvetor.vipgift.ByteDecoder;

public class IconImageView extends ImageView {

    private Paint paint ;
    private String text;
    private Drawable icon;
    private int verticalOffset;
    private int horizontalOffset;
    private int textOffsetX;
    private int textOffsetY;
    private float textSize;
    private int textColor;
    private Rect textBounds;
    private float dpOffset;
    private boolean visible;
    private boolean needsBaselineShift;
    /**
     * Used by setText to shorten long labels, and by onDraw as the whole label when the icon is no
     * wider than the text.
     */
    private final String truncationSuffix;

    public IconImageView(Context context) {
        super(context);
        paint = new Paint();
        textBounds = new Rect();
        textColor = Color.WHITE;
        truncationSuffix = ByteDecoder.decode(new byte[]{}, new byte[]{});
        init();
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        textBounds = new Rect();
        textColor = Color.WHITE;
        truncationSuffix = ByteDecoder.decode(new byte[]{}, new byte[]{});
        init();
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        textBounds = new Rect();
        textColor = Color.WHITE;
        truncationSuffix = ByteDecoder.decode(new byte[]{}, new byte[]{});
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        // Pixel size of one dp from the system display metrics, such as 2 px at density 2.0;
        // onDraw raises the baseline by this amount for labels not marked as digits only.
        dpOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (icon != null || text != null) {

            int w = getWidth();

            boolean needsEllipsis;
            int iconWidth = 0, iconHeight = 0;
            if (icon != null && visible) {
                canvas.save();
                // Bounds start at 0,0, so the translation puts the icon's left edge, not its
                // center, at the view's center plus horizontalOffset.
                canvas.translate(w / 2 + horizontalOffset, verticalOffset);
                icon.draw(canvas);
                canvas.restore();
                // The icon's bounds drive the text placement below; both sizes stay 0 when there
                // is no icon.
                Rect bounds = icon.getBounds();
                iconWidth = bounds.width();
                iconHeight = bounds.height();
            }
            if (text != null && visible) {
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                String string = text;
                // Labels that NumberUtils reports as digits only keep their baseline; others are
                // raised by dpOffset below.
                needsEllipsis = needsBaselineShift;
                // 先计算出文本所占矩形空间
                paint.getTextBounds(string, 0, string.length(), textBounds);
                float textHeight = textBounds.height();
                float textWidth = paint.measureText(string);
                // Without an icon, the text ends horizontalOffset pixels from the right edge and
                // its baseline sits one text height below verticalOffset.
                float x = w - horizontalOffset - textWidth;
                float y = verticalOffset + textHeight;
                if (icon != null) {
                    // When the icon is not wider than the label, the label is replaced by
                    // truncationSuffix and measured again, and the 1 dp raise then applies.
                    if (iconWidth <= textWidth) {
                        string = truncationSuffix;
                        paint.getTextBounds(string, 0, string.length(), textBounds);
                        textHeight = textBounds.height();
                        textWidth = paint.measureText(string);
                        // 改用截断后缀绘制时，需要减去 dpOffset 值
                        needsEllipsis = false;
                    }
                    // 文本的中轴置于中间
                    x = w / 2 + horizontalOffset + (iconWidth - textWidth) / 2 + textOffsetX;
                    // With the x line above, the text is centered across the icon's span: with
                    // width 100, zero offsets, a 40-wide icon and 20-wide text, x is 50 + (40 -
                    // 20) / 2 = 60, so the text fills 60 to 80 inside 50 to 90. The baseline lands
                    // at verticalOffset + (iconHeight + textHeight) / 2.
                    y = verticalOffset + textHeight + (iconHeight - textHeight) / 2 + textOffsetY;
                }
                if (!needsEllipsis) {
                    y -= dpOffset;
                }
                canvas.drawText(string, x, y, paint);
            }
        }

    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (icon != null) {
            // Sizes the icon to its intrinsic dimensions and replaces any earlier setIconBounds
            // size, so custom sizes must be set after setIcon.
            this.icon.setBounds(0, 0, this.icon.getIntrinsicWidth(), this.icon.getIntrinsicHeight());
        }
        invalidate();
    }

    /**
     * Changes nothing but triggers a redraw when no icon is set yet.
     */
    public void setIconBounds(int iconWidth, int iconHeight) {
        if (icon != null) {
            icon.setBounds(0, 0, iconWidth, iconHeight);
        }
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Strings longer than three characters keep their first two characters plus
        // truncationSuffix: "12345" becomes "12" followed by the suffix, while "123" is kept
        // whole.
        if (text != null && text.length() > 3) {
            text = text.substring(0, 2) + truncationSuffix;
        }
        this.text = text;
        // Checked on the stored, possibly shortened text that onDraw will draw.
        needsBaselineShift = NumberUtils.isDigitsOnly(text);
        invalidate();
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
        invalidate();
    }

    public int getHorizontalOffset() {
        return horizontalOffset;
    }

    public void setHorizontalOffset(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
        invalidate();
    }

    public int getTextOffsetX() {
        return textOffsetX;
    }

    public void setTextOffsetX(int textOffsetX) {
        this.textOffsetX = textOffsetX;
        invalidate();
    }

    public int getTextOffsetY() {
        return textOffsetY;
    }

    public void setTextOffsetY(int textOffsetY) {
        this.textOffsetY = textOffsetY;
        invalidate();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /**
     * Stops onDraw from drawing the icon and label; the ImageView's own image is still drawn by
     * super.onDraw.
     */
    public void hide() {
        visible = false;
        invalidate();
    }

    public void show() {
        visible = true;
        invalidate();
    }
}
