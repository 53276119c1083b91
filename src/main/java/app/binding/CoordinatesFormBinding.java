/*
 * Gives typed, non-null access to the views of the coordinates_view layout, so callers don't look
 * them up by id themselves. A caller either calls inflate, which builds the layout and passes its
 * root to bind, or calls bind on a root it already has. bind finds each child view by id in a
 * fixed order. Only when every one is present does it hand them all to the private constructor,
 * which stores them in final fields. If any view is absent, bind throws with that view's resource
 * name instead of returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.flow.map.coordinates.AltitudeInputPanelView;
import com.gardavio.artos.milchat.flow.map.coordinates.EncodedCoordinatesInputView;
import com.gardavio.artos.milchat.flow.map.coordinates.MGRSInputPanelView;
import com.gardavio.artos.milchat.flow.map.coordinates.SK42InputPanelView;
import com.gardavio.artos.milchat.flow.map.coordinates.USK2000InputPanelView;
import com.gardavio.artos.milchat.flow.map.coordinates.WGS84DecimalInputPanelView;
import com.gardavio.artos.milchat.widget.ObjectParamsView;
import com.gardavio.artos.milchat.widget.ObjectPreviewView;

/**
 * All references are final and set once, so a binding stays tied to the one view tree it was built
 * from. A fresh tree needs a fresh bind call.
 */
