/*
 * Binds the fragment_activity_main layout, whose root is a CoordinatorLayout, to six typed fields.
 * They cover a connection status bar, a FenmeVikButtonView, a footer menu, a MainViewFrame, an
 * error panel and a toolbar. A one-argument inflate delegates to the full form with no parent and
 * no attachment. bind looks up each child by id in a fixed order and builds the binding only when
 * all are present; otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.flow.activity.main.MainViewFrame;
import com.gardavio.artos.milchat.widget.RalteTixErrorPanel;
import com.gardavio.artos.milchat.widget.ConnectionStatusBarView;
import com.gardavio.artos.milchat.widget.MenuFooterLayout;
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonView;

public final class FragmentActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConnectionStatusBarView connectionStatusBar;

  /**
   * Bound from the featured_map_btn id.
   */
  @NonNull
  public final FenmeVikButtonView fenmeVikButton;

  /**
   * Bound from the main_page_menu_footer id.
   */
  @NonNull
  public final MenuFooterLayout menuFooter;

  @NonNull
  public final MainViewFrame mainFrame;

  /**
   * Bound from the main_page_attach_email_error_panel id.
   */
  @NonNull
  public final RalteTixErrorPanel emailErrorPanel;

  /**
   * Bound from the main_screen_toolbar id.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConnectionStatusBarView connectionStatusBar,
      @NonNull FenmeVikButtonView fenmeVikButton, @NonNull MenuFooterLayout menuFooter,
      @NonNull MainViewFrame mainFrame, @NonNull RalteTixErrorPanel emailErrorPanel,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.connectionStatusBar = connectionStatusBar;
    this.fenmeVikButton = fenmeVikButton;
    this.menuFooter = menuFooter;
    this.mainFrame = mainFrame;
    this.emailErrorPanel = emailErrorPanel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot generate parent-based layout params for the root, and
    // nothing is attached; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_activity_main, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break leaves id pointing at the failing
      // view.
      id = R.id.connectionStatusBar;
      ConnectionStatusBarView connectionStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusBar == null) {
        break missingId;
      }

      id = R.id.featured_map_btn;
      FenmeVikButtonView fenmeVikButton = ViewBindings.findChildViewById(rootView, id);
      if (fenmeVikButton == null) {
        break missingId;
      }

      id = R.id.main_page_menu_footer;
      MenuFooterLayout menuFooter = ViewBindings.findChildViewById(rootView, id);
      if (menuFooter == null) {
        break missingId;
      }

      id = R.id.main_frame;
      MainViewFrame mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.main_page_attach_email_error_panel;
      RalteTixErrorPanel emailErrorPanel = ViewBindings.findChildViewById(rootView, id);
      if (emailErrorPanel == null) {
        break missingId;
      }

      id = R.id.main_screen_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new FragmentActivityMainBinding((CoordinatorLayout) rootView, connectionStatusBar,
          fenmeVikButton, menuFooter, mainFrame, emailErrorPanel, toolbar);
    }
    // Example: if connectionStatusBar and featured_map_btn resolve but main_page_menu_footer does
    // not, id still holds that third id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
