/*
 * Binds the settings_3 layout, rooted at a LinearLayout, to twenty-four required children: section
 * titles, MenuItemView rows, icons, a LabeledEditText, section layouts, a footer and a nested
 * ImageOverlayBinding for the header. inflate inflates the layout without the inflater attaching
 * it, optionally adds the view to the parent and then calls bind. bind resolves the ids one at a
 * time in a fixed order, wrapping the header view in its own binding as soon as it is found. It
 * stops at the first absent id with an exception naming it, so a constructed instance holds a
 * non-null reference for every field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.LabeledEditText;
import com.gardavio.artos.milchat.widget.MenuItemView;

import com.gardavio.artos.milchat.R;

public final class SettingsBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a raw view, so callers reach the header's children through
   * the header binding's own fields.
   */
  @NonNull
  public final ImageOverlayBinding header;

  @NonNull
  public final TextView firstTitleText;

  @NonNull
  public final TextView secondTitleText;

  @NonNull
  public final MenuItemView firstItem;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final TextView thirdTitleText;

  @NonNull
  public final MenuItemView secondItem;

  @NonNull
  public final TextView fourthTitleText;

  @NonNull
  public final TextView fifthTitleText;

  @NonNull
  public final LabeledEditText nameEdit;

  @NonNull
  public final MenuItemView thirdItem;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final MenuItemView fourthItem;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final LinearLayout thirdSection;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final MenuItemView fifthItem;

  @NonNull
  public final MenuItemView sixthItem;

  @NonNull
  public final MenuItemView seventhItem;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final TextView footerText;

  /**
   * Reached only from bind. Many parameters share a type, so a swapped argument in the call at the
   * end of bind would still compile; keep that call in this order.
   */
  private SettingsBinding3(@NonNull LinearLayout rootView, @NonNull ImageOverlayBinding header,
      @NonNull TextView firstTitleText, @NonNull TextView secondTitleText,
      @NonNull MenuItemView firstItem, @NonNull RelativeLayout firstLayout,
      @NonNull TextView thirdTitleText, @NonNull MenuItemView secondItem,
      @NonNull TextView fourthTitleText, @NonNull TextView fifthTitleText,
      @NonNull LabeledEditText nameEdit, @NonNull MenuItemView thirdItem,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull MenuItemView fourthItem, @NonNull LinearLayout firstSection,
      @NonNull LinearLayout secondSection, @NonNull LinearLayout thirdSection,
      @NonNull ImageView fourthIcon, @NonNull MenuItemView fifthItem,
      @NonNull MenuItemView sixthItem, @NonNull MenuItemView seventhItem,
      @NonNull RelativeLayout footer, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.header = header;
    this.firstTitleText = firstTitleText;
    this.secondTitleText = secondTitleText;
    this.firstItem = firstItem;
    this.firstLayout = firstLayout;
    this.thirdTitleText = thirdTitleText;
    this.secondItem = secondItem;
    this.fourthTitleText = fourthTitleText;
    this.fifthTitleText = fifthTitleText;
    this.nameEdit = nameEdit;
    this.thirdItem = thirdItem;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthItem = fourthItem;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.fourthIcon = fourthIcon;
    this.fifthItem = fifthItem;
    this.sixthItem = sixthItem;
    this.seventhItem = seventhItem;
    this.footer = footer;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root LinearLayout. Attaching
    // happens below only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view with id add_button_2 is treated as the header, and its children are then resolved
      // by ImageOverlayBinding.bind.
      id = R.id.add_button_2;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it raises propagates
      // from here and the later ids are not checked. id still holds add_button_2, but this
      // method's message is not used for that failure.
      ImageOverlayBinding binding_header = ImageOverlayBinding.bind(header);

      // From here each lookup overwrites id first, so a break leaves id on the view that was not
      // found.
      id = R.id.first_title_text;
      TextView firstTitleText = ViewBindings.findChildViewById(rootView, id);
      if (firstTitleText == null) {
        break missingId;
      }

      id = R.id.second_title_text;
      TextView secondTitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleText == null) {
        break missingId;
      }

      id = R.id.first_item_3;
      MenuItemView firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.first_layout_2;
      RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.third_title_text;
      TextView thirdTitleText = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitleText == null) {
        break missingId;
      }

      id = R.id.second_item_2;
      MenuItemView secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.fourth_title_text;
      TextView fourthTitleText = ViewBindings.findChildViewById(rootView, id);
      if (fourthTitleText == null) {
        break missingId;
      }

      id = R.id.fifth_title_text;
      TextView fifthTitleText = ViewBindings.findChildViewById(rootView, id);
      if (fifthTitleText == null) {
        break missingId;
      }

      // A LabeledEditText is required here; a view of another class under name_edit causes a
      // ClassCastException at this assignment.
      id = R.id.name_edit;
      LabeledEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.third_item_3;
      MenuItemView thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      // Field names follow position rather than id: icon_start is exposed as firstIcon, icon_four
      // as thirdIcon and, further on, item2 as fourthItem.
      id = R.id.icon_start;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon_2;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.icon_four;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.item2;
      MenuItemView fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }

      id = R.id.first_section_2;
      LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.section_four;
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      // The footer_layout_4 id is bound here as a LinearLayout section, while the unsuffixed
      // footer_layout below is bound as a RelativeLayout. The two ids must therefore name views of
      // those different types.
      id = R.id.footer_layout_4;
      LinearLayout thirdSection = ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }

      id = R.id.fourth_icon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.fifth_item;
      MenuItemView fifthItem = ViewBindings.findChildViewById(rootView, id);
      if (fifthItem == null) {
        break missingId;
      }

      id = R.id.sixth_item;
      MenuItemView sixthItem = ViewBindings.findChildViewById(rootView, id);
      if (sixthItem == null) {
        break missingId;
      }

      id = R.id.seventh_item;
      MenuItemView seventhItem = ViewBindings.findChildViewById(rootView, id);
      if (seventhItem == null) {
        break missingId;
      }

      // The same footer_layout and title_text ids are also bound in EmptyStateBinding, there as
      // contentLayout and messageText.
      id = R.id.footer_layout;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The arguments mirror the constructor's parameter order, and header is passed as the nested
      // binding, not the raw view.
      return new SettingsBinding3((LinearLayout) rootView, binding_header, firstTitleText,
          secondTitleText, firstItem, firstLayout, thirdTitleText, secondItem, fourthTitleText,
          fifthTitleText, nameEdit, thirdItem, firstIcon, secondIcon, thirdIcon, fourthItem,
          firstSection, secondSection, thirdSection, fourthIcon, fifthItem, sixthItem,
          seventhItem, footer, footerText);
    }
    // Example: if every view up to seventh_item is found but footer_layout is absent, id holds
    // R.id.footer_layout here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