public final class CoordinatesFormBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; bind casts the root to LinearLayout, so the
     * layout's root must be of that type.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final ImageView iconEnd;

    /**
     * Typed as the custom AltitudeInputPanelView so callers reach its own methods without a cast;
     * the same holds for the other input panel fields below.
     */
    @NonNull
    public final AltitudeInputPanelView altitudePanel;

    @NonNull
    public final LinearLayoutCompat headerContainer;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final AppCompatTextView label1;

    @NonNull
    public final EditText input1;

    @NonNull
    public final AppCompatTextView label2;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final EditText input2;

    @NonNull
    public final Button button1;

    @NonNull
    public final EncodedCoordinatesInputView encodedCoordsPanel;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final Button button2;

    @NonNull
    public final MGRSInputPanelView mgrsPanel;

    @NonNull
    public final EditText input3;

    @NonNull
    public final AppCompatTextView label3;

    @NonNull
    public final ObjectParamsView paramsView;

    @NonNull
    public final ObjectPreviewView previewView;

    @NonNull
    public final AppCompatTextView label4;

    /**
     * This edit field and inputLayout1 are each looked up from the root by their own id, not one
     * through the other, so both must carry an id in the layout; the same holds for inputEdit2 and
     * inputLayout2.
     */
    @NonNull
    public final TextInputEditText inputLayoutEdit1;

    @NonNull
    public final TextInputLayout inputLayout1;

    @NonNull
    public final TextInputEditText inputEdit2;

    @NonNull
    public final TextInputLayout inputLayout2;

    @NonNull
    public final RelativeLayout panelRelative1;

    @NonNull
    public final RelativeLayout panelRelative2;

    @NonNull
    public final Button button3;

    @NonNull
    public final SK42InputPanelView sk42Panel;

    @NonNull
    public final LinearLayout row3;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RelativeLayout relativePanel3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final EditText input4;

    @NonNull
    public final AppCompatTextView label5;

    @NonNull
    public final LinearLayout row4;

    @NonNull
    public final EditText input5;

    @NonNull
    public final Button button4;

    @NonNull
    public final USK2000InputPanelView usk2000Panel;

    @NonNull
    public final Button button5;

    @NonNull
    public final WGS84DecimalInputPanelView wgs84Panel;

    /**
     * Private so that only bind can create a binding; it does no checks of its own and relies on
     * bind having rejected any null view first.
     */
    private CoordinatesFormBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconStart,
        @NonNull ImageView iconEnd, @NonNull AltitudeInputPanelView altitudePanel,
        @NonNull LinearLayoutCompat headerContainer, @NonNull AppBarLayout appBar, @NonNull TextView titleText,
        @NonNull LinearLayout row1, @NonNull AppCompatTextView label1, @NonNull EditText input1,
        @NonNull AppCompatTextView label2, @NonNull LinearLayout row2, @NonNull EditText input2,
        @NonNull Button button1, @NonNull EncodedCoordinatesInputView encodedCoordsPanel,
        @NonNull ConstraintLayout contentLayout, @NonNull ImageView icon1, @NonNull ImageView icon2,
        @NonNull ImageView icon3, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
        @NonNull Button button2, @NonNull MGRSInputPanelView mgrsPanel, @NonNull EditText input3,
        @NonNull AppCompatTextView label3, @NonNull ObjectParamsView paramsView,
        @NonNull ObjectPreviewView previewView, @NonNull AppCompatTextView label4,
        @NonNull TextInputEditText inputLayoutEdit1, @NonNull TextInputLayout inputLayout1,
        @NonNull TextInputEditText inputEdit2, @NonNull TextInputLayout inputLayout2,
        @NonNull RelativeLayout panelRelative1, @NonNull RelativeLayout panelRelative2, @NonNull Button button3,
        @NonNull SK42InputPanelView sk42Panel, @NonNull LinearLayout row3, @NonNull NestedScrollView scrollView,
        @NonNull RelativeLayout relativePanel3, @NonNull TextView text4, @NonNull EditText input4,
        @NonNull AppCompatTextView label5, @NonNull LinearLayout row4, @NonNull EditText input5,
        @NonNull Button button4, @NonNull USK2000InputPanelView usk2000Panel, @NonNull Button button5,
        @NonNull WGS84DecimalInputPanelView wgs84Panel) {
        // The root is stored as passed; bind has already cast it to LinearLayout, so a layout
        // whose root is another type fails there, not here.
        this.rootLayout = rootLayout;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.altitudePanel = altitudePanel;
        this.headerContainer = headerContainer;
        this.appBar = appBar;
        this.titleText = titleText;
        this.row1 = row1;
        this.label1 = label1;
        this.input1 = input1;
        this.label2 = label2;
        this.row2 = row2;
        this.input2 = input2;
        this.button1 = button1;
        this.encodedCoordsPanel = encodedCoordsPanel;
        this.contentLayout = contentLayout;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.button2 = button2;
        this.mgrsPanel = mgrsPanel;
        this.input3 = input3;
        this.label3 = label3;
        this.paramsView = paramsView;
        this.previewView = previewView;
        this.label4 = label4;
        this.inputLayoutEdit1 = inputLayoutEdit1;
        this.inputLayout1 = inputLayout1;
        this.inputEdit2 = inputEdit2;
        this.inputLayout2 = inputLayout2;
        this.panelRelative1 = panelRelative1;
        this.panelRelative2 = panelRelative2;
        this.button3 = button3;
        this.sk42Panel = sk42Panel;
        this.row3 = row3;
        this.scrollView = scrollView;
        this.relativePanel3 = relativePanel3;
        this.text4 = text4;
        this.input4 = input4;
        this.label5 = label5;
        this.row4 = row4;
        this.input5 = input5;
        this.button4 = button4;
        this.usk2000Panel = usk2000Panel;
        this.button5 = button5;
        this.wgs84Panel = wgs84Panel;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, the type bind cast the root to, so
     * callers can use LinearLayout methods directly.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Builds a new view tree from coordinates_view and binds it. If attachToParent is true, parent
     * must be non-null because addView is called on it directly.
     */
    @NonNull
    public static CoordinatesFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing the parent but not attaching lets LayoutInflater build the root's LayoutParams
        // from that parent, while the attach itself, when wanted, is done by hand below.
        View root = inflater.inflate(R.layout.coordinates_view, parent, false);
        // Attaching happens before bind runs, so if bind throws for a missing view, the new root
        // has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose tree holds the expected ids, such as one inflated elsewhere; it does
     * not inflate anything itself. Each call returns a new binding, so two calls on the same root
     * give two bindings over the same views.
     */
    @NonNull
    public static CoordinatesFormBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id so the error can name it.
        int id;
        // The labeled block is the single exit for every failed lookup. A break skips the
        // constructor call and lands on the error code after the block, while success returns from
        // inside it.
        missingId: {
            // id is set before each lookup, not after, so that when a break fires it still holds
            // the id that was not found. For example, if iconStart and iconEnd are present but
            // altitudePanel is absent, the break leaves id equal to R.id.altitudePanel.
            id = R.id.iconStart;
            // findChildViewById searches below rootView but not rootView itself. Its generic
            // result is cast to the local's type, so a view with the right id but the wrong class
            // fails with ClassCastException rather than giving null.
            ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            // A null result ends the search at once. Views later in the order are not looked up at
            // all, so the error names only the first absent one.
            if (iconStart == null) {
                break missingId;
            }

            id = R.id.iconEnd;
            ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }

            id = R.id.altitudePanel;
            AltitudeInputPanelView altitudePanel = ViewBindings.findChildViewById(rootView, id);
            if (altitudePanel == null) {
                break missingId;
            }

            id = R.id.headerContainer;
            LinearLayoutCompat headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Containers such as this row and the views inside them are all found from the root
            // rather than through each other, so moving a view into another container with the
            // same id needs no change here.
            id = R.id.row1;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.label1;
            AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.input1;
            EditText input1 = ViewBindings.findChildViewById(rootView, id);
            if (input1 == null) {
                break missingId;
            }

            id = R.id.label2;
            AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.row2;
            LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = R.id.input2;
            EditText input2 = ViewBindings.findChildViewById(rootView, id);
            if (input2 == null) {
                break missingId;
            }

            id = R.id.button1;
            Button button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            // The coordinate input panels are looked up like plain views; any setup of their own
            // is left to their classes and not done by bind.
            id = R.id.encodedCoordsPanel;
            EncodedCoordinatesInputView encodedCoordsPanel = ViewBindings.findChildViewById(rootView, id);
            if (encodedCoordsPanel == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.icon1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.icon2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = R.id.icon3;
            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.button2;
            Button button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.mgrsPanel;
            MGRSInputPanelView mgrsPanel = ViewBindings.findChildViewById(rootView, id);
            if (mgrsPanel == null) {
                break missingId;
            }

            id = R.id.input3;
            EditText input3 = ViewBindings.findChildViewById(rootView, id);
            if (input3 == null) {
                break missingId;
            }

            id = R.id.label3;
            AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = R.id.paramsView;
            ObjectParamsView paramsView = ViewBindings.findChildViewById(rootView, id);
            if (paramsView == null) {
                break missingId;
            }

            id = R.id.previewView;
            ObjectPreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.label4;
            AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = R.id.inputLayoutEdit1;
            TextInputEditText inputLayoutEdit1 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutEdit1 == null) {
                break missingId;
            }

            id = R.id.inputLayout1;
            TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout1 == null) {
                break missingId;
            }

            id = R.id.inputEdit2;
            TextInputEditText inputEdit2 = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit2 == null) {
                break missingId;
            }

            id = R.id.inputLayout2;
            TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout2 == null) {
                break missingId;
            }

            id = R.id.panelRelative1;
            RelativeLayout panelRelative1 = ViewBindings.findChildViewById(rootView, id);
            if (panelRelative1 == null) {
                break missingId;
            }

            id = R.id.panelRelative2;
            RelativeLayout panelRelative2 = ViewBindings.findChildViewById(rootView, id);
            if (panelRelative2 == null) {
                break missingId;
            }

            id = R.id.button3;
            Button button3 = ViewBindings.findChildViewById(rootView, id);
            if (button3 == null) {
                break missingId;
            }

            id = R.id.sk42Panel;
            SK42InputPanelView sk42Panel = ViewBindings.findChildViewById(rootView, id);
            if (sk42Panel == null) {
                break missingId;
            }

            id = R.id.row3;
            LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }

            // Views inside the scroll view are found from rootView as well, because the search
            // covers the whole subtree rather than one level.
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.relativePanel3;
            RelativeLayout relativePanel3 = ViewBindings.findChildViewById(rootView, id);
            if (relativePanel3 == null) {
                break missingId;
            }

            id = R.id.text4;
            TextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.input4;
            EditText input4 = ViewBindings.findChildViewById(rootView, id);
            if (input4 == null) {
                break missingId;
            }

            id = R.id.label5;
            AppCompatTextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = R.id.row4;
            LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
            if (row4 == null) {
                break missingId;
            }

            id = R.id.input5;
            EditText input5 = ViewBindings.findChildViewById(rootView, id);
            if (input5 == null) {
                break missingId;
            }

            id = R.id.button4;
            Button button4 = ViewBindings.findChildViewById(rootView, id);
            if (button4 == null) {
                break missingId;
            }

            id = R.id.usk2000Panel;
            USK2000InputPanelView usk2000Panel = ViewBindings.findChildViewById(rootView, id);
            if (usk2000Panel == null) {
                break missingId;
            }

            id = R.id.button5;
            Button button5 = ViewBindings.findChildViewById(rootView, id);
            if (button5 == null) {
                break missingId;
            }

            // The last required view; getting past this check means every lookup above found its
            // view.
            id = R.id.wgs84Panel;
            WGS84DecimalInputPanelView wgs84Panel = ViewBindings.findChildViewById(rootView, id);
            if (wgs84Panel == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after every child was found. A root of another
            // type then throws ClassCastException instead of the missing-view error.
            return new CoordinatesFormBinding((LinearLayout) rootView, iconStart, iconEnd, altitudePanel,
                    headerContainer, appBar, titleText, row1, label1, input1, label2, row2, input2, button1,
                    encodedCoordsPanel, contentLayout, icon1, icon2, icon3, text1, text2, text3, button2, mgrsPanel,
                    input3, label3, paramsView, previewView, label4, inputLayoutEdit1, inputLayout1, inputEdit2,
                    inputLayout2, panelRelative1, panelRelative2, button3, sk42Panel, row3, scrollView, relativePanel3,
                    text4, input4, label5, row4, input5, button4, usk2000Panel, button5, wgs84Panel);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message names the view's id entry rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull promise; callers never receive
        // a binding for an incomplete layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
