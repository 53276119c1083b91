/*
 * Gives typed access to the action_sheet layout: two buttons, a RecyclerView and an empty-state
 * text. inflate builds the view tree and passes it to bind, which looks up each child by id. bind
 * either returns a binding with every field set or throws, naming the first id it could not find.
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

public final class ActionSheetBinding implements ViewBinding {
  private final RelativeLayout rootLayout;

  public final Button okButton;

  public final Button cancelButton;

  public final RecyclerView itemList;

  public final TextView emptyText;

  private ActionSheetBinding(RelativeLayout rootLayout, Button okButton, Button cancelButton,
      RecyclerView itemList, TextView emptyText) {
    this.rootLayout = rootLayout;
    this.okButton = okButton;
    this.cancelButton = cancelButton;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  public static ActionSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching still lets the parent supply layout params. The view is added by
    // hand only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionSheetBinding bind(View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id
    // holding the first missing view. Lookups run in the order listed and stop at the first miss.
    missingId: {
      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.sheetCancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.sheetItemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.sheetEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast unchecked, so bind expects a RelativeLayout root.
      return new ActionSheetBinding((RelativeLayout) rootView, okButton, cancelButton, itemList,
          emptyText);
    }
    // Example: if okButton is found but sheetCancelButton is not, id still holds
    // R.id.sheetCancelButton, and the message ends in id/sheetCancelButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
