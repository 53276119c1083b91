/*
 * Binds the recycler_screen layout: a LinearLayoutCompat root with a ConstraintLayout, a TextView,
 * a plain View and a RecyclerView. inflate builds the tree and passes its root to bind. bind
 * resolves the four children in the order empty_view, recycler_view, header_layout, message_text.
 * It stops at the first missing child with a NullPointerException naming that id, so a returned
 * binding always has all four.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class RecyclerScreenBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Filled from the header_layout id, not one named after the field.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerScreenBinding2(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View emptyView,
      @NonNull TextView messageText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.messageText = messageText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.recycler_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // A view under header_layout that is not a ConstraintLayout throws ClassCastException at
      // this assignment.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Arguments follow the constructor order, not the lookup order; a root that is not a
      // LinearLayoutCompat fails this cast.
      return new RecyclerScreenBinding2((LinearLayoutCompat) rootView, contentLayout, emptyView,
          messageText, recyclerView);
    }
    // With only the list absent, the message ends in :id/recycler_view; with the list and
    // message_text both absent, it still names recycler_view, which is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
