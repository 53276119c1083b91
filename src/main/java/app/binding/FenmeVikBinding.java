/*
 * Binds the FenmeVik layout: an image, a label, a FenmeVikButtonView, a RelativeLayout container,
 * and two included sections held as their own bindings, MapOverlayBinding and ItemCardBinding. The
 * layout id and the view ids appear as integer literals rather than R constants, so they match the
 * resources only while the generated ids keep those values. bind checks the children in order and
 * throws on the first one that is missing. Each included section is wrapped by passing its root
 * view to that class's bind as soon as the root is found, before the later children are checked.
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

import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FenmeVikBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * info and overlay are bindings, not views, so the included views are reached through them.
   */
  @NonNull
  public final ItemCardBinding info;

  @NonNull
  public final TextView label;

  @NonNull
  public final FenmeVikButtonView mapButton;

  @NonNull
  public final MapOverlayBinding overlay;

  @NonNull
  public final ImageView image;

  /**
   * Private. Parameter order matches bind's lookup order.
   */
  private FenmeVikBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull MapOverlayBinding overlay, @NonNull FenmeVikButtonView mapButton,
      @NonNull ItemCardBinding info, @NonNull RelativeLayout container, @NonNull TextView label) {
    this.rootView = rootView;
    this.container = container;
    this.info = info;
    this.label = label;
    this.mapButton = mapButton;
    this.overlay = overlay;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FenmeVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is an integer literal. The view is attached after inflation so that bind
    // receives the layout's own root.
    View root = inflater.inflate(2131558556, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenmeVikBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = 2131361886;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362372;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      // overlay is found as a plain View and then wrapped. Only the wrapper is stored in the
      // binding.
      MapOverlayBinding bindingOverlay = MapOverlayBinding.bind(overlay);

      id = 2131362597;
      FenmeVikButtonView mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = 2131363383;
      View info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      ItemCardBinding bindingInfo = ItemCardBinding.bind(info);

      id = 2131363848;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363852;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout.
      return new FenmeVikBinding((RelativeLayout) rootView, image, bindingOverlay, mapButton,
          bindingInfo, container, label);
    }
    // On a missing child, getResourceName maps the integer id back to a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
