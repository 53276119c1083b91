package app.binding;

import com.gardavio.artos.milchat.R;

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

/**
 * Typed references to the views of action_card_layout. bind fills all eight fields or throws, so a
 * built binding holds no nulls.
 */
public final class ActionCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headlineView;

  @NonNull
  public final ImageView mediaView;

  @NonNull
  public final Button primaryActionButton;

  @NonNull
  public final TextView supportingTextView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Button secondaryActionButton;

  @NonNull
  public final ImageView leadingAssetIcon;

  @NonNull
  public final ImageView trailingAssetIcon;

  private ActionCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView headlineView,
      @NonNull ImageView mediaView, @NonNull Button primaryActionButton,
      @NonNull TextView supportingTextView, @NonNull RelativeLayout contentLayout,
      @NonNull Button secondaryActionButton, @NonNull ImageView leadingAssetIcon,
      @NonNull ImageView trailingAssetIcon) {
    this.rootView = rootView;
    this.headlineView = headlineView;
    this.mediaView = mediaView;
    this.primaryActionButton = primaryActionButton;
    this.supportingTextView = supportingTextView;
    this.contentLayout = contentLayout;
    this.secondaryActionButton = secondaryActionButton;
    this.leadingAssetIcon = leadingAssetIcon;
    this.trailingAssetIcon = trailingAssetIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added manually rather than by the inflater. With attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.action_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in this order, so with several views missing only the first in this sequence is
    // named in the exception.
    missingId: {
      id = R.id.headlineView;
      // findChildViewById skips the root and searches its descendants. A view found with the wrong
      // type throws ClassCastException here.
      TextView headlineView = ViewBindings.findChildViewById(rootView, id);
      if (headlineView == null) {
        break missingId;
      }

      id = R.id.mediaView;
      ImageView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      // primaryActionButton is read from R.id.primaryButton, the same id other layouts use for
      // their own buttons.
      Button primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.supportingTextView;
      TextView supportingTextView = ViewBindings.findChildViewById(rootView, id);
      if (supportingTextView == null) {
        break missingId;
      }

      // contentLayout comes from R.id.cardContentLayout, not R.id.contentLayout as in the other
      // bindings.
      id = R.id.cardContentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.secondaryActionButton;
      Button secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      id = R.id.leadingAssetIcon;
      ImageView leadingAssetIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingAssetIcon == null) {
        break missingId;
      }

      id = R.id.trailingAssetIcon;
      ImageView trailingAssetIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingAssetIcon == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails with ClassCastException, and only after all
      // eight lookups succeed.
      return new ActionCardBinding((RelativeLayout) rootView, headlineView, mediaView,
          primaryActionButton, supportingTextView, contentLayout, secondaryActionButton,
          leadingAssetIcon, trailingAssetIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
