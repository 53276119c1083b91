/*
 * Holds typed references to the views of the chat_screen layout, so callers can reach them without
 * doing their own id lookups. The static bind method searches a RelativeLayout root for
 * twenty-eight child ids, one after another, and passes the views it finds, together with the
 * root, to the private constructor. inflate builds the layout from R.layout.chat_screen and then
 * calls bind on the result. Each field is final and set once in the constructor. bind calls the
 * constructor only after every lookup has returned a non-null view, and throws before construction
 * otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.ErrorPanelView;
import com.gardavio.artos.milchat.widget.LayerMemberView;

import com.gardavio.artos.milchat.R;

public final class ChatScreenBinding implements ViewBinding {
   /**
    * The view handed to bind, kept as the object that getRoot returns. It is private, so callers
    * reach it only through getRoot.
    */
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Filled from the view with id icon_start rather than from an id matching the field name. The
    * same id also feeds ivIcon, aivaIcon and btBack in the other bindings of this package.
    */
   @NonNull
   public final ImageView btBack;

   @NonNull
   public final ImageView ivLogo;

   /**
    * bind casts the view at main_error to ErrorPanelView, so any other class at that id makes bind
    * throw ClassCastException instead of returning.
    */
   @NonNull
   public final ErrorPanelView mainError;

   @NonNull
   public final LinearLayout mainHeader;

   @NonNull
   public final ImageView mainImage;

   @NonNull
   public final AppCompatTextView mainName;

   @NonNull
   public final EditText mainPassword;

   @NonNull
   public final LinearLayout mainPreferences;

   @NonNull
   public final LinearLayout mainPrimaryPanel;

   /**
    * Taken from main_skip_code_counter by a cast to LayerMemberView, so the layout must place that
    * class, or a subclass of it, at this id.
    */
   @NonNull
   public final LayerMemberView mainSkipCodeCounter;

   @NonNull
   public final AppCompatTextView mainSkipCodeLabel;

   @NonNull
   public final RelativeLayout mainSplash;

   @NonNull
   public final AppCompatTextView mainSplashTitle;

   @NonNull
   public final LinearLayout rLinearLayout;

   @NonNull
   public final LinearLayout rLinearLayout2;

   @NonNull
   public final EditText rPassword;

   @NonNull
   public final AppCompatTextView rTextView;

   @NonNull
   public final AppCompatTextView rTextView2;

   @NonNull
   public final SwitchCompat rToggleButton;

   @NonNull
   public final AppCompatTextView rTextView3;

   /**
    * Typed as plain TextView, while the main and r text fields use AppCompatTextView, so the cast
    * in bind accepts any TextView subclass here.
    */
   @NonNull
   public final TextView tvChallenge;

   @NonNull
   public final ImageView tvChallengeSeeMore;

   @NonNull
   public final TextView tvIdentity;

   /**
    * Typed as plain View, so bind does no cast for it and accepts a view of any class at
    * tv_title_header.
    */
   @NonNull
   public final View tvTitleHeader;

   @NonNull
   public final SwitchCompat swPush;

   @NonNull
   public final ScrollView svMainContent;

   /**
    * The field name and its id differ: tvMainInfo receives the RelativeLayout at footer_layout.
    * ListItemBinding, LoginFormBinding and RecyclerScreenBinding use that same id for their own
    * RelativeLayout fields.
    */
   @NonNull
   public final RelativeLayout tvMainInfo;

   /**
    * Looked up by id title_text, not by an id named after the field.
    */
   @NonNull
   public final TextView tvTitle;

   /**
    * Private, so instances are created only through bind. It stores each argument in the field of
    * the same name, in parameter order, and makes no checks of its own, because bind has already
    * rejected every null lookup.
    */
   private ChatScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btBack, @NonNull ImageView ivLogo, @NonNull ErrorPanelView mainError, @NonNull LinearLayout mainHeader, @NonNull ImageView mainImage, @NonNull AppCompatTextView mainName, @NonNull EditText mainPassword, @NonNull LinearLayout mainPreferences, @NonNull LinearLayout mainPrimaryPanel, @NonNull LayerMemberView mainSkipCodeCounter, @NonNull AppCompatTextView mainSkipCodeLabel, @NonNull RelativeLayout mainSplash, @NonNull AppCompatTextView mainSplashTitle, @NonNull LinearLayout rLinearLayout, @NonNull LinearLayout rLinearLayout2, @NonNull EditText rPassword, @NonNull AppCompatTextView rTextView, @NonNull AppCompatTextView rTextView2, @NonNull SwitchCompat rToggleButton, @NonNull AppCompatTextView rTextView3, @NonNull TextView tvChallenge, @NonNull ImageView tvChallengeSeeMore, @NonNull TextView tvIdentity, @NonNull View tvTitleHeader, @NonNull SwitchCompat swPush, @NonNull ScrollView svMainContent, @NonNull RelativeLayout tvMainInfo, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.btBack = btBack;
      this.ivLogo = ivLogo;
      this.mainError = mainError;
      this.mainHeader = mainHeader;
      this.mainImage = mainImage;
      this.mainName = mainName;
      this.mainPassword = mainPassword;
      this.mainPreferences = mainPreferences;
      this.mainPrimaryPanel = mainPrimaryPanel;
      this.mainSkipCodeCounter = mainSkipCodeCounter;
      this.mainSkipCodeLabel = mainSkipCodeLabel;
      this.mainSplash = mainSplash;
      this.mainSplashTitle = mainSplashTitle;
      this.rLinearLayout = rLinearLayout;
      this.rLinearLayout2 = rLinearLayout2;
      this.rPassword = rPassword;
      this.rTextView = rTextView;
      this.rTextView2 = rTextView2;
      this.rToggleButton = rToggleButton;
      this.rTextView3 = rTextView3;
      this.tvChallenge = tvChallenge;
      this.tvChallengeSeeMore = tvChallengeSeeMore;
      this.tvIdentity = tvIdentity;
      this.tvTitleHeader = tvTitleHeader;
      this.swPush = swPush;
      this.svMainContent = svMainContent;
      this.tvMainInfo = tvMainInfo;
      this.tvTitle = tvTitle;
   }

   /**
    * Narrows the View return type of ViewBinding.getRoot to RelativeLayout. The result is the view
    * that inflate created or the view a caller passed to bind.
    */
   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   /**
    * Accepts any View, but returns a binding only when all twenty-eight ids resolve to views of
    * the expected classes and the root itself is a RelativeLayout.
    */
   @NonNull
   public static ChatScreenBinding bind(@NonNull View rootView) {
      // id is updated before each lookup, so when a lookup returns null the throw after the nested
      // ifs names exactly that view. For example, if every view up to main_splash is found but
      // main_splash_title is not, id still holds R.id.main_splash_title when control falls
      // through.
      int id = R.id.icon_start;
      // Each lookup runs only if the one before it succeeded. The first missing id therefore ends
      // the search, and later ids are never checked. A view that is found but has the wrong class
      // makes its cast throw ClassCastException rather than the missing-view error.
      ImageView btBack = (ImageView)ViewBindings.findChildViewById(rootView, R.id.icon_start);
      if (btBack != null) {
         id = R.id.iv_logo;
         ImageView ivLogo = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_logo);
         if (ivLogo != null) {
            id = R.id.main_error;
            ErrorPanelView mainError = (ErrorPanelView)ViewBindings.findChildViewById(rootView, R.id.main_error);
            if (mainError != null) {
               id = R.id.main_header;
               LinearLayout mainHeader = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.main_header);
               if (mainHeader != null) {
                  id = R.id.main_image;
                  ImageView mainImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.main_image);
                  if (mainImage != null) {
                     id = R.id.main_name;
                     AppCompatTextView mainName = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.main_name);
                     if (mainName != null) {
                        id = R.id.main_password;
                        EditText mainPassword = (EditText)ViewBindings.findChildViewById(rootView, R.id.main_password);
                        if (mainPassword != null) {
                           id = R.id.main_preferences;
                           LinearLayout mainPreferences = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.main_preferences);
                           if (mainPreferences != null) {
                              id = R.id.main_primary_panel;
                              LinearLayout mainPrimaryPanel = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.main_primary_panel);
                              if (mainPrimaryPanel != null) {
                                 id = R.id.main_skip_code_counter;
                                 LayerMemberView mainSkipCodeCounter = (LayerMemberView)ViewBindings.findChildViewById(rootView, R.id.main_skip_code_counter);
                                 if (mainSkipCodeCounter != null) {
                                    id = R.id.main_skip_code_label;
                                    AppCompatTextView mainSkipCodeLabel = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.main_skip_code_label);
                                    if (mainSkipCodeLabel != null) {
                                       id = R.id.main_splash;
                                       RelativeLayout mainSplash = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.main_splash);
                                       if (mainSplash != null) {
                                          id = R.id.main_splash_title;
                                          AppCompatTextView mainSplashTitle = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.main_splash_title);
                                          if (mainSplashTitle != null) {
                                             id = R.id.r_linear_layout;
                                             LinearLayout rLinearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.r_linear_layout);
                                             if (rLinearLayout != null) {
                                                id = R.id.r_linear_layout2;
                                                LinearLayout rLinearLayout2 = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.r_linear_layout2);
                                                if (rLinearLayout2 != null) {
                                                   id = R.id.r_password;
                                                   EditText rPassword = (EditText)ViewBindings.findChildViewById(rootView, R.id.r_password);
                                                   if (rPassword != null) {
                                                      id = R.id.r_text_view;
                                                      AppCompatTextView rTextView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.r_text_view);
                                                      if (rTextView != null) {
                                                         id = R.id.r_text_view2;
                                                         AppCompatTextView rTextView2 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.r_text_view2);
                                                         if (rTextView2 != null) {
                                                            id = R.id.r_toggle_button;
                                                            SwitchCompat rToggleButton = (SwitchCompat)ViewBindings.findChildViewById(rootView, R.id.r_toggle_button);
                                                            if (rToggleButton != null) {
                                                               id = R.id.r_text_view3;
                                                               AppCompatTextView rTextView3 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.r_text_view3);
                                                               if (rTextView3 != null) {
                                                                  id = R.id.tv_challenge;
                                                                  TextView tvChallenge = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_challenge);
                                                                  if (tvChallenge != null) {
                                                                     id = R.id.tv_challenge_see_more;
                                                                     ImageView tvChallengeSeeMore = (ImageView)ViewBindings.findChildViewById(rootView, R.id.tv_challenge_see_more);
                                                                     if (tvChallengeSeeMore != null) {
                                                                        id = R.id.tv_identity;
                                                                        TextView tvIdentity = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_identity);
                                                                        if (tvIdentity != null) {
                                                                           id = R.id.tv_title_header;
                                                                           // No cast is needed here, because the field and
                                                                           // constructor parameter are typed as View.
                                                                           View tvTitleHeader = ViewBindings.findChildViewById(rootView, R.id.tv_title_header);
                                                                           if (tvTitleHeader != null) {
                                                                              id = R.id.sw_push;
                                                                              SwitchCompat swPush = (SwitchCompat)ViewBindings.findChildViewById(rootView, R.id.sw_push);
                                                                              if (swPush != null) {
                                                                                 id = R.id.sv_main_content;
                                                                                 ScrollView svMainContent = (ScrollView)ViewBindings.findChildViewById(rootView, R.id.sv_main_content);
                                                                                 if (svMainContent != null) {
                                                                                    id = R.id.footer_layout;
                                                                                    // tvMainInfo is the RelativeLayout found at
                                                                                    // footer_layout; the id in the thrown message would
                                                                                    // read footer_layout if this lookup failed.
                                                                                    RelativeLayout tvMainInfo = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.footer_layout);
                                                                                    if (tvMainInfo != null) {
                                                                                       id = R.id.title_text;
                                                                                       TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.title_text);
                                                                                       if (tvTitle != null) {
                                                                                          // Reached only when all twenty-eight lookups
                                                                                          // returned views. The root is cast to RelativeLayout
                                                                                          // at this point, so a root of another class fails
                                                                                          // only at this last step, after every child has
                                                                                          // already been found.
                                                                                          return new ChatScreenBinding((RelativeLayout)rootView, btBack, ivLogo, mainError, mainHeader, mainImage, mainName, mainPassword, mainPreferences, mainPrimaryPanel, mainSkipCodeCounter, mainSkipCodeLabel, mainSplash, mainSplashTitle, rLinearLayout, rLinearLayout2, rPassword, rTextView, rTextView2, rToggleButton, rTextView3, tvChallenge, tvChallengeSeeMore, tvIdentity, tvTitleHeader, swPush, svMainContent, tvMainInfo, tvTitle);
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

      // Every failed lookup falls through to this line. getResourceName turns the int saved in id
      // into its full resource name for the message. NullPointerException is unchecked, so bind
      // declares nothing and callers need no try block.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
      // Inflates with attach fixed to false so that the inflated root, not parent, is returned and
      // handed to bind. parent still supplies layout parameters for that root.
      View root = inflater.inflate(R.layout.chat_screen, parent, false);
      if (attachToParent) {
         // Adds the root as the last child of parent. This relies on parent being non-null, as its
         // annotation states, whenever attachToParent is true.
         parent.addView(root);
      }

      // bind runs after any attach. If a child view is missing, the exception is thrown after the
      // root has already been added to parent.
      return bind(root);
   }
}
