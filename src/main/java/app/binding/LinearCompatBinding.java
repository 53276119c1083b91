/*
 * Binds the linear_compat layout, whose root is a LinearLayoutCompat, to eleven typed child
 * fields. inflate inflates the layout without attaching it, adds it to the parent on request and
 * passes it to bind. bind searches for each required child in a fixed sequence and constructs the
 * binding only after the last one, textview_sample, is found. The first absent id stops the search
 * and is reported in a NullPointerException. A child found with the wrong class fails on its typed
 * assignment instead.
 */
package app.binding;

import com.gardavio.artos.milchat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearCompatBinding implements ViewBinding {

    private final LinearLayoutCompat root;

    public final ImageView iconImage;

    /**
     * Holds the view with id view. It is read as a plain View, so any view class is accepted for
     * it.
     */
    public final View divider;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Set from textview_3, which must be an AppCompatTextView here, while the neighbouring text
     * fields need only TextView.
     */
    public final AppCompatTextView actionText;

    public final ConstraintLayout cardContainer;

    /**
     * Set from textview_4; rightText below comes from textview_5.
     */
    public final TextView leftText;

    public final TextView rightText;

    /**
     * Filled from id list_item, which this layout must declare as a RecyclerView.
     */
    public final RecyclerView recyclerList;

    public final ConstraintLayout footerContainer;

    /**
     * Filled from id textview_sample, the last required child. RelativeBinding also reads this id
     * as a TextView.
     */
    public final TextView footerText;

    private LinearCompatBinding(
            LinearLayoutCompat root,
            ImageView iconImage,
            View divider,
            TextView titleText,
            TextView subtitleText,
            AppCompatTextView actionText,
            ConstraintLayout cardContainer,
            TextView leftText,
            TextView rightText,
            RecyclerView recyclerList,
            ConstraintLayout footerContainer,
            TextView footerText) {
        this.root = root;
        this.iconImage = iconImage;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.cardContainer = cardContainer;
        this.leftText = leftText;
        this.rightText = rightText;
        this.recyclerList = recyclerList;
        this.footerContainer = footerContainer;
        this.footerText = footerText;
    }

    /**
     * Eleven lookups are chained, so each runs only after the previous one succeeded. Example:
     * with every child present except list_item, eight lookups succeed and viewId is
     * R.id.list_item when the chain breaks. container_footer and textview_sample are then never
     * searched, and the thrown message carries list_item's resource name.
     */
    public static LinearCompatBinding bind(View view) {
        int viewId = R.id.imageView_1;
        ImageView imageView1View = ViewBindings.findChildViewById(view, viewId);
        if (imageView1View != null) {
            viewId = R.id.view;
            View viewView = ViewBindings.findChildViewById(view, viewId);
            if (viewView != null) {
                viewId = R.id.textview_1;
                TextView textview1View = ViewBindings.findChildViewById(view, viewId);
                if (textview1View != null) {
                    viewId = R.id.textview_2;
                    TextView textview2View = ViewBindings.findChildViewById(view, viewId);
                    if (textview2View != null) {
                        viewId = R.id.textview_3;
                        AppCompatTextView textview3View = ViewBindings.findChildViewById(view, viewId);
                        if (textview3View != null) {
                            viewId = R.id.container_card;
                            ConstraintLayout containerCardView = ViewBindings.findChildViewById(view, viewId);
                            if (containerCardView != null) {
                                viewId = R.id.textview_4;
                                TextView textview4View = ViewBindings.findChildViewById(view, viewId);
                                if (textview4View != null) {
                                    viewId = R.id.textview_5;
                                    TextView textView5View = ViewBindings.findChildViewById(view, viewId);
                                    if (textView5View != null) {
                                        viewId = R.id.list_item;
                                        RecyclerView listItemView = ViewBindings.findChildViewById(view, viewId);
                                        if (listItemView != null) {
                                            viewId = R.id.container_footer;
                                            // Here R.id.container_footer must be a
                                            // ConstraintLayout. SearchListviewBinding expects a
                                            // RelativeLayout under the same id, and a mismatch
                                            // throws ClassCastException on this assignment.
                                            ConstraintLayout containerFooterView = ViewBindings.findChildViewById(view, viewId);
                                            if (containerFooterView != null) {
                                                viewId = R.id.textview_sample;
                                                TextView textView6View = ViewBindings.findChildViewById(view, viewId);
                                                if (textView6View != null) {
                                                    // The root is cast to LinearLayoutCompat only here,
                                                    // after all eleven children were found, so a root of
                                                    // another class shows up as ClassCastException only
                                                    // when every child exists.
                                                    return new LinearCompatBinding((LinearLayoutCompat) view, imageView1View, viewView, textview1View, textview2View, textview3View, containerCardView, textview4View, textView5View, listItemView, containerFooterView, textView6View);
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
        // Reached only after some lookup returned null. getResourceName converts viewId into its
        // package:type/entry name, so the message says which view is absent.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LinearCompatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, so the returned view is the LinearLayoutCompat root that
        // bind casts. parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.linear_compat, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
