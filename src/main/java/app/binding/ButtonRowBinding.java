/*
 * Holds the button_row layout's button, icon and message views as typed fields over a
 * RelativeLayout root. Either inflate overload produces the tree and passes it to bind. bind
 * resolves each id in turn and throws a NullPointerException naming the first one that is absent,
 * so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is bound from R.id.confirm_button.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView icon;

  /**
   * This field is bound from R.id.title_text_2, not from an id that matches its name.
   */
  @NonNull
  public final TextView message;

  private ButtonRowBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView icon, @NonNull TextView message) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is never attached; the
    // caller adds it wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens only through the addView below, when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.confirm_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title_text_2;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws a
      // ClassCastException instead of the missing-view exception.
      return new ButtonRowBinding((RelativeLayout) rootView, actionButton, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
