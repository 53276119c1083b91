/*
 * Wraps the list_screen_2 layout. inflate builds the tree, and bind collects an icon, a
 * RecyclerView, a content panel, a button bar, a details panel and a footer text by id. The first
 * id that cannot be found stops the lookups and is named in a NullPointerException. The root must
 * be a RelativeLayout for the final cast.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ListScreenBinding2 implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final RelativeLayout contentPanel;

  @NonNull
  public final ConstraintLayout detailsPanel;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  private ListScreenBinding2(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonBar,
      @NonNull RelativeLayout contentPanel, @NonNull ConstraintLayout detailsPanel,
      @NonNull TextView footerText, @NonNull ImageView icon, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.contentPanel = contentPanel;
    this.detailsPanel = detailsPanel;
    this.footerText = footerText;
    this.icon = icon;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_screen_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon_6;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list_2;
      // The RecyclerView is only looked up here; no adapter or layout manager is set, so callers
      // attach those before it shows items.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Several fields take ids with other names: empty_container fills contentPanel,
      // footer_layout fills detailsPanel and title_text fills footerText.
      id = R.id.empty_container;
      RelativeLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.button_bar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      // footer_layout is also the id that fills bottomPanel in DualInputFormBinding; here, too, it
      // must be a ConstraintLayout.
      id = R.id.footer_layout;
      ConstraintLayout detailsPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailsPanel == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the lookup order above.
      return new ListScreenBinding2((RelativeLayout) rootView, buttonBar, contentPanel,
          detailsPanel, footerText, icon, list);
    }
    // If icon_6 and list_2 resolve but empty_container does not, the thrown message names
    // empty_container, and button_bar, footer_layout and title_text are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
