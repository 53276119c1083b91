/*
 * Binds a list row with a title text, download button, icon, progress row, size text and status
 * text. inflate builds the row and passes its root to bind. bind resolves the six children by id,
 * each required, and reuses the root itself as the content row. A missing child ends bind with a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.DownloadButtonView;

import com.gardavio.artos.milchat.R;

public final class MapDownloadItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final DownloadButtonView downloadButton;

  public final RelativeLayout contentRow;

  public final ImageView iconImage;

  public final RelativeLayout progressRow;

  public final TextView sizeText;

  public final TextView statusText;

  /**
   * Filled from the child with id R.id.subtitle_text.
   */
  public final TextView titleText;

  private MapDownloadItemBinding(RelativeLayout rootView, TextView titleText,
      DownloadButtonView downloadButton, ImageView iconImage,
      RelativeLayout progressRow, RelativeLayout contentRow, TextView sizeText,
      TextView statusText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.downloadButton = downloadButton;
    this.iconImage = iconImage;
    this.progressRow = progressRow;
    this.contentRow = contentRow;
    this.sizeText = sizeText;
    this.statusText = statusText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MapDownloadItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the row's root, not the parent. Attaching then happens by
    // hand, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.download_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapDownloadItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.subtitle_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.download_button;
      DownloadButtonView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.icon_image_2;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.progress_row;
      RelativeLayout progressRow = ViewBindings.findChildViewById(rootView, id);
      if (progressRow == null) {
        break missingId;
      }

      // the root view doubles as the content row
      RelativeLayout contentRow = (RelativeLayout) rootView;

      // The root cast above runs before this lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when size_text or status_text is also missing.
      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // contentRow is passed twice, once as the root and once as the contentRow field, so
      // getRoot() and contentRow return the same view.
      return new MapDownloadItemBinding(contentRow, titleText, downloadButton, iconImage, progressRow,
          contentRow, sizeText, statusText);
    }
    // Only a break reaches this, with id still holding the failed lookup, so the message names
    // that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
