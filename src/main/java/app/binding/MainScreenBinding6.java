/*
 * Binds the main screen layout, a RelativeLayout root, to eighteen public fields. Two of them are
 * nested bindings built from subtrees, and the rest are single views. inflate builds the tree from
 * R.layout.main_screen_layout and hands it to bind. bind resolves every id in a fixed order,
 * wrapping the two subtrees in their own binding classes as it reaches them. It returns a complete
 * instance or throws, naming the first absent id. Many of the ids it reads are also read by
 * SearchListBinding3 and SwitchRowBinding, often under different field names.
 */
package app.binding;

import com.gardavio.artos.milchat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding6 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a SingleLinearLayoutBinding built from the view at R.id.headerSection, giving access to
   * that subtree's own fields.
   */
  @NonNull
  public final SingleLinearLayoutBinding headerSection;

  /**
   * Holds a LinearRootBinding3 built from the view at R.id.footerSection.
   */
  @NonNull
  public final LinearRootBinding3 footerSection;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final AppCompatTextView screenTitle;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final RelativeLayout buttonsPanel;

  @NonNull
  public final RelativeLayout searchPanel;

  @NonNull
  public final ListView listContainer;

  @NonNull
  public final AppCompatTextView resultCount;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final TextView pinnedHintText;

  @NonNull
  public final RelativeLayout emptyStateContainer;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintLayout homeBottomLayout;

  @NonNull
  public final TextView bottomButton;

  /**
   * Private; instances come only from bind, which also serves inflate.
   */
  private MainScreenBinding6(@NonNull RelativeLayout rootView,
      @NonNull SingleLinearLayoutBinding headerSection,
      @NonNull LinearRootBinding3 footerSection, @NonNull ImageView backButton,
      @NonNull ImageView menuButton, @NonNull ImageView shareButton,
      @NonNull ImageView refreshButton, @NonNull AppCompatTextView screenTitle,
      @NonNull LinearLayout topBar, @NonNull RelativeLayout buttonsPanel,
      @NonNull RelativeLayout searchPanel, @NonNull ListView listContainer,
      @NonNull AppCompatTextView resultCount, @NonNull ImageView adBadge,
      @NonNull TextView pinnedHintText, @NonNull RelativeLayout emptyStateContainer,
      @NonNull EditText editText, @NonNull ConstraintLayout homeBottomLayout,
      @NonNull TextView bottomButton) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.shareButton = shareButton;
    this.refreshButton = refreshButton;
    this.screenTitle = screenTitle;
    this.topBar = topBar;
    this.buttonsPanel = buttonsPanel;
    this.searchPanel = searchPanel;
    this.listContainer = listContainer;
    this.resultCount = resultCount;
    this.adBadge = adBadge;
    this.pinnedHintText = pinnedHintText;
    this.emptyStateContainer = emptyStateContainer;
    this.editText = editText;
    this.homeBottomLayout = homeBottomLayout;
    this.bottomButton = bottomButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params; the manual
    // add below happens only when requested.
    View root = inflater.inflate(R.layout.main_screen_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding6 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.headerSection;
      // Kept as a plain View because the typed access to this subtree comes from the nested
      // binding built next.
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The nested bind runs before any later lookup, so its work is already done when a later id
      // turns out missing; that result is then dropped when the block is left.
      SingleLinearLayoutBinding binding_headerSection = SingleLinearLayoutBinding.bind(headerSection);

      id = R.id.footerSection;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // Same pattern for the footer: the subtree found by id is handed to LinearRootBinding3.bind
      // before the next lookup.
      LinearRootBinding3 binding_footerSection = LinearRootBinding3.bind(footerSection);

      // Field names differ from ids here: backButton reads R.id.leadingIcon, menuButton
      // R.id.actionIcon, shareButton R.id.closeIcon and refreshButton R.id.moreIcon, the same ids
      // SearchListBinding3 reads under those id names.
      id = R.id.leadingIcon;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.moreIcon;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      AppCompatTextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // buttonsPanel reads R.id.resultsContainer, which SearchListBinding3 stores as
      // resultsContainer.
      id = R.id.resultsContainer;
      RelativeLayout buttonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonsPanel == null) {
        break missingId;
      }

      id = R.id.searchPanel;
      RelativeLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.listContainer;
      ListView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.resultCount;
      AppCompatTextView resultCount = ViewBindings.findChildViewById(rootView, id);
      if (resultCount == null) {
        break missingId;
      }

      id = R.id.adBadge;
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.pinnedHintText;
      TextView pinnedHintText = ViewBindings.findChildViewById(rootView, id);
      if (pinnedHintText == null) {
        break missingId;
      }

      id = R.id.emptyState;
      RelativeLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.queryInput;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // R.id.contentLayout must be a ConstraintLayout in this layout, although SwitchRowBinding
      // reads the same id as a RelativeLayout. The assigned type is checked per layout, so a
      // mismatch here throws ClassCastException rather than reaching the missing-id path.
      id = R.id.contentLayout;
      ConstraintLayout homeBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomLayout == null) {
        break missingId;
      }

      // bottomButton is a TextView read from R.id.helperText, the id SwitchRowBinding stores as
      // helperText.
      id = R.id.helperText;
      TextView bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      // The root cast runs only after all seventeen lookups succeed; a non-RelativeLayout root
      // fails here with ClassCastException.
      return new MainScreenBinding6((RelativeLayout) rootView, binding_headerSection,
          binding_footerSection, backButton, menuButton, shareButton, refreshButton, screenTitle,
          topBar, buttonsPanel, searchPanel, listContainer, resultCount, adBadge, pinnedHintText,
          emptyStateContainer, editText, homeBottomLayout, bottomButton);
    }
    // Example: with every id through R.id.emptyState present but R.id.queryInput absent, id holds
    // R.id.queryInput, and the message ends with package:id/queryInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
