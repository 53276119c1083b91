/*
 * Wraps the route information layout: editable name and notes, ten read-only TextViews for times,
 * endpoints, distance, point count and dates, and two RecyclerViews for line width and colours.
 * Both inflate methods end in bind. bind looks up the twelve views by id in a fixed order and
 * constructs the binding only when every one is found. Any missing view stops bind at that point
 * with a NullPointerException naming the resource, so a returned binding has no null fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;

/** Binds the route information panel (layout route_info). */
public final class RouteInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, unlike the public view fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EditText, unlike the display-only fields below. A layout that uses a plain TextView for
   * this id fails bind with ClassCastException.
   */
  @NonNull
  public final EditText routeInfoName;

  @NonNull
  public final EditText routeInfoNotes;

  @NonNull
  public final TextView routeInfoRecordTimeTitle;

  @NonNull
  public final TextView routeInfoRecordTime;

  @NonNull
  public final TextView routeInfoStart;

  @NonNull
  public final TextView routeInfoEnd;

  @NonNull
  public final TextView routeInfoDistance;

  @NonNull
  public final TextView routeInfoPointsCount;

  @NonNull
  public final TextView routeInfoCreated;

  @NonNull
  public final TextView routeInfoUpdated;

  /**
   * The line width choices are a RecyclerView, not a single view, so this field holds the list
   * container.
   */
  @NonNull
  public final RecyclerView routeInfoLineWidth;

  @NonNull
  public final RecyclerView routeInfoColors;

  /**
   * Thirteen parameters in the same order as the lookups in bind. Most are TextViews, so swapping
   * two of them would compile and silently put, for example, the start text into the end field.
   */
  private RouteInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText routeInfoName, @NonNull EditText routeInfoNotes, @NonNull TextView routeInfoRecordTimeTitle, @NonNull TextView routeInfoRecordTime, @NonNull TextView routeInfoStart, @NonNull TextView routeInfoEnd, @NonNull TextView routeInfoDistance, @NonNull TextView routeInfoPointsCount, @NonNull TextView routeInfoCreated, @NonNull TextView routeInfoUpdated, @NonNull RecyclerView routeInfoLineWidth, @NonNull RecyclerView routeInfoColors) {
    this.rootView = rootView;
    this.routeInfoName = routeInfoName;
    this.routeInfoNotes = routeInfoNotes;
    this.routeInfoRecordTimeTitle = routeInfoRecordTimeTitle;
    this.routeInfoRecordTime = routeInfoRecordTime;
    this.routeInfoStart = routeInfoStart;
    this.routeInfoEnd = routeInfoEnd;
    this.routeInfoDistance = routeInfoDistance;
    this.routeInfoPointsCount = routeInfoPointsCount;
    this.routeInfoCreated = routeInfoCreated;
    this.routeInfoUpdated = routeInfoUpdated;
    this.routeInfoLineWidth = routeInfoLineWidth;
    this.routeInfoColors = routeInfoColors;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, giving a detached root.
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static RouteInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned and parent only provides layout
    // parameters.
    View root = inflater.inflate(R.layout.route_info, parent, false);
    if (attachToParent) {
      // On this branch parent must be non-null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static RouteInfoBinding bind(@NonNull View rootView) {
    // Set before each of the twelve lookups, so after a break it names the view that failed.
    int id;
    // A break anywhere in this block skips the constructor call and jumps to the error path.
    missingId: {
      id = R.id.route_info_name;
      EditText routeInfoName = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoName == null) {
        break missingId;
      }

      id = R.id.route_info_notes;
      EditText routeInfoNotes = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoNotes == null) {
        break missingId;
      }

      // The record time title and its value are separate views, and both are required for bind to
      // succeed.
      id = R.id.route_info_record_time_title;
      TextView routeInfoRecordTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoRecordTimeTitle == null) {
        break missingId;
      }

      id = R.id.route_info_record_time;
      TextView routeInfoRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoRecordTime == null) {
        break missingId;
      }

      id = R.id.route_info_start;
      TextView routeInfoStart = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoStart == null) {
        break missingId;
      }

      id = R.id.route_info_end;
      TextView routeInfoEnd = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoEnd == null) {
        break missingId;
      }

      id = R.id.route_info_distance;
      TextView routeInfoDistance = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoDistance == null) {
        break missingId;
      }

      // The route_info_points_count view must exist even if the screen hides it, since bind has no
      // optional fields.
      id = R.id.route_info_points_count;
      TextView routeInfoPointsCount = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoPointsCount == null) {
        break missingId;
      }

      id = R.id.route_info_created;
      TextView routeInfoCreated = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoCreated == null) {
        break missingId;
      }

      id = R.id.route_info_updated;
      TextView routeInfoUpdated = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoUpdated == null) {
        break missingId;
      }

      id = R.id.route_info_line_width;
      RecyclerView routeInfoLineWidth = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoLineWidth == null) {
        break missingId;
      }

      // The last lookup. Reaching it means the eleven earlier views were found.
      id = R.id.route_info_colors;
      RecyclerView routeInfoColors = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoColors == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new RouteInfoBinding((LinearLayout) rootView, routeInfoName, routeInfoNotes, routeInfoRecordTimeTitle, routeInfoRecordTime, routeInfoStart, routeInfoEnd, routeInfoDistance, routeInfoPointsCount, routeInfoCreated, routeInfoUpdated, routeInfoLineWidth, routeInfoColors);
    }
    // Lookups stop at the first gap. With route_info_start and route_info_colors both missing,
    // only route_info_start is named, because it comes earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
