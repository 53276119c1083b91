/*
 * Holds typed references to a line chart and a control point panel inside a ConstraintLayout root.
 * inflate creates the view from a numeric layout id and passes it to bind. bind looks both
 * children up by numeric id and builds the object only if both exist; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.gardavio.artos.milchat.flow.map.tracks.info.elevation.chart.control.ChartControlPointPanelView;

/**
 * Binding for layout '2131558617'
 */
@SuppressWarnings("all")
public final class ElevationChartBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LineChart elevationChart;

    @NonNull
    public final ChartControlPointPanelView controlPanel;

    private ElevationChartBinding(@NonNull ConstraintLayout root,
            @NonNull LineChart elevationChart, @NonNull ChartControlPointPanelView controlPanel) {
        this.root = root;
        this.elevationChart = elevationChart;
        this.controlPanel = controlPanel;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ElevationChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the layout root is returned. It is then added by hand
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(2131558617, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElevationChartBinding bind(@NonNull View rootView) {
        int id;
        // No explicit break is needed here: a failed check falls to the end of the block with id
        // still set to the id that was just tried.
        missingId: {
            id = 2131362953;
            LineChart elevationChart = ViewBindings.findChildViewById(rootView, id);
            if (elevationChart != null) {
                id = 2131363427;
                ChartControlPointPanelView controlPanel = ViewBindings.findChildViewById(rootView, id);
                if (controlPanel != null) {
                    return new ElevationChartBinding((ConstraintLayout) rootView, elevationChart, controlPanel);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
