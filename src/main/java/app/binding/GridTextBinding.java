/*
 * Binds a LinearLayout root with eleven TextView children covering date, time, title, subtitle,
 * status, price, quantity, total, note, tag and footer text. Only bind is offered, so callers must
 * supply a root already inflated elsewhere. bind looks up every child, and only when all eleven
 * exist does it create the binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class GridTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Bound from the stateText id, not from an id named statusText.
   */
  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView quantityView;

  @NonNull
  public final TextView totalView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView footerView;

  /**
   * All eleven TextView parameters share one type, so their order must match the call in bind
   * exactly. A swapped argument still compiles and shows text in the wrong view.
   */
  private GridTextBinding(@NonNull LinearLayout rootView, @NonNull TextView dateView,
      @NonNull TextView timeView, @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull TextView statusView, @NonNull TextView priceView, @NonNull TextView quantityView,
      @NonNull TextView totalView, @NonNull TextView noteView, @NonNull TextView tagView,
      @NonNull TextView footerView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.timeView = timeView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.statusView = statusView;
    this.priceView = priceView;
    this.quantityView = quantityView;
    this.totalView = totalView;
    this.noteView = noteView;
    this.tagView = tagView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups stop at the first missing child. For a root lacking totalText, seven lookups
    // succeed, the eighth breaks out, and the exception names totalText.
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The local variable is named statusText, but the id searched is stateText, and a missing
      // view here is reported under stateText.
      id = R.id.stateText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.tagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // after all eleven lookups have passed.
      return new GridTextBinding((LinearLayout) rootView, dateText, timeText, titleText,
          subtitleText, statusText, priceText, quantityText, totalText, noteText, tagText,
          footerText);
    }
    // This line is reached only through a break, so id always holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
