/*
 * Holds one pending PDF save, created just before the document picker opens. Completion code
 * compares it by identity with the activity's pendingPdfSave, so only this request's result is
 * answered.
 */
package app.bridge;

import java.util.Arrays;

// Pending PDF save: the bytes to write and the channel result to answer.
public final class PdfSave {
    public final byte[] bytes;
    public final v6.n_2 result;

    public PdfSave(byte[] bytes, v6.n_2 result) {
        this.bytes = bytes;
        this.result = result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PdfSave)) {
            return false;
        }
        PdfSave pdfSave = (PdfSave) obj;
        return this.bytes.equals(pdfSave.bytes) && this.result.equals(pdfSave.result);
    }

    @Override
    public final int hashCode() {
        return this.result.hashCode() + (Arrays.hashCode(this.bytes) * 31);
    }

    @Override
    public final String toString() {
        // Prints every byte of the array, so the output grows with the size of the PDF.
        StringBuilder sb = new StringBuilder("PdfSave(bytes=");
        sb.append(Arrays.toString(this.bytes));
        sb.append(", result=");
        sb.append(this.result);
        sb.append(')');
        return sb.toString();
    }
}
