/*
 * Library functions merged into the app's classes, run as their code computes them: ValueMapper
 * kinds 1, 2 and 7, TrimFunction, CaptureResultFilter kind 1, DefaultOptions and UseCaseMissing
 * equality.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.hardware.camera2.CaptureResult;

import app.options.DefaultOptions;

import feature.FeatureSpec;
import feature.usecase.UseCaseMissing;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.TotalCaptureResultBuilder;

/**
 * Enclosed runs each nested class as its own suite, so the plain JVM cases start without
 * Robolectric and only the capture-result case gets the Android runtime that CaptureResult keys
 * need.
 */
@RunWith(Enclosed.class)
public class MergedFunctionsTest {

    public static class Plain {
        @Test
        public void valueMapperFormatsBytesChecksNamesAndRendersArrays() {
            // Kind 1 writes a byte as two lowercase hex digits of its unsigned value: (byte) -1 is
            // 255, giving "ff", and 10 is zero-padded to "0a".
            ValueMapper hex = new ValueMapper(1);
            assertEquals("ff", hex.invoke((byte) -1));
            assertEquals("0a", hex.invoke((byte) 10));

            // Kind 2 answers a boolean, and these cases pin its bounds: a non-empty single-line
            // string of up to 80 characters passes, while an empty string, 81 characters or a line
            // break fails.
            ValueMapper name = new ValueMapper(2);
            assertEquals(true, name.invoke("Ravi Traders"));
            assertEquals(true, name.invoke("a".repeat(80)));
            assertEquals(false, name.invoke(""));
            assertEquals(false, name.invoke("a".repeat(81)));
            assertEquals(false, name.invoke("a\nb"));

            ValueMapper text = new ValueMapper(7);
            // Kind 7 renders arrays deeply, so a nested Object[] shows its own brackets, a null
            // element prints as null and a typed empty array gives "[]".
            assertEquals("[a, 1, [b, null], []]", text.invoke(new Object[]{"a", 1, new Object[]{"b", null}, new String[0]}));
            // A null argument is not an error; it gives the four-character string "null".
            assertEquals("null", text.invoke(null));
        }

        @Test
        public void trimDropsWhitespaceAndUnicodeSpacesAtBothEnds() {
            assertEquals("ab", TrimFunction.TRIM.invoke("  ab \t"));
            // String.trim() only removes characters up to U+0020, so this case shows the function
            // also strips the no-break space U+00A0 and the figure space U+2007, while keeping the
            // inner ordinary space.
            assertEquals("a b", TrimFunction.TRIM.invoke("\u00a0a b\u2007"));
            // Input made only of spaces comes back as the empty string, not null.
            assertEquals("", TrimFunction.TRIM.invoke(" \u00a0 "));
        }

        @Test
        public void defaultOptionsEqualOnlyOtherDefaultOptions() {
            DefaultOptions other = new DefaultOptions();
            // A freshly built instance equals the shared DEFAULT and hashes the same, so equality
            // does not rest on identity.
            assertEquals(DefaultOptions.DEFAULT, other);
            assertEquals(DefaultOptions.DEFAULT.hashCode(), other.hashCode());
            assertNotEquals(DefaultOptions.DEFAULT, new Object());
            // equals(null) must answer false rather than throw.
            assertFalse(DefaultOptions.DEFAULT.equals(null));
        }

        @Test
        public void useCaseMissingComparesTextAndFeature() {
            // Each anonymous FeatureSpec is a separate object, so another one built the same way
            // counts as a different feature in the comparisons below.
            FeatureSpec feature = new FeatureSpec() { };
            UseCaseMissing missing = new UseCaseMissing("Preview, ImageCapture", feature);
            UseCaseMissing same = new UseCaseMissing("Preview, ImageCapture", feature);
            // Two instances with the same text and the same feature object are equal and share a
            // hash code.
            assertEquals(missing, same);
            assertEquals(missing.hashCode(), same.hashCode());
            assertNotEquals(missing, new UseCaseMissing("Preview", feature));
            assertNotEquals(missing, new UseCaseMissing("Preview, ImageCapture", new FeatureSpec() { }));
            assertNotEquals(missing, "Preview, ImageCapture");
            // A null feature is refused when the object is built, with NullPointerException.
            assertThrows(NullPointerException.class, () -> new UseCaseMissing("Preview", null));
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class OnAndroid {
        @Test
        public void captureFilterMatchesOnlyWhenEveryKeyHoldsAnAllowedValue() {
            // Each key maps to the states it may hold: the AF state may be 2 or 4, the AE state
            // only 2.
            Map<CaptureResult.Key, List> expected = new HashMap<>();
            expected.put(CaptureResult.CONTROL_AF_STATE, Arrays.asList(2, 4));
            expected.put(CaptureResult.CONTROL_AE_STATE, Arrays.asList(2));
            CaptureResultFilter filter = new CaptureResultFilter(expected, 1);
            // frame(4, 2) satisfies both keys; (1, 2) fails on AF and (4, 1) fails on AE, so one
            // mismatching key is enough to reject a frame.
            assertEquals(true, filter.invoke(frame(4, 2)));
            assertEquals(false, filter.invoke(frame(1, 2)));
            assertEquals(false, filter.invoke(frame(4, 1)));
            // A result that carries neither key does not match.
            assertEquals(false, filter.invoke(new t.p_2(TotalCaptureResultBuilder.newBuilder().build())));
            // With no expected keys there is nothing to fail, so any frame matches.
            assertEquals(true, new CaptureResultFilter(new HashMap(), 1).invoke(frame(1, 1)));
        }

        private static t.p_2 frame(int afState, int aeState) {
            // Builds a TotalCaptureResult holding only the two control states and wraps it in
            // t.p_2, the type the filter is invoked with.
            return new t.p_2(TotalCaptureResultBuilder.newBuilder()
                    .set(CaptureResult.CONTROL_AF_STATE, afState)
                    .set(CaptureResult.CONTROL_AE_STATE, aeState)
                    .build());
        }
    }
}
