/*
 * Wraps an inflated target_creation_view tree and exposes its RelativeLayout root with two
 * TextViews and an ImageView. inflate builds the tree detached, optionally adds it to the parent,
 * then passes it to bind. bind looks up each child by id and builds the binding only when every
 * lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardavio.artos.milchat.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the target_creation_view layout. All three views are required, and a missing one makes
 * bind throw.
 */
public final class FileInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconView;

  /**
   * Private, so bind is the only place that creates instances; the four arguments are stored
   * without checks.
   */
  private FileInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.target_creation_view, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so a bind that throws leaves the new view already in
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so each break leaves the labeled block with it still set
    // to the view that was not found.
    int id;
    missingId: {
      // titleText is read from the itemTitleText id, not from a titleText id.
      id = R.id.itemTitleText;
      // The explicit cast throws ClassCastException if the view under this id is not a TextView.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root of target_creation_view must be a RelativeLayout.
      return new FileInfoBinding((RelativeLayout) rootView, titleText, subtitleText, iconView);
    }
    // Example: with subtitleText absent, id holds R.id.subtitleText and the message names that
    // resource, and iconView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
