/*
 * Wraps a LinearLayout root that has no bound children, so bind only checks the root for null and
 * casts it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding2 implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   private RootOnlyBinding2(@NonNull LinearLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static RootOnlyBinding2 bind(@NonNull View rootView) {
      // An explicit null check stands in for the child lookups the other bindings perform. A root
      // that is not a LinearLayout throws ClassCastException at the cast below.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new RootOnlyBinding2((LinearLayout)rootView);
      }
   }
}
