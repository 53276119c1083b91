/*
 * Holds typed references to the fourteen required children of the detail_scroll layout under a
 * ScrollView root: two RecyclerViews, an EditText, a TextInputLayout and ten TextViews. inflate
 * creates the tree and passes its root to bind. bind checks each id in turn and stops at the first
 * absent one with a NullPointerException that names it; otherwise it casts the root and builds the
 * object. Because construction only happens through bind, every public field is non-null for the
 * life of the object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import com.gardavio.artos.milchat.R;

/**
 * Binding for layout 'R.layout.detail_scroll'
 */
@SuppressWarnings("all")
public final class DetailScrollBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final ScrollView root;

    /**
     * Looked up first, so a layout lacking it fails before any other child is examined.
     */
    @NonNull
    public final RecyclerView firstList;

    /**
     * Bound to the view with id title_text_6, not title_text.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelEight;

    @NonNull
    public final TextView labelNine;

    /**
     * Bound to the view with id input_layout_2.
     */
    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Bound to second_list and checked last, so its absence is reported only when every other
     * child exists.
     */
    @NonNull
    public final RecyclerView secondList;

    /**
     * Arguments follow the order of the lookups in bind; the constructor only stores them.
     */
    private DetailScrollBinding(@NonNull ScrollView root, @NonNull RecyclerView firstList,
            @NonNull TextView titleText, @NonNull EditText inputText, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
            @NonNull TextView labelFive, @NonNull TextView labelSix, @NonNull TextView labelSeven,
            @NonNull TextView labelEight, @NonNull TextView labelNine,
            @NonNull TextInputLayout inputLayout, @NonNull RecyclerView secondList) {
        this.root = root;
        this.firstList = firstList;
        this.titleText = titleText;
        this.inputText = inputText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.inputLayout = inputLayout;
        this.secondList = secondList;
    }

    /**
     * Typed as ScrollView, so callers get the root without a cast.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * The layout is inflated with attachToParent false so the returned view is the layout root,
     * which bind needs, while the parent, if any, still provides layout parameters. When
     * attachToParent is true the root is added to the parent afterwards, which throws if parent is
     * null.
     */
    @NonNull
    public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.detail_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if a required child is missing. When attachToParent was true, the root is by
        // then already attached to the parent.
        return bind(root);
    }

    @NonNull
    public static DetailScrollBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, when a check fails, it still holds the id of the
        // view that was not found.
        int id;
        // Fourteen nested checks share this label. Each failure breaks straight to the end of the
        // block and skips every later lookup.
        missingId: {
            id = R.id.first_list;
            // findChildViewById looks only below rootView, so a view carrying the id at the root
            // itself would not be found.
            RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
            if (firstList != null) {
                id = R.id.title_text_6;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.input_text;
                    EditText inputText = ViewBindings.findChildViewById(rootView, id);
                    if (inputText != null) {
                        id = R.id.label_one;
                        TextView labelOne = ViewBindings.findChildViewById(rootView, id);
                        if (labelOne != null) {
                            id = R.id.label_two;
                            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
                            if (labelTwo != null) {
                                id = R.id.label_three;
                                TextView labelThree = ViewBindings.findChildViewById(rootView, id);
                                if (labelThree != null) {
                                    id = R.id.label_four;
                                    TextView labelFour = ViewBindings.findChildViewById(rootView, id);
                                    if (labelFour != null) {
                                        id = R.id.label_five;
                                        TextView labelFive = ViewBindings.findChildViewById(rootView, id);
                                        if (labelFive != null) {
                                            id = R.id.label_six;
                                            TextView labelSix = ViewBindings.findChildViewById(rootView, id);
                                            if (labelSix != null) {
                                                id = R.id.label_seven;
                                                TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
                                                if (labelSeven != null) {
                                                    id = R.id.label_eight;
                                                    TextView labelEight = ViewBindings.findChildViewById(rootView, id);
                                                    if (labelEight != null) {
                                                        id = R.id.label_nine;
                                                        TextView labelNine = ViewBindings.findChildViewById(rootView, id);
                                                        if (labelNine != null) {
                                                            id = R.id.input_layout_2;
                                                            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (inputLayout != null) {
                                                                id = R.id.second_list;
                                                                RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
                                                                if (secondList != null) {
                                                                    // Reached only when all fourteen lookups returned
                                                                    // views. The cast then requires a ScrollView root
                                                                    // and throws ClassCastException for any other type.
                                                                    return new DetailScrollBinding((ScrollView) rootView, firstList, titleText, inputText, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, inputLayout, secondList);
                                                                }
                                                                break missingId;
                                                            }
                                                            break missingId;
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Example: with label_five absent, seven lookups succeed and the eighth breaks out with id
        // equal to R.id.label_five. getResourceName turns that into a package:type/name string
        // ending in id/label_five.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported and later ids are never checked, so fixing one may
        // reveal another.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
