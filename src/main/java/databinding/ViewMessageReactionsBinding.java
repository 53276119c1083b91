package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;
import com.google.android.material.chip.ChipGroup;

/** Binds the reactions under a message (layout view_message_reactions). */
public final class ViewMessageReactionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ChipGroup reactionsChipGroup;

  private ViewMessageReactionsBinding(@NonNull View rootView, @NonNull ChipGroup reactionsChipGroup) {
    this.rootView = rootView;
    this.reactionsChipGroup = reactionsChipGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout's root is a merge tag, so its views are added straight to parent. */
  @NonNull
  public static ViewMessageReactionsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_message_reactions, parent);
    return bind(parent);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static ViewMessageReactionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reactions_chip_group;
      ChipGroup reactionsChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (reactionsChipGroup == null) {
        break missingId;
      }

      return new ViewMessageReactionsBinding(rootView, reactionsChipGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
