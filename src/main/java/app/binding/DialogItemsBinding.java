/*
 * Gives typed access to the dialog_items layout: five DialogItemView rows, four DialogItemViewText
 * entries, a divider, a title, an icon and a caption, plus the ConstraintLayout root. That root is
 * exposed both through getRoot and as the public field container. inflate creates the layout and
 * hands its root to bind. bind resolves the children by id in a fixed order and fails on the first
 * missing one with a NullPointerException naming it. All fields are set once in the private
 * constructor and never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardavio.artos.milchat.widget.DialogItemView;
import com.gardavio.artos.milchat.widget.DialogItemViewText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class DialogItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DialogItemView item1;

  @NonNull
  public final DialogItemView item2;

  @NonNull
  public final DialogItemViewText text1;

  @NonNull
  public final DialogItemView item3;

  @NonNull
  public final View divider;

  @NonNull
  public final DialogItemView item4;

  /**
   * container is not a separate child. bind gives it the same object as rootView, so changes
   * through either reference affect the same layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DialogItemView item5;

  @NonNull
  public final DialogItemViewText textA;

  @NonNull
  public final DialogItemViewText textB;

  @NonNull
  public final DialogItemViewText textC;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView caption;

  /**
   * Private, so bind is the only caller. It supplies the views in its own lookup order.
   */
  private DialogItemsBinding(@NonNull ConstraintLayout rootView, @NonNull DialogItemView item1,
      @NonNull DialogItemView item2, @NonNull DialogItemViewText text1,
      @NonNull DialogItemView item3, @NonNull View divider, @NonNull DialogItemView item4,
      @NonNull ConstraintLayout container, @NonNull DialogItemView item5,
      @NonNull DialogItemViewText textA, @NonNull DialogItemViewText textB,
      @NonNull DialogItemViewText textC, @NonNull TextView title, @NonNull ImageView icon,
      @NonNull TextView caption) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.text1 = text1;
    this.item3 = item3;
    this.divider = divider;
    this.item4 = item4;
    this.container = container;
    this.item5 = item5;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.title = title;
    this.icon = icon;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here. Pass a null parent and false to get a detached
   * panel.
   */
  @NonNull
  public static DialogItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that the inflater returns the layout root, which bind
    // requires, rather than parent.
    View root = inflater.inflate(R.layout.dialog_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each break leaves id naming the view that was not found. Falling through to the return
    // bypasses the exception.
    missingId: {
      id = R.id.item1;
      DialogItemView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      DialogItemView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.text1;
      DialogItemViewText text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.item3;
      DialogItemView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item4;
      DialogItemView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      // No lookup happens here, because the root itself serves as container. If the layout root is
      // not a ConstraintLayout, this cast throws ClassCastException before any later child is
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.item5;
      DialogItemView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.text_a;
      DialogItemViewText textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = R.id.text_b;
      DialogItemViewText textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = R.id.text_c;
      DialogItemViewText textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // icon and caption come from the icon_2 and caption_2 ids. Ids and field names do not always
      // match, so check layout edits against these lines.
      id = R.id.icon_2;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.caption_2;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // rootView is cast again here, and the same object is also passed as container.
      return new DialogItemsBinding((ConstraintLayout) rootView, item1, item2, text1, item3,
          divider, item4, container, item5, textA, textB, textC, title, icon, caption);
    }
    // Resolves the numeric id of the first missing view to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
