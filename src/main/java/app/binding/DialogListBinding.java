/*
 * Binds the dialog_list layout's views to typed fields so callers can reach them without repeated
 * lookups. inflate builds the view tree detached from the parent, optionally adds it, and hands it
 * to bind, which looks up fourteen required children one after another and stops at the first one
 * absent. bind also accepts a tree inflated elsewhere, as long as its root is a ConstraintLayout
 * holding every required id. The resulting object holds only final references, so views removed or
 * replaced after binding are not tracked.
 */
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

import com.gardavio.artos.milchat.R;

public final class DialogListBinding implements ViewBinding {
    /**
     * The inflated root itself; getRoot returns it, and contentLayout refers to the same object.
     */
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
     * Not looked up by id: bind fills it with the root view cast to ConstraintLayout, so it is
     * always the same object as rootView.
     */
    public final ConstraintLayout contentLayout;

    public final DialogItemView lastItem;

    public final DialogItemViewText thirdText;

    public final DialogItemViewText fourthText;

    /**
     * Private so that instances come only from bind, which has confirmed every child argument is
     * non-null before calling it.
     */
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
     * Walks the required ids in a fixed order; each nested check runs only if the previous view
     * was found, so a missing view skips the remaining lookups. ViewBindings.findChildViewById
     * searches below rootView rather than matching rootView itself.
     */
    public static DialogListBinding bind(View rootView) {
        // id always holds the id being looked up, so when a check fails it names exactly that
        // view; e.g. if header_view is absent, id was last set to R.id.header_view and the
        // exception reports that name.
        int id = R.id.first_item;
        DialogItemView firstItem = (DialogItemView) ViewBindings.findChildViewById(rootView, R.id.first_item);
        if (firstItem != null) {
            id = R.id.first_text_2;
            DialogItemViewText firstText = (DialogItemViewText) ViewBindings.findChildViewById(rootView, R.id.first_text_2);
            if (firstText != null) {
                id = R.id.item2;
                DialogItemView secondItem = (DialogItemView) ViewBindings.findChildViewById(rootView, R.id.item2);
                if (secondItem != null) {
                    id = R.id.third_item;
                    DialogItemView thirdItem = (DialogItemView) ViewBindings.findChildViewById(rootView, R.id.third_item);
                    if (thirdItem != null) {
                        id = R.id.fourth_item;
                        DialogItemView fourthItem = (DialogItemView) ViewBindings.findChildViewById(rootView, R.id.fourth_item);
                        if (fourthItem != null) {
                            id = R.id.second_text_2;
                            DialogItemViewText secondText = (DialogItemViewText) ViewBindings.findChildViewById(rootView, R.id.second_text_2);
                            if (secondText != null) {
                                id = R.id.header_view;
                                TextView headerView = (TextView) ViewBindings.findChildViewById(rootView, R.id.header_view);
                                if (headerView != null) {
                                    id = R.id.divider;
                                    View dividerView = ViewBindings.findChildViewById(rootView, R.id.divider);
                                    if (dividerView != null) {
                                        id = R.id.icon_image;
                                        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_image);
                                        if (iconView != null) {
                                            id = R.id.content_layout_2;
                                            RelativeLayout panel = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout_2);
                                            if (panel != null) {
                                                id = R.id.footer_view;
                                                TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_view);
                                                if (footerView != null) {
                                                    // The cast sits between the footer and item5
                                                    // lookups, so a root that is not a ConstraintLayout
                                                    // fails with ClassCastException here, but only once
                                                    // the first eleven views have been found; an earlier
                                                    // missing view throws the NullPointerException
                                                    // first.
                                                    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                                    id = R.id.item5;
                                                    DialogItemView lastItem = (DialogItemView) ViewBindings.findChildViewById(rootView, R.id.item5);
                                                    if (lastItem != null) {
                                                        id = R.id.text_b;
                                                        DialogItemViewText thirdText = (DialogItemViewText) ViewBindings.findChildViewById(rootView, R.id.text_b);
                                                        if (thirdText != null) {
                                                            id = R.id.text_c;
                                                            DialogItemViewText fourthText = (DialogItemViewText) ViewBindings.findChildViewById(rootView, R.id.text_c);
                                                            if (fourthText != null) {
                                                                // The root is passed twice, once as rootView and
                                                                // once as contentLayout.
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
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its full resource name for the message, and itself throws Resources.NotFoundException if
        // the id is unknown to these resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToParent false and adds the view manually, so the returned root is
     * always the inflated layout, never the parent; parent still supplies layout params during
     * inflation. With attachToParent true, a null parent fails at addView.
     */
    public static DialogListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
