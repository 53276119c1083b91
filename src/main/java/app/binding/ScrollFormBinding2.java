/*
 * Binds the scroll_form layout, whose root is a RelativeLayout, into eleven public views,
 * including two CustomTextInputLayouts and two AutoCompleteTextViews. inflate creates the tree
 * under an optional parent without attaching it, attaches it on request, then calls bind. bind
 * resolves each ID in field order, and the first absent one ends the bind with a
 * NullPointerException naming that ID, so a returned instance never has a null view.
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

/** @noinspection ALL*/
public final class ScrollFormBinding2 implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to RelativeLayout only after all lookups
   * succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView emptyScrollView;

  /**
   * An ImageView here, unlike the ConstraintLayout field of the same name in FormInputBinding;
   * each binding types its fields per its own layout.
   */
  @NonNull
  public final ImageView mapView;

  @NonNull
  public final LinearLayout panelA;

  @NonNull
  public final TextView textTv;

  /**
   * A Button despite its text-view name; Button extends TextView, so text methods still apply. The
   * same holds for textviewDesignatedPickerUserTv.
   */
  @NonNull
  public final Button textViewSeconds;

  @NonNull
  public final AutoCompleteTextView textViewTasktype;

  @NonNull
  public final Button textviewDesignatedPickerUserTv;

  @NonNull
  public final LinearLayout textviewDesignatedPickerUserTvLayout;

  /**
   * This field and the wrapper below are two separate CustomTextInputLayouts with their own IDs,
   * and both must be present.
   */
  @NonNull
  public final CustomTextInputLayout textviewDesignatedUserEdittext;

  @NonNull
  public final CustomTextInputLayout textviewDesignatedUserEdittextWrapper;

  @NonNull
  public final AutoCompleteTextView textviewDesignatedUserPropertyTv;

  private ScrollFormBinding2(@NonNull RelativeLayout rootView,
      @NonNull ScrollView emptyScrollView, @NonNull ImageView mapView,
      @NonNull LinearLayout panelA, @NonNull TextView textTv, @NonNull Button textViewSeconds,
      @NonNull AutoCompleteTextView textViewTasktype,
      @NonNull Button textviewDesignatedPickerUserTv,
      @NonNull LinearLayout textviewDesignatedPickerUserTvLayout,
      @NonNull CustomTextInputLayout textviewDesignatedUserEdittext,
      @NonNull CustomTextInputLayout textviewDesignatedUserEdittextWrapper,
      @NonNull AutoCompleteTextView textviewDesignatedUserPropertyTv) {
    this.rootView = rootView;
    this.emptyScrollView = emptyScrollView;
    this.mapView = mapView;
    this.panelA = panelA;
    this.textTv = textTv;
    this.textViewSeconds = textViewSeconds;
    this.textViewTasktype = textViewTasktype;
    this.textviewDesignatedPickerUserTv = textviewDesignatedPickerUserTv;
    this.textviewDesignatedPickerUserTvLayout = textviewDesignatedPickerUserTvLayout;
    this.textviewDesignatedUserEdittext = textviewDesignatedUserEdittext;
    this.textviewDesignatedUserEdittextWrapper = textviewDesignatedUserEdittextWrapper;
    this.textviewDesignatedUserPropertyTv = textviewDesignatedUserPropertyTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding2 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Example: if text_view_tasktype is absent, the first five lookups succeed, id equals
    // R.id.text_view_tasktype at the break, and the message names it; the lookups after it are
    // never tried.
    missingId: {
      // The ID uses mixed case, and the R field must match it exactly.
      id = R.id.empty_scrollView;
      ScrollView emptyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (emptyScrollView == null) {
        break missingId;
      }

      id = R.id.map_view;
      ImageView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.panel_a;
      LinearLayout panelA = ViewBindings.findChildViewById(rootView, id);
      if (panelA == null) {
        break missingId;
      }

      id = R.id.text_tv;
      TextView textTv = ViewBindings.findChildViewById(rootView, id);
      if (textTv == null) {
        break missingId;
      }

      id = R.id.text_view_seconds;
      Button textViewSeconds = ViewBindings.findChildViewById(rootView, id);
      if (textViewSeconds == null) {
        break missingId;
      }

      id = R.id.text_view_tasktype;
      AutoCompleteTextView textViewTasktype = ViewBindings.findChildViewById(rootView, id);
      if (textViewTasktype == null) {
        break missingId;
      }

      id = R.id.textview_designated_picker_user_tv;
      Button textviewDesignatedPickerUserTv = ViewBindings.findChildViewById(rootView, id);
      if (textviewDesignatedPickerUserTv == null) {
        break missingId;
      }

      id = R.id.textview_designated_picker_user_tv_layout;
      LinearLayout textviewDesignatedPickerUserTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (textviewDesignatedPickerUserTvLayout == null) {
        break missingId;
      }

      // Both text input layouts are looked up from the root. findChildViewById searches the whole
      // subtree below it, so it does not matter whether one is nested in the other.
      id = R.id.textview_designated_user_edittext;
      CustomTextInputLayout textviewDesignatedUserEdittext = ViewBindings.findChildViewById(rootView, id);
      if (textviewDesignatedUserEdittext == null) {
        break missingId;
      }

      id = R.id.textview_designated_user_edittext_wrapper;
      CustomTextInputLayout textviewDesignatedUserEdittextWrapper = ViewBindings.findChildViewById(rootView, id);
      if (textviewDesignatedUserEdittextWrapper == null) {
        break missingId;
      }

      id = R.id.textview_designated_user_property_tv;
      AutoCompleteTextView textviewDesignatedUserPropertyTv = ViewBindings.findChildViewById(rootView, id);
      if (textviewDesignatedUserPropertyTv == null) {
        break missingId;
      }

      // Arguments follow the field order. The root cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new ScrollFormBinding2((RelativeLayout) rootView, emptyScrollView, mapView, panelA,
          textTv, textViewSeconds, textViewTasktype, textviewDesignatedPickerUserTv,
          textviewDesignatedPickerUserTvLayout, textviewDesignatedUserEdittext,
          textviewDesignatedUserEdittextWrapper, textviewDesignatedUserPropertyTv);
    }
    // Reached only after a break, so id identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates scroll_form without attaching, so bind receives that layout's root; attaching
    // follows only if requested.
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
