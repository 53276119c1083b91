/*
 * Binds an input form layout with a label, a Material TextInputLayout, a further TextView and a
 * RecyclerView, all under a LinearLayout root. inflate builds the layout and passes its root to
 * bind, which checks all four children in order before constructing the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.gardavio.artos.milchat.R;

public final class InputListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelView;

  /**
   * Bound from input_path_text_layout; no separate field holds the edit text inside it.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Bound from the input_path_text_view id.
   */
  @NonNull
  public final TextView errorView;

  /**
   * Bound from the input_path_list id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private InputListBinding(@NonNull LinearLayout rootView, @NonNull TextView labelView,
      @NonNull TextInputLayout inputLayout, @NonNull TextView errorView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.inputLayout = inputLayout;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the new root rather than the parent.
    // Attaching, if requested, happens explicitly below.
    View root = inflater.inflate(R.layout.frag_input_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // If input_path_list is absent, the three earlier lookups pass and the exception names
    // input_path_list.
    missingId: {
      id = R.id.input_label;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.input_path_text_layout;
      TextInputLayout inputPathTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputPathTextLayout == null) {
        break missingId;
      }

      id = R.id.input_path_text_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.input_path_list;
      RecyclerView inputPathList = ViewBindings.findChildViewById(rootView, id);
      if (inputPathList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException here.
      return new InputListBinding((LinearLayout) rootView, labelView, inputPathTextLayout,
          errorView, inputPathList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
