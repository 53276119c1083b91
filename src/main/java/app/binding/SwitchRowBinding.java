/*
 * Binds a settings-style row, a RelativeLayout root, to an icon, a title, a SwitchCompat, a
 * content layout and a helper text. inflate builds the tree from R.layout.switch_row_layout and
 * passes it to bind. bind resolves the five ids in order and returns a full instance or throws,
 * naming the first missing id.
 */
package app.binding;

import com.gardavio.artos.milchat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SwitchCompat inlineSwitch;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView helperText;

  private SwitchRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leadingIcon,
      @NonNull TextView titleText, @NonNull SwitchCompat inlineSwitch,
      @NonNull RelativeLayout contentLayout, @NonNull TextView helperText) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.titleText = titleText;
    this.inlineSwitch = inlineSwitch;
    this.contentLayout = contentLayout;
    this.helperText = helperText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params without attaching; the add below happens only
    // on request.
    View root = inflater.inflate(R.layout.switch_row_layout, parent, false);
    // parent must be non-null when this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.leadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.inlineSwitch;
      SwitchCompat inlineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (inlineSwitch == null) {
        break missingId;
      }

      // This layout must hold a RelativeLayout at R.id.contentLayout; the other bindings read the
      // same id as a ConstraintLayout.
      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.helperText;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root of another type fails here with
      // ClassCastException.
      return new SwitchRowBinding((RelativeLayout) rootView, leadingIcon, titleText, inlineSwitch,
          contentLayout, helperText);
    }
    // Example: if R.id.inlineSwitch is absent, the message ends with package:id/inlineSwitch, and
    // helperText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
