/*
 * Gives typed access to the settings_form_2 layout, whose RelativeLayout root holds text fields,
 * labels, two switches, several row containers, images and a nested ListRowBinding. inflate
 * creates the tree and bind resolves twenty children in order, wrapping one of them in
 * ListRowBinding before the last four lookups. Every child is required. The first id not found
 * ends binding with a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class SettingsFormBinding2 implements ViewBinding  {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved from id icon_start.
   */
  @NonNull
  public final ImageView cardItem;

  /**
   * Resolved from id iv_logo.
   */
  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final LinearLayout layoutAutoTimeOutItem;

  /**
   * Resolved from id first_row_2.
   */
  @NonNull
  public final RelativeLayout layoutHead;

  @NonNull
  public final LinearLayout layoutNameItem;

  /**
   * Resolved from id first_dropdown; the field is an EditText, so the view with that id must be
   * one or the assignment from the generic lookup throws ClassCastException.
   */
  @NonNull
  public final EditText nameItem;

  /**
   * Resolved from id first_label_2.
   */
  @NonNull
  public final TextView nameItemTitle;

  @NonNull
  public final LinearLayout playbackQualityLayout;

  /**
   * Resolved from id second_icon.
   */
  @NonNull
  public final ImageView playbackQualityMax;

  /**
   * Resolved from id second_dropdown, which likewise must be an EditText.
   */
  @NonNull
  public final EditText playlistItem;

  /**
   * Resolved from id second_label_2.
   */
  @NonNull
  public final TextView playlistItemTitle;

  /**
   * Resolved from id footer_panel.
   */
  @NonNull
  public final ConstraintLayout playlistPlayerOptions;

  @NonNull
  public final LinearLayout playlistURL;

  @NonNull
  public final LinearLayout playlistURLItem;

  @NonNull
  public final LinearLayout releaseNotesItem;

  /**
   * Not a view but a ListRowBinding built from the view with id header_panel_2, so that row's
   * children are reached through this object.
   */
  @NonNull
  public final ListRowBinding showDownloadListLayout;

  @NonNull
  public final SwitchCompat showMenuSettingsSwitch;

  @NonNull
  public final SwitchCompat switchAutoTimeOut;

  /**
   * Resolved from id footer_layout, the same id that ContentListBinding and HomeScreenBinding use
   * for their container fields.
   */
  @NonNull
  public final ConstraintLayout userService;

  /**
   * Resolved from id title_text.
   */
  @NonNull
  public final TextView version;

  private SettingsFormBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView cardItem,
      @NonNull ImageView imageBackground, @NonNull LinearLayout layoutAutoTimeOutItem,
      @NonNull RelativeLayout layoutHead, @NonNull LinearLayout layoutNameItem,
      @NonNull EditText nameItem, @NonNull TextView nameItemTitle,
      @NonNull LinearLayout playbackQualityLayout, @NonNull ImageView playbackQualityMax,
      @NonNull EditText playlistItem, @NonNull TextView playlistItemTitle,
      @NonNull ConstraintLayout playlistPlayerOptions, @NonNull LinearLayout playlistURL,
      @NonNull LinearLayout playlistURLItem, @NonNull LinearLayout releaseNotesItem,
      @NonNull ListRowBinding showDownloadListLayout,
      @NonNull SwitchCompat showMenuSettingsSwitch, @NonNull SwitchCompat switchAutoTimeOut,
      @NonNull ConstraintLayout userService, @NonNull TextView version) {
    this.rootView = rootView;
    this.cardItem = cardItem;
    this.imageBackground = imageBackground;
    this.layoutAutoTimeOutItem = layoutAutoTimeOutItem;
    this.layoutHead = layoutHead;
    this.layoutNameItem = layoutNameItem;
    this.nameItem = nameItem;
    this.nameItemTitle = nameItemTitle;
    this.playbackQualityLayout = playbackQualityLayout;
    this.playbackQualityMax = playbackQualityMax;
    this.playlistItem = playlistItem;
    this.playlistItemTitle = playlistItemTitle;
    this.playlistPlayerOptions = playlistPlayerOptions;
    this.playlistURL = playlistURL;
    this.playlistURLItem = playlistURLItem;
    this.releaseNotesItem = releaseNotesItem;
    this.showDownloadListLayout = showDownloadListLayout;
    this.showMenuSettingsSwitch = showMenuSettingsSwitch;
    this.switchAutoTimeOut = switchAutoTimeOut;
    this.userService = userService;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; whether the form joins the parent is decided by
    // the explicit addView below.
    View root = inflater.inflate(R.layout.settings_form_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFormBinding2 bind(@NonNull View rootView) {
    // Each id is remembered before its lookup so a missing view can be reported by name.
    int id;
    // Lookups follow field order from icon_start to title_text; a layout lacking both playlist_url
    // and release_notes_item reports playlist_url, because that id is checked first.
    missingId: {
      id = R.id.icon_start;
      ImageView cardItem = ViewBindings.findChildViewById(rootView, id);
      if (cardItem == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.layout_auto_time_out_item;
      LinearLayout layoutAutoTimeOutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoTimeOutItem == null) {
        break missingId;
      }

      id = R.id.first_row_2;
      RelativeLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.layout_name_item;
      LinearLayout layoutNameItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameItem == null) {
        break missingId;
      }

      id = R.id.first_dropdown;
      EditText nameItem = ViewBindings.findChildViewById(rootView, id);
      if (nameItem == null) {
        break missingId;
      }

      id = R.id.first_label_2;
      TextView nameItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameItemTitle == null) {
        break missingId;
      }

      id = R.id.playback_quality_layout;
      LinearLayout playbackQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (playbackQualityLayout == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView playbackQualityMax = ViewBindings.findChildViewById(rootView, id);
      if (playbackQualityMax == null) {
        break missingId;
      }

      id = R.id.second_dropdown;
      EditText playlistItem = ViewBindings.findChildViewById(rootView, id);
      if (playlistItem == null) {
        break missingId;
      }

      id = R.id.second_label_2;
      TextView playlistItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistItemTitle == null) {
        break missingId;
      }

      id = R.id.footer_panel;
      ConstraintLayout playlistPlayerOptions = ViewBindings.findChildViewById(rootView, id);
      if (playlistPlayerOptions == null) {
        break missingId;
      }

      id = R.id.playlist_url;
      LinearLayout playlistURL = ViewBindings.findChildViewById(rootView, id);
      if (playlistURL == null) {
        break missingId;
      }

      id = R.id.playlist_url_item;
      LinearLayout playlistURLItem = ViewBindings.findChildViewById(rootView, id);
      if (playlistURLItem == null) {
        break missingId;
      }

      id = R.id.release_notes_item;
      LinearLayout releaseNotesItem = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotesItem == null) {
        break missingId;
      }

      id = R.id.header_panel_2;
      // Looked up as a plain View because only its presence matters here; typed access comes from
      // the ListRowBinding built next.
      View showDownloadListLayout = ViewBindings.findChildViewById(rootView, id);
      if (showDownloadListLayout == null) {
        break missingId;
      }
      // Built before show_menu_settings_switch, switch_auto_time_out, footer_layout and title_text
      // are checked, so anything ListRowBinding.bind raises comes ahead of a missing-id error for
      // those four.
      ListRowBinding binding_showDownloadListLayout = ListRowBinding.bind(showDownloadListLayout);

      id = R.id.show_menu_settings_switch;
      SwitchCompat showMenuSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showMenuSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.switch_auto_time_out;
      SwitchCompat switchAutoTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoTimeOut == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout userService = ViewBindings.findChildViewById(rootView, id);
      if (userService == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; the nested ListRowBinding is
      // stored in place of the raw header_panel_2 view.
      return new SettingsFormBinding2((RelativeLayout) rootView, cardItem, imageBackground,
          layoutAutoTimeOutItem, layoutHead, layoutNameItem, nameItem, nameItemTitle,
          playbackQualityLayout, playbackQualityMax, playlistItem, playlistItemTitle,
          playlistPlayerOptions, playlistURL, playlistURLItem, releaseNotesItem,
          binding_showDownloadListLayout, showMenuSettingsSwitch, switchAutoTimeOut, userService,
          version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
