/*
 * Binds the children of the header_row layout to final fields. bind finds each child by id inside
 * the given view, and inflate builds the layout and then calls bind on its root. A missing child
 * ends bind with a NullPointerException that names that child's resource.
 */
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

import com.gardavio.artos.milchat.R;

/**
 * Row rooted at a RelativeLayout, holding a body container, a timestamp, the iconImage image and
 * two text views.
 */
public final class HeaderRowBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Found by id data_body and cast to RelativeLayout.
    */
   @NonNull
   public final RelativeLayout dataBody;

   /**
    * subtitleText is filled from id tv_timestamp, iconImage from tv_failed, titleText from
    * tv_message and valueText from tv_text_view.
    */
   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final ImageView iconImage;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView valueText;

   private HeaderRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout dataBody, @NonNull TextView subtitleText, @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView valueText) {
      this.rootView = rootView;
      this.dataBody = dataBody;
      this.subtitleText = subtitleText;
      this.iconImage = iconImage;
      this.titleText = titleText;
      this.valueText = valueText;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static HeaderRowBinding bind(@NonNull View rootView) {
      // id is reassigned before each lookup, so the throw below names the first view that was not
      // found. For example, a missing tv_failed leaves id at R.id.tv_failed, and the two later ids
      // are never looked up.
      int id = R.id.data_body;
      RelativeLayout dataBody = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.data_body);
      if (dataBody != null) {
         id = R.id.tv_timestamp;
         TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_timestamp);
         if (subtitleText != null) {
            id = R.id.tv_failed;
            ImageView iconImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.tv_failed);
            if (iconImage != null) {
               id = R.id.tv_message;
               TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_message);
               if (titleText != null) {
                  id = R.id.tv_text_view;
                  TextView valueText = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_text_view);
                  if (valueText != null) {
                     // The root is cast to RelativeLayout last, so a root of another class throws
                     // ClassCastException only once all five children are present.
                     return new HeaderRowBinding(
                        (RelativeLayout)rootView, dataBody, subtitleText, iconImage, titleText, valueText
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
      // Always inflates with attach set to false, so the result is the row root rather than
      // parent. Attaching, if requested, happens through addView, which needs a non-null parent.
      View root = inflater.inflate(R.layout.header_row, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
