/*
 * Binds the fragment_conversation_input layout, whose LinearLayout root holds the attachment list
 * and attachment panel, the audio record panel, the message input panel and an included section.
 * bind looks up the four custom panel views, then resolves the included view and binds it through
 * SixTextDetailsBinding.bind, keeping that nested binding as a field. The no-parent inflate
 * overload forwards with a null parent and no attachment.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.AudioRecordPanelView;
import com.gardavio.artos.milchat.widget.conversation.MessageAttachmentListPanelView;
import com.gardavio.artos.milchat.widget.conversation.MessageAttachmentPanelView;
import com.gardavio.artos.milchat.widget.conversation.MessageInputPanelView;

public final class ConversationInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MessageAttachmentListPanelView attachmentList;

  @NonNull
  public final MessageAttachmentPanelView attachmentPanel;

  @NonNull
  public final AudioRecordPanelView audioRecordPanel;

  /**
   * Same object as the root: bind assigns the root itself rather than searching for it.
   */
  @NonNull
  public final LinearLayout panelContainer;

  @NonNull
  public final MessageInputPanelView inputPanel;

  @NonNull
  public final SixTextDetailsBinding panelBinding;

  private ConversationInputBinding(@NonNull final LinearLayout rootView,
      @NonNull final MessageAttachmentListPanelView attachmentList,
      @NonNull final MessageAttachmentPanelView attachmentPanel,
      @NonNull final AudioRecordPanelView audioRecordPanel,
      @NonNull final LinearLayout panelContainer,
      @NonNull final MessageInputPanelView inputPanel,
      @NonNull final SixTextDetailsBinding panelBinding) {
    this.rootView = rootView;
    this.attachmentList = attachmentList;
    this.attachmentPanel = attachmentPanel;
    this.audioRecordPanel = audioRecordPanel;
    this.panelContainer = panelContainer;
    this.inputPanel = inputPanel;
    this.panelBinding = panelBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationInputBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent and false, the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationInputBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_conversation_input, parent, false);
    // A true flag needs a non-null parent here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationInputBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.attachment_list;
      final MessageAttachmentListPanelView attachmentList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentList == null) {
        break missingId;
      }

      id = R.id.attachment_panel;
      final MessageAttachmentPanelView attachmentPanel = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPanel == null) {
        break missingId;
      }

      id = R.id.audio_record_panel;
      final AudioRecordPanelView audioRecordPanel = ViewBindings.findChildViewById(rootView, id);
      if (audioRecordPanel == null) {
        break missingId;
      }

      // The root is used directly because the lookups search beneath it; the cast makes bind
      // require a LinearLayout root.
      final LinearLayout panelContainer = (LinearLayout) rootView;

      id = R.id.input_panel;
      final MessageInputPanelView inputPanel = ViewBindings.findChildViewById(rootView, id);
      if (inputPanel == null) {
        break missingId;
      }

      id = R.id.panel_binding;
      // Looked up as a plain View because only the nested binding needs its type; a missing
      // panel_binding still reports through the common exception path.
      final View panelBinding = ViewBindings.findChildViewById(rootView, id);
      if (panelBinding == null) {
        break missingId;
      }
      // Binds the included subtree with its own binding class; anything it throws propagates out
      // of this bind unchanged.
      final SixTextDetailsBinding binding_ = SixTextDetailsBinding.bind(panelBinding);

      // panelContainer and the root argument are the same view, cast twice.
      return new ConversationInputBinding((LinearLayout) rootView, attachmentList, attachmentPanel,
          audioRecordPanel, panelContainer, inputPanel, binding_);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
