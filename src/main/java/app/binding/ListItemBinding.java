/*
 * Binds the list_item layout, rooted at a LinearLayout, to final fields. bind finds four children
 * by id and takes the fifth reference, aivaRoot, from the root itself. inflate builds the layout
 * and passes its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ListItemBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Found by id icon_start, the same id that fills btBack and ivIcon in the other bindings.
    */
   @NonNull
   public final ImageView aivaIcon;

   /**
    * Always the same object as rootView, because bind passes the cast root for both constructor
    * parameters.
    */
   @NonNull
   public final LinearLayout aivaRoot;

   @NonNull
   public final LinearLayout aivaRoot2;

   @NonNull
   public final TextView tvTextView;

   @NonNull
   public final RelativeLayout tvDesignCard;

   @NonNull
   public final TextView tvTextView2;

   private ListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView aivaIcon, @NonNull LinearLayout aivaRoot, @NonNull LinearLayout aivaRoot2, @NonNull TextView tvTextView, @NonNull RelativeLayout tvDesignCard, @NonNull TextView tvTextView2) {
      this.rootView = rootView;
      this.aivaIcon = aivaIcon;
      this.aivaRoot = aivaRoot;
      this.aivaRoot2 = aivaRoot2;
      this.tvTextView = tvTextView;
      this.tvDesignCard = tvDesignCard;
      this.tvTextView2 = tvTextView2;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ListItemBinding bind(@NonNull View rootView) {
      int id = R.id.icon_start;
      ImageView aivaIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.icon_start);
      if (aivaIcon != null) {
         // aivaRoot is the root itself cast to LinearLayout, not the result of a lookup, so id is
         // not updated for it. Because this cast comes before the remaining lookups, a root of
         // another class throws ClassCastException here instead of at construction.
         LinearLayout aivaRoot = (LinearLayout)rootView;
         id = R.id.aiva_root2;
         LinearLayout aivaRoot2 = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.aiva_root2);
         if (aivaRoot2 != null) {
            // tvTextView comes from tv_text_view_2, while tvTextView2 comes from title_text, so
            // the numbered field names do not match the numbered id.
            id = R.id.tv_text_view_2;
            TextView tvTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_text_view_2);
            if (tvTextView != null) {
               id = R.id.footer_layout;
               // tvDesignCard receives the RelativeLayout at footer_layout.
               RelativeLayout tvDesignCard = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.footer_layout);
               if (tvDesignCard != null) {
                  id = R.id.title_text;
                  TextView tvTextView2 = (TextView)ViewBindings.findChildViewById(rootView, R.id.title_text);
                  if (tvTextView2 != null) {
                     // aivaRoot is passed twice: once as rootView and once for the aivaRoot field.
                     return new ListItemBinding(
                        aivaRoot, aivaIcon, aivaRoot, aivaRoot2, tvTextView, tvDesignCard, tvTextView2
                     );
                  }
               }
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
      // Attach is fixed to false so the returned view is the item root; the addView call below
      // needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.list_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
