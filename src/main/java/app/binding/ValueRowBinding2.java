/*
 * Binds the value_row layout: a RelativeLayout root with a content block, title and subtitle
 * texts, left and right icons, and a value text. inflate creates the tree and passes it to bind.
 * bind finds the six children by id in order, then either returns the full binding or throws,
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ValueRowBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A child looked up under the rowContentLayout id, not the root itself.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView valueText;

    private ValueRowBinding2(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout, @NonNull TextView titleText,
            @NonNull ImageView leftIcon, @NonNull TextView subtitleText,
            @NonNull ImageView rightIcon, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.subtitleText = subtitleText;
        this.rightIcon = rightIcon;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ValueRowBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; attaching is done below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.value_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go content, title, left icon, subtitle, right icon, value, and the first id absent
     * in that order is the one reported. For example, a row missing both icons reports leftIcon.
     */
    @NonNull
    public static ValueRowBinding2 bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.rowContentLayout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // titleText and subtitleText come from the rowTitleText and rowSubtitleText ids, which
            // are the names an error would show.
            id = R.id.rowTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.leftIcon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.rowSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.rightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after every child is found, so missing
            // children are reported before a wrong root type.
            return new ValueRowBinding2((RelativeLayout) rootView, contentLayout, titleText,
                    leftIcon, subtitleText, rightIcon, valueText);
        }
        // Reached only through break; id holds the failed lookup, and getResourceName turns it
        // into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
