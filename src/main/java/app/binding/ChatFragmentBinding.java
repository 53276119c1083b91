/*
 * Gives typed access to the root RelativeLayout and twelve child views of the chat_fragment
 * layout, so callers use fields instead of repeated ID lookups. inflate builds the view tree from
 * that layout and passes it to bind; bind can also be used on a tree inflated elsewhere. bind
 * resolves each required ID in a fixed order and constructs the binding only after all of them are
 * found. Otherwise it throws, naming the first ID that was not found. All fields are final and are
 * set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardavio.artos.milchat.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the narrower RelativeLayout type
   * rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final ImageView attachView;

  @NonNull
  public final ImageView emojiView;

  @NonNull
  public final ImageView micView;

  @NonNull
  public final ImageView sendView;

  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final RelativeLayout replyBar;

  @NonNull
  public final ListView messageList;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Private so that instances come only from bind, which has already found and cast every argument
   * before it gets here.
   */
  private ChatFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backView,
      @NonNull ImageView attachView, @NonNull ImageView emojiView, @NonNull ImageView micView,
      @NonNull ImageView sendView, @NonNull LinearLayout inputBar,
      @NonNull AppCompatTextView titleView, @NonNull RelativeLayout replyBar,
      @NonNull ListView messageList, @NonNull RelativeLayout searchBar,
      @NonNull EditText messageInput, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.backView = backView;
    this.attachView = attachView;
    this.emojiView = emojiView;
    this.micView = micView;
    this.sendView = sendView;
    this.inputBar = inputBar;
    this.titleView = titleView;
    this.replyBar = replyBar;
    this.messageList = messageList;
    this.searchBar = searchBar;
    this.messageInput = messageInput;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent is dereferenced, so the caller must then pass a non-null
   * parent; with false, the parent only supplies layout parameters during inflation.
   */
  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means the returned view is always
    // the inflated layout itself, not the parent, which is what bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break it still names the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labeled block instead of returning, which skips the
    // constructor and falls through to the shared exception below; for example, if messageList is
    // absent, id holds R.id.messageList when the block exits.
    missingId: {
      id = R.id.backView;
      // The lookup searches below rootView; the cast assumes this ID is declared on an ImageView
      // and otherwise throws ClassCastException.
      ImageView backView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.attachView;
      ImageView attachView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (attachView == null) {
        break missingId;
      }

      id = R.id.emojiView;
      ImageView emojiView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emojiView == null) {
        break missingId;
      }

      id = R.id.micView;
      ImageView micView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (micView == null) {
        break missingId;
      }

      id = R.id.sendView;
      ImageView sendView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.inputBar;
      LinearLayout inputBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.replyBar;
      RelativeLayout replyBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (replyBar == null) {
        break missingId;
      }

      id = R.id.messageList;
      ListView messageList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.searchBar;
      RelativeLayout searchBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.messageInput;
      EditText messageInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the bound root to be a
      // RelativeLayout.
      return new ChatFragmentBinding((RelativeLayout) rootView, backView, attachView, emojiView,
          micView, sendView, inputBar, titleView, replyBar, messageList, searchBar, messageInput,
          contentLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
