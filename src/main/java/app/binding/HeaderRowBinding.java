package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Row rooted at a RelativeLayout, holding a body container, a timestamp, the tvFailed image and
 * two text views.
 */
public final class HeaderRowBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final RelativeLayout dataBody;

   @NonNull
   public final TextView tvTimestamp;

   @NonNull
   public final ImageView tvFailed;

   @NonNull
   public final TextView tvMessage;

   @NonNull
   public final TextView tvTextView;

   private HeaderRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout dataBody, @NonNull TextView tvTimestamp, @NonNull ImageView tvFailed, @NonNull TextView tvMessage, @NonNull TextView tvTextView) {
      this.rootView = rootView;
      this.dataBody = dataBody;
      this.tvTimestamp = tvTimestamp;
      this.tvFailed = tvFailed;
      this.tvMessage = tvMessage;
      this.tvTextView = tvTextView;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static HeaderRowBinding bind(@NonNull View rootView) {
      // id tracks the lookup in progress, so the exception reports the first absent view. Lookups
      // after it are skipped.
      int id = 2131362955;
      RelativeLayout dataBody = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131362955);
      if (dataBody != null) {
         id = 2131362956;
         TextView tvTimestamp = (TextView)ViewBindings.findChildViewById(rootView, 2131362956);
         if (tvTimestamp != null) {
            id = 2131362957;
            // Cast to ImageView. A view of another class under this id throws ClassCastException
            // instead of the missing-view error.
            ImageView tvFailed = (ImageView)ViewBindings.findChildViewById(rootView, 2131362957);
            if (tvFailed != null) {
               id = 2131362958;
               TextView tvMessage = (TextView)ViewBindings.findChildViewById(rootView, 2131362958);
               if (tvMessage != null) {
                  id = 2131362959;
                  TextView tvTextView = (TextView)ViewBindings.findChildViewById(rootView, 2131362959);
                  if (tvTextView != null) {
                     // Throws ClassCastException if the row root is not a RelativeLayout.
                     return new HeaderRowBinding(
                        (RelativeLayout)rootView, dataBody, tvTimestamp, tvFailed, tvMessage, tvTextView
                     );
                  }
               }
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the row root, not parent, is returned and bound. parent only
      // provides layout params.
      View root = inflater.inflate(2131558699, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
