/*
 * Wraps the views of the form_revealable_text_with_location_suggestions layout in one object whose
 * final fields give typed access to each required child. inflate builds the layout detached, adds
 * it to the parent only when asked, then hands the root to bind. bind looks up eleven children by
 * id in a fixed order. It either builds the binding through the private constructor or throws,
 * naming the first id it could not find. Because the fields are final, a binding always points at
 * the views found when it was built.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.CustomTextInputLayout;

public final class AddressFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout; bind
   * casts the passed root to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout formContainer;

  /**
   * Bound from the main_content id.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  /**
   * Bound from the add_location_button id.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final AutoCompleteTextView searchInput;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final CustomTextInputLayout textInputLayout;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Bound from the close_button id.
   */
  @NonNull
  public final ImageView closeIcon;

  /**
   * Bound from the back_button_text id.
   */
  @NonNull
  public final TextView footerText;

  private AddressFormBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView scrollView,
      @NonNull ImageView iconImage, @NonNull LinearLayout formContainer,
      @NonNull RelativeLayout contentRoot, @NonNull Button actionButton,
      @NonNull AutoCompleteTextView searchInput, @NonNull TextView hintText,
      @NonNull CustomTextInputLayout textInputLayout, @NonNull LinearLayout bottomContainer,
      @NonNull ImageView closeIcon, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.iconImage = iconImage;
    this.formContainer = formContainer;
    this.contentRoot = contentRoot;
    this.actionButton = actionButton;
    this.searchInput = searchInput;
    this.hintText = hintText;
    this.textInputLayout = textInputLayout;
    this.bottomContainer = bottomContainer;
    this.closeIcon = closeIcon;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied so the inflater can build layout params from it, but attachToRoot is
    // false so the add is deferred; the root is attached below, if asked, before its children are
    // bound.
    View root = inflater.inflate(R.layout.form_revealable_text_with_location_suggestions, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared; id is reassigned before each one so
      // that, after a break, it still holds the id that failed.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.form_container;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.main_content;
      RelativeLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.add_location_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.search_input_autocomplete;
      AutoCompleteTextView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      CustomTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.back_button_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new AddressFormBinding((RelativeLayout) rootView, scrollView, iconImage, formContainer,
          contentRoot, actionButton, searchInput, hintText, textInputLayout, bottomContainer,
          closeIcon, footerText);
    }
    // Example: if scroll_view and icon_image resolve but form_container does not, id is
    // R.id.form_container here, and the message ends with the full resource name in the form
    // package:id/form_container.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true; getResourceName itself
    // throws Resources.NotFoundException if the id has no resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
