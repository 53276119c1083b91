/*
 * Gives typed access to the chat_input layout, whose root is a LinearLayoutCompat. It exposes a
 * divider, the message RecyclerView, the text field, the attach, send and emoji icons, the input
 * container and a hint label. inflate builds the tree and hands it to bind. bind checks the eight
 * ids in sequence and returns a binding only when every one resolves. The first missing id aborts
 * with a NullPointerException that carries its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ChatInputBinding implements ViewBinding {
  private final LinearLayoutCompat rootLayout;

  /**
   * Typed as plain View, so any widget carrying the divider id satisfies the lookup.
   */
  public final View divider;

  public final RecyclerView messageList;

  public final ImageView attachIcon;

  public final EditText inputField;

  public final ImageView sendIcon;

  public final ImageView emojiIcon;

  public final ConstraintLayout inputLayout;

  public final TextView hintText;

  private ChatInputBinding(LinearLayoutCompat rootLayout, View divider, RecyclerView messageList,
      ImageView attachIcon, EditText inputField, ImageView sendIcon, ImageView emojiIcon,
      ConstraintLayout inputLayout, TextView hintText) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.messageList = messageList;
    this.attachIcon = attachIcon;
    this.inputField = inputField;
    this.sendIcon = sendIcon;
    this.emojiIcon = emojiIcon;
    this.inputLayout = inputLayout;
    this.hintText = hintText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  public static ChatInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout params without adding the view. The
    // optional addView then attaches it once, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatInputBinding bind(View rootView) {
    int id;
    // The labeled block gives a single exit for every failed lookup. Because id is written just
    // before each search, it still holds the failing id after the break.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.messageList;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.attachIcon;
      ImageView attachIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachIcon == null) {
        break missingId;
      }

      id = R.id.inputField;
      // The generic lookup is assigned to EditText, so a view with this id of another type fails
      // here with ClassCastException rather than returning null.
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.sendIcon;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.emojiIcon;
      ImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emojiIcon == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, so every public field of the result
      // is set.
      return new ChatInputBinding((LinearLayoutCompat) rootView, divider, messageList, attachIcon,
          inputField, sendIcon, emojiIcon, inputLayout, hintText);
    }
    // Example: with all views present except sendIcon, id is R.id.sendIcon here. emojiIcon,
    // inputLayout and hintText were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
