/* Stand-in for ML Kit's BarcodeScannerOptions: the scanner settings, of which the code reads none. */
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
}
