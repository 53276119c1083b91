/*
 * Binds the radio_button_1 layout, a ConstraintLayout holding radio groups, radio buttons, labels,
 * an image, a scroll view, a switch and an included layout, to 26 typed public fields. inflate
 * creates the view tree detached, optionally adds it to the parent and delegates to bind. bind
 * checks the required children one at a time in a fixed order and builds the binding only after
 * all of them are found. The child under container_footer is not stored as a view; it is passed to
 * ImageCaptionBinding.bind, and the result is kept in its own field.
 */
package app.binding;

import com.gardavio.artos.milchat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioSettingsBinding implements ViewBinding {

    private final ConstraintLayout root;

    /**
     * Set from radio_button. The ordinal in each radio field name does not follow the number in
     * its id, so check the assignment order in bind before renaming or reordering fields.
     */
    public final AppCompatRadioButton radioFirst;

    /**
     * Set from radios_1. groupSecond, groupThird and groupFourth come from radios_2, radios_3 and
     * radios_4.
     */
    public final RadioGroup groupFirst;

    /**
     * Set from the lower-case id textview. labelSecond through labelSixth come from textView2
     * through textView6, in that order.
     */
    public final AppCompatTextView labelFirst;

    public final RadioGroup groupSecond;

    /**
     * Set from radio_button_2, the only radio id here with an underscore before its number.
     */
    public final AppCompatRadioButton radioThird;

    /**
     * Set from id drawble_image.
     */
    public final ImageView iconImage;

    public final AppCompatTextView labelSecond;

    public final AppCompatTextView labelThird;

    /**
     * Set from radio_button3. radioFifth, radioSixth and radioSeventh come from radio_button4,
     * radio_button5 and radio_button6.
     */
    public final AppCompatRadioButton radioFourth;

    public final AppCompatRadioButton radioFifth;

    public final AppCompatRadioButton radioSixth;

    public final AppCompatRadioButton radioSeventh;

    public final AppCompatTextView labelFourth;

    /**
     * Set from radio_button8, which is looked up directly after textView4.
     */
    public final AppCompatRadioButton radioEighth;

    public final RadioGroup groupThird;

    /**
     * Set from radio_button9. radioTenth and radioEleventh come from radio_button10 and
     * radio_button11.
     */
    public final AppCompatRadioButton radioNinth;

    public final AppCompatRadioButton radioTenth;

    public final AppCompatRadioButton radioEleventh;

    /**
     * Set from id scrollView. Any ScrollView, or a subclass of it, passes the typed assignment in
     * bind.
     */
    public final ScrollView scrollView;

    public final RadioGroup groupFourth;

    public final AppCompatTextView labelFifth;

    /**
     * Set from switch_1, which this layout must declare as a SwitchCompat.
     */
    public final SwitchCompat switchToggle;

    /**
     * Set from radio_button12, which is looked up after switch_1 and before textView6.
     */
    public final AppCompatRadioButton radioTwelfth;

    public final AppCompatTextView labelSixth;

    /**
     * Binding returned by ImageCaptionBinding.bind for the child with id container_footer, rather
     * than that raw view.
     */
    public final ImageCaptionBinding includedBinding;

    /**
     * Set from radio_last, the final child bind checks before building the object.
     */
    public final AppCompatRadioButton radioLast;

    /**
     * Only bind calls this constructor, after each looked-up view has passed its null check. The
     * constructor copies every reference into a final field and does no further checks.
     */
    private RadioSettingsBinding(
            ConstraintLayout root,
            AppCompatRadioButton radioFirst,
            RadioGroup groupFirst,
            AppCompatTextView labelFirst,
            RadioGroup groupSecond,
            AppCompatRadioButton radioThird,
            ImageView iconImage,
            AppCompatTextView labelSecond,
            AppCompatTextView labelThird,
            AppCompatRadioButton radioFourth,
            AppCompatRadioButton radioFifth,
            AppCompatRadioButton radioSixth,
            AppCompatRadioButton radioSeventh,
            AppCompatTextView labelFourth,
            AppCompatRadioButton radioEighth,
            RadioGroup groupThird,
            AppCompatRadioButton radioNinth,
            AppCompatRadioButton radioTenth,
            AppCompatRadioButton radioEleventh,
            ScrollView scrollView,
            RadioGroup groupFourth,
            AppCompatTextView labelFifth,
            SwitchCompat switchToggle,
            AppCompatRadioButton radioTwelfth,
            AppCompatTextView labelSixth,
            ImageCaptionBinding includedBinding,
            AppCompatRadioButton radioLast) {
        this.root = root;
        this.radioFirst = radioFirst;
        this.groupFirst = groupFirst;
        this.labelFirst = labelFirst;
        this.groupSecond = groupSecond;
        this.radioThird = radioThird;
        this.iconImage = iconImage;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.radioFourth = radioFourth;
        this.radioFifth = radioFifth;
        this.radioSixth = radioSixth;
        this.radioSeventh = radioSeventh;
        this.labelFourth = labelFourth;
        this.radioEighth = radioEighth;
        this.groupThird = groupThird;
        this.radioNinth = radioNinth;
        this.radioTenth = radioTenth;
        this.radioEleventh = radioEleventh;
        this.scrollView = scrollView;
        this.groupFourth = groupFourth;
        this.labelFifth = labelFifth;
        this.switchToggle = switchToggle;
        this.radioTwelfth = radioTwelfth;
        this.labelSixth = labelSixth;
        this.includedBinding = includedBinding;
        this.radioLast = radioLast;
    }

    /**
     * The 26 lookups are nested, so each runs only when all earlier ones succeeded. viewId is set
     * just before each lookup, so it names the failing id when control drops out of the nesting.
     * Example: if radios_3 is absent, the first 14 lookups succeed, viewId is R.id.radios_3, and
     * radio_button9 and every later id are never searched.
     */
    public static RadioSettingsBinding bind(View view) {
        int viewId = R.id.radio_button;
        AppCompatRadioButton radioButtonView = ViewBindings.findChildViewById(view, viewId);
        if (radioButtonView != null) {
            viewId = R.id.radios_1;
            RadioGroup groupFirstView = ViewBindings.findChildViewById(view, viewId);
            if (groupFirstView != null) {
                viewId = R.id.textview;
                AppCompatTextView textviewView = ViewBindings.findChildViewById(view, viewId);
                if (textviewView != null) {
                    viewId = R.id.radios_2;
                    RadioGroup groupSecondView = ViewBindings.findChildViewById(view, viewId);
                    if (groupSecondView != null) {
                        viewId = R.id.radio_button_2;
                        AppCompatRadioButton radioButton2View = ViewBindings.findChildViewById(view, viewId);
                        if (radioButton2View != null) {
                            viewId = R.id.drawble_image;
                            ImageView drawbleImageView = ViewBindings.findChildViewById(view, viewId);
                            if (drawbleImageView != null) {
                                viewId = R.id.textView2;
                                AppCompatTextView textView2View = ViewBindings.findChildViewById(view, viewId);
                                if (textView2View != null) {
                                    viewId = R.id.textView3;
                                    AppCompatTextView textView3View = ViewBindings.findChildViewById(view, viewId);
                                    if (textView3View != null) {
                                        viewId = R.id.radio_button3;
                                        AppCompatRadioButton radioButton3View = ViewBindings.findChildViewById(view, viewId);
                                        if (radioButton3View != null) {
                                            viewId = R.id.radio_button4;
                                            AppCompatRadioButton radioButton4View = ViewBindings.findChildViewById(view, viewId);
                                            if (radioButton4View != null) {
                                                viewId = R.id.radio_button5;
                                                AppCompatRadioButton radioButton5View = ViewBindings.findChildViewById(view, viewId);
                                                if (radioButton5View != null) {
                                                    viewId = R.id.radio_button6;
                                                    AppCompatRadioButton radioButton6View = ViewBindings.findChildViewById(view, viewId);
                                                    if (radioButton6View != null) {
                                                            // The remaining steps keep the same pattern: set
                                                            // viewId, look up the child by that id, and continue
                                                            // only on a non-null result.
                                                            viewId = R.id.textView4;
                                                            AppCompatTextView textView4View = ViewBindings.findChildViewById(view, viewId);
                                                            if (textView4View != null) {
                                                                viewId = R.id.radio_button8;
                                                                AppCompatRadioButton radioButton8View = ViewBindings.findChildViewById(view, viewId);
                                                                if (radioButton8View != null) {
                                                                    viewId = R.id.radios_3;
                                                                    RadioGroup groupThirdView = ViewBindings.findChildViewById(view, viewId);
                                                                    if (groupThirdView != null) {
                                                                        viewId = R.id.radio_button9;
                                                                        AppCompatRadioButton radioButton9View = ViewBindings.findChildViewById(view, viewId);
                                                                        if (radioButton9View != null) {
                                                                            viewId = R.id.radio_button10;
                                                                            AppCompatRadioButton radioButton10View = ViewBindings.findChildViewById(view, viewId);
                                                                            if (radioButton10View != null) {
                                                                                viewId = R.id.radio_button11;
                                                                                AppCompatRadioButton radioButton11View = ViewBindings.findChildViewById(view, viewId);
                                                                                if (radioButton11View != null) {
                                                                                    // scrollView is found through the same child search
                                                                                    // as the other views.
                                                                                    viewId = R.id.scrollView;
                                                                                    ScrollView scrollViewView = ViewBindings.findChildViewById(view, viewId);
                                                                                    if (scrollViewView != null) {
                                                                                        viewId = R.id.radios_4;
                                                                                        RadioGroup groupFourthView = ViewBindings.findChildViewById(view, viewId);
                                                                                        if (groupFourthView != null) {
                                                                                            viewId = R.id.textView5;
                                                                                            AppCompatTextView textView5View = ViewBindings.findChildViewById(view, viewId);
                                                                                            if (textView5View != null) {
                                                                                                viewId = R.id.switch_1;
                                                                                                SwitchCompat switch1View = ViewBindings.findChildViewById(view, viewId);
                                                                                                if (switch1View != null) {
                                                                                                    viewId = R.id.radio_button12;
                                                                                                    AppCompatRadioButton radioButton12View = ViewBindings.findChildViewById(view, viewId);
                                                                                                    if (radioButton12View != null) {
                                                                                                        viewId = R.id.textView6;
                                                                                                        AppCompatTextView textView6View = ViewBindings.findChildViewById(view, viewId);
                                                                                                        if (textView6View != null) {
                                                                                                            viewId = R.id.container_footer;
                                                                                                            // Found as a plain View, so no class is required at
                                                                                                            // this level. Any class the included root must have
                                                                                                            // is decided inside ImageCaptionBinding.bind.
                                                                                                            View includedView = ViewBindings.findChildViewById(view, viewId);
                                                                                                            if (includedView != null) {
                                                                                                                // Called before radio_last is looked up, so anything
                                                                                                                // thrown from ImageCaptionBinding.bind propagates
                                                                                                                // out of this method before radio_last is searched.
                                                                                                                ImageCaptionBinding includedBindingView = ImageCaptionBinding.bind(includedView);
                                                                                                                viewId = R.id.radio_last;
                                                                                                                AppCompatRadioButton radioLastView = ViewBindings.findChildViewById(view, viewId);
                                                                                                                if (radioLastView != null) {
                                                                                                                    // The root is cast to ConstraintLayout only here,
                                                                                                                    // after every child was found, so a root of another
                                                                                                                    // class surfaces as ClassCastException only when all
                                                                                                                    // 26 lookups succeed.
                                                                                                                    return new RadioSettingsBinding((ConstraintLayout) view, radioButtonView, groupFirstView, textviewView, groupSecondView, radioButton2View, drawbleImageView, textView2View, textView3View, radioButton3View, radioButton4View, radioButton5View, radioButton6View, textView4View, radioButton8View, groupThirdView, radioButton9View, radioButton10View, radioButton11View, scrollViewView, groupFourthView, textView5View, switch1View, radioButton12View, textView6View, includedBindingView, radioLastView);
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
        // Reached only when some lookup returned null. getResourceName converts viewId into its
        // package:type/entry name for the message; for example, a missing switch_1 gives a message
        // ending in id/switch_1.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RadioSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is this layout's root rather than
        // the parent, which is what bind needs. The parent still supplies layout params, and it
        // must be non-null when attachToParent is true, because addView is called on it.
        View view = inflater.inflate(R.layout.radio_button_1, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received and cast.
        return root;
    }
}
