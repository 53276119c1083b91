/*
 * Binds the views of the dynamic_font_panel layout to typed fields so callers can reach nine child
 * views without repeated lookups. inflate builds the view tree and hands its root to bind, which
 * finds each required child by id and then passes them all, with the root, to the private
 * constructor. The resulting object holds final references into that one tree, so it belongs with
 * that tree and no other. A root of another type or a missing child makes bind throw, so it never
 * returns a binding with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ButtonPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same view that bind received, cast to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button buttonFirst;

  @NonNull
  public final Button buttonSecond;

  @NonNull
  public final Button buttonThird;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView messageText;

  /**
   * Filled from the child whose id is empty_view, not from an id matching the field name.
   */
  @NonNull
  public final View overlayView;

  private ButtonPanelBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button buttonFirst,
      @NonNull Button buttonSecond, @NonNull Button buttonThird,
      @NonNull ConstraintLayout bodyLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout footerLayout,
      @NonNull TextView messageText, @NonNull View overlayView) {
    this.rootView = rootView;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.bodyLayout = bodyLayout;
    this.headerLayout = headerLayout;
    this.frameContainer = frameContainer;
    this.footerLayout = footerLayout;
    this.messageText = messageText;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; passing
    // false keeps the root detached until the explicit addView below, if any.
    View root = inflater.inflate(R.layout.dynamic_font_panel, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block gives a single error exit: any failed lookup breaks out with id still
    // holding the id that was not found, and only a full pass reaches the return.
    missingId: {
      // Lookups run empty_view, body_layout, buttonFirst, frame_container, buttonSecond,
      // buttonThird, footer_layout, header_layout, message_text; if body_layout and message_text
      // are both absent, only body_layout is named.
      id = R.id.empty_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.buttonFirst;
      Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.buttonSecond;
      Button buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.buttonThird;
      Button buttonThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayoutCompat; any other root type throws
      // ClassCastException here, after all children were found.
      return new ButtonPanelBinding((LinearLayoutCompat) rootView, buttonFirst, buttonSecond,
          buttonThird, bodyLayout, headerLayout, frameContainer, footerLayout, messageText,
          overlayView);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message ends in :id/message_text when only that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
