/*
 * Binds the dialog_list_2 layout, giving typed access to two buttons, a RecyclerView and a text
 * view. inflate builds the tree, and bind confirms that all four children exist before casting the
 * root to RelativeLayout and building the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class DialogListBinding2 implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under the ID button_cancel_2.
   */
  @androidx.annotation.NonNull
  public final Button buttonCancel;

  @androidx.annotation.NonNull
  public final Button buttonOk;

  @androidx.annotation.NonNull
  public final TextView emptyMessageText;

  @androidx.annotation.NonNull
  public final RecyclerView listRecycler;

  private DialogListBinding2(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull Button buttonCancel, @androidx.annotation.NonNull Button buttonOk,
      @androidx.annotation.NonNull TextView emptyMessageText,
      @androidx.annotation.NonNull RecyclerView listRecycler) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.emptyMessageText = emptyMessageText;
    this.listRecycler = listRecycler;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DialogListBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. addView below does that only when attachToParent is
    // true and parent is non-null.
    View root = inflater.inflate(R.layout.dialog_list_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogListBinding2 bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // Both buttons are checked before the list. If list_recycler is absent, the break happens with
    // id set to R.id.list_recycler, and the exception names it.
    missingId: {
      id = R.id.button_cancel_2;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.list_recycler;
      RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
      if (listRecycler == null) {
        break missingId;
      }

      id = R.id.empty_message_text;
      TextView emptyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageText == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all four lookups succeed. A root of another
      // type throws ClassCastException here.
      return new DialogListBinding2((RelativeLayout) rootView, buttonCancel, buttonOk, emptyMessageText, listRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
