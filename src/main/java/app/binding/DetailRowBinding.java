/*
 * Binds the detail_row layout. inflate builds the tree, and bind collects six row containers and
 * four text views from it, then casts the root to RelativeLayout. bind is the only path to an
 * instance, and it returns only when all ten children are present, so every field of a returned
 * binding is set. Rows and texts are looked up separately; nothing in this code ties a given text
 * to a given row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class DetailRowBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the view passed to bind, cast to RelativeLayout.
   */
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout fifthRow;

  @androidx.annotation.NonNull
  public final LinearLayout firstRow;

  @androidx.annotation.NonNull
  public final LinearLayout fourthRow;

  @androidx.annotation.NonNull
  public final LinearLayout secondRow;

  @androidx.annotation.NonNull
  public final LinearLayout sixthRow;

  @androidx.annotation.NonNull
  public final LinearLayout thirdRow;

  /**
   * Text views exist only for the first, second, fourth and fifth positions. There is no third or
   * sixth text field, even though all six rows are bound.
   */
  @androidx.annotation.NonNull
  public final AppCompatTextView fifthText;

  @androidx.annotation.NonNull
  public final AppCompatTextView firstText;

  @androidx.annotation.NonNull
  public final AppCompatTextView fourthText;

  @androidx.annotation.NonNull
  public final AppCompatTextView secondText;

  private DetailRowBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull LinearLayout fifthRow,
      @androidx.annotation.NonNull LinearLayout firstRow,
      @androidx.annotation.NonNull LinearLayout fourthRow,
      @androidx.annotation.NonNull LinearLayout secondRow,
      @androidx.annotation.NonNull LinearLayout sixthRow,
      @androidx.annotation.NonNull LinearLayout thirdRow,
      @androidx.annotation.NonNull AppCompatTextView fifthText,
      @androidx.annotation.NonNull AppCompatTextView firstText,
      @androidx.annotation.NonNull AppCompatTextView fourthText,
      @androidx.annotation.NonNull AppCompatTextView secondText) {
    this.rootView = rootView;
    this.fifthRow = fifthRow;
    this.firstRow = firstRow;
    this.fourthRow = fourthRow;
    this.secondRow = secondRow;
    this.sixthRow = sixthRow;
    this.thirdRow = thirdRow;
    this.fifthText = fifthText;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.secondText = secondText;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DetailRowBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters because false is passed here. Attaching happens
    // through addView, and only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DetailRowBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // Rows are checked before texts, starting with fifth_row. If the layout has every view except
    // sixth_row, the break leaves id at R.id.sixth_row, and the exception names that ID.
    missingId: {
      id = R.id.fifth_row;
      LinearLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.fourth_row;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.sixth_row;
      LinearLayout sixthRow = ViewBindings.findChildViewById(rootView, id);
      if (sixthRow == null) {
        break missingId;
      }

      id = R.id.third_row;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.fifth_text;
      AppCompatTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.first_text;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.second_text;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The constructor takes its arguments in a different order from the lookups and matches them
      // by position. Any change must keep this call aligned with the parameter list, because all
      // six rows share one type and so do all four texts, and the compiler would not catch a swap.
      return new DetailRowBinding((RelativeLayout) rootView, fifthRow, firstRow, fourthRow, secondRow, sixthRow, thirdRow, fifthText, firstText, fourthText, secondText);
    }
    // The ID is resolved to its resource name so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
