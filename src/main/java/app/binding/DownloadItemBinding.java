/*
 * Wraps one row of the download_item layout: a RelativeLayout root holding a DownloadButtonView
 * and two TextViews. inflate builds the row, and bind resolves the three children by id in the
 * order download_button, status_text, item_title, throwing on the first one that is missing.
 * Callers then update the row through the public final fields without looking views up again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.DownloadButtonView;

public final class DownloadItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * findChildViewById returns whatever type it is assigned to, so a view of another class under
   * download_button fails with ClassCastException at this assignment.
   */
  @NonNull
  public final DownloadButtonView downloadButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  private DownloadItemBinding(@NonNull RelativeLayout rootView,
      @NonNull DownloadButtonView downloadButton, @NonNull TextView statusText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.download_button;
      DownloadButtonView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The title comes from the item_title id, not title_text.
      id = R.id.item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DownloadItemBinding((RelativeLayout) rootView, downloadButton, statusText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
