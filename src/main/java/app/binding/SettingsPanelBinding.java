/*
 * Binds the settings_panel layout, a LinearLayout root, to typed fields covering menu items, radio
 * buttons and groups, switches, text inputs, a list and many container sections. bind looks up
 * every required child in one fixed sequence and exits to a single error path at the first absent
 * ID, throwing a NullPointerException that names it. Three entries are found as plain Views and
 * passed to another binding class's bind, so those fields hold nested bindings rather than views.
 * inflate inflates detached, optionally attaches, then calls bind, and sectionFour is the root
 * itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.MenuItemView;

public final class SettingsPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built by MenuHeaderBinding.bind from the view found under the menu_header ID.
   * Its own fields are reached through this object.
   */
  @NonNull
  public final MenuHeaderBinding menuHeader;

  /**
   * Nested binding built by PreviewImageBinding.bind from the view found under the toolbar_include
   * ID.
   */
  @NonNull
  public final PreviewImageBinding toolbarInclude;

  /**
   * Found under avatar_image, the ID ContentRowBinding and SearchListBinding also use in their
   * layouts.
   */
  @NonNull
  public final ImageView avatarImage;

  /**
   * menuItemFirst, menuItemSecond and menuItemThird come from menu_item_first, menu_item_second
   * and menu_item_third. profile_row is looked up between the second and the third.
   */
  @NonNull
  public final MenuItemView menuItemFirst;

  @NonNull
  public final MenuItemView menuItemSecond;

  /**
   * Nested binding built by ProfileRowBinding.bind from the view under the profile_row ID.
   */
  @NonNull
  public final ProfileRowBinding profileRow;

  @NonNull
  public final MenuItemView menuItemThird;

  /**
   * Bound from the modeGroup ID. groupTwo is a second, separate RadioGroup looked up near the end
   * of bind.
   */
  @NonNull
  public final RadioGroup modeGroup;

  /**
   * The TextInputLayout under name_layout. nameInput is not taken from it but looked up from the
   * root by its own ID.
   */
  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout contentPanel;

  /**
   * radioOptionA through radioOptionG are bound from IDs of the same names, in that order.
   * radioOptionH and radioOptionI are looked up much later in the sequence.
   */
  @NonNull
  public final AppCompatRadioButton radioOptionA;

  @NonNull
  public final AppCompatRadioButton radioOptionB;

  @NonNull
  public final AppCompatRadioButton radioOptionC;

  @NonNull
  public final AppCompatRadioButton radioOptionD;

  @NonNull
  public final AppCompatRadioButton radioOptionE;

  @NonNull
  public final AppCompatRadioButton radioOptionF;

  @NonNull
  public final AppCompatRadioButton radioOptionG;

  /**
   * panelTop and panelBottom are ConstraintLayouts, looked up right after radioOptionG.
   */
  @NonNull
  public final ConstraintLayout panelTop;

  @NonNull
  public final ConstraintLayout panelBottom;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final RelativeLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout sectionPanel;

  /**
   * Declared as AppCompatImageView, so the view under badge_image must be that class or a
   * subclass. A plain ImageView there would fail the cast on assignment with ClassCastException,
   * and the same holds for captionText and the AppCompat radio buttons.
   */
  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatRadioButton radioOptionH;

  /**
   * Same view as the root: bind assigns it by cast, with no ID lookup.
   */
  @NonNull
  public final LinearLayout sectionFour;

  /**
   * Looked up right after sectionFour is taken from the root.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final LinearLayout sectionFive;

  @NonNull
  public final RelativeLayout sectionSix;

  /**
   * ListView found under option_list. This binding only exposes it and sets up no adapter.
   */
  @NonNull
  public final ListView optionList;

  /**
   * switchOne through switchFive are bound from switch_one through switch_five, in that order.
   */
  @NonNull
  public final SwitchCompat switchOne;

  @NonNull
  public final SwitchCompat switchTwo;

  @NonNull
  public final SwitchCompat switchThree;

  @NonNull
  public final SwitchCompat switchFour;

  @NonNull
  public final SwitchCompat switchFive;

  @NonNull
  public final RadioGroup groupTwo;

  /**
   * Bound from the actionPanel ID, not from a sectionSeven ID.
   */
  @NonNull
  public final RelativeLayout sectionSeven;

  /**
   * Bound from the labelText ID, the same one ContentRowBinding uses for its labelText.
   */
  @NonNull
  public final TextView footerText;

  /**
   * The last lookup in bind, so it is checked only when every other ID is present.
   */
  @NonNull
  public final AppCompatRadioButton radioOptionI;

  /**
   * Stores each already-checked view in the field of the same name. The argument order in bind's
   * call must match this list exactly, since many neighbouring parameters share a type and a swap
   * would still compile.
   */
  private SettingsPanelBinding(@NonNull LinearLayout rootView,
      @NonNull MenuHeaderBinding menuHeader, @NonNull PreviewImageBinding toolbarInclude,
      @NonNull ImageView avatarImage, @NonNull MenuItemView menuItemFirst,
      @NonNull MenuItemView menuItemSecond, @NonNull ProfileRowBinding profileRow,
      @NonNull MenuItemView menuItemThird, @NonNull RadioGroup modeGroup,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText nameInput,
      @NonNull TextView titleText, @NonNull RelativeLayout contentPanel,
      @NonNull AppCompatRadioButton radioOptionA, @NonNull AppCompatRadioButton radioOptionB,
      @NonNull AppCompatRadioButton radioOptionC, @NonNull AppCompatRadioButton radioOptionD,
      @NonNull AppCompatRadioButton radioOptionE, @NonNull AppCompatRadioButton radioOptionF,
      @NonNull AppCompatRadioButton radioOptionG, @NonNull ConstraintLayout panelTop,
      @NonNull ConstraintLayout panelBottom, @NonNull ImageView iconImage,
      @NonNull LinearLayout sectionOne, @NonNull RelativeLayout sectionTwo,
      @NonNull LinearLayout sectionThree, @NonNull TextView subtitleText,
      @NonNull RelativeLayout sectionPanel, @NonNull AppCompatImageView badgeImage,
      @NonNull AppCompatTextView captionText, @NonNull AppCompatRadioButton radioOptionH,
      @NonNull LinearLayout sectionFour, @NonNull ConstraintLayout cardLayout,
      @NonNull ImageView thumbImage, @NonNull LinearLayout sectionFive,
      @NonNull RelativeLayout sectionSix, @NonNull ListView optionList,
      @NonNull SwitchCompat switchOne, @NonNull SwitchCompat switchTwo,
      @NonNull SwitchCompat switchThree, @NonNull SwitchCompat switchFour,
      @NonNull SwitchCompat switchFive, @NonNull RadioGroup groupTwo,
      @NonNull RelativeLayout sectionSeven, @NonNull TextView footerText,
      @NonNull AppCompatRadioButton radioOptionI) {
    this.rootView = rootView;
    this.menuHeader = menuHeader;
    this.toolbarInclude = toolbarInclude;
    this.avatarImage = avatarImage;
    this.menuItemFirst = menuItemFirst;
    this.menuItemSecond = menuItemSecond;
    this.profileRow = profileRow;
    this.menuItemThird = menuItemThird;
    this.modeGroup = modeGroup;
    this.nameLayout = nameLayout;
    this.nameInput = nameInput;
    this.titleText = titleText;
    this.contentPanel = contentPanel;
    this.radioOptionA = radioOptionA;
    this.radioOptionB = radioOptionB;
    this.radioOptionC = radioOptionC;
    this.radioOptionD = radioOptionD;
    this.radioOptionE = radioOptionE;
    this.radioOptionF = radioOptionF;
    this.radioOptionG = radioOptionG;
    this.panelTop = panelTop;
    this.panelBottom = panelBottom;
    this.iconImage = iconImage;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.subtitleText = subtitleText;
    this.sectionPanel = sectionPanel;
    this.badgeImage = badgeImage;
    this.captionText = captionText;
    this.radioOptionH = radioOptionH;
    this.sectionFour = sectionFour;
    this.cardLayout = cardLayout;
    this.thumbImage = thumbImage;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
    this.optionList = optionList;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.switchThree = switchThree;
    this.switchFour = switchFour;
    this.switchFive = switchFive;
    this.groupTwo = groupTwo;
    this.sectionSeven = sectionSeven;
    this.footerText = footerText;
    this.radioOptionI = radioOptionI;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the settings_panel root, not parent, so bind's
    // LinearLayout casts act on that root.
    View root = inflater.inflate(R.layout.settings_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after any break it holds the ID that failed. For
    // example, a missing switch_three leaves id at R.id.switch_three, and the message names that
    // resource.
    missingId: {
      id = R.id.menu_header;
      // Found as a plain View because it becomes a nested binding rather than a typed field of its
      // own.
      View menuHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuHeader == null) {
        break missingId;
      }
      // Built right after the null check, before any later ID is checked.
      MenuHeaderBinding binding_menuHeader = MenuHeaderBinding.bind(menuHeader);

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      PreviewImageBinding binding_toolbarInclude = PreviewImageBinding.bind(toolbarInclude);

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.menu_item_first;
      MenuItemView menuItemFirst = ViewBindings.findChildViewById(rootView, id);
      if (menuItemFirst == null) {
        break missingId;
      }

      id = R.id.menu_item_second;
      MenuItemView menuItemSecond = ViewBindings.findChildViewById(rootView, id);
      if (menuItemSecond == null) {
        break missingId;
      }

      // Handled like menu_header: the view is found, checked for null, then wrapped by its binding
      // class.
      id = R.id.profile_row;
      View profileRow = ViewBindings.findChildViewById(rootView, id);
      if (profileRow == null) {
        break missingId;
      }
      ProfileRowBinding binding_profileRow = ProfileRowBinding.bind(profileRow);

      id = R.id.menu_item_third;
      MenuItemView menuItemThird = ViewBindings.findChildViewById(rootView, id);
      if (menuItemThird == null) {
        break missingId;
      }

      id = R.id.modeGroup;
      RadioGroup modeGroup = ViewBindings.findChildViewById(rootView, id);
      if (modeGroup == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // Looked up from the root like every other view, not through nameLayout, so it must carry
      // its own name_input ID somewhere under the root.
      id = R.id.name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_panel;
      RelativeLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      // Each radio button is checked separately. A missing one stops the sequence at once, so
      // later IDs such as panelTop are never looked up in that call.
      id = R.id.radioOptionA;
      AppCompatRadioButton radioOptionA = ViewBindings.findChildViewById(rootView, id);
      if (radioOptionA == null) {
        break missingId;
      }

      id = R.id.radioOptionB;
      AppCompatRadioButton radioOptionB = ViewBindings.findChildViewById(rootView, id);
      if (radioOptionB == null) {
        break missingId;
      }

      id = R.id.radioOptionC;
      AppCompatRadioButton radioOptionC = ViewBindings.findChildViewById(rootView, id);
      if (radioOptionC == null) {
        break missingId;
      }

      id = R.id.radioOptionD;
      AppCompatRadioButton radioOptionD = ViewBindings.findChildViewById(rootView, id);
      if (radioOptionD == null) {
        break missingId;
      }

      id = R.id.radioOptionE;
      AppCompatRadioButton radioOptionE = ViewBindings.findChildViewById(rootView, id);
      if (radioOptionE == null) {
        break missingId;
      }

      id = R.id.radioOptionF;
      AppCompatRadioButton radioOptionF = ViewBindings.findChildViewById(rootView, id);
      if (radioOptionF == null) {
        break missingId;
      }

      id = R.id.radioOptionG;
      AppCompatRadioButton radioOptionG = ViewBindings.findChildViewById(rootView, id);
      if (radioOptionG == null) {
        break missingId;
      }

      id = R.id.panelTop;
      ConstraintLayout panelTop = ViewBindings.findChildViewById(rootView, id);
      if (panelTop == null) {
        break missingId;
      }

      id = R.id.panelBottom;
      ConstraintLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.sectionOne;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.sectionTwo;
      RelativeLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.sectionThree;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.sectionPanel;
      RelativeLayout sectionPanel = ViewBindings.findChildViewById(rootView, id);
      if (sectionPanel == null) {
        break missingId;
      }

      id = R.id.badge_image;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.caption_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.radioOptionH;
      AppCompatRadioButton radioOptionH = ViewBindings.findChildViewById(rootView, id);
      if (radioOptionH == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A root of another type throws ClassCastException at
      // this point, after all lookups above it have passed.
      LinearLayout sectionFour = (LinearLayout) rootView;

      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.sectionFive;
      LinearLayout sectionFive = ViewBindings.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }

      id = R.id.sectionSix;
      RelativeLayout sectionSix = ViewBindings.findChildViewById(rootView, id);
      if (sectionSix == null) {
        break missingId;
      }

      id = R.id.option_list;
      ListView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.switch_one;
      SwitchCompat switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = R.id.switch_two;
      SwitchCompat switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = R.id.switch_three;
      SwitchCompat switchThree = ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }

      id = R.id.switch_four;
      SwitchCompat switchFour = ViewBindings.findChildViewById(rootView, id);
      if (switchFour == null) {
        break missingId;
      }

      id = R.id.switch_five;
      SwitchCompat switchFive = ViewBindings.findChildViewById(rootView, id);
      if (switchFive == null) {
        break missingId;
      }

      id = R.id.groupTwo;
      RadioGroup groupTwo = ViewBindings.findChildViewById(rootView, id);
      if (groupTwo == null) {
        break missingId;
      }

      // Uses the actionPanel ID, which SearchListBinding maps to footerPanel, so the field name
      // differs from the ID.
      id = R.id.actionPanel;
      RelativeLayout sectionSeven = ViewBindings.findChildViewById(rootView, id);
      if (sectionSeven == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.radioOptionI;
      AppCompatRadioButton radioOptionI = ViewBindings.findChildViewById(rootView, id);
      if (radioOptionI == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument is non-null, as the field
      // annotations state. The root is cast again here for the rootView field.
      return new SettingsPanelBinding((LinearLayout) rootView, binding_menuHeader,
          binding_toolbarInclude, avatarImage, menuItemFirst, menuItemSecond, binding_profileRow,
          menuItemThird, modeGroup, nameLayout, nameInput, titleText, contentPanel, radioOptionA,
          radioOptionB, radioOptionC, radioOptionD, radioOptionE, radioOptionF, radioOptionG,
          panelTop, panelBottom, iconImage, sectionOne, sectionTwo, sectionThree, subtitleText,
          sectionPanel, badgeImage, captionText, radioOptionH, sectionFour, cardLayout, thumbImage,
          sectionFive, sectionSix, optionList, switchOne, switchTwo, switchThree, switchFour,
          switchFive, groupTwo, sectionSeven, footerText, radioOptionI);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // exception type is NullPointerException even though the cause is an absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
