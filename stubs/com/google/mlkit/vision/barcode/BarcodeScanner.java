/* Stand-in for ML Kit's BarcodeScanner: decodes the image's bitmap with ZXing; the task's result is the list of barcodes found (ZXing results). */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarcodeScanner {
    public boolean closed;

    public e4.j_2 process(InputImage image) {
        Bitmap bitmap = image.bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        List barcodes = new ArrayList();
        try {
            barcodes.addAll(Arrays.asList(new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binaryBitmap)));
        } catch (NotFoundException e) {
            // No barcode in the image: the result is an empty list.
        }
        e4.r_2 task = new e4.r_2();
        task.complete(barcodes, null);
        return task;
    }

    public void close() {
        closed = true;
    }
}
