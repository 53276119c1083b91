/*
 * Binds a layout with a ConstraintLayout root to final fields for its two buttons, a title, a
 * message, a divider and a spacer. The one-argument inflate delegates to the three-argument one,
 * which inflates R.layout.alert_view and hands the root to bind. bind resolves the six children by
 * ID in order and throws with the first missing ID's name if any is absent.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;

import com.gardavio.artos.milchat.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final Button positiveButton;

    /**
     * Typed only as View, so bind accepts any view class under divider_view.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView messageText;

    /**
     * A Space from androidx.legacy.widget; a framework android.widget.Space under this ID would
     * fail the cast.
     */
    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView titleText;

    private DialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button positiveButton,
                          @NonNull Button negativeButton, @NonNull TextView titleText,
                          @NonNull TextView messageText, @NonNull View dividerView,
                          @NonNull Space spacer)
    {
        this.rootLayout = rootLayout;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.dividerView = dividerView;
        this.spacer = spacer;
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static DialogBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.positive_button;
            Button positiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (positiveButton != null)
            {
                id = R.id.negative_button;
                Button negativeButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (negativeButton != null)
                {
                    // Uses dialog_title_text, not the title_text ID used by ChatLayerBinding.
                    id = R.id.dialog_title_text;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null)
                    {
                        id = R.id.message_text;
                        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (messageText != null)
                        {
                            id = R.id.divider_view;
                            // No cast here, so only the absence of the ID can fail this step.
                            View dividerView = ViewBindings.findChildViewById(rootView, id);
                            if (dividerView != null)
                            {
                                id = R.id.spacer;
                                Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
                                if (spacer != null)
                                {
                                    // The root cast to ConstraintLayout runs after all six
                                    // children were found.
                                    return new DialogBinding((ConstraintLayout) rootView,
                                            positiveButton, negativeButton, titleText, messageText,
                                            dividerView, spacer);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // id still holds the failing step's ID, turned into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater)
    {
        // With a null parent the inflater has no ViewGroup to build LayoutParams from, so the
        // root's layout_ attributes are dropped, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent)
    {
        // When attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.alert_view, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot()
    {
        return rootLayout;
    }
}
