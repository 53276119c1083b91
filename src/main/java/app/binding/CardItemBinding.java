/*
 * Gives typed access to the card_item layout: a CardView root with a TextView overlay and an
 * ImageView. inflate creates the tree and forwards its root to bind, which resolves both children
 * by id and builds the binding, or throws a NullPointerException naming the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView imageCountOverlay;

  @NonNull
  public final ImageView thumbnail;

  private CardItemBinding(@NonNull CardView rootView, @NonNull TextView imageCountOverlay,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.imageCountOverlay = imageCountOverlay;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root for that parent while adding
    // it only when attachToParent asks; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // imageCountOverlay is checked before thumbnail, so when both are missing the error names imageCountOverlay.
    missingId: {
      id = R.id.image_count_overlay;
      TextView imageCountOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageCountOverlay == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root must itself be a CardView; otherwise this cast throws ClassCastException.
      return new CardItemBinding((CardView) rootView, imageCountOverlay, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
