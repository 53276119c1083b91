/*
 * Gives typed access to the views of the chat_input_2 layout, so callers need no lookups of their
 * own. inflate builds the view tree from the layout and hands its root to bind. bind finds each
 * required child by ID, casts the root to LinearLayoutCompat and builds the binding from the
 * results. bind can also be called on a tree inflated elsewhere. The private constructor is
 * reached only from bind, and only after every lookup has succeeded, so no public field of a
 * returned binding is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ChatInputBinding2 implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same view object that was passed to
   * bind, cast to LinearLayoutCompat.
   */
  @androidx.annotation.NonNull
  private final LinearLayoutCompat rootView;

  @androidx.annotation.NonNull
  public final View actionSeparator;

  @androidx.annotation.NonNull
  public final ImageView attachButton;

  @androidx.annotation.NonNull
  public final Button buttonCancel;

  @androidx.annotation.NonNull
  public final Button buttonConfirm;

  @androidx.annotation.NonNull
  public final Button buttonRetry;

  @androidx.annotation.NonNull
  public final AppCompatTextView charCounter;

  /**
   * Filled from the view with ID content_layout, not from an ID named after this field.
   */
  @androidx.annotation.NonNull
  public final LinearLayout footerBar;

  @androidx.annotation.NonNull
  public final ImageView emojiButton;

  @androidx.annotation.NonNull
  public final RelativeLayout footerContainer;

  @androidx.annotation.NonNull
  public final RecyclerView innerRecycler;

  @androidx.annotation.NonNull
  public final EditText messageInput;

  @androidx.annotation.NonNull
  public final RelativeLayout replyContainer;

  /**
   * Filled from the child with ID footer_layout. It is a separate ConstraintLayout, not rootView,
   * which getRoot returns.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout root;

  @androidx.annotation.NonNull
  public final ImageView sendButton;

  private ChatInputBinding2(@androidx.annotation.NonNull LinearLayoutCompat rootView,
      @androidx.annotation.NonNull View actionSeparator,
      @androidx.annotation.NonNull ImageView attachButton,
      @androidx.annotation.NonNull Button buttonCancel,
      @androidx.annotation.NonNull Button buttonConfirm,
      @androidx.annotation.NonNull Button buttonRetry,
      @androidx.annotation.NonNull AppCompatTextView charCounter,
      @androidx.annotation.NonNull LinearLayout footerBar,
      @androidx.annotation.NonNull ImageView emojiButton,
      @androidx.annotation.NonNull RelativeLayout footerContainer,
      @androidx.annotation.NonNull RecyclerView innerRecycler,
      @androidx.annotation.NonNull EditText messageInput,
      @androidx.annotation.NonNull RelativeLayout replyContainer,
      @androidx.annotation.NonNull ConstraintLayout root,
      @androidx.annotation.NonNull ImageView sendButton) {
    this.rootView = rootView;
    this.actionSeparator = actionSeparator;
    this.attachButton = attachButton;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.buttonRetry = buttonRetry;
    this.charCounter = charCounter;
    this.footerBar = footerBar;
    this.emojiButton = emojiButton;
    this.footerContainer = footerContainer;
    this.innerRecycler = innerRecycler;
    this.messageInput = messageInput;
    this.replyContainer = replyContainer;
    this.root = root;
    this.sendButton = sendButton;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The inflater is always given false for attaching, so parent only supplies layout parameters
   * for the new root. The tree is added to parent below only when attachToParent is true. In that
   * case parent must be non-null, since addView is called on it directly.
   */
  @androidx.annotation.NonNull
  public static ChatInputBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_input_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required ID, bind throws here. When attachToParent is true, the root
    // has already been added to parent by that point.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ChatInputBinding2 bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // A break out of this labeled block skips the constructor call and lands on the throw below,
    // with id still holding the ID just tried. For example, if attach_button and emoji_button are
    // found but send_button is not, the block exits with id equal to R.id.send_button.
    missingId: {
      id = R.id.attach_button;
      ImageView attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.emoji_button;
      ImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.send_button;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.action_separator;
      View actionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (actionSeparator == null) {
        break missingId;
      }

      id = R.id.inner_recycler;
      RecyclerView innerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (innerRecycler == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_retry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.reply_container;
      RelativeLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = R.id.message_input;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout footerBar = ViewBindings.findChildViewById(rootView, id);
      if (footerBar == null) {
        break missingId;
      }

      id = R.id.char_counter;
      AppCompatTextView charCounter = ViewBindings.findChildViewById(rootView, id);
      if (charCounter == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.footer_container;
      RelativeLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded. The cast runs after the lookups and
      // throws ClassCastException if the root view is not a LinearLayoutCompat.
      return new ChatInputBinding2((LinearLayoutCompat) rootView, actionSeparator, attachButton, buttonCancel, buttonConfirm, buttonRetry, charCounter, footerBar, emojiButton, footerContainer, innerRecycler, messageInput, replyContainer, root, sendButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. In the send_button
    // example above, the message ends in id/send_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
