package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.DialogItemView;
import com.gardavio.artos.milchat.widget.DialogItemViewText;

/**
 * Binding for a ConstraintLayout root with fifteen children bound by ID. contentLayout is the root
 * itself, not a separate child.
 */
public final class DialogListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final DialogItemView firstItem;

    public final DialogItemViewText firstText;

    public final DialogItemView secondItem;

    public final DialogItemView thirdItem;

    public final DialogItemView fourthItem;

    public final DialogItemViewText secondText;

    public final TextView headerView;

    public final View dividerView;

    public final ImageView iconView;

    public final RelativeLayout panel;

    public final TextView footerView;

    /**
     * This is the same object getRoot() returns. It is filled from the cast root, not from an ID
     * lookup.
     */
    public final ConstraintLayout contentLayout;

    public final DialogItemView lastItem;

    public final DialogItemViewText thirdText;

    public final DialogItemViewText fourthText;

    private DialogListBinding(ConstraintLayout rootView, DialogItemView firstItem, DialogItemViewText firstText, DialogItemView secondItem, DialogItemView thirdItem, DialogItemView fourthItem, DialogItemViewText secondText, TextView headerView, View dividerView, ImageView iconView, RelativeLayout panel, TextView footerView, ConstraintLayout contentLayout, DialogItemView lastItem, DialogItemViewText thirdText, DialogItemViewText fourthText) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.firstText = firstText;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.secondText = secondText;
        this.headerView = headerView;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.panel = panel;
        this.footerView = footerView;
        this.contentLayout = contentLayout;
        this.lastItem = lastItem;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * Lookups run in a fixed order and the first null stops the chain. `id` always holds the ID
     * currently being looked up, so the exception names exactly that view. Inserting a lookup
     * without its matching `id` assignment would make the error name the previous view.
     */
    public static DialogListBinding bind(View rootView) {
        int id = 2131362315;
        DialogItemView firstItem = (DialogItemView) ViewBindings.findChildViewById(rootView, 2131362315);
        if (firstItem != null) {
            id = 2131362344;
            DialogItemViewText firstText = (DialogItemViewText) ViewBindings.findChildViewById(rootView, 2131362344);
            if (firstText != null) {
                id = 2131362374;
                DialogItemView secondItem = (DialogItemView) ViewBindings.findChildViewById(rootView, 2131362374);
                if (secondItem != null) {
                    id = 2131362400;
                    DialogItemView thirdItem = (DialogItemView) ViewBindings.findChildViewById(rootView, 2131362400);
                    if (thirdItem != null) {
                        id = 2131362766;
                        DialogItemView fourthItem = (DialogItemView) ViewBindings.findChildViewById(rootView, 2131362766);
                        if (fourthItem != null) {
                            id = 2131362906;
                            DialogItemViewText secondText = (DialogItemViewText) ViewBindings.findChildViewById(rootView, 2131362906);
                            if (secondText != null) {
                                id = 2131363275;
                                TextView headerView = (TextView) ViewBindings.findChildViewById(rootView, 2131363275);
                                if (headerView != null) {
                                    id = 2131363276;
                                    View dividerView = ViewBindings.findChildViewById(rootView, 2131363276);
                                    if (dividerView != null) {
                                        id = 2131363284;
                                        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, 2131363284);
                                        if (iconView != null) {
                                            id = 2131363285;
                                            RelativeLayout panel = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363285);
                                            if (panel != null) {
                                                id = 2131363310;
                                                TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, 2131363310);
                                                if (footerView != null) {
                                                    // The root is cast mid-chain instead of being found
                                                    // by ID. If the root is not a ConstraintLayout, this
                                                    // throws ClassCastException only after the first
                                                    // eleven children were found. A child missing before
                                                    // this point is reported as missing instead.
                                                    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                                    id = 2131363619;
                                                    DialogItemView lastItem = (DialogItemView) ViewBindings.findChildViewById(rootView, 2131363619);
                                                    if (lastItem != null) {
                                                        id = 2131363822;
                                                        DialogItemViewText thirdText = (DialogItemViewText) ViewBindings.findChildViewById(rootView, 2131363822);
                                                        if (thirdText != null) {
                                                            id = 2131363829;
                                                            DialogItemViewText fourthText = (DialogItemViewText) ViewBindings.findChildViewById(rootView, 2131363829);
                                                            if (fourthText != null) {
                                                                // The same root is passed twice, once as rootView
                                                                // and once as contentLayout.
                                                                return new DialogListBinding(contentLayout, firstItem, firstText, secondItem, thirdItem, fourthItem, secondText, headerView, dividerView, iconView, panel, footerView, contentLayout, lastItem, thirdText, fourthText);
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
        // Only reached by falling out of the chain. `id` is the ID whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates detached and adds the view only on request. A null parent is accepted only when
     * attachToParent is false.
     */
    public static DialogListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558564, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
