/*
 * Binds the main_screen_3 layout. There are two inflate methods: the one-argument form delegates
 * with no parent and no attaching. bind looks up thirteen children by ID and casts the root to
 * ConstraintLayout partway through. It then passes that same root as both the root view and
 * mainLayout. A returned binding therefore has every field set, and two of its fields point to one
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.gardavio.artos.milchat.R;

public final class MainScreenBinding3 implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView addButton;

  @androidx.annotation.NonNull
  public final AppBarLayout appbarContainer;

  @androidx.annotation.NonNull
  public final TextView appbarText;

  /**
   * Typed ImageButton and filled from the view with ID icon_start.
   */
  @androidx.annotation.NonNull
  public final ImageButton callButton;

  @androidx.annotation.NonNull
  public final ConstraintLayout callPanel;

  /**
   * Not looked up by any ID: bind passes the cast root here. As a result, mainLayout and getRoot()
   * return the same object.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout mainLayout;

  @androidx.annotation.NonNull
  public final ImageView myAvatar;

  @androidx.annotation.NonNull
  public final TextView myName;

  @androidx.annotation.NonNull
  public final ConstraintLayout playerLayout;

  @androidx.annotation.NonNull
  public final ImageView settingsButton;

  @androidx.annotation.NonNull
  public final TextView statusText;

  @androidx.annotation.NonNull
  public final ConstraintLayout toolbarContainer;

  /**
   * Filled from the view with ID footer_layout, which must be a Toolbar.
   */
  @androidx.annotation.NonNull
  public final Toolbar toolbarInner;

  @androidx.annotation.NonNull
  public final View topSeparator;

  private MainScreenBinding3(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView addButton,
      @androidx.annotation.NonNull AppBarLayout appbarContainer,
      @androidx.annotation.NonNull TextView appbarText,
      @androidx.annotation.NonNull ImageButton callButton,
      @androidx.annotation.NonNull ConstraintLayout callPanel,
      @androidx.annotation.NonNull ConstraintLayout mainLayout,
      @androidx.annotation.NonNull ImageView myAvatar, @androidx.annotation.NonNull TextView myName,
      @androidx.annotation.NonNull ConstraintLayout playerLayout,
      @androidx.annotation.NonNull ImageView settingsButton,
      @androidx.annotation.NonNull TextView statusText,
      @androidx.annotation.NonNull ConstraintLayout toolbarContainer,
      @androidx.annotation.NonNull Toolbar toolbarInner, @androidx.annotation.NonNull View topSeparator) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.appbarContainer = appbarContainer;
    this.appbarText = appbarText;
    this.callButton = callButton;
    this.callPanel = callPanel;
    this.mainLayout = mainLayout;
    this.myAvatar = myAvatar;
    this.myName = myName;
    this.playerLayout = playerLayout;
    this.settingsButton = settingsButton;
    this.statusText = statusText;
    this.toolbarContainer = toolbarContainer;
    this.toolbarInner = toolbarInner;
    this.topSeparator = topSeparator;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MainScreenBinding3 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With a null parent the new tree has no container to take layout parameters from, and it is
    // never attached. The caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static MainScreenBinding3 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false, so parent only shapes the root's layout parameters. The root is
    // attached below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.main_screen_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static MainScreenBinding3 bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // If every view exists except settings_button, the first seven lookups pass. The break then
    // leaves id at R.id.settings_button, and the exception names it.
    missingId: {
      id = R.id.add_button_2;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.icon_start;
      ImageButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.call_panel;
      ConstraintLayout callPanel = ViewBindings.findChildViewById(rootView, id);
      if (callPanel == null) {
        break missingId;
      }

      id = R.id.player_layout;
      ConstraintLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.my_avatar;
      ImageView myAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.my_name;
      TextView myName = ViewBindings.findChildViewById(rootView, id);
      if (myName == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.status_text_2;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // This cast runs after nine lookups but before the last four. If the root is not a
      // ConstraintLayout, ClassCastException is thrown here. A missing footer_layout,
      // top_separator, appbar_container or appbar_text is then never reported by ID.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.footer_layout;
      Toolbar toolbarInner = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInner == null) {
        break missingId;
      }

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.appbar_container;
      AppBarLayout appbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appbarContainer == null) {
        break missingId;
      }

      id = R.id.appbar_text;
      TextView appbarText = ViewBindings.findChildViewById(rootView, id);
      if (appbarText == null) {
        break missingId;
      }

      // rootView2 appears twice: once as the binding's root and once as mainLayout.
      return new MainScreenBinding3(rootView2, addButton, appbarContainer, appbarText, callButton, callPanel, rootView2, myAvatar, myName, playerLayout, settingsButton, statusText, toolbarContainer, toolbarInner, topSeparator);
    }
    // The missing ID is turned into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
