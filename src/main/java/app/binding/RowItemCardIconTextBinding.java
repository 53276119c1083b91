/*
 * Provides typed access to the row_item_card_icon_text layout, a RelativeLayout root holding a
 * container, a content row, an icon and two text views. inflate creates the root detached,
 * attaches it on request, and binds it. bind resolves the five children by id in order and throws
 * on the first missing one, so a returned binding always has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class RowItemCardIconTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the cover id.
   */
  @NonNull
  public final LinearLayout rowContainer;

  /**
   * Bound from the content id.
   */
  @NonNull
  public final RelativeLayout contentRow;

  /**
   * Bound from account_icon; titleText and detailText come from account_title and account_value.
   */
  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  private RowItemCardIconTextBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout rowContainer,
      @NonNull RelativeLayout contentRow, @NonNull ImageView leadingIcon,
      @NonNull TextView titleText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.rowContainer = rowContainer;
    this.contentRow = contentRow;
    this.leadingIcon = leadingIcon;
    this.titleText = titleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemCardIconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_item_card_icon_text, parent, false);
    // Attaching needs a non-null parent; with false, the caller adds getRoot() where needed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemCardIconTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id tracks the current lookup so the failure path can report it.
      id = R.id.cover;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = R.id.account_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.account_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.account_value;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // All five children were found; the root must be a RelativeLayout for this cast.
      return new RowItemCardIconTextBinding((RelativeLayout) rootView, rowContainer, contentRow, leadingIcon,
          titleText, detailText);
    }
    // If account_title is missing, the first three lookups pass, the fourth breaks, and the
    // message names account_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
