/*
 * Binds a layout holding three DialogItemView children. The two inflate methods build it and hand
 * the root to bind, which requires each of the three children and throws a NullPointerException
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.DialogItemView;

import com.gardavio.artos.milchat.R;

public final class DialogListBinding3 implements ViewBinding {
  private final RelativeLayout rootView;

  public final DialogItemView firstItem;

  public final DialogItemView secondItem;

  public final DialogItemView thirdItem;

  private DialogListBinding3(RelativeLayout rootView, DialogItemView firstItem,
      DialogItemView secondItem, DialogItemView thirdItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent the root's own layout params are
   * not resolved against any container.
   */
  public static DialogListBinding3 inflate(LayoutInflater inflater) {
    return inflateInto(inflater, null, false);
  }

  public static DialogListBinding3 inflateInto(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so inflate returns the new root. Passing attachToParent true with a null
    // parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.dialog_list_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogListBinding3 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.first_item_2;
      DialogItemView firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.second_item;
      DialogItemView secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.third_item_2;
      DialogItemView thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new DialogListBinding3((RelativeLayout) rootView, firstItem, secondItem, thirdItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
