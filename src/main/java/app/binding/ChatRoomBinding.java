/*
 * Holds direct references to the views of one inflated screen so callers reach them through fields
 * instead of repeated lookups. inflate builds the view tree from a fixed layout, attaches it to
 * the parent only on request, and then hands the root to bind. bind looks up each child by id,
 * throws on the first missing required child, and passes the results to the private constructor.
 * Some children are optional, so their fields can be null. The included panel is kept as its own
 * MapOverlayBinding rather than as a raw view.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatRoomBinding implements ViewBinding {
  /**
   * The inflated tree's root, reachable only through getRoot; bind casts the view it receives to
   * ConstraintLayout, so a root of another type throws ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ImageView avatarImage;

  public final ConstraintLayout bodyLayout;

  public final Button cancelButton;

  public final Button confirmButton;

  public final FrameLayout contentFrame;

  public final LinearLayout footerLayout;

  public final Guideline guideEnd;

  public final Guideline guideStart;

  public final Guideline guideTop;

  public final ConstraintLayout inputLayout;

  public final ImageView logoImage;

  public final RelativeLayout overlayLayout;

  /**
   * A binding for the included panel, not the panel view itself: bind finds the panel as a plain
   * View and passes it to MapOverlayBinding.bind.
   */
  public final MapOverlayBinding panelBinding;

  public final ImageView photoImage;

  public final Button sendButton;

  /**
   * Can be null, because bind stores this lookup's result without a check. The same holds for
   * inputLayout, the three guidelines, bodyLayout, overlayLayout and titleText, so callers must
   * null-check all of them.
   */
  public final ImageView statusImage;

  public final TextView titleText;

  private ChatRoomBinding(ConstraintLayout rootView, ImageView logoImage,
      ImageView avatarImage, ImageView statusImage, ImageView photoImage,
      FrameLayout contentFrame, MapOverlayBinding panelBinding,
      Button sendButton, ConstraintLayout inputLayout, Guideline guideStart,
      Guideline guideTop, Guideline guideEnd, Button cancelButton,
      Button confirmButton, LinearLayout footerLayout,
      ConstraintLayout bodyLayout, RelativeLayout overlayLayout,
      TextView titleText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.avatarImage = avatarImage;
    this.statusImage = statusImage;
    this.photoImage = photoImage;
    this.contentFrame = contentFrame;
    this.panelBinding = panelBinding;
    this.sendButton = sendButton;
    this.inputLayout = inputLayout;
    this.guideStart = guideStart;
    this.guideTop = guideTop;
    this.guideEnd = guideEnd;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.footerLayout = footerLayout;
    this.bodyLayout = bodyLayout;
    this.overlayLayout = overlayLayout;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChatRoomBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout's root instead of the parent, which is
    // what bind needs. A non-null parent still supplies layout params, and attaching is done by
    // hand below; attachToParent true with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(2131558534, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing required child throws with the view already added to
    // the parent.
    return bind(root);
  }

  public static ChatRoomBinding bind(View rootView) {
    // id is set to the current required id before each lookup. A failed lookup breaks out of the
    // labeled block with id unchanged, and the code after the block uses it to name the missing
    // view.
    int id;
    missingId: {
      id = 2131361879;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131361886;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // not required: may be null
      ImageView statusImage = ViewBindings.findChildViewById(rootView, 2131361917);

      id = 2131361938;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = 2131362106;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131362372;
      // The panel is checked for null before it is handed to MapOverlayBinding.bind, so that call
      // never receives null.
      View panelView = ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }
      MapOverlayBinding panelBinding = MapOverlayBinding.bind(panelView);

      id = 2131362494;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // not required: may be null
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, 2131362498);
      Guideline guideStart = ViewBindings.findChildViewById(rootView, 2131362752);
      Guideline guideTop = ViewBindings.findChildViewById(rootView, 2131362753);
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, 2131362754);

      id = 2131362833;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131363435;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131363759;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // not required: may be null
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, 2131363848);
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, 2131363850);
      TextView titleText = ViewBindings.findChildViewById(rootView, 2131363852);

      // Reached only when every required lookup succeeded. The root cast comes last, so a wrongly
      // typed root is reported only after all children are found.
      return new ChatRoomBinding((ConstraintLayout) rootView, logoImage, avatarImage, statusImage,
          photoImage, contentFrame, panelBinding, sendButton, inputLayout, guideStart, guideTop,
          guideEnd, cancelButton, confirmButton, footerLayout, bodyLayout, overlayLayout, titleText);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message, and
    // it throws NotFoundException itself if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
