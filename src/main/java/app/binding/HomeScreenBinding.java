/*
 * Collects the views of the home_screen layout into one object whose fields never change,
 * including two RecyclerViews, a switch, a video card and a nested binding for an included panel.
 * inflate builds the tree and bind resolves each child by id, building the nested
 * IncludedLayoutBinding from the panel_view child. Every child is required except
 * programCodecBadge, which may be null. Any other missing id ends binding with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class HomeScreenBinding implements ViewBinding  {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final Guideline buttonsGuide;

  /**
   * Resolved from id title_text.
   */
  @NonNull
  public final TextView clockTxt;

  /**
   * Resolved from id footer_layout.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  /**
   * Resolved from id icon_start, the first lookup bind performs.
   */
  @NonNull
  public final ImageView imageFooter;

  /**
   * Not a view but an IncludedLayoutBinding built from the view with id panel_view; that class
   * resolves the panel's own children.
   */
  @NonNull
  public final IncludedLayoutBinding includedLayout;

  @NonNull
  public final AppCompatTextView profile;

  @NonNull
  public final AppCompatTextView progName;

  /**
   * May be null: bind looks it up without any check, so code using it must test for null first.
   */
  @Nullable
  public final ConstraintLayout programCodecBadge;

  @NonNull
  public final RecyclerView recyclerChannelList;

  @NonNull
  public final RecyclerView recyclerMainMenu;

  @NonNull
  public final AppCompatTextView serverStatusText;

  @NonNull
  public final SwitchCompat switchCompatActionStart;

  @NonNull
  public final CardView videoContainer;

  private HomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull Guideline buttonsGuide,
      @NonNull TextView clockTxt, @NonNull ConstraintLayout headerContainer,
      @NonNull ImageView imageFooter, @NonNull IncludedLayoutBinding includedLayout,
      @NonNull AppCompatTextView profile, @NonNull AppCompatTextView progName,
      @Nullable ConstraintLayout programCodecBadge, @NonNull RecyclerView recyclerChannelList,
      @NonNull RecyclerView recyclerMainMenu, @NonNull AppCompatTextView serverStatusText,
      @NonNull SwitchCompat switchCompatActionStart, @NonNull CardView videoContainer) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsGuide = buttonsGuide;
    this.clockTxt = clockTxt;
    this.headerContainer = headerContainer;
    this.imageFooter = imageFooter;
    this.includedLayout = includedLayout;
    this.profile = profile;
    this.progName = progName;
    this.programCodecBadge = programCodecBadge;
    this.recyclerChannelList = recyclerChannelList;
    this.recyclerMainMenu = recyclerMainMenu;
    this.serverStatusText = serverStatusText;
    this.switchCompatActionStart = switchCompatActionStart;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to resolve layout parameters; attachment happens through addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Each id is remembered before its lookup so a missing view can be reported by name.
    int id;
    // Required lookups run in the order written inside this block; a null from any of them leaves
    // that id in id and jumps to the throw, so only the first missing view is named.
    missingId: {
      id = R.id.icon_start;
      ImageView imageFooter = ViewBindings.findChildViewById(rootView, id);
      if (imageFooter == null) {
        break missingId;
      }

      id = R.id.video_container;
      CardView videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.profile;
      AppCompatTextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      // Optional: this view is not present in every configuration of the layout.
      ConstraintLayout programCodecBadge = ViewBindings.findChildViewById(rootView, R.id.program_codec_badge);

      // id is set to panel_view only here, after the optional badge lookup, which never touches
      // id, so a missing badge can never be what the message reports.
      id = R.id.panel_view;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The nested binding is built before recycler_channel_list and the later ids are checked, so
      // anything IncludedLayoutBinding.bind raises comes ahead of a missing-id error for those
      // views.
      IncludedLayoutBinding binding_includedLayout = IncludedLayoutBinding.bind(includedLayout);

      id = R.id.recycler_channel_list;
      RecyclerView recyclerChannelList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChannelList == null) {
        break missingId;
      }

      id = R.id.recycler_main_menu;
      RecyclerView recyclerMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMainMenu == null) {
        break missingId;
      }

      id = R.id.buttons_guide;
      Guideline buttonsGuide = ViewBindings.findChildViewById(rootView, id);
      if (buttonsGuide == null) {
        break missingId;
      }

      id = R.id.switch_compat_action_start;
      SwitchCompat switchCompatActionStart = ViewBindings.findChildViewById(rootView, id);
      if (switchCompatActionStart == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.prog_name;
      AppCompatTextView progName = ViewBindings.findChildViewById(rootView, id);
      if (progName == null) {
        break missingId;
      }

      id = R.id.server_status_text;
      AppCompatTextView serverStatusText = ViewBindings.findChildViewById(rootView, id);
      if (serverStatusText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView clockTxt = ViewBindings.findChildViewById(rootView, id);
      if (clockTxt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; programCodecBadge is passed through as
      // found, possibly null.
      return new HomeScreenBinding((ConstraintLayout) rootView, buttonsContainer, buttonsGuide,
          clockTxt, headerContainer, imageFooter, binding_includedLayout, profile, progName,
          programCodecBadge, recyclerChannelList, recyclerMainMenu, serverStatusText,
          switchCompatActionStart, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
