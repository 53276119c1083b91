/*
 * Binds the view_reaction_popup layout: a LinearLayout root with six TextView reaction items and
 * one ImageView, reactionMore. inflate creates the root detached, attaches it to parent only when
 * attachToParent is true, and passes it to bind. bind checks the seven ids in declaration order
 * and stops at the first absent view. A layout missing several ids therefore reports only the
 * earliest one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;

/** Binds the reaction picker popup (layout view_reaction_popup). */
public final class ViewReactionPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reactionApprove;

  @NonNull
  public final TextView reactionRemove;

  @NonNull
  public final TextView reactionThinking;

  @NonNull
  public final TextView reactionSmile;

  @NonNull
  public final TextView reactionAngry;

  @NonNull
  public final TextView reactionAdd;

  @NonNull
  public final ImageView reactionMore;

  /**
   * Private, and bind is its only caller. The argument order follows the field order, so adding a
   * view means changing the fields, this signature and bind together.
   */
  private ViewReactionPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView reactionApprove, @NonNull TextView reactionRemove, @NonNull TextView reactionThinking, @NonNull TextView reactionSmile, @NonNull TextView reactionAngry, @NonNull TextView reactionAdd, @NonNull ImageView reactionMore) {
    this.rootView = rootView;
    this.reactionApprove = reactionApprove;
    this.reactionRemove = reactionRemove;
    this.reactionThinking = reactionThinking;
    this.reactionSmile = reactionSmile;
    this.reactionAngry = reactionAngry;
    this.reactionAdd = reactionAdd;
    this.reactionMore = reactionMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReactionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's layout
    // attributes are dropped until it is added to a parent.
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static ViewReactionPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the popup's root rather than parent.
    View root = inflater.inflate(R.layout.view_reaction_popup, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static ViewReactionPopupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when the block breaks it names the missing view. For
    // example, if reaction_smile is absent, the approve, remove and thinking lookups have already
    // succeeded, and the message names reaction_smile.
    missingId: {
      id = R.id.reaction_approve;
      TextView reactionApprove = ViewBindings.findChildViewById(rootView, id);
      if (reactionApprove == null) {
        break missingId;
      }

      id = R.id.reaction_remove;
      TextView reactionRemove = ViewBindings.findChildViewById(rootView, id);
      if (reactionRemove == null) {
        break missingId;
      }

      id = R.id.reaction_thinking;
      TextView reactionThinking = ViewBindings.findChildViewById(rootView, id);
      if (reactionThinking == null) {
        break missingId;
      }

      id = R.id.reaction_smile;
      TextView reactionSmile = ViewBindings.findChildViewById(rootView, id);
      if (reactionSmile == null) {
        break missingId;
      }

      id = R.id.reaction_angry;
      TextView reactionAngry = ViewBindings.findChildViewById(rootView, id);
      if (reactionAngry == null) {
        break missingId;
      }

      id = R.id.reaction_add;
      TextView reactionAdd = ViewBindings.findChildViewById(rootView, id);
      if (reactionAdd == null) {
        break missingId;
      }

      // reactionMore is the only ImageView. If the layout puts another view type under this id,
      // the generic lookup's implicit cast throws ClassCastException.
      id = R.id.reaction_more;
      ImageView reactionMore = ViewBindings.findChildViewById(rootView, id);
      if (reactionMore == null) {
        break missingId;
      }

      return new ViewReactionPopupBinding((LinearLayout) rootView, reactionApprove, reactionRemove, reactionThinking, reactionSmile, reactionAngry, reactionAdd, reactionMore);
    }
    // getResourceName gives the missing id as a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a binding with every view set or
    // an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
