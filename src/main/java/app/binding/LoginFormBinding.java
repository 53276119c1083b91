package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Form under a ConstraintLayout root: email and password fields with their TextInputLayout
 * wrappers, a confirm field, buttons, a progress bar and texts. All fifteen fields are non-null
 * after bind.
 */
public final class LoginFormBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView btBack;

   @NonNull
   public final ImageView btClose;

   /**
    * The EditText and its TextInputLayout are looked up by separate ids, so both must exist in the
    * layout.
    */
   @NonNull
   public final EditText etEmail;

   @NonNull
   public final TextInputLayout etEmailLayout;

   @NonNull
   public final Button btLogin;

   @NonNull
   public final ProgressBar pbMain;

   @NonNull
   public final EditText etPassword;

   @NonNull
   public final TextInputLayout etPasswordLayout;

   @NonNull
   public final EditText etPasswordConfirm;

   @NonNull
   public final TextInputLayout etPasswordConfirmLayout;

   @NonNull
   public final TextView tvForget;

   @NonNull
   public final TextView tvLogin;

   @NonNull
   public final TextView tvPasswordConfirm;

   /**
    * Typed as RelativeLayout, so the cast in bind must agree with the layout.
    */
   @NonNull
   public final RelativeLayout tvRootForget;

   @NonNull
   public final TextView tvTitle;

   /**
    * Private: only bind creates instances, passing the arguments in this order. Adjacent
    * parameters often share a type (EditText, TextInputLayout, TextView), so a reorder compiles
    * but swaps views.
    */
   private LoginFormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btBack, @NonNull ImageView btClose, @NonNull EditText etEmail, @NonNull TextInputLayout etEmailLayout, @NonNull Button btLogin, @NonNull ProgressBar pbMain, @NonNull EditText etPassword, @NonNull TextInputLayout etPasswordLayout, @NonNull EditText etPasswordConfirm, @NonNull TextInputLayout etPasswordConfirmLayout, @NonNull TextView tvForget, @NonNull TextView tvLogin, @NonNull TextView tvPasswordConfirm, @NonNull RelativeLayout tvRootForget, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.btBack = btBack;
      this.btClose = btClose;
      this.etEmail = etEmail;
      this.etEmailLayout = etEmailLayout;
      this.btLogin = btLogin;
      this.pbMain = pbMain;
      this.etPassword = etPassword;
      this.etPasswordLayout = etPasswordLayout;
      this.etPasswordConfirm = etPasswordConfirm;
      this.etPasswordConfirmLayout = etPasswordConfirmLayout;
      this.tvForget = tvForget;
      this.tvLogin = tvLogin;
      this.tvPasswordConfirm = tvPasswordConfirm;
      this.tvRootForget = tvRootForget;
      this.tvTitle = tvTitle;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static LoginFormBinding bind(@NonNull View rootView) {
      // id always holds the id being looked up, so the exception names the first missing view.
      // Views after that one are not searched.
      int id = 2131361886;
      ImageView btBack = (ImageView)ViewBindings.findChildViewById(rootView, 2131361886);
      if (btBack != null) {
         id = 2131362180;
         ImageView btClose = (ImageView)ViewBindings.findChildViewById(rootView, 2131362180);
         if (btClose != null) {
            id = 2131362241;
            EditText etEmail = (EditText)ViewBindings.findChildViewById(rootView, 2131362241);
            if (etEmail != null) {
               id = 2131362242;
               TextInputLayout etEmailLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, 2131362242);
               if (etEmailLayout != null) {
                  id = 2131362698;
                  Button btLogin = (Button)ViewBindings.findChildViewById(rootView, 2131362698);
                  if (btLogin != null) {
                     id = 2131363103;
                     // If the view under this id is not a ProgressBar, this throws
                     // ClassCastException instead of the missing-view message.
                     ProgressBar pbMain = (ProgressBar)ViewBindings.findChildViewById(rootView, 2131363103);
                     if (pbMain != null) {
                        id = 2131363241;
                        EditText etPassword = (EditText)ViewBindings.findChildViewById(rootView, 2131363241);
                        if (etPassword != null) {
                           id = 2131363242;
                           TextInputLayout etPasswordLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, 2131363242);
                           if (etPasswordLayout != null) {
                              id = 2131363393;
                              EditText etPasswordConfirm = (EditText)ViewBindings.findChildViewById(rootView, 2131363393);
                              if (etPasswordConfirm != null) {
                                 id = 2131363397;
                                 TextInputLayout etPasswordConfirmLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, 2131363397);
                                 if (etPasswordConfirmLayout != null) {
                                    id = 2131363660;
                                    TextView tvForget = (TextView)ViewBindings.findChildViewById(rootView, 2131363660);
                                    if (tvForget != null) {
                                       id = 2131363661;
                                       TextView tvLogin = (TextView)ViewBindings.findChildViewById(rootView, 2131363661);
                                       if (tvLogin != null) {
                                          id = 2131363662;
                                          TextView tvPasswordConfirm = (TextView)ViewBindings.findChildViewById(rootView, 2131363662);
                                          if (tvPasswordConfirm != null) {
                                             id = 2131363848;
                                             // Other bindings here reuse this id without a clash,
                                             // because the lookup is scoped to rootView.
                                             RelativeLayout tvRootForget = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131363848);
                                             if (tvRootForget != null) {
                                                id = 2131363852;
                                                TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, 2131363852);
                                                if (tvTitle != null) {
                                                   // Throws ClassCastException if rootView is not a
                                                   // ConstraintLayout.
                                                   return new LoginFormBinding(
                                                      (ConstraintLayout)rootView,
                                                      btBack,
                                                      btClose,
                                                      etEmail,
                                                      etEmailLayout,
                                                      btLogin,
                                                      pbMain,
                                                      etPassword,
                                                      etPasswordLayout,
                                                      etPasswordConfirm,
                                                      etPasswordConfirmLayout,
                                                      tvForget,
                                                      tvLogin,
                                                      tvPasswordConfirm,
                                                      tvRootForget,
                                                      tvTitle
                                                   );
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after a null lookup. getResourceName throws Resources.NotFoundException if id
      // has no entry.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   /**
    * parent must be non-null. This class has no overload that inflates without one.
    */
   @NonNull
   public static LoginFormBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the form root comes back for bind. parent still provides layout
      // params.
      View root = inflater.inflate(2131558602, parent, false);
      // The root is attached only after inflation, so the binding's root is the form and never
      // parent.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
