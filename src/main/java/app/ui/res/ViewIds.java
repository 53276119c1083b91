package app.ui.res;

import com.gardavio.artos.milchat.R;

/**
 * The view ids that the bindings of app.ui.binding look up.
 */
public final class ViewIds {
  public static final int action = R.id.action;

  public static final int cameraPreview = R.id.cameraPreview;

  public static final int content = R.id.content;

  public static final int icon = R.id.icon;

  public static final int scanOverlay = R.id.scanOverlay;

  public static final int title = R.id.title;

  private ViewIds() {
  }
}
