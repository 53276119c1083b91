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

/**
 * Screen rooted at a RelativeLayout, holding an icon, a RecyclerView and an error container with
 * its text.
 */
public final class RecyclerScreenBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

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
      // Other bindings here use this same id for their first view. Lookups never leave rootView,
      // so the bindings stay separate.
      int id = 2131361886;
      ImageView ivIcon = (ImageView)ViewBindings.findChildViewById(rootView, 2131361886);
      if (ivIcon != null) {
         id = 2131362909;
         RecyclerView rvChatList = (RecyclerView)ViewBindings.findChildViewById(rootView, 2131362909);
         if (rvChatList != null) {
            id = 2131363848;
            RelativeLayout tvContainerError = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131363848);
            if (tvContainerError != null) {
               id = 2131363852;
               // id is set first so a missing view is reported by name. The search stops at the
               // first miss.
               TextView tvError = (TextView)ViewBindings.findChildViewById(rootView, 2131363852);
               if (tvError != null) {
                  // Throws ClassCastException if the root is not a RelativeLayout.
                  return new RecyclerScreenBinding((RelativeLayout)rootView, ivIcon, rvChatList, tvContainerError, tvError);
               }
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
      // Inflated detached so bind gets the screen root. parent only supplies layout params, and
      // the root is attached below if requested.
      View root = inflater.inflate(2131558548, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
