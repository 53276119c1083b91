/*
 * Wraps the delete-messages dialog layout: a text view plus three buttons for deleting for me,
 * deleting for all and cancelling. Callers use an inflate method, which inflates and then calls
 * bind, or call bind on a root they inflated themselves. bind checks the four ids in order and
 * returns a binding only when every view exists. The first id that is missing is turned into a
 * NullPointerException naming that resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;

/** Binds the delete-messages dialog (layout dialog_delete_messages). */
public final class DialogDeleteMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteMessageText;

  @NonNull
  public final Button confirmDeleteMessageForMe;

  @NonNull
  public final Button confirmDeleteMessageForAll;

  @NonNull
  public final Button cancelButton;

  /**
   * Private, so the only way to get a binding is through bind, which has already checked each
   * argument for null.
   */
  private DialogDeleteMessagesBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteMessageText, @NonNull Button confirmDeleteMessageForMe, @NonNull Button confirmDeleteMessageForAll, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.deleteMessageText = deleteMessageText;
    this.confirmDeleteMessageForMe = confirmDeleteMessageForMe;
    this.confirmDeleteMessageForAll = confirmDeleteMessageForAll;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither measured against nor added to any
    // container.
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static DialogDeleteMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root. Attaching, if wanted,
    // happens in the next step.
    View root = inflater.inflate(R.layout.dialog_delete_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static DialogDeleteMessagesBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path knows which view was absent.
    int id;
    missingId: {
      id = R.id.delete_message_text;
      TextView deleteMessageText = ViewBindings.findChildViewById(rootView, id);
      if (deleteMessageText == null) {
        break missingId;
      }

      // The two confirm buttons are found separately. A layout that has only one of them fails
      // here or at the next lookup.
      id = R.id.confirm_delete_message_for_me;
      Button confirmDeleteMessageForMe = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeleteMessageForMe == null) {
        break missingId;
      }

      id = R.id.confirm_delete_message_for_all;
      Button confirmDeleteMessageForAll = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeleteMessageForAll == null) {
        break missingId;
      }

      // The cancelButton field is filled from the id delete_messages_cancel, so renaming that id
      // in the layout must be matched here.
      id = R.id.delete_messages_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root is not a LinearLayout.
      return new DialogDeleteMessagesBinding((LinearLayout) rootView, deleteMessageText, confirmDeleteMessageForMe, confirmDeleteMessageForAll, cancelButton);
    }
    // getResourceName expects an id from the resource tables. For example, if
    // delete_messages_cancel is absent, the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
