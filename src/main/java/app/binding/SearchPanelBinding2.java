/*
 * Binds the search_panel layout: a RelativeLayout root and seven children found by id, namely two
 * Buttons, a RecyclerView, an AppCompatTextView, a SearchPanelView, a LinearLayout and a
 * RelativeLayout. inflate builds the tree and hands it to bind, which looks the children up in a
 * fixed order and throws a NullPointerException naming the first missing id, so a returned binding
 * has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.SearchPanelView;

public final class SearchPanelBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatTextView textView2;

  /**
   * Declared as Button, so the view behind this id must be a Button or the assignment in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final Button textView5;

  /**
   * The field name is camel case, while the resource id used in bind is photo_panel.
   */
  @NonNull
  public final SearchPanelView photoPanel;

  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final RelativeLayout popupView;

  private SearchPanelBinding2(@NonNull RelativeLayout rootView, @NonNull Button button1,
      @NonNull RecyclerView itemList, @NonNull AppCompatTextView textView2,
      @NonNull Button textView5, @NonNull SearchPanelView photoPanel,
      @NonNull LinearLayout popupLayout, @NonNull RelativeLayout popupView) {
    this.rootView = rootView;
    this.button1 = button1;
    this.itemList = itemList;
    this.textView2 = textView2;
    this.textView5 = textView5;
    this.photoPanel = photoPanel;
    this.popupLayout = popupLayout;
    this.popupView = popupView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true the view is added to parent, so parent must be non-null. Otherwise
   * parent only guides layout parameters.
   */
  @NonNull
  public static SearchPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPanelBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView5;
      Button textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The id here is R.id.photo_panel, which is also what the error message reports if this view
      // is missing.
      id = R.id.photo_panel;
      SearchPanelView photoPanel = ViewBindings.findChildViewById(rootView, id);
      if (photoPanel == null) {
        break missingId;
      }

      id = R.id.popupLayout;
      LinearLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.popupView;
      RelativeLayout popupView = ViewBindings.findChildViewById(rootView, id);
      if (popupView == null) {
        break missingId;
      }

      return new SearchPanelBinding2((RelativeLayout) rootView, button1, itemList, textView2,
          textView5, photoPanel, popupLayout, popupView);
    }
    // Example: if the first four children are found but photo_panel is not, the message ends with
    // that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
