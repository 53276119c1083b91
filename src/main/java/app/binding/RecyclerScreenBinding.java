/*
 * Binds the recycler_screen layout: a RelativeLayout root whose children include an ImageView, a
 * RecyclerView, a RelativeLayout and a TextView. bind finds the four children in order and throws
 * on the first one that is missing. inflate builds the layout and calls bind on its root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class RecyclerScreenBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   /**
    * ivIcon comes from icon_start, tvContainerError from footer_layout and tvError from
    * title_text. These are the same ids that other bindings here map to differently named fields.
    */
   @NonNull
   public final ImageView ivIcon;

   @NonNull
   public final RecyclerView rvChatList;

   @NonNull
   public final RelativeLayout tvContainerError;

   @NonNull
   public final TextView tvError;

   private RecyclerScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon, @NonNull RecyclerView rvChatList, @NonNull RelativeLayout tvContainerError, @NonNull TextView tvError) {
      this.rootView = rootView;
      this.ivIcon = ivIcon;
      this.rvChatList = rvChatList;
      this.tvContainerError = tvContainerError;
      this.tvError = tvError;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static RecyclerScreenBinding bind(@NonNull View rootView) {
      // id follows the lookups. For example, if rv_chat_list is missing, the chain stops there and
      // the message names rv_chat_list, while footer_layout and title_text are never searched.
      int id = R.id.icon_start;
      ImageView ivIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.icon_start);
      if (ivIcon != null) {
         id = R.id.rv_chat_list;
         RecyclerView rvChatList = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.rv_chat_list);
         if (rvChatList != null) {
            id = R.id.footer_layout;
            RelativeLayout tvContainerError = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.footer_layout);
            if (tvContainerError != null) {
               id = R.id.title_text;
               TextView tvError = (TextView)ViewBindings.findChildViewById(rootView, R.id.title_text);
               if (tvError != null) {
                  // The root is cast to RelativeLayout only after all four children have been
                  // found.
                  return new RecyclerScreenBinding((RelativeLayout)rootView, ivIcon, rvChatList, tvContainerError, tvError);
               }
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
      // Inflated with attach set to false so the returned view is the screen root. addView below
      // attaches it when requested and needs a non-null parent.
      View root = inflater.inflate(R.layout.recycler_screen, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
