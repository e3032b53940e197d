/*
 * Static pass-through helpers for platform graphics, text and window-inset APIs, so callers reach
 * them through one class. shapeSpace and getFirstFont work as a pair: shaping a single space with
 * paint and then reading the font of glyph 0 gives the font that paint resolves for a space.
 */
package app.bridge;

import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.view.AttachedSurfaceControl;
import android.view.RoundedCorner;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public abstract class DisplayCompat {
    public static void applyTransactionOnDraw(AttachedSurfaceControl surface, SurfaceControl.Transaction transaction) {
        surface.applyTransactionOnDraw(transaction);
    }

    public static Font.Builder newFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    public static Font getFirstFont(PositionedGlyphs glyphs) {
        return glyphs.getFont(0);
    }

    public static PositionedGlyphs shapeSpace(Paint paint) {
        // Shapes the one-character range 0..1 with the same context range, at origin 0,0, left to
        // right.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0f, 0.0F, false, paint);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        // getRoundedCorner returns null when the display reports no corner at that position, so
        // callers of these four getters must handle null.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static RoundedCorner getBottomRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
    }

    public static RoundedCorner getBottomLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
    }
}
