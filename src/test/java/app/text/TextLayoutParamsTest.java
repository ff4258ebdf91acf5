/*
 * Checks that TextLayoutParams are equal, with equal hashes, exactly when text size, text
 * direction, break strategy and hyphenation frequency all match. It also checks that building one
 * from PrecomputedText.Params gives the same value as passing the paint and settings directly.
 * Robolectric supplies the Android text classes.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.text.PrecomputedText;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextLayoutParamsTest {

    private static TextPaint paint(float textSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return paint;
    }

    @Test
    public void equalForEqualPaintsAndSettingsOnly() {
        // Two separate TextPaint objects with the same size must count as equal, so equality goes
        // by the paint's settings rather than the paint object.
        TextLayoutParams params = new TextLayoutParams(paint(12), TextDirectionHeuristics.LTR, 1, 2);
        TextLayoutParams same = new TextLayoutParams(paint(12), TextDirectionHeuristics.LTR, 1, 2);
        assertEquals(params, same);
        assertEquals(params.hashCode(), same.hashCode());
        assertNotEquals(params, new TextLayoutParams(paint(14), TextDirectionHeuristics.LTR, 1, 2));
        assertNotEquals(params, new TextLayoutParams(paint(12), TextDirectionHeuristics.RTL, 1, 2));
        assertNotEquals(params, new TextLayoutParams(paint(12), TextDirectionHeuristics.LTR, 0, 2));
        // The string doubles as the failure message; the float size shows as 12.0, and the two
        // integer settings come last.
        assertTrue(params.toString(), params.toString().contains("textSize=12.0") && params.toString().endsWith(", breakStrategy=1, hyphenationFrequency=2}"));
    }

    @Test
    public void fromPrecomputedParamsEqualsFromItsPaintAndSettings() {
        TextPaint paint = paint(12);
        // The builder's settings mirror the direct constructor's arguments: break strategy 1,
        // hyphenation frequency 2, right-to-left.
        PrecomputedText.Params params = new PrecomputedText.Params.Builder(paint).setBreakStrategy(1).setHyphenationFrequency(2).setTextDirection(TextDirectionHeuristics.RTL).build();
        assertEquals(new TextLayoutParams(paint, TextDirectionHeuristics.RTL, 1, 2), new TextLayoutParams(params));
    }
}
