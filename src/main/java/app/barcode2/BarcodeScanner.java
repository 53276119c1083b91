/*
 * Declares a closeable barcode scanner whose processImage turns an InputImage into an asynchronous
 * Task that lists the Barcode results.
 */
package app.barcode2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.barcode2.common.Barcode;
import app.barcode2.image.InputImage;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable, LifecycleObserver, com.google.android.gms.common.api.e_2 {
    /**
     * Because of the ON_DESTROY annotation, a scanner registered as a lifecycle observer is closed
     * when that lifecycle is destroyed.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	void close();

	Task<List<Barcode>> processImage(InputImage image);
}
