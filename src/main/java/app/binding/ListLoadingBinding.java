/*
 * Collects the ten child views of the list_loading layout, under a RelativeLayout root, into typed
 * fields. inflate creates the tree and defers to bind, which resolves the ids in order and
 * constructs the instance only when every one resolves. Fields are final and set once by the
 * private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ListLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to the footer_layout id, which bind looks up after progress_bar.
   */
  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView iconCenter;

  /**
   * Bound to the icon_start id.
   */
  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View dividerView;

  /**
   * Bound to title_text, the last id bind checks.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Constructor parameter order is not field declaration order; bind passes its arguments in this
   * parameter order.
   */
  private ListLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconLeft,
      @NonNull ImageView iconCenter, @NonNull ImageView iconRight, @NonNull TextView emptyText,
      @NonNull TextView subtitleText, @NonNull View dividerView, @NonNull ListView listView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout emptyLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconLeft = iconLeft;
    this.iconCenter = iconCenter;
    this.iconRight = iconRight;
    this.emptyText = emptyText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
    this.listView = listView;
    this.progressBar = progressBar;
    this.emptyLayout = emptyLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the layout root rather than parent; addView then
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If several views are absent, only the first in lookup order is reported; for instance, with
   * icon_center and progress_bar both absent, the exception names icon_center and progress_bar is
   * never checked.
   */
  @NonNull
  public static ListLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_start;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_center;
      ImageView iconCenter = ViewBindings.findChildViewById(rootView, id);
      if (iconCenter == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_3;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.divider_view_2;
      // dividerView is typed as plain View, so any view class under divider_view_2 is accepted,
      // while the other lookups need their declared widget type or a subclass.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.list_view_3;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ListLoadingBinding((RelativeLayout) rootView, iconLeft, iconCenter, iconRight,
          emptyText, subtitleText, dividerView, listView, progressBar, emptyLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
