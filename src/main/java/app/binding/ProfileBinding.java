/*
 * Binds the profile layout, a RelativeLayout holding five images, a label, three buttons, header
 * and footer ConstraintLayouts, a panel, a LinearLayout list and a FrameLayout. inflate creates
 * the layout detached, optionally adds it to a parent, and passes the root to bind. bind looks up
 * all fourteen children in a fixed order, each under an id that often differs from its field name.
 * It throws a NullPointerException naming the first child not found. On success, the private
 * constructor fills every final field once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final RelativeLayout panel;

  /**
   * Parameters follow bind's lookup order. The fields are assigned in a different order, but each
   * parameter goes to the field of the same name.
   */
  private ProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4,
      @NonNull ImageView image5, @NonNull TextView label, @NonNull ConstraintLayout header,
      @NonNull RelativeLayout panel, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull LinearLayout list, @NonNull ConstraintLayout footer,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.footer = footer;
    this.frame = frame;
    this.header = header;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.label = label;
    this.list = list;
    this.panel = panel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and then adds the view by hand, so the returned view is the layout root,
    // not parent.
    View root = inflater.inflate(R.layout.profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Field-to-id pairs: image1 is icon_start, image3 is attach_button, button1 is button1_2,
      // button2 is header_2, button3 is button3_2, list is content_layout and footer is
      // footer_layout. Keep these pairings when editing the layout.
      id = R.id.icon_start;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to ImageView happens at this assignment. The
      // view under attach_button must be an ImageView or a subclass, or this line throws
      // ClassCastException.
      id = R.id.attach_button;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.label_3;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // header comes from header_3 while button2 comes from header_2. These are different ids
      // bound to views of different types.
      id = R.id.header_3;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.panel;
      RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.button1_2;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.header_2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3_2;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ProfileBinding((RelativeLayout) rootView, image1, image2, image3, image4, image5,
          label, header, panel, button1, button2, button3, list, footer, frame);
    }
    // Names the first missing child by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
