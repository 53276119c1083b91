/*
 * Static entry point that returns a BarcodeScanner made from the given options by the factory held
 * in the shared SdkContext.
 */
package app.barcode2;

import app.barcode2.scanner.BarcodeScannerFactory;
import app.sdk.SdkContext;

import com.google.android.gms.common.internal.Preconditions;

public class BarcodeScanning {
	private BarcodeScanning() {
	}

	public static BarcodeScanner getClient(
			BarcodeScannerOptions options) {
		// A null argument fails here with a NullPointerException carrying this message, before any
		// factory lookup.
		Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");

		return SdkContext.getInstance().get(BarcodeScannerFactory.class).create(options);
	}
}
