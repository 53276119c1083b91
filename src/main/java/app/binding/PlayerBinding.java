/*
 * Wraps the player layout, whose root is a Media3 PlayerView. bind checks the root for null and
 * casts it. The same object is then stored both as the root and as playerView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.gardavio.artos.milchat.R;

public final class PlayerBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final PlayerView rootView;

  /**
   * Refers to the same object that getRoot returns, since bind passes the cast root for both.
   */
  @androidx.annotation.NonNull
  public final PlayerView playerView;

  private PlayerBinding(@androidx.annotation.NonNull PlayerView rootView,
      @androidx.annotation.NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @androidx.annotation.NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PlayerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so attaching happens only through addView below, when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PlayerBinding bind(@androidx.annotation.NonNull View rootView) {
    // The annotation is not checked at run time, so a null root is rejected here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a PlayerView. Nothing else in the layout is
    // checked.
    PlayerView playerView = (PlayerView) rootView;
    return new PlayerBinding((PlayerView) rootView, playerView);
  }
}
