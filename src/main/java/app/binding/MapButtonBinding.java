/*
 * Binds the map_button layout: two images, a RelativeLayout with a distance text, a
 * FenmeVikButtonView, and an included overlay whose root is handed to MapOverlayBinding.bind for a
 * nested binding. inflate creates the tree and passes its root to bind. bind resolves six IDs in a
 * fixed order and throws naming the first one that is absent.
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
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonView;

/** @noinspection ALL*/
public final class MapButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with ID backward_image.
   */
  @NonNull
  public final ImageView imageFarther;

  @NonNull
  public final ImageView imageNearer;

  /**
   * The nested binding for the included view with ID map_overlay_parent, not the view itself.
   */
  @NonNull
  public final MapOverlayBinding mapOverlayParent;

  @NonNull
  public final FenmeVikButtonView seekbarButton;

  /**
   * A RelativeLayout found by title_layout; textviewDistance below is the TextView found by
   * title_text.
   */
  @NonNull
  public final RelativeLayout textview;

  @NonNull
  public final TextView textviewDistance;

  private MapButtonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageFarther,
      @NonNull ImageView imageNearer, @NonNull MapOverlayBinding mapOverlayParent,
      @NonNull FenmeVikButtonView seekbarButton, @NonNull RelativeLayout textview,
      @NonNull TextView textviewDistance) {
    this.rootView = rootView;
    this.imageFarther = imageFarther;
    this.imageNearer = imageNearer;
    this.mapOverlayParent = mapOverlayParent;
    this.seekbarButton = seekbarButton;
    this.textview = textview;
    this.textviewDistance = textviewDistance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Example: if seekbar_button is absent, the three earlier lookups and the nested overlay bind
    // have already run, and the message names seekbar_button.
    missingId: {
      id = R.id.backward_image;
      ImageView imageFarther = ViewBindings.findChildViewById(rootView, id);
      if (imageFarther == null) {
        break missingId;
      }

      id = R.id.image_nearer;
      ImageView imageNearer = ViewBindings.findChildViewById(rootView, id);
      if (imageNearer == null) {
        break missingId;
      }

      id = R.id.map_overlay_parent;
      // Fetched as a plain View, because MapOverlayBinding.bind resolves its children.
      View mapOverlayParent = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlayParent == null) {
        break missingId;
      }
      // The nested bind runs before seekbar_button is looked up, so it is reached even when a
      // later ID turns out to be missing.
      MapOverlayBinding mapOverlayParentBinding = MapOverlayBinding.bind(mapOverlayParent);

      id = R.id.seekbar_button;
      FenmeVikButtonView seekbarButton = ViewBindings.findChildViewById(rootView, id);
      if (seekbarButton == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView textviewDistance = ViewBindings.findChildViewById(rootView, id);
      if (textviewDistance == null) {
        break missingId;
      }

      // Every view has been found by this point; only the root cast can still fail, with
      // ClassCastException, if the root is not a RelativeLayout.
      return new MapButtonBinding((RelativeLayout) rootView, imageFarther, imageNearer, mapOverlayParentBinding, seekbarButton, textview, textviewDistance);
    }
    // Only a break reaches this line, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MapButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the map_button root itself.
    View root = inflater.inflate(R.layout.map_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
