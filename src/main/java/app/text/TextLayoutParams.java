/*
 * Holds the paint, text direction, break strategy and hyphenation frequency used to lay out text,
 * taken either from separate values or from a platform PrecomputedText.Params. Equality and
 * hashing compare the visual attributes the paint reports rather than the paint object itself. So
 * two params built from different TextPaint instances with matching settings are equal and hash
 * alike.
 */
package app.text;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import util.HashUtil;

public final class TextLayoutParams {
    public final int breakStrategy;
    public final TextDirectionHeuristic direction;
    public final int hyphenationFrequency;
    public final TextPaint paint;

    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDirectionHeuristic).build();
        }
        this.paint = textPaint;
        this.direction = textDirectionHeuristic;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * Copies all four values out of the platform params object, which this constructor never
     * keeps.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.direction = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    /**
     * The paint is compared attribute by attribute because Paint equality is object identity,
     * which would make separately built paints never match.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams textLayoutParams = (TextLayoutParams) obj;
        if (this.breakStrategy != textLayoutParams.breakStrategy || this.hyphenationFrequency != textLayoutParams.hyphenationFrequency) {
            return false;
        }
        TextPaint textPaint = this.paint;
        // TextUtils.equals treats two null font feature strings as equal, so paints without
        // feature settings still match.
        if (textPaint.getTextSize() != textLayoutParams.paint.getTextSize() || textPaint.getTextScaleX() != textLayoutParams.paint.getTextScaleX() || textPaint.getTextSkewX() != textLayoutParams.paint.getTextSkewX() || textPaint.getLetterSpacing() != textLayoutParams.paint.getLetterSpacing() || !TextUtils.equals(textPaint.getFontFeatureSettings(), textLayoutParams.paint.getFontFeatureSettings()) || textPaint.getFlags() != textLayoutParams.paint.getFlags()) {
            return false;
        }
        if (textPaint.isElegantTextHeight() != textLayoutParams.paint.isElegantTextHeight()) {
            return false;
        }
        if (!textPaint.getTextLocales().equals(textLayoutParams.paint.getTextLocales())) {
            return false;
        }
        // Typefaces are compared null-safely: both null counts as equal, and a null on only one
        // side is unequal.
        if (textPaint.getTypeface() == null) {
            if (textLayoutParams.paint.getTypeface() != null) {
                return false;
            }
        } else if (!textPaint.getTypeface().equals(textLayoutParams.paint.getTypeface())) {
            return false;
        }
        // Direction is compared by reference, so two distinct heuristic objects with the same
        // behaviour are unequal.
        return this.direction == textLayoutParams.direction;
    }

    /**
     * Hashes only values that equals also compares, so equal params always hash alike; font
     * feature settings are compared but not hashed.
     */
    public final int hashCode() {
        return HashUtil.hash(this.paint.getTextSize(), this.paint.getTextScaleX(), this.paint.getTextSkewX(), this.paint.getLetterSpacing(), this.paint.getFlags(),
                this.paint.getTextLocales(), this.paint.getTypeface(), this.paint.isElegantTextHeight(), this.direction, this.breakStrategy, this.hyphenationFrequency);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        TextPaint textPaint = this.paint;
        sb.append("textSize=" + textPaint.getTextSize());
        sb.append(", textScaleX=" + textPaint.getTextScaleX());
        sb.append(", textSkewX=" + textPaint.getTextSkewX());
        sb.append(", letterSpacing=" + textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
        sb.append(", textLocale=" + textPaint.getTextLocales());
        sb.append(", typeface=" + textPaint.getTypeface());
        // Font variation settings are printed only from API 26 (O) on, where the getter exists;
        // they take no part in equals or hashCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sb.append(", variationSettings=" + textPaint.getFontVariationSettings());
        }
        sb.append(", textDir=" + this.direction);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }
}
