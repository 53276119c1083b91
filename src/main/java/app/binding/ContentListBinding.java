/*
 * Wraps the content_list layout, whose root is a LinearLayout, in a binding that exposes a list,
 * two images, a title and a header container. inflate builds the tree and bind resolves the
 * children. One field, detail, is the root itself rather than a child. Any required child that
 * cannot be found ends binding with a NullPointerException naming its id.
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

public final class ContentListBinding implements ViewBinding  {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from id icon_start; HomeScreenBinding and SettingsFormBinding2 look up the same id
   * for their own image fields.
   */
  @NonNull
  public final ImageView badge;

  @NonNull
  public final ListView content;

  @NonNull
  public final LinearLayout detail;

  /**
   * Resolved from id footer_layout.
   */
  @NonNull
  public final RelativeLayout headIput;

  /**
   * Resolved from id image_focus.
   */
  @NonNull
  public final ImageView imageFocus;

  /**
   * Resolved from id title_text.
   */
  @NonNull
  public final TextView title;

  private ContentListBinding(@NonNull LinearLayout rootView, @NonNull ImageView badge,
      @NonNull ListView content, @NonNull LinearLayout detail, @NonNull RelativeLayout headIput,
      @NonNull ImageView imageFocus, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.content = content;
    this.detail = detail;
    this.headIput = headIput;
    this.imageFocus = imageFocus;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentListBinding bind(@NonNull View rootView) {
    // Each id is remembered before its lookup so a missing view can be reported by name.
    int id;
    // Five children are checked in the order icon_start, content, footer_layout, image_focus,
    // title_text, and the first absent one is reported.
    missingId: {
      id = R.id.icon_start;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.content;
      ListView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // No lookup is made for detail: it is the root cast to LinearLayout, so detail and getRoot()
      // return the same object and this step can never fail with a missing id.
      LinearLayout detail = (LinearLayout) rootView;

      id = R.id.footer_layout;
      RelativeLayout headIput = ViewBindings.findChildViewById(rootView, id);
      if (headIput == null) {
        break missingId;
      }

      id = R.id.image_focus;
      ImageView imageFocus = ViewBindings.findChildViewById(rootView, id);
      if (imageFocus == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ContentListBinding((LinearLayout) rootView, badge, content, detail, headIput,
          imageFocus, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
