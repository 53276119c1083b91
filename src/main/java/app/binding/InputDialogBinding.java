/*
 * Binds a dialog layout that holds two buttons and a CustomTextInputLayout, using int literals as
 * resource ids both for the child lookups and for the layout to inflate. The flow matches the
 * other bindings: inflate builds the view, and bind finds the three children in order and throws
 * on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.CustomTextInputLayout;

public final class InputDialogBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final Button btOk;

   @NonNull
   public final Button btCancel;

   @NonNull
   public final CustomTextInputLayout tilEtSkipCode;

   private InputDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btOk, @NonNull Button btCancel, @NonNull CustomTextInputLayout tilEtSkipCode) {
      this.rootView = rootView;
      this.btOk = btOk;
      this.btCancel = btCancel;
      this.tilEtSkipCode = tilEtSkipCode;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static InputDialogBinding bind(@NonNull View rootView) {
      // These ints are used directly as resource ids. id still tracks the current lookup, so the
      // error message can name the missing resource through getResourceName.
      int id = 2131362417;
      Button btOk = (Button)ViewBindings.findChildViewById(rootView, 2131362417);
      if (btOk != null) {
         id = 2131362426;
         Button btCancel = (Button)ViewBindings.findChildViewById(rootView, 2131362426);
         if (btCancel != null) {
            id = 2131363323;
            CustomTextInputLayout tilEtSkipCode = (CustomTextInputLayout)ViewBindings.findChildViewById(rootView, 2131363323);
            if (tilEtSkipCode != null) {
               // The root must be a LinearLayout. The cast runs only after all three children have
               // been found.
               return new InputDialogBinding((LinearLayout)rootView, btOk, btCancel, tilEtSkipCode);
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // Passes a null parent and no attach, so the dialog root is returned detached and without
      // parent layout parameters.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static InputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is also named by an int literal. Attach is fixed to false and handled by
      // addView below, which needs parent to be non-null when attachToParent is true.
      View root = inflater.inflate(2131558482, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
