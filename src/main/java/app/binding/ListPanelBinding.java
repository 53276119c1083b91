/*
 * Wraps the list_panel layout: a LinearLayout root holding a ListView, header, footer, title and
 * subtitle texts, an icon, a container and a divider. Both inflate overloads lead into bind. bind
 * resolves eight ids in a fixed sequence and either builds the binding or throws, naming the first
 * id that has no matching view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ListPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * This field is bound from R.id.tv_title_header and typed as a plain View, so no class check
   * applies beyond View.
   */
  @NonNull
  public final View divider;

  /**
   * This field is bound from R.id.footer_text_2 and is the first one looked up in bind.
   */
  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ListPanelBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout container,
      @NonNull View divider, @NonNull TextView footerText, @NonNull TextView headerText,
      @NonNull ImageView icon, @NonNull ListView list, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.footerText = footerText;
    this.headerText = headerText;
    this.icon = icon;
    this.list = list;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form passes no parent, so the root is neither given parent layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The null parent from the one-argument overload reaches this method with attachToParent set
    // to false, so the addView call is skipped on that path.
    View root = inflater.inflate(R.layout.list_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.footer_text_2;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.subtitle_3;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // R.id.icon_view_3 is also looked up by ShapeAvatarRowBinding; each lookup is scoped to the
      // root view passed to its own bind.
      id = R.id.icon_view_3;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // container is a child RelativeLayout found by id, separate from the LinearLayout root that
      // getRoot returns.
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_title_header;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the layout's root is not a LinearLayout, even
      // after all eight lookups have passed.
      return new ListPanelBinding((LinearLayout) rootView, container, divider, footerText,
          headerText, icon, list, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
