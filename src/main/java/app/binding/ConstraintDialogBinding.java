/*
 * Binds the six child views of the constraint_dialog layout, rooted at a ConstraintLayout, to
 * final fields: three buttons, two text views and one plain View. bind looks the views up in a
 * fixed order and stops at the first missing one. The two inflate overloads create the layout and
 * hand its root to bind; the one-argument form passes no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ConstraintDialogBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * btAction comes from id button1, tvMessage from button_summary_left and tvTitle from
    * button_summary_right, so these field names do not follow their ids.
    */
   @NonNull
   public final Button btAction;

   @NonNull
   public final TextView tvMessage;

   @NonNull
   public final TextView tvTitle;

   /**
    * A plain View taken from action_bar_divider without any cast.
    */
   @NonNull
   public final View vDivider;

   @NonNull
   public final Button btYes;

   @NonNull
   public final Button btNo;

   private ConstraintDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btAction, @NonNull TextView tvMessage, @NonNull TextView tvTitle, @NonNull View vDivider, @NonNull Button btYes, @NonNull Button btNo) {
      this.rootView = rootView;
      this.btAction = btAction;
      this.tvMessage = tvMessage;
      this.tvTitle = tvTitle;
      this.vDivider = vDivider;
      this.btYes = btYes;
      this.btNo = btNo;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ConstraintDialogBinding bind(@NonNull View rootView) {
      // As in the other bindings, id follows each lookup. For example, if button1 and
      // button_summary_left are found but button_summary_right is not, the exception names
      // button_summary_right.
      int id = R.id.button1;
      Button btAction = (Button)ViewBindings.findChildViewById(rootView, R.id.button1);
      if (btAction != null) {
         id = R.id.button_summary_left;
         TextView tvMessage = (TextView)ViewBindings.findChildViewById(rootView, R.id.button_summary_left);
         if (tvMessage != null) {
            id = R.id.button_summary_right;
            TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.button_summary_right);
            if (tvTitle != null) {
               id = R.id.action_bar_divider;
               View vDivider = ViewBindings.findChildViewById(rootView, R.id.action_bar_divider);
               if (vDivider != null) {
                  id = R.id.bt_yes;
                  Button btYes = (Button)ViewBindings.findChildViewById(rootView, R.id.bt_yes);
                  if (btYes != null) {
                     id = R.id.bt_no;
                     Button btNo = (Button)ViewBindings.findChildViewById(rootView, R.id.bt_no);
                     if (btNo != null) {
                        // The root is cast to ConstraintLayout only here, after all six children
                        // have been found.
                        return new ConstraintDialogBinding((ConstraintLayout)rootView, btAction, tvMessage, tvTitle, vDivider, btYes, btNo);
                     }
                  }
               }
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static ConstraintDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // Passes a null parent and no attach, so the root receives no layout parameters from a
      // parent and is returned detached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ConstraintDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach is passed as false whatever attachToParent is, so the returned view is always the
      // inflated root. When attachToParent is true, parent must be non-null, because addView is
      // called on it below.
      View root = inflater.inflate(R.layout.constraint_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
