/*
 * Binds the side panel layout: a RelativeLayout root holding two divider views, a main image, a
 * text column with two text lines, a side image and a close button. inflate builds the layout from
 * resources and hands the root to bind. bind resolves the eight children in a fixed order and
 * passes them to the private constructor, so a binding exists only when every child was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class DetailPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Field assignment only; the arguments arrive from bind already checked against null, in the
   * same order they were looked up.
   */
  private DetailPanelBinding(@NonNull RelativeLayout rootView, @NonNull View firstDivider,
      @NonNull View secondDivider, @NonNull ImageView avatarImage,
      @NonNull LinearLayout infoLayout, @NonNull TextView nameView,
      @NonNull TextView detailView, @NonNull ImageView badgeImage,
      @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.avatarImage = avatarImage;
    this.infoLayout = infoLayout;
    this.nameView = nameView;
    this.detailView = detailView;
    this.badgeImage = badgeImage;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, the inflater returns the new root instead of the parent. The
    // root still gets layout parameters derived from the parent and is attached by hand below if
    // requested.
    View root = inflater.inflate(R.layout.sidemenu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup skips the constructor call and reaches the exception with id set to the
    // missing child. For instance, a layout lacking tvLine2 passes the first five checks and stops
    // at the sixth.
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.ivMain;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.layout_text;
      LinearLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.tvLine1;
      TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tvLine2;
      TextView tvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2 == null) {
        break missingId;
      }

      id = R.id.ivSide;
      ImageView ivSide = ViewBindings.findChildViewById(rootView, id);
      if (ivSide == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast throws ClassCastException for any other root
      // type.
      return new DetailPanelBinding((RelativeLayout) rootView, divider1, divider2, ivMain,
          layoutText, tvLine1, tvLine2, ivSide, btnClose);
    }
    // Resource names carry package, type and entry, so the message identifies the missing child
    // even though ids with the same name are shared across layouts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
