/*
 * Gives typed access to the seven required child views of the multi_list_content_row layout under
 * its RelativeLayout root. inflate builds the tree, optionally adds it to a parent, and always
 * finishes through bind. bind resolves the children in a fixed order and throws at the first ID it
 * cannot find, so a returned instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class CheckRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout innerRow;

  @NonNull
  public final LinearLayout listLayout;

  /**
   * The lookup is generic, so the view under left_image must be a RelativeLayout or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rowContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private CheckRowBinding(@NonNull final RelativeLayout rootView,
      @NonNull final LinearLayout listLayout, @NonNull final RelativeLayout rowContainer,
      @NonNull final AppCompatCheckBox checkBox, @NonNull final RelativeLayout innerRow,
      @NonNull final ImageView iconImage, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.rowContainer = rowContainer;
    this.checkBox = checkBox;
    this.innerRow = innerRow;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater gets the parent only for layout params; attachment happens on the next step if
    // requested.
    final View root = inflater.inflate(R.layout.multi_list_content_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckRowBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block is left either by returning a full binding or by break, which falls
    // through to the exception with id still holding the failing lookup.
    missingId: {
      id = R.id.list_layout;
      final LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.left_image;
      final RelativeLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.layout_two_cb;
      // layout_two_cb and layout_two_cr are also looked up by CheckableRowBinding, which binds the
      // same IDs to the same widget types.
      final AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.layout_two_cr;
      final RelativeLayout innerRow = ViewBindings.findChildViewById(rootView, id);
      if (innerRow == null) {
        break missingId;
      }

      id = R.id.mlc_iv_peer;
      final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.mlc_tv_peer_room;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.mlc_tv_public_room_url;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout, matching the return type of
      // getRoot.
      return new CheckRowBinding((RelativeLayout) rootView, listLayout, rowContainer, checkBox, innerRow, iconImage, titleText, subtitleText);
    }
    // Example: if mlc_iv_peer is absent, id still holds that ID here and the message ends with its
    // resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
