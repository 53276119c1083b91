/*
 * Binds the header_text layout: a RelativeLayout root and a single AppCompatTextView. inflate
 * creates the tree and calls bind. bind returns a binding when messageText exists and otherwise
 * throws a NullPointerException carrying the missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class HeaderTextBinding implements ViewBinding {
  private final RelativeLayout rootLayout;

  public final AppCompatTextView messageText;

  private HeaderTextBinding(RelativeLayout rootLayout, AppCompatTextView messageText) {
    this.rootLayout = rootLayout;
    this.messageText = messageText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  public static HeaderTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params here. Attaching is done manually afterwards, so
    // passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.header_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeaderTextBinding bind(View rootView) {
    int id;
    // With one lookup, a break can only mean messageText was absent. id then still holds
    // R.id.messageText for the message below.
    missingId: {
      id = R.id.messageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new HeaderTextBinding((RelativeLayout) rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
