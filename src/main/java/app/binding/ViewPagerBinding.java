/*
 * Binds the view_pager layout, rooted at a RelativeLayout, to thirteen typed fields: seven image
 * views, three layouts, a button, a ViewPager2 and a text view. inflate builds the tree detached,
 * optionally adds it, and calls bind, which requires every one of the thirteen children. Lookups
 * run in a fixed chain, each nested under the previous success, and the first null ends the chain
 * with an exception naming that id. A root of the wrong type surfaces only as a ClassCastException
 * after all thirteen lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gardavio.artos.milchat.R;

public final class ViewPagerBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Looked up by R.id.icon_6, not by an image_view id like the six that follow; bind treats it
     * the same way.
     */
    public final ImageView imageView1;

    public final ImageView imageView2;

    public final ImageView imageView3;

    public final ImageView imageView4;

    public final ImageView imageView5;

    public final ImageView imageView6;

    public final ImageView imageView7;

    public final LinearLayout linearLayout;

    public final RelativeLayout panel;

    public final Button actionButton;

    /**
     * bind only locates the pager; nothing here configures it.
     */
    public final ViewPager2 viewPager;

    /**
     * Read from R.id.footer_layout, the same id RecyclerPanelBinding2 casts to ConstraintLayout;
     * here it must be a RelativeLayout, so each binding must be given its own layout.
     */
    public final RelativeLayout footerPanel;

    /**
     * Comes from R.id.title_text, which RecyclerPanelBinding2 binds to its subtitleView field.
     */
    public final TextView titleView;

    private ViewPagerBinding(RelativeLayout rootView, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, LinearLayout linearLayout, RelativeLayout panel, Button actionButton, ViewPager2 viewPager, RelativeLayout footerPanel, TextView titleView) {
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.linearLayout = linearLayout;
        this.panel = panel;
        this.actionButton = actionButton;
        this.viewPager = viewPager;
        this.footerPanel = footerPanel;
        this.titleView = titleView;
    }

    /**
     * Thirteen nested checks, each run only after the one before it found its view.
     */
    public static ViewPagerBinding bind(View rootView) {
        // id starts at the first id and is reassigned before each lookup, so it always equals the
        // id whose lookup just ran; e.g. if view_pager is absent, the ten views before it were
        // found, id is R.id.view_pager, and footer_layout and title_text are never searched.
        int id = R.id.icon_6;
        ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_6);
        if (imageView1 != null) {
            id = R.id.image_view2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_view2);
            if (imageView2 != null) {
                id = R.id.image_view3;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_view3);
                if (imageView3 != null) {
                    id = R.id.image_view4;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_view4);
                    if (imageView4 != null) {
                        id = R.id.image_view5;
                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_view5);
                        if (imageView5 != null) {
                            id = R.id.image_view6;
                            ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_view6);
                            if (imageView6 != null) {
                                id = R.id.image_view7;
                                ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_view7);
                                if (imageView7 != null) {
                                    id = R.id.linear_layout;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linear_layout);
                                    if (linearLayout != null) {
                                        id = R.id.panel_3;
                                        RelativeLayout panel = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.panel_3);
                                        if (panel != null) {
                                            id = R.id.action_button_3;
                                            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, R.id.action_button_3);
                                            if (actionButton != null) {
                                                id = R.id.view_pager;
                                                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.view_pager);
                                                if (viewPager != null) {
                                                    id = R.id.footer_layout;
                                                    RelativeLayout footerPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.footer_layout);
                                                    if (footerPanel != null) {
                                                        id = R.id.title_text;
                                                        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
                                                        if (titleView != null) {
                                                            // The RelativeLayout cast comes only here, after
                                                            // every child was found.
                                                            return new ViewPagerBinding((RelativeLayout) rootView, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, linearLayout, panel, actionButton, viewPager, footerPanel, titleView);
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
        // getResourceName expands the numeric id to the full resource name; it throws
        // Resources.NotFoundException instead if the id is not in these resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflation uses parent for layout params but never attaches through the inflater; the manual
     * addView keeps the returned root as the inflated RelativeLayout, and attachToParent true with
     * a null parent fails there.
     */
    public static ViewPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the RelativeLayout type so callers can use its layout API without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
