/*
 * Binds the linear_card layout. inflate builds it without attaching it and optionally adds it to a
 * parent, then bind looks up two LinearLayouts, two ImageViews, a RelativeLayout and a TextView
 * under the root. Each lookup sits inside the then-branch of the previous null check, so the
 * binding is constructed only in the innermost branch, where all six were found. Every else branch
 * records the failing ID for the single NullPointerException at the end.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class LinearCardBinding implements ViewBinding {
    /**
     * This annotation applies to rootView despite the blank line after it. The root LinearLayout
     * is what getRoot returns.
     */
    @androidx.annotation.NonNull

    private final LinearLayout rootView;
    @androidx.annotation.NonNull
    public final LinearLayout firstLayout;
    @androidx.annotation.NonNull
    public final LinearLayout secondLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout badgeLayout;
    @androidx.annotation.NonNull
    public final ImageView firstImage;
    @androidx.annotation.NonNull
    public final ImageView secondImage;
    @androidx.annotation.NonNull
    public final TextView titleView;

    /**
     * Parameter order differs from field order and is positional. firstLayout and secondLayout
     * share a type, as do firstImage and secondImage, so swapping either pair at the call would
     * compile and bind the wrong views.
     */
    private LinearCardBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull LinearLayout firstLayout, @androidx.annotation.NonNull LinearLayout secondLayout, @androidx.annotation.NonNull ImageView firstImage, @androidx.annotation.NonNull ImageView secondImage, @androidx.annotation.NonNull RelativeLayout badgeLayout, @androidx.annotation.NonNull TextView titleView) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.badgeLayout = badgeLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleView = titleView;
    }

    @Override // ViewBinding
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static LinearCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned View is the card root. A true attachToParent requires
        // a non-null parent, and the root is added before bind runs, so a bind failure leaves it
        // attached.
        View root = inflater.inflate(R.layout.linear_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static LinearCardBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each else branch records the ID of the first lookup that returned null. The lookups run
        // in ascending ID order, from R.id.first_layout to R.id.title_text, so only the lowest missing ID is
        // named.
        int id;
        LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.first_layout);
        if (firstLayout != null) {
            LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.second_layout);
            if (secondLayout != null) {
                ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_start);
                if (firstImage != null) {
                    ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.second_image);
                    if (secondImage != null) {
                        // Only the last two lookups keep their ID in a local for their failure
                        // branch. The others repeat the R.id constant, so each lookup and its else
                        // branch must name the same ID or the report points at the wrong view.
                        int badgeLayoutId = R.id.footer_layout;
                        RelativeLayout badgeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, badgeLayoutId);
                        if (badgeLayout != null) {
                            int titleViewId = R.id.title_text;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, titleViewId);
                            if (titleView != null) {
                                return new LinearCardBinding((LinearLayout) rootView, firstLayout, secondLayout, firstImage, secondImage, badgeLayout, titleView);
                            }
                            // Reached only when titleView is null, because the found case has
                            // already returned.
                            id = titleViewId;
                        } else {
                            id = badgeLayoutId;
                        }
                    } else {
                        id = R.id.second_image;
                    }
                } else {
                    id = R.id.icon_start;
                }
            } else {
                id = R.id.second_layout;
            }
        } else {
            id = R.id.first_layout;
        }
        // For example, a card whose R.id.second_image view is absent passes the first three
        // checks, takes the else at the fourth, and throws with second_image's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
