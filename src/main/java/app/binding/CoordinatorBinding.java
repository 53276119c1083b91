/*
 * Holds typed references to the views of the coordinator_root_layout layout, so callers reach them
 * through fields instead of repeated lookups. inflate creates the layout, optionally attaches it,
 * and passes the new view to bind; bind can also be called on a view inflated elsewhere. bind
 * looks up eight required children in a fixed order and builds the object only when every one is
 * found; otherwise it throws, naming the first missing id. All fields are final and are set once
 * in the private constructor.
 */
package app.binding;

import com.gardavio.artos.milchat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorBinding implements ViewBinding {

    /**
     * Root view of the bound layout, returned by getRoot. bind casts the passed view to
     * CoordinatorLayout, so that cast fails if the layout root is another class.
     */
    private final CoordinatorLayout root;

    public final ListView list;

    public final ImageButton firstButton;

    public final ImageButton secondButton;

    public final ImageButton thirdButton;

    public final LinearLayout linearContainer;

    /**
     * Set from the view with id text2.
     */
    public final AppCompatTextView titleText;

    /**
     * Set from the view with id container_footer, which this layout must declare as a
     * ConstraintLayout.
     */
    public final ConstraintLayout constraintContainer;

    public final RelativeLayout relativeContainer;

    private CoordinatorBinding(
            CoordinatorLayout root,
            ListView list,
            ImageButton firstButton,
            ImageButton secondButton,
            ImageButton thirdButton,
            LinearLayout linearContainer,
            AppCompatTextView titleText,
            ConstraintLayout constraintContainer,
            RelativeLayout relativeContainer) {
        this.root = root;
        this.list = list;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.linearContainer = linearContainer;
        this.titleText = titleText;
        this.constraintContainer = constraintContainer;
        this.relativeContainer = relativeContainer;
    }

    /**
     * viewId is reassigned before each lookup, so when a lookup returns null it still holds the id
     * that was missing. Example: if list, button and button2 are found but button3 is not, control
     * falls out of the nested ifs with viewId equal to R.id.button3, linear_container and later
     * ids are never searched, and the message ends with button3's resource name.
     */
    public static CoordinatorBinding bind(View view) {
        int viewId = R.id.list;
        ListView listView = ViewBindings.findChildViewById(view, viewId);
        if (listView != null) {
            viewId = R.id.button;
            ImageButton buttonView = ViewBindings.findChildViewById(view, viewId);
            if (buttonView != null) {
                viewId = R.id.button2;
                ImageButton button2View = ViewBindings.findChildViewById(view, viewId);
                if (button2View != null) {
                    viewId = R.id.button3;
                    ImageButton button3View = ViewBindings.findChildViewById(view, viewId);
                    if (button3View != null) {
                        viewId = R.id.linear_container;
                        LinearLayout linearContainerView = ViewBindings.findChildViewById(view, viewId);
                        if (linearContainerView != null) {
                            viewId = R.id.text2;
                            AppCompatTextView text2View = ViewBindings.findChildViewById(view, viewId);
                            if (text2View != null) {
                                viewId = R.id.container_footer;
                                ConstraintLayout constraintContainerView = ViewBindings.findChildViewById(view, viewId);
                                if (constraintContainerView != null) {
                                    viewId = R.id.relative_container;
                                    RelativeLayout relativeContainerView = ViewBindings.findChildViewById(view, viewId);
                                    if (relativeContainerView != null) {
                                        return new CoordinatorBinding((CoordinatorLayout) view, listView, buttonView, button2View, button3View, linearContainerView, text2View, constraintContainerView, relativeContainerView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // reads like "Missing required view with ID: <package>:id/button3".
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CoordinatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return this layout's own root
        // rather than the parent, which bind needs to cast. The parent still lets the inflater
        // build matching layout params. parent must be non-null when attachToParent is true,
        // because addView is called on it.
        View view = inflater.inflate(R.layout.coordinator_root_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
