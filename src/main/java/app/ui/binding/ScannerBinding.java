/*
 * View binding for the scanner layout: a FrameLayout root holding a QR overlay and a camera
 * preview. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent, then bind. bind checks the overlay first and the preview second.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.res.LayoutIds;
import app.ui.res.ViewIds;

import io.github.g00fy2.quickie.QROverlayView;

public final class ScannerBinding implements ViewBinding {
  private final FrameLayout root;

  public final QROverlayView scanOverlay;

  public final PreviewView cameraPreview;

  private ScannerBinding(FrameLayout root,
      QROverlayView scanOverlay,
      PreviewView cameraPreview) {
    this.root = root;
    this.scanOverlay = scanOverlay;
    this.cameraPreview = cameraPreview;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static ScannerBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated detached.
    return inflate(inflater, null, false);
  }

  public static ScannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root rather than parent, so root
    // stays the binding root after the manual addView. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScannerBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.scanOverlay;
      QROverlayView scanOverlay = ViewBindings.findChildViewById(rootView, id);
      if (scanOverlay == null) {
        break missingId;
      }

      id = ViewIds.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ScannerBinding((FrameLayout) rootView, scanOverlay, cameraPreview);
    }
    // If the overlay is missing, id still holds ViewIds.scanOverlay and the preview is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
