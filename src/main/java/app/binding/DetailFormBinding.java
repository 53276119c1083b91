/*
 * Holds typed references to the ten required children of the detail_form layout: six text input
 * layouts, two labels and two containers. inflate creates the view tree and hands its root to
 * bind. bind looks each child up by id in declaration order and, if all are present, casts the
 * root to LinearLayoutCompat and builds the object. The first absent id instead ends the lookup
 * with a NullPointerException, so a partly filled binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import com.gardavio.artos.milchat.R;

/**
 * Binding for layout 'R.layout.detail_form'
 */
@SuppressWarnings("all")
public final class DetailFormBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final LinearLayoutCompat root;

    @NonNull
    public final TextInputLayout firstInputLayout;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final LinearLayout firstContainer;

    @NonNull
    public final TextInputLayout secondInputLayout;

    @NonNull
    public final TextInputLayout thirdInputLayout;

    @NonNull
    public final TextInputLayout fourthInputLayout;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final LinearLayout secondContainer;

    @NonNull
    public final TextInputLayout fifthInputLayout;

    @NonNull
    public final TextInputLayout sixthInputLayout;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private DetailFormBinding(@NonNull LinearLayoutCompat root,
            @NonNull TextInputLayout firstInputLayout, @NonNull TextView firstLabel,
            @NonNull LinearLayout firstContainer, @NonNull TextInputLayout secondInputLayout,
            @NonNull TextInputLayout thirdInputLayout, @NonNull TextInputLayout fourthInputLayout,
            @NonNull TextView secondLabel, @NonNull LinearLayout secondContainer,
            @NonNull TextInputLayout fifthInputLayout, @NonNull TextInputLayout sixthInputLayout) {
        this.root = root;
        this.firstInputLayout = firstInputLayout;
        this.firstLabel = firstLabel;
        this.firstContainer = firstContainer;
        this.secondInputLayout = secondInputLayout;
        this.thirdInputLayout = thirdInputLayout;
        this.fourthInputLayout = fourthInputLayout;
        this.secondLabel = secondLabel;
        this.secondContainer = secondContainer;
        this.fifthInputLayout = fifthInputLayout;
        this.sixthInputLayout = sixthInputLayout;
    }

    /**
     * Returns the same root passed to the constructor, which is the view bind received.
     */
    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }

    /**
     * Inflates without attaching, so the returned view is the layout root rather than the parent,
     * while the parent still supplies layout parameters. When attachToParent is true the root is
     * added afterwards, which requires a non-null parent.
     */
    @NonNull
    public static DetailFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.detail_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind both checks the tree and builds the object, so inflate fails in the same cases bind
        // does.
        return bind(root);
    }

    @NonNull
    public static DetailFormBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the error path after it can read the id of
        // whichever lookup failed.
        int id;
        // Every failure path breaks to the end of this block and only the innermost branch
        // returns, so reaching the code after the block means one lookup came back null.
        missingId: {
            id = R.id.first_input_layout;
            // findChildViewById searches below rootView rather than matching rootView itself.
            TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstInputLayout != null) {
                id = R.id.first_label;
                TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
                if (firstLabel != null) {
                    id = R.id.first_container;
                    LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
                    if (firstContainer != null) {
                        id = R.id.second_input_layout;
                        TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
                        if (secondInputLayout != null) {
                            id = R.id.third_input_layout;
                            TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
                            if (thirdInputLayout != null) {
                                id = R.id.fourth_input_layout;
                                TextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, id);
                                if (fourthInputLayout != null) {
                                    id = R.id.second_label;
                                    TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                                    if (secondLabel != null) {
                                        id = R.id.second_container;
                                        LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
                                        if (secondContainer != null) {
                                            id = R.id.fifth_input_layout;
                                            TextInputLayout fifthInputLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (fifthInputLayout != null) {
                                                id = R.id.sixth_input_layout;
                                                TextInputLayout sixthInputLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (sixthInputLayout != null) {
                                                    // The cast requires the layout root to be a
                                                    // LinearLayoutCompat. A different root type throws
                                                    // ClassCastException here, after all ten lookups
                                                    // have passed.
                                                    return new DetailFormBinding((LinearLayoutCompat) rootView, firstInputLayout, firstLabel, firstContainer, secondInputLayout, thirdInputLayout, fourthInputLayout, secondLabel, secondContainer, fifthInputLayout, sixthInputLayout);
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
        // getResourceName throws Resources.NotFoundException if the id is unknown to the
        // resources, in which case that exception replaces the one below.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if fourth_input_layout is missing, the first five lookups pass, id is left at
        // R.id.fourth_input_layout, and the message ends in id/fourth_input_layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
