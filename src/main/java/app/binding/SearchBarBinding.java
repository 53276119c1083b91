/*
 * Binds the search_bar layout, a LinearLayoutCompat root with a divider, a RecyclerView, an
 * EditText, three ImageViews, a ConstraintLayout and a hint TextView. Its fields carry no nullness
 * annotations, yet bind still builds an instance only after all eight lookups succeed, and
 * otherwise throws naming the first missing ID.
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

public final class SearchBarBinding implements ViewBinding {
  private final LinearLayoutCompat rootLayout;

  public final View divider;

  /**
   * Bound from R.id.resultList.
   */
  public final RecyclerView messageList;

  /**
   * Bound from attachIcon; sendIcon comes from emojiIcon.
   */
  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final EditText inputField;

  public final ImageView sendIcon;

  public final ConstraintLayout inputLayout;

  public final TextView hintText;

  private SearchBarBinding(LinearLayoutCompat rootLayout, View divider, RecyclerView messageList,
      ImageView leftIcon, ImageView rightIcon, EditText inputField, ImageView sendIcon,
      ConstraintLayout inputLayout, TextView hintText) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.messageList = messageList;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.inputField = inputField;
    this.sendIcon = sendIcon;
    this.inputLayout = inputLayout;
    this.hintText = hintText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so that the parent gives layout params only and the add below happens at
    // most once.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchBarBinding bind(View rootView) {
    int id;
    // id is updated before each of the eight lookups, so a break carries the failing ID to the
    // message below.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.resultList;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.attachIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.emojiIcon;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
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

      // The cast requires the root to be a LinearLayoutCompat; a plain LinearLayout root would
      // fail here.
      return new SearchBarBinding((LinearLayoutCompat) rootView, divider, messageList, leftIcon,
          rightIcon, inputField, sendIcon, inputLayout, hintText);
    }
    // Example: a missing emojiIcon is found on the sixth lookup, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
