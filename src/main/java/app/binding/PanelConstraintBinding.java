/*
 * Holds four images, four texts and four ConstraintLayout groups from an already inflated panel
 * whose root is a ConstraintLayout. bind resolves eleven IDs in order and stops at the first
 * missing one with a NullPointerException naming it. lightC is not looked up; it is set to the
 * root itself. Only bind is provided, so callers inflate the layout elsewhere and pass its root
 * in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/** @noinspection ALL*/
public final class PanelConstraintBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is also the object stored in lightC.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageA;

  /**
   * Filled from the view with ID recycleview_image.
   */
  @NonNull
  public final ImageView imageB;

  @NonNull
  public final ImageView imageC;

  @NonNull
  public final ImageView imageD;

  @NonNull
  public final ConstraintLayout lightA;

  /**
   * Filled from the view with ID tasktype_property_textview.
   */
  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final ConstraintLayout lightB;

  @NonNull
  public final TextView textC;

  /**
   * Not a child view: it is the same ConstraintLayout as the root.
   */
  @NonNull
  public final ConstraintLayout lightC;

  @NonNull
  public final TextView textD;

  @NonNull
  public final ConstraintLayout lightD;

  private PanelConstraintBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageA,
      @NonNull ImageView imageB, @NonNull ImageView imageC, @NonNull ImageView imageD,
      @NonNull ConstraintLayout lightA, @NonNull TextView textA, @NonNull TextView textB,
      @NonNull ConstraintLayout lightB, @NonNull TextView textC, @NonNull ConstraintLayout lightC,
      @NonNull TextView textD, @NonNull ConstraintLayout lightD) {
    this.rootView = rootView;
    this.imageA = imageA;
    this.imageB = imageB;
    this.imageC = imageC;
    this.imageD = imageD;
    this.lightA = lightA;
    this.textA = textA;
    this.textB = textB;
    this.lightB = lightB;
    this.textC = textC;
    this.lightC = lightC;
    this.textD = textD;
    this.lightD = lightD;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelConstraintBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Example: if text_b is missing, the lookups for image_a through tasktype_property_textview
    // succeed, id equals R.id.text_b at the break, and the exception names text_b.
    missingId: {
      id = R.id.image_a;
      ImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      // IDs do not always match field names, so any change to the layout must keep the IDs used
      // here, not the field names.
      id = R.id.recycleview_image;
      ImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = R.id.image_c;
      ImageView imageC = ViewBindings.findChildViewById(rootView, id);
      if (imageC == null) {
        break missingId;
      }

      id = R.id.image_d;
      ImageView imageD = ViewBindings.findChildViewById(rootView, id);
      if (imageD == null) {
        break missingId;
      }

      id = R.id.light_a;
      ConstraintLayout lightA = ViewBindings.findChildViewById(rootView, id);
      if (lightA == null) {
        break missingId;
      }

      id = R.id.tasktype_property_textview;
      TextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = R.id.text_b;
      TextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = R.id.light_b;
      ConstraintLayout lightB = ViewBindings.findChildViewById(rootView, id);
      if (lightB == null) {
        break missingId;
      }

      id = R.id.text_c;
      TextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      // The root is cast before the last two lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, even if text_d or light_d is missing.
      ConstraintLayout view = (ConstraintLayout) rootView;

      id = R.id.text_d;
      TextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = R.id.light_d;
      ConstraintLayout lightD = ViewBindings.findChildViewById(rootView, id);
      if (lightD == null) {
        break missingId;
      }

      // view fills the lightC slot, between textC and textD. The constructor order must match the
      // field order, or views land in the wrong fields.
      return new PanelConstraintBinding((ConstraintLayout) rootView, imageA, imageB, imageC, imageD,
          lightA, textA, textB, lightB, textC, view, textD, lightD);
    }
    // id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
