/*
 * Wraps a row whose LinearLayout root contains three panels, a content panel and three
 * AppCompatTextViews. It offers no inflate, so callers pass an existing root to bind. bind checks
 * seven ids in order, returns a binding only when each resolves, and otherwise throws naming the
 * first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ListRowBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final LinearLayout topPanel;

  public final LinearLayout middlePanel;

  public final LinearLayout bottomPanel;

  public final AppCompatTextView titleText;

  public final LinearLayout contentPanel;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView footerText;

  private ListRowBinding(LinearLayout rootLayout, LinearLayout topPanel, LinearLayout middlePanel,
      LinearLayout bottomPanel, AppCompatTextView titleText, LinearLayout contentPanel,
      AppCompatTextView subtitleText, AppCompatTextView footerText) {
    this.rootLayout = rootLayout;
    this.topPanel = topPanel;
    this.middlePanel = middlePanel;
    this.bottomPanel = bottomPanel;
    this.titleText = titleText;
    this.contentPanel = contentPanel;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Two fields are found under different ids: titleText comes from rowTitleText and subtitleText
   * from rowSubtitleText. A layout edit must keep those ids, not the field names.
   */
  public static ListRowBinding bind(View rootView) {
    int id;
    // Writing id before each search means that, after a break, it names the first view not found.
    // Views listed after it are never searched.
    missingId: {
      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.middlePanel;
      LinearLayout middlePanel = ViewBindings.findChildViewById(rootView, id);
      if (middlePanel == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.rowTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.rowSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only after seven non-null lookups. The root itself must be a LinearLayout or the
      // cast throws.
      return new ListRowBinding((LinearLayout) rootView, topPanel, middlePanel, bottomPanel,
          titleText, contentPanel, subtitleText, footerText);
    }
    // Example: a row with topPanel, middlePanel and bottomPanel but no rowTitleText stops at the
    // fourth check, so the message names rowTitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
