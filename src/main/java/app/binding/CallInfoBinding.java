/*
 * Binds the item_row_2 layout: inflate creates it and optionally adds it to a parent, and bind
 * collects its three required children under a RelativeLayout root. There is no parent-less
 * inflate overload, so callers always pass a parent or null explicitly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class CallInfoBinding implements ViewBinding  {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView itemDim;

  @NonNull
  public final TextView itemText;

  private CallInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionIcon,
      @NonNull TextView itemDim, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.itemDim = itemDim;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the row's layout parameters come from that parent,
    // while the explicit addView below decides attachment.
    View root = inflater.inflate(R.layout.item_row_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallInfoBinding bind(@NonNull View rootView) {
    // Each id is remembered before its lookup so a missing view can be reported by name.
    int id;
    // Lookups run in the order item_dim, action_icon, item_text; the first id not found is left in
    // id and reported below.
    missingId: {
      id = R.id.item_dim;
      TextView itemDim = ViewBindings.findChildViewById(rootView, id);
      if (itemDim == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new CallInfoBinding((RelativeLayout) rootView, actionIcon, itemDim, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
