/*
 * Binds the text_input_form layout's TextInputLayout and label TextView over a RelativeLayout
 * root. inflate uses the parent only for layout params, attaches the root itself when asked, and
 * finishes with bind. bind checks the two ids in turn and throws a NullPointerException naming the
 * first one that has no view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class TextInputFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is bound from R.id.input_layout_6 and typed as the material TextInputLayout, so a
   * different view class there fails with a ClassCastException in bind.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView label;

  /**
   * This constructor is private, so instances exist only after both lookups in bind succeed.
   */
  private TextInputFormBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout inputLayout, @NonNull TextView label) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.message_text_2;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // This lookup is reached only when the label was found; a failure here reports
      // R.id.input_layout_6.
      id = R.id.input_layout_6;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new TextInputFormBinding((RelativeLayout) rootView, inputLayout, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
