/*
 * Gives typed access to the widget_screen_header_with_center_text layout. It is a RelativeLayout
 * holding a title, an action container, a separator, an avatar image, a name and a status text.
 * inflate creates the root detached, attaches it only on request, then calls bind. bind resolves
 * the six children by id in a fixed order and throws with the resource name of the first missing
 * id if any lookup fails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class WidgetScreenHeaderWithCenterTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from screen_title_text.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout actionContainer;

  /**
   * Typed as plain View and bound from header_separator, so its view class is not constrained.
   */
  @NonNull
  public final View separator;

  /**
   * Bound from header_avatar; the view must be an AppCompatImageView or a subclass for the
   * assignment to succeed.
   */
  @NonNull
  public final AppCompatImageView avatarImage;

  /**
   * Bound from header_name as an AppCompatTextView, while statusText uses the plain TextView type.
   */
  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final TextView statusText;

  private WidgetScreenHeaderWithCenterTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout actionContainer, @NonNull View separator,
      @NonNull AppCompatImageView avatarImage, @NonNull AppCompatTextView nameText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionContainer = actionContainer;
    this.separator = separator;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetScreenHeaderWithCenterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_screen_header_with_center_text, parent, false);
    // When true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetScreenHeaderWithCenterTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so a break carries the failing id out of the block.
      id = R.id.screen_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.header_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.header_avatar;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.header_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.header_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // All six children are present; the root must be a RelativeLayout for this cast.
      return new WidgetScreenHeaderWithCenterTextBinding((RelativeLayout) rootView, titleText, actionContainer, separator,
          avatarImage, nameText, statusText);
    }
    // If only header_status is missing, five lookups pass and the message names header_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
