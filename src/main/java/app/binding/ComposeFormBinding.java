/*
 * Binds the compose_form layout: inflate creates the view tree and passes it to bind, which looks
 * up ten child views by id and stores them in final public fields alongside the RelativeLayout
 * root. Lookups follow a fixed order, and the first missing child aborts with a
 * NullPointerException naming its resource, so a returned binding never holds an unresolved view.
 * Two pairs of fields share a widget type (spinner and textView as AutoCompleteTextView,
 * spinnerLayout and spinnerLayout1 as CustomTextInputLayout), so only their ids keep them apart.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.CustomTextInputLayout;

public final class ComposeFormBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final RelativeLayout layoutView;

  @NonNull
  public final Button recordLayout;

  @NonNull
  public final AutoCompleteTextView spinner;

  @NonNull
  public final CustomTextInputLayout spinnerLayout;

  @NonNull
  public final CustomTextInputLayout spinnerLayout1;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final AutoCompleteTextView textView;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ComposeFormBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView container,
      @NonNull ImageView image, @NonNull LinearLayout inputContainer,
      @NonNull RelativeLayout layoutView, @NonNull Button recordLayout,
      @NonNull AutoCompleteTextView spinner, @NonNull CustomTextInputLayout spinnerLayout,
      @NonNull CustomTextInputLayout spinnerLayout1, @NonNull RelativeLayout statusLayout,
      @NonNull AutoCompleteTextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.inputContainer = inputContainer;
    this.layoutView = layoutView;
    this.recordLayout = recordLayout;
    this.spinner = spinner;
    this.spinnerLayout = spinnerLayout;
    this.spinnerLayout1 = spinnerLayout1;
    this.statusLayout = statusLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent to the inflater without attaching lets it build layout parameters for that
   * parent type. With attachToParent true, parent is used directly and must be non-null.
   */
  @NonNull
  public static ComposeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compose_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step assigns id before its lookup, so a break leaves id pointing at the first view that
   * could not be found below rootView.
   */
  @NonNull
  public static ComposeFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.layoutView;
      RelativeLayout layoutView = ViewBindings.findChildViewById(rootView, id);
      if (layoutView == null) {
        break missingId;
      }

      id = R.id.recordLayout;
      // The lookup is generic, so the view found must actually be a Button. A view of another type
      // fails with a ClassCastException at this assignment instead of taking the missing-id path.
      Button recordLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      AutoCompleteTextView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      CustomTextInputLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.spinnerLayout1;
      CustomTextInputLayout spinnerLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout1 == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      AutoCompleteTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast happens last.
      return new ComposeFormBinding((RelativeLayout) rootView, container, image, inputContainer,
          layoutView, recordLayout, spinner, spinnerLayout, spinnerLayout1, statusLayout, textView);
    }
    // Example: if container and image exist but inputContainer does not, id equals
    // R.id.inputContainer here and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
