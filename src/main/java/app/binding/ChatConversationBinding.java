/*
 * Gives typed access to the toolbar, the two panels, the message list, the preview block, the
 * footer and the recording controls of one inflated conversation layout. No bind step exists.
 * inflate hands the root straight to the constructor, and the constructor fills every field with
 * findViewById.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.AudioPlaybackPanelView;
import com.gardavio.artos.milchat.widget.BroadcastingPanelView;
import com.gardavio.artos.milchat.widget.ChatFooterView;

/**
 * Binding for fragment_chat_conversation, the layout of ChatFragment's personal and group chats.
 */
public final class ChatConversationBinding implements ViewBinding {
  /**
   * The inflated LinearLayout itself; getRoot returns it.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView actionBack;
  @NonNull public final ImageView avatar;
  @NonNull public final LinearLayout toolbarInfo;
  @NonNull public final TextView chatTitle;
  @NonNull public final TextView chatSubtitle;
  @NonNull public final TextView chatStubTitle;
  @NonNull public final TextView actionCancelSelection;
  @NonNull public final TextView actionCall;
  @NonNull public final TextView actionMenu;
  @NonNull public final BroadcastingPanelView broadcastingPanel;
  @NonNull public final AudioPlaybackPanelView audioPlaybackPanel;
  @NonNull public final RecyclerView messagesList;
  @NonNull public final LinearLayout chatPreview;
  @NonNull public final TextView chatPreviewTitle;
  @NonNull public final TextView chatPreviewDescription;
  @NonNull public final ChatFooterView footer;
  @NonNull public final TextView recordFix;
  @NonNull public final TextView recordLock;
  @NonNull public final TextView recordPause;
  @NonNull public final TextView recordContinue;

  /**
   * findViewById searches the root and all of its descendants, so each view may sit at any depth.
   * No result is checked. If an id is absent from the layout, its field is left null, and this
   * shows only when the field is used.
   */
  private ChatConversationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    actionBack = rootView.findViewById(R.id.chat_action_back);
    avatar = rootView.findViewById(R.id.chat_avatar);
    toolbarInfo = rootView.findViewById(R.id.chat_toolbar_info);
    chatTitle = rootView.findViewById(R.id.chat_title);
    chatSubtitle = rootView.findViewById(R.id.chat_subtitle);
    chatStubTitle = rootView.findViewById(R.id.chat_stub_title);
    actionCancelSelection = rootView.findViewById(R.id.chat_action_cancel_selection);
    actionCall = rootView.findViewById(R.id.chat_action_call);
    actionMenu = rootView.findViewById(R.id.chat_action_menu);
    // findViewById is generic, so its result is cast to the field's type at assignment. A view of
    // another class under this id throws ClassCastException here.
    broadcastingPanel = rootView.findViewById(R.id.chat_broadcasting_panel);
    audioPlaybackPanel = rootView.findViewById(R.id.chat_audio_playback_panel);
    messagesList = rootView.findViewById(R.id.chat_messages_list);
    chatPreview = rootView.findViewById(R.id.chat_preview);
    chatPreviewTitle = rootView.findViewById(R.id.chat_preview_title);
    chatPreviewDescription = rootView.findViewById(R.id.chat_preview_description);
    footer = rootView.findViewById(R.id.chat_footer);
    recordFix = rootView.findViewById(R.id.chat_record_fix);
    recordLock = rootView.findViewById(R.id.chat_record_lock);
    recordPause = rootView.findViewById(R.id.chat_record_pause);
    recordContinue = rootView.findViewById(R.id.chat_record_continue);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root instead of the parent. The root is then added by
    // hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout root must be a LinearLayout, or this cast throws before any field is filled.
    return new ChatConversationBinding((LinearLayout) root);
  }
}
