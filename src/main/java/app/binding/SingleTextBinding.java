/*
 * Binds the single_text layout: a LinearLayout root with one required AppCompatTextView under the
 * ID text_view. inflate builds the tree and hands it to bind. bind returns a binding only if that
 * child is found, and otherwise reports the ID by name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class SingleTextBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatTextView textView;

  private SingleTextBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SingleTextBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. addView does that only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SingleTextBinding bind(@androidx.annotation.NonNull View rootView) {
    // Reports the required child by its ID when it is missing.
    int id;
    // With only one lookup, the break can only leave id at R.id.text_view, so that is the name the
    // exception reports.
    missingId: {
      id = R.id.text_view;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after the text view is found. A root that is not a LinearLayout
      // throws ClassCastException.
      return new SingleTextBinding((LinearLayout) rootView, textView);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message ends in
    // id/text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
