/*
 * Text helpers for TextViews: manual line wrapping by measured character widths, cleanup and
 * matching with regular expressions, spans for sizes, colors and strikethrough, and price and
 * count formatting. setWrappedText wraps the output of normalizeText. The price formatters round
 * to two decimals with BigDecimal and hand the result to formatNumber. The count formatters parse
 * an int, scale it, and return an empty string when parsing fails. The patterns in normalizeText
 * and matchesPattern, the suffix in formatNumber and the count format strings come from
 * ByteDecoder at call time.
 */
package com.syvetor.base.utils;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.syvetor.vipgift.ByteDecoder;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class TextFormatter {

    public static void setAutoWrappedText(TextView tv, String input) {
        // Width 0 makes setWrappedText measure the view to find the limit.
        setWrappedText(tv, input, 0);
    }

    public static void setWrappedText(TextView tv, String text, int avaliableWidth) {
        String input = normalizeText(text);
        Paint paint = tv.getPaint();
        // Width 0 means measure: the raw text is set and measured with an UNSPECIFIED spec, and
        // the measured width minus horizontal padding becomes the limit. Wrapping itself works on
        // the normalized input.
        if (avaliableWidth == 0) {
            tv.setText(text);
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tv.measure(w, w);
            avaliableWidth = tv.getMeasuredWidth() - tv.getPaddingLeft()
                    - tv.getPaddingRight();
        }
        // A non-positive limit skips wrapping and shows the original text.
        if (avaliableWidth <= 0) {
            tv.setText(text);
            return;
        }
        // Carriage returns are dropped and each existing line is wrapped on its own; lines that
        // fit are copied unchanged.
        String[] strings = input.replaceAll("\r", "").split("\n");
        StringBuilder builder = new StringBuilder();
        float width;
        for (String string : strings) {
            if (paint.measureText(string) <= avaliableWidth) {
                builder.append(string);
            } else {
                // 换行
                width = 0;
                for (int i = 0; i != string.length(); ++i) {
                    char ch = string.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(ch));
                    width += charWidth;
                    // 行首的字符即使比可用宽度还宽也放在这一行
                    if (width <= avaliableWidth || width == charWidth) {
                        builder.append(ch);
                    } else {
                        builder.append("\n");
                        --i;
                        width = 0;
                    }
                }
            }
            // Each source line ends with a newline here; the extra one after the last line is
            // removed below unless the input ended with one.
            builder.append("\n");
        }

        // 如果原始字符串最后一位不是换行符的话，就将builder最后一个字符去掉
        if (!input.endsWith("\n")) {
            builder.deleteCharAt(builder.length() - 1);
        }
        tv.setText(builder.toString());
    }

    public static String normalizeText(String text) {
        // Four regex replacements run in this order; then each match of a fifth pattern is deleted
        // and the result is trimmed.
        text = text.replaceAll(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        text = Pattern.compile(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .matcher(text).replaceAll("").trim();
        return text;
    }

    public static boolean matchesPattern(String text) {
        Pattern p = Pattern.compile(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // matches() requires the whole text to fit the pattern, not just a substring.
        return p.matcher(text).matches();
    }

    public static String formatNumber(double price) {
        String priceStr = String.valueOf(price);
        // When the default double string ends with the decoded suffix, the value is shown through
        // an int cast, which drops any fractional part.
        if (priceStr.endsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            priceStr = String.valueOf((int) price);
        }
        return priceStr;
    }

    public static SpannableStringBuilder spanSizedText(CharSequence text, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SpannableString.valueOf(text));
        // Text of length 0 or 1 comes back without a size span.
        if (builder.length() > 1) {
            builder.setSpan(new AbsoluteSizeSpan(size), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static SpannableStringBuilder spanTwoSizes(CharSequence firstText, int firstSize,
                                                      CharSequence secondText, int secondSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SpannableString.valueOf(firstText));
        builder.append(SpannableString.valueOf(secondText));
        if (builder.length() > 1) {
            AbsoluteSizeSpan firstStyle = new AbsoluteSizeSpan(firstSize);
            AbsoluteSizeSpan secondStyle = new AbsoluteSizeSpan(secondSize);
            // The first size covers firstText and the second covers everything after it; both are
            // skipped when the combined length is 1 or less.
            builder.setSpan(firstStyle, 0, firstText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(secondStyle, firstText.length(), builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static SpannableStringBuilder spanTwoColors(CharSequence text, int firstLength, int firstColor, int secondColor) {
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(text);
        // firstLength must lie between 0 and text.length() for setSpan to accept both ranges;
        // one-character text gets no color spans.
        if (text.length() > 1) {
            ForegroundColorSpan firstStyle = new ForegroundColorSpan(firstColor);
            ForegroundColorSpan secondStyle = new ForegroundColorSpan(secondColor);
            builder.setSpan(firstStyle, 0, firstLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(secondStyle, firstLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static CharSequence strikethroughText(CharSequence firstText, CharSequence secondText) {
        CharSequence combineText = "" + firstText + secondText;
        if (combineText.length() > 1) {
            SpannableString spanString = new SpannableString(combineText);
            // Only the secondText part, from firstText.length() to the end, is struck through.
            spanString.setSpan(new StrikethroughSpan(), firstText.length(), combineText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanString;
        }

        return combineText;
    }

    public static CharSequence formatPriceNonNegative(double price) {
        // !(price > 0) maps zero, negatives and NaN to 0. The value is then rounded half-up to two
        // decimals: 2.345 becomes 2.35, because BigDecimal.valueOf starts from the double's
        // shortest decimal string.
        BigDecimal bg = BigDecimal.valueOf(!(price > 0) ? 0 : price).setScale(2, BigDecimal.ROUND_HALF_UP);
        price = bg.doubleValue();
        return formatNumber(price);
    }

    public static CharSequence formatPrice(double price) {
        // Same rounding as formatPriceNonNegative, but negatives are kept: -1.005 becomes -1.01.
        BigDecimal bg = BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP);
        price = bg.doubleValue();
        return formatNumber(price);
    }

    //超过百万按百万显示
    public static String formatMillionCount(String countStr) {
        try {
            // Non-numeric, empty, null or out-of-int-range input throws inside the try and yields
            // an empty string.
            int count = Integer.parseInt(countStr);
            // Counts from 1,000,000 up are divided by a million, so 2,500,000 passes 2.5 to the
            // decoded format. Counts from 10,000 up are divided by ten thousand, so 45,000 passes
            // 4.5. Smaller counts return the input string as it was given.
            if (count >= 1000000) {
                return String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}), (double) count / 1000000);
            } else if (count >= 10000) {
                return String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}), (double) count / 10000);
            } else {
                return countStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatWanCount(String countStr) {
        try {
            int count = Integer.parseInt(countStr);
            // Counts of 10,000 or more are divided by 10,000 before formatting, so 12,300 passes
            // 1.23; smaller counts return the original string.
            if (count >= 10000) {
                return String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}), (double) count / 10000);
            } else {
                return countStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
