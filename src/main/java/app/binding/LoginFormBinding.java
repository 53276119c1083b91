/*
 * Binds fifteen child views of the login_form layout, rooted at a ConstraintLayout, to final
 * fields. These are three EditText views with three TextInputLayout views, one Button, two
 * ImageView views, one ProgressBar, four TextView views and one RelativeLayout. bind looks up each
 * id in turn and builds the binding only when all fifteen are found; otherwise it throws a
 * NullPointerException naming the first missing resource. inflate creates the layout from
 * R.layout.login_form and hands its root to bind. The order of the lookups decides which id is
 * reported when several are absent.
 */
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

import com.gardavio.artos.milchat.R;

public final class LoginFormBinding implements ViewBinding {
   /**
    * The ConstraintLayout root that getRoot returns. Its cast to this type happens in the final
    * step of bind.
    */
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Taken from id icon_start, not from an id named after the field.
    */
   @NonNull
   public final ImageView btBack;

   @NonNull
   public final ImageView btClose;

   /**
    * etEmail and etEmailLayout are separate lookups, so the layout must provide the EditText and
    * its TextInputLayout under their own ids.
    */
   @NonNull
   public final EditText etEmail;

   @NonNull
   public final TextInputLayout etEmailLayout;

   @NonNull
   public final Button btLogin;

   /**
    * pbMain is the ProgressBar at id progress_bar.
    */
   @NonNull
   public final ProgressBar pbMain;

   @NonNull
   public final EditText etPassword;

   @NonNull
   public final TextInputLayout etPasswordLayout;

   /**
    * Assigned from id second_button.
    */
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
    * tvRootForget is the RelativeLayout at footer_layout, and tvTitle is the TextView at
    * title_text.
    */
   @NonNull
   public final RelativeLayout tvRootForget;

   @NonNull
   public final TextView tvTitle;

   /**
    * Private and free of checks. bind is its only caller and has already confirmed that every
    * argument is non-null.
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

   /**
    * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers get the
    * concrete layout type without a cast.
    */
   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static LoginFormBinding bind(@NonNull View rootView) {
      // id mirrors the lookup in progress. For example, with the first eight views present and
      // second_button absent, the chain stops at etPasswordConfirm and the message names
      // second_button; the later six ids are never examined.
      int id = R.id.icon_start;
      ImageView btBack = (ImageView)ViewBindings.findChildViewById(rootView, R.id.icon_start);
      if (btBack != null) {
         id = R.id.bt_close;
         ImageView btClose = (ImageView)ViewBindings.findChildViewById(rootView, R.id.bt_close);
         if (btClose != null) {
            id = R.id.et_email;
            EditText etEmail = (EditText)ViewBindings.findChildViewById(rootView, R.id.et_email);
            if (etEmail != null) {
               id = R.id.et_email_layout;
               TextInputLayout etEmailLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, R.id.et_email_layout);
               if (etEmailLayout != null) {
                  id = R.id.bt_login;
                  Button btLogin = (Button)ViewBindings.findChildViewById(rootView, R.id.bt_login);
                  if (btLogin != null) {
                     id = R.id.progress_bar;
                     ProgressBar pbMain = (ProgressBar)ViewBindings.findChildViewById(rootView, R.id.progress_bar);
                     if (pbMain != null) {
                        id = R.id.et_password;
                        EditText etPassword = (EditText)ViewBindings.findChildViewById(rootView, R.id.et_password);
                        if (etPassword != null) {
                           id = R.id.et_password_layout;
                           TextInputLayout etPasswordLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, R.id.et_password_layout);
                           if (etPasswordLayout != null) {
                              id = R.id.second_button;
                              // The EditText cast applies to whatever view holds second_button. A
                              // view of a different class throws ClassCastException rather than
                              // the missing-view error.
                              EditText etPasswordConfirm = (EditText)ViewBindings.findChildViewById(rootView, R.id.second_button);
                              if (etPasswordConfirm != null) {
                                 id = R.id.et_password_confirm_layout;
                                 TextInputLayout etPasswordConfirmLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, R.id.et_password_confirm_layout);
                                 if (etPasswordConfirmLayout != null) {
                                    id = R.id.tv_forget;
                                    TextView tvForget = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_forget);
                                    if (tvForget != null) {
                                       id = R.id.tv_login;
                                       TextView tvLogin = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_login);
                                       if (tvLogin != null) {
                                          id = R.id.tv_password_confirm;
                                          TextView tvPasswordConfirm = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_password_confirm);
                                          if (tvPasswordConfirm != null) {
                                             id = R.id.footer_layout;
                                             RelativeLayout tvRootForget = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.footer_layout);
                                             if (tvRootForget != null) {
                                                id = R.id.title_text;
                                                TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.title_text);
                                                if (tvTitle != null) {
                                                   // The ConstraintLayout cast of the root comes after
                                                   // all fifteen lookups, so a wrong root type surfaces
                                                   // only when every child is present.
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

      // Shared exit for every failed lookup. getResourceName expands the saved int id into the
      // package-qualified resource name used in the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static LoginFormBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
      // Attach is fixed to false so the inflated root, not parent, is returned and passed to bind.
      // parent still supplies the root's layout parameters.
      View root = inflater.inflate(R.layout.login_form, parent, false);
      if (attachToParent) {
         // Attaching happens before bind, so when a child is missing the exception is thrown after
         // the root has already been added to parent.
         parent.addView(root);
      }

      return bind(root);
   }
}
