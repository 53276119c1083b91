/*
 * Binds a layout with a RelativeLayout root to final fields for a MapView, a title, a close image,
 * an info panel and a marker image. inflate builds R.layout.map_view, optionally attaches it, and
 * calls bind. bind looks up the five children by ID in order and builds the binding only when all
 * are present; otherwise it throws naming the first missing ID.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.MapView;
import com.gardavio.artos.milchat.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapBinding implements ViewBinding
{
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final ImageView markerImage;

    /**
     * MapView from the Play services maps library, found under map_view.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final TextView titleText;

    private MapBinding(@NonNull RelativeLayout rootLayout, @NonNull MapView mapView,
                       @NonNull TextView titleText, @NonNull ImageView closeImage,
                       @NonNull RelativeLayout infoLayout, @NonNull ImageView markerImage)
    {
        this.rootLayout = rootLayout;
        this.mapView = mapView;
        this.titleText = titleText;
        this.closeImage = closeImage;
        this.infoLayout = infoLayout;
        this.markerImage = markerImage;
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static MapBinding bind(@NonNull View rootView)
    {
        // Set before every lookup, so the failure path knows which ID was tried last.
        int id;
        missingId:
        {
            id = R.id.map_view;
            // First lookup, so a layout without map_view reports that ID even if other views are
            // missing as well.
            MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (mapView != null)
            {
                // map_title_text is distinct from the title_text ID used by ChatLayerBinding.
                id = R.id.map_title_text;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null)
                {
                    id = R.id.close_image;
                    ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (closeImage != null)
                    {
                        id = R.id.info_layout;
                        RelativeLayout infoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (infoLayout != null)
                        {
                            id = R.id.marker_image;
                            ImageView markerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (markerImage != null)
                            {
                                // The root must be a RelativeLayout; otherwise this cast throws
                                // ClassCastException.
                                return new MapBinding((RelativeLayout) rootView,
                                        mapView, titleText, closeImage, infoLayout,
                                        markerImage);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: with info_layout absent, id is R.id.info_layout here and the message ends with
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                     boolean attachToParent)
    {
        View root = inflater.inflate(R.layout.map_view, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot()
    {
        return rootLayout;
    }
}
