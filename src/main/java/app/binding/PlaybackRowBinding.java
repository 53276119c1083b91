/*
 * Binds the playback_row layout: a ConstraintLayout root holding two plain View dividers, an
 * ImageView, two TextViews and an ImageButton, each resolved by id into a final field. inflate
 * builds the tree and passes it to bind, which checks the children in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class PlaybackRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class in the layout satisfies this lookup without a cast
   * error.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View mainDivider;

  @NonNull
  public final ImageView friendImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageButton timeButton;

  private PlaybackRowBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull View mainDivider, @NonNull ImageView friendImage, @NonNull TextView infoText,
      @NonNull TextView nameText, @NonNull ImageButton timeButton) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.mainDivider = mainDivider;
    this.friendImage = friendImage;
    this.infoText = infoText;
    this.nameText = nameText;
    this.timeButton = timeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true. With false, parent only shapes the
   * inflated root's layout parameters.
   */
  @NonNull
  public static PlaybackRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.playback_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Setting id before each lookup means the value left after a break always identifies the failed
   * child. For instance, if bottomDivider and mainDivider are found but friendImage is missing,
   * the message uses R.id.friendImage.
   */
  @NonNull
  public static PlaybackRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.mainDivider;
      View mainDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainDivider == null) {
        break missingId;
      }

      id = R.id.friendImage;
      ImageView friendImage = ViewBindings.findChildViewById(rootView, id);
      if (friendImage == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.timeButton;
      ImageButton timeButton = ViewBindings.findChildViewById(rootView, id);
      if (timeButton == null) {
        break missingId;
      }

      // Reached only when all six lookups return views; the root cast to ConstraintLayout is the
      // last step that can fail.
      return new PlaybackRowBinding((ConstraintLayout) rootView, bottomDivider, mainDivider,
          friendImage, infoText, nameText, timeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
