/*
 * Inflates or wraps the broadcasting_screen layout and resolves twelve of its child views by id
 * into typed final fields, keeping the RelativeLayout root private behind getRoot. inflate builds
 * the view tree and hands it to bind, which looks up each child in a fixed order and builds the
 * object only once every lookup has succeeded. A single missing child stops bind with a
 * NullPointerException naming that id, so callers get either a fully populated binding or none at
 * all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.AudioPlaybackPanelView;
import com.gardavio.artos.milchat.widget.BroadcastingPanelView;
import com.gardavio.artos.milchat.widget.EmptyStatePlaceholder;

public final class BroadcastingScreenBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as RelativeLayout because bind casts the given root view to
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is set once in the constructor from a lookup that bind has already
   * checked for null.
   */
  @NonNull
  public final ImageView bulbLayer;

  @NonNull
  public final ImageView bulbLayer1;

  @NonNull
  public final ImageView bulbLayer2;

  @NonNull
  public final ImageView bulbLayer3;

  @NonNull
  public final BroadcastingPanelView changeScreenButton;

  @NonNull
  public final AudioPlaybackPanelView emptyLayout;

  @NonNull
  public final RecyclerView gamesList;

  @NonNull
  public final RelativeLayout infoView;

  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final EmptyStatePlaceholder textView6;

  @NonNull
  public final ConstraintLayout tooltipView;

  @NonNull
  public final TextView tooltipView2;

  /**
   * Private, so instances come only from bind, which supplies every argument as a located child of
   * rootView.
   */
  private BroadcastingScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bulbLayer,
      @NonNull ImageView bulbLayer1, @NonNull ImageView bulbLayer2, @NonNull ImageView bulbLayer3,
      @NonNull BroadcastingPanelView changeScreenButton,
      @NonNull AudioPlaybackPanelView emptyLayout, @NonNull RecyclerView gamesList,
      @NonNull RelativeLayout infoView, @NonNull ConstraintLayout playerLayout,
      @NonNull EmptyStatePlaceholder textView6, @NonNull ConstraintLayout tooltipView,
      @NonNull TextView tooltipView2) {
    this.rootView = rootView;
    this.bulbLayer = bulbLayer;
    this.bulbLayer1 = bulbLayer1;
    this.bulbLayer2 = bulbLayer2;
    this.bulbLayer3 = bulbLayer3;
    this.changeScreenButton = changeScreenButton;
    this.emptyLayout = emptyLayout;
    this.gamesList = gamesList;
    this.infoView = infoView;
    this.playerLayout = playerLayout;
    this.textView6 = textView6;
    this.tooltipView = tooltipView;
    this.tooltipView2 = tooltipView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so parent only supplies layout parameters.
   * When attachToParent is true the view is then added explicitly, which dereferences parent, so
   * parent must be non-null in that case.
   */
  @NonNull
  public static BroadcastingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.broadcasting_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and stop at the first null. id always holds the id of the
   * lookup being tried, so after a break it names the missing view. For example, if bulbLayer and
   * bulbLayer1 are found but bulbLayer2 is not, the block is left with id equal to R.id.bulbLayer2
   * and the exception reports that resource name.
   */
  @NonNull
  public static BroadcastingScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be reported
    // below.
    int id;
    missingId: {
      id = R.id.bulbLayer;
      ImageView bulbLayer = ViewBindings.findChildViewById(rootView, id);
      if (bulbLayer == null) {
        break missingId;
      }

      id = R.id.bulbLayer1;
      ImageView bulbLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (bulbLayer1 == null) {
        break missingId;
      }

      id = R.id.bulbLayer2;
      ImageView bulbLayer2 = ViewBindings.findChildViewById(rootView, id);
      if (bulbLayer2 == null) {
        break missingId;
      }

      id = R.id.bulbLayer3;
      ImageView bulbLayer3 = ViewBindings.findChildViewById(rootView, id);
      if (bulbLayer3 == null) {
        break missingId;
      }

      id = R.id.changeScreenButton;
      BroadcastingPanelView changeScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (changeScreenButton == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      AudioPlaybackPanelView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.gamesList;
      RecyclerView gamesList = ViewBindings.findChildViewById(rootView, id);
      if (gamesList == null) {
        break missingId;
      }

      id = R.id.infoView;
      RelativeLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.playerLayout;
      ConstraintLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.textView6;
      EmptyStatePlaceholder textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tooltipView;
      ConstraintLayout tooltipView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipView == null) {
        break missingId;
      }

      id = R.id.tooltipView2;
      TextView tooltipView2 = ViewBindings.findChildViewById(rootView, id);
      if (tooltipView2 == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups pass. A root that is not a RelativeLayout
      // fails here with a ClassCastException rather than with the missing-id message.
      return new BroadcastingScreenBinding((RelativeLayout) rootView, bulbLayer, bulbLayer1,
          bulbLayer2, bulbLayer3, changeScreenButton, emptyLayout, gamesList, infoView,
          playerLayout, textView6, tooltipView, tooltipView2);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
