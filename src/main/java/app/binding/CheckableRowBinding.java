/*
 * Binds the ten required child views of the multi_content_row layout to public final fields,
 * beside its RelativeLayout root. Callers either call inflate, which creates the tree and
 * delegates to bind, or call bind on a tree they already have. On both paths bind checks the views
 * one after another in a fixed order, and construction happens only once all ten are found. Any
 * absent view aborts with a NullPointerException naming its resource.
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

public final class CheckableRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from layout_two_id, while actionRow, detailsLayout, detailText and footerRow come from
   * layout_two_ir, layout_two_il, layout_two_it and layout_two_rb.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout actionRow;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final RelativeLayout checkRow;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout footerRow;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so the guarantee that every field is non-null rests on bind, its only caller.
   */
  private CheckableRowBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TextView title, @NonNull final ImageView icon,
      @NonNull final TextView subtitle, @NonNull final AppCompatCheckBox checkBox,
      @NonNull final RelativeLayout checkRow, @NonNull final ImageView arrow,
      @NonNull final RelativeLayout actionRow, @NonNull final LinearLayout detailsLayout,
      @NonNull final TextView detailText, @NonNull final RelativeLayout footerRow) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.subtitle = subtitle;
    this.checkBox = checkBox;
    this.checkRow = checkRow;
    this.arrow = arrow;
    this.actionRow = actionRow;
    this.detailsLayout = detailsLayout;
    this.detailText = detailText;
    this.footerRow = footerRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false here keeps the inflater from attaching the view; the parent still shapes the root's
    // layout params.
    final View root = inflater.inflate(R.layout.multi_content_row, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableRowBinding bind(@NonNull final View rootView) {
    int id;
    // Lookups run in a fixed order and the first null one decides the reported ID; for example, if
    // both info_tet and layout_two_rb were absent, only info_tet is named.
    missingId: {
      id = R.id.content_text;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.image;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_tet;
      final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.layout_two_cb;
      final AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.layout_two_cr;
      final RelativeLayout checkRow = ViewBindings.findChildViewById(rootView, id);
      if (checkRow == null) {
        break missingId;
      }

      id = R.id.layout_two_id;
      final ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.layout_two_ir;
      final RelativeLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.layout_two_il;
      final LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.layout_two_it;
      final TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.layout_two_rb;
      final RelativeLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // Every local here is non-null, and the root is cast to RelativeLayout because getRoot
      // returns that type.
      return new CheckableRowBinding((RelativeLayout) rootView, title, icon, subtitle, checkBox,
          checkRow, arrow, actionRow, detailsLayout, detailText, footerRow);
    }
    // The resource name makes the failure readable in logs; the exception type is
    // NullPointerException even though nothing was dereferenced.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
