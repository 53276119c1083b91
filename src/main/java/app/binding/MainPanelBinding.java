/*
 * Binds a panel layout with a ConstraintLayout root, using literal int resource ids instead of R
 * constants. bind checks eight required children in order. It also looks up one optional
 * ConstraintLayout, which is stored even when null. The panel child is wrapped in a nested
 * MapOverlayBinding, so the map controls are reached through panel. inflate creates the layout and
 * hands its root to bind, and getRoot returns that same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainPanelBinding implements ViewBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final CardView card;
    @NonNull
    public final AppCompatTextView title;
    /**
     * This is the only field that may be null. bind never rejects its absence, so callers must
     * check it before use.
     */
    @Nullable
    public final ConstraintLayout contentLayout;
    @NonNull
    public final MapOverlayBinding panel;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ConstraintLayout detailLayout;
    @NonNull
    public final TextView label;
    @NonNull
    public final RecyclerView list;
    @NonNull
    private final ConstraintLayout rootView;

    private MainPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull CardView card, @NonNull AppCompatTextView title, @Nullable ConstraintLayout contentLayout, @NonNull MapOverlayBinding panel, @NonNull Guideline guideline, @NonNull ConstraintLayout detailLayout, @NonNull TextView label, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.image = image;
        this.card = card;
        this.title = title;
        this.contentLayout = contentLayout;
        this.panel = panel;
        this.guideline = guideline;
        this.detailLayout = detailLayout;
        this.label = label;
        this.list = list;
    }

    @NonNull
    public static MainPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each literal int must match an id inside the bound layout. The code after the block
            // turns whichever id failed into its resource name.
            id = 2131361886;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131362163;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = 2131362234;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Optional view: may be absent in some layout variants
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131362349);

            // The optional lookup above never assigns id, so its absence can never appear in the
            // error message.
            id = 2131362372;
            View panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }
            // MapOverlayBinding.bind runs on the found child, so every view that binding requires
            // must also exist inside it. If one is missing, that binding's own
            // NullPointerException, naming the inner id, escapes from here.
            MapOverlayBinding bindingPanel = MapOverlayBinding.bind(panel);

            id = 2131363047;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = 2131363848;
            ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = 2131363852;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = 2131363853;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The arguments are positional. contentLayout and detailLayout are both
            // ConstraintLayout, so the compiler would accept them swapped; their order must follow
            // the constructor's parameter list.
            return new MainPanelBinding((ConstraintLayout) rootView, image, card, title,
                    contentLayout, bindingPanel, guideline, detailLayout, label, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MainPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The layout is named by a literal int. Passing parent with attachToRoot false keeps the
        // returned view as the layout root, and addView attaches it only when attachToParent is
        // true.
        View root = inflater.inflate(2131558608, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
