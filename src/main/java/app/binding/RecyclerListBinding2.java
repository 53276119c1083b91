/*
 * Binds the recycler_list layout: a RelativeLayout root, two RecyclerView fields and a
 * LinearLayout, each found by id. inflate builds the tree and hands it to bind, which resolves
 * mainList, selectList and contentLayout in that order and fails with a NullPointerException
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView mainList;

  /**
   * Same type as mainList, so only their ids tell the two lists apart; swapping the ids in the
   * layout would swap the fields without any error.
   */
  @NonNull
  public final RecyclerView selectList;

  @NonNull
  public final LinearLayout contentLayout;

  private RecyclerListBinding2(@NonNull RelativeLayout rootView, @NonNull RecyclerView mainList,
      @NonNull RecyclerView selectList, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.mainList = mainList;
    this.selectList = selectList;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true dereferences parent, so a null parent is valid only with false.
   */
  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mainList;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.selectList;
      RecyclerView selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new RecyclerListBinding2((RelativeLayout) rootView, mainList, selectList,
          contentLayout);
    }
    // Example: if mainList is present but selectList is not, id still holds R.id.selectList and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
