/*
 * Gives typed access to the profile_card_2 layout: name, email and phone texts, a details
 * container, an avatar and a badge image, and status, count, date, time and value texts. inflate
 * creates the tree and defers to bind. bind resolves the ids in a fixed order and either builds
 * the binding or throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/**
 * Binds profile_card_2: eleven required children under a RelativeLayout root. Once bind returns,
 * every field is non-null.
 */
public final class ProfileCardBinding2 implements ViewBinding {
  private final RelativeLayout rootLayout;

  /**
   * Bound from R.id.profileNameText rather than an id matching the field name.
   */
  public final TextView nameText;

  public final TextView emailText;

  public final TextView phoneText;

  public final LinearLayoutCompat detailsLayout;

  /**
   * Bound from R.id.profileAvatarImage. The layout id, not the field name, must stay in step with
   * the layout file.
   */
  public final ImageView avatarImage;

  public final TextView statusText;

  public final ImageView badgeImage;

  public final TextView countText;

  public final TextView dateText;

  public final TextView timeText;

  public final TextView valueText;

  private ProfileCardBinding2(RelativeLayout rootLayout, TextView nameText, TextView emailText,
      TextView phoneText, LinearLayoutCompat detailsLayout, ImageView avatarImage,
      TextView statusText, ImageView badgeImage, TextView countText, TextView dateText,
      TextView timeText, TextView valueText) {
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.detailsLayout = detailsLayout;
    this.avatarImage = avatarImage;
    this.statusText = statusText;
    this.badgeImage = badgeImage;
    this.countText = countText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.valueText = valueText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  public static ProfileCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout params. The optional addView below
    // attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_card_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileCardBinding2 bind(View rootView) {
    int id;
    // Before each search the target id is written to id. A break therefore leaves the id of the
    // first absent view for the error message, and later lookups are skipped.
    missingId: {
      id = R.id.profileNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      // The detailsLayout id must refer to a LinearLayoutCompat. Another view type there causes a
      // ClassCastException at this assignment instead of the missing-view error.
      LinearLayoutCompat detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.profileAvatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only after the last lookup, valueText, succeeds. The root is cast unchecked and
      // must be a RelativeLayout.
      return new ProfileCardBinding2((RelativeLayout) rootView, nameText, emailText, phoneText,
          detailsLayout, avatarImage, statusText, badgeImage, countText, dateText, timeText,
          valueText);
    }
    // Example: if profileNameText, emailText and phoneText exist but detailsLayout does not, id
    // equals R.id.detailsLayout. The message ends in id/detailsLayout, and the avatar and later
    // texts were not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
