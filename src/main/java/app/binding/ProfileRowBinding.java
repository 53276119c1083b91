/*
 * Binds the two children of a LinearLayout-rooted row, an ImageView at iv_icon and a TextView at
 * tv_title, to final fields. bind is the only caller of the private constructor and works on a
 * view the caller has already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ProfileRowBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView ivIcon;

   @NonNull
   public final TextView tvTitle;

   private ProfileRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.ivIcon = ivIcon;
      this.tvTitle = tvTitle;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ProfileRowBinding bind(@NonNull View rootView) {
      // If iv_icon is present but tv_title is not, id has already moved to R.id.tv_title, so the
      // exception names that resource.
      int id = R.id.iv_icon;
      ImageView ivIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_icon);
      if (ivIcon != null) {
         id = R.id.tv_title;
         TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_title);
         if (tvTitle != null) {
            // The root is cast to LinearLayout only after both children have been found.
            return new ProfileRowBinding((LinearLayout)rootView, ivIcon, tvTitle);
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
