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

/**
 * Binds the 28 child views of a screen rooted at a RelativeLayout. Every field is final and
 * non-null, so callers can use them without checks once construction succeeds.
 */
public final class ChatScreenBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final ImageView btBack;

   @NonNull
   public final ImageView ivLogo;

   /**
    * This is a project widget class. The layout must declare this class or a subclass, or the cast
    * in bind fails.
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
    * This is also a project widget, cast directly in bind.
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

   @NonNull
   public final TextView tvChallenge;

   /**
    * Typed as ImageView, so the cast in bind must agree with the layout.
    */
   @NonNull
   public final ImageView tvChallengeSeeMore;

   @NonNull
   public final TextView tvIdentity;

   /**
    * Kept as a plain View, so the layout may use any view class under this id.
    */
   @NonNull
   public final View tvTitleHeader;

   @NonNull
   public final SwitchCompat swPush;

   @NonNull
   public final ScrollView svMainContent;

   /**
    * Typed as RelativeLayout, so the cast in bind must agree with the layout.
    */
   @NonNull
   public final RelativeLayout tvMainInfo;

   @NonNull
   public final TextView tvTitle;

   /**
    * Private: instances come only from bind, which never passes null. Many neighbouring parameters
    * share a type (LinearLayout, AppCompatTextView, EditText), so reordering the arguments still
    * compiles but silently swaps views.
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

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ChatScreenBinding bind(@NonNull View rootView) {
      // id is overwritten just before each lookup, so the exception below always names the first
      // view that was not found. Lookups run in this fixed order and stop at the first miss.
      int id = 2131361886;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id.
      ImageView btBack = (ImageView)ViewBindings.findChildViewById(rootView, 2131361886);
      if (btBack != null) {
         id = 2131361947;
         ImageView ivLogo = (ImageView)ViewBindings.findChildViewById(rootView, 2131361947);
         if (ivLogo != null) {
            id = 2131362532;
            // If a view has this id but a different class, this line throws ClassCastException
            // instead of reporting a missing view.
            ErrorPanelView mainError = (ErrorPanelView)ViewBindings.findChildViewById(rootView, 2131362532);
            if (mainError != null) {
               id = 2131362893;
               LinearLayout mainHeader = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362893);
               if (mainHeader != null) {
                  id = 2131362894;
                  ImageView mainImage = (ImageView)ViewBindings.findChildViewById(rootView, 2131362894);
                  if (mainImage != null) {
                     id = 2131362895;
                     AppCompatTextView mainName = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131362895);
                     if (mainName != null) {
                        id = 2131362896;
                        EditText mainPassword = (EditText)ViewBindings.findChildViewById(rootView, 2131362896);
                        if (mainPassword != null) {
                           id = 2131362899;
                           LinearLayout mainPreferences = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362899);
                           if (mainPreferences != null) {
                              id = 2131362902;
                              LinearLayout mainPrimaryPanel = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362902);
                              if (mainPrimaryPanel != null) {
                                 id = 2131362918;
                                 LayerMemberView mainSkipCodeCounter = (LayerMemberView)ViewBindings.findChildViewById(rootView, 2131362918);
                                 if (mainSkipCodeCounter != null) {
                                    id = 2131362923;
                                    AppCompatTextView mainSkipCodeLabel = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131362923);
                                    if (mainSkipCodeLabel != null) {
                                       id = 2131362925;
                                       RelativeLayout mainSplash = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131362925);
                                       if (mainSplash != null) {
                                          id = 2131362926;
                                          AppCompatTextView mainSplashTitle = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131362926);
                                          if (mainSplashTitle != null) {
                                             id = 2131362929;
                                             LinearLayout rLinearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362929);
                                             if (rLinearLayout != null) {
                                                id = 2131362930;
                                                LinearLayout rLinearLayout2 = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362930);
                                                if (rLinearLayout2 != null) {
                                                   id = 2131362932;
                                                   EditText rPassword = (EditText)ViewBindings.findChildViewById(rootView, 2131362932);
                                                   if (rPassword != null) {
                                                      id = 2131362934;
                                                      AppCompatTextView rTextView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131362934);
                                                      if (rTextView != null) {
                                                         id = 2131362935;
                                                         AppCompatTextView rTextView2 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131362935);
                                                         if (rTextView2 != null) {
                                                            id = 2131362937;
                                                            SwitchCompat rToggleButton = (SwitchCompat)ViewBindings.findChildViewById(rootView, 2131362937);
                                                            if (rToggleButton != null) {
                                                               id = 2131362938;
                                                               AppCompatTextView rTextView3 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131362938);
                                                               if (rTextView3 != null) {
                                                                  id = 2131363377;
                                                                  TextView tvChallenge = (TextView)ViewBindings.findChildViewById(rootView, 2131363377);
                                                                  if (tvChallenge != null) {
                                                                     id = 2131363378;
                                                                     ImageView tvChallengeSeeMore = (ImageView)ViewBindings.findChildViewById(rootView, 2131363378);
                                                                     if (tvChallengeSeeMore != null) {
                                                                        id = 2131363379;
                                                                        TextView tvIdentity = (TextView)ViewBindings.findChildViewById(rootView, 2131363379);
                                                                        if (tvIdentity != null) {
                                                                           id = 2131363419;
                                                                           // Not cast, so the class of this view is never
                                                                           // checked.
                                                                           View tvTitleHeader = ViewBindings.findChildViewById(rootView, 2131363419);
                                                                           if (tvTitleHeader != null) {
                                                                              id = 2131363747;
                                                                              SwitchCompat swPush = (SwitchCompat)ViewBindings.findChildViewById(rootView, 2131363747);
                                                                              if (swPush != null) {
                                                                                 id = 2131363780;
                                                                                 ScrollView svMainContent = (ScrollView)ViewBindings.findChildViewById(rootView, 2131363780);
                                                                                 if (svMainContent != null) {
                                                                                    id = 2131363848;
                                                                                    // Other bindings here use the same id without a
                                                                                    // clash, because each lookup is confined to
                                                                                    // rootView.
                                                                                    RelativeLayout tvMainInfo = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131363848);
                                                                                    if (tvMainInfo != null) {
                                                                                       id = 2131363852;
                                                                                       TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, 2131363852);
                                                                                       if (tvTitle != null) {
                                                                                          // The root cast requires rootView itself to be a
                                                                                          // RelativeLayout.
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

      // Reached only after a null lookup. getResourceName throws Resources.NotFoundException if id
      // has no entry.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   /**
    * parent is required here. This class has no overload that inflates without a parent.
    */
   @NonNull
   public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the inflater returns the layout root rather than parent. parent
      // still supplies the layout params.
      View root = inflater.inflate(2131558547, parent, false);
      // Attaching after inflation gives the same result as attaching during it, and keeps the root
      // available for bind.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
