/*
 * Binds an item detail layout with a container LinearLayout, three TextView lines and an
 * AppCompatTextView for the content, beneath a LinearLayout root. The one-argument inflate passes
 * a null parent and false to the three-argument form. Both forms reach bind, which resolves the
 * five children and then calls the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView detailView;

  /**
   * Bound from the message_content id.
   */
  @NonNull
  public final AppCompatTextView valueView;

  private ItemDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView detailView,
      @NonNull AppCompatTextView valueView) {
    this.rootView = rootView;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout parameters are generated for the root. Because attachToParent
    // is false, the null parent is never dereferenced in the method below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root. Attaching happens below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups stop at the first missing child. For example, a layout without message_content
    // passes four lookups and reports message_content.
    missingId: {
      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.message_author_line1;
      TextView messageAuthorLine1 = ViewBindings.findChildViewById(rootView, id);
      if (messageAuthorLine1 == null) {
        break missingId;
      }

      id = R.id.message_author_line2;
      TextView messageAuthorLine2 = ViewBindings.findChildViewById(rootView, id);
      if (messageAuthorLine2 == null) {
        break missingId;
      }

      id = R.id.message_author_line3;
      TextView messageAuthorLine3 = ViewBindings.findChildViewById(rootView, id);
      if (messageAuthorLine3 == null) {
        break missingId;
      }

      id = R.id.message_content;
      AppCompatTextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new ItemDetailBinding((LinearLayout) rootView, layoutContainer, messageAuthorLine1,
          messageAuthorLine2, messageAuthorLine3, messageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
