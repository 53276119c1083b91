package app.ui.res;

import com.gardavio.artos.milchat.R;

/**
 * The layouts that the bindings of app.ui.binding inflate.
 */
public final class LayoutIds {
  public static final int chat_archive_item = R.layout.chat_archive_item;

  public static final int scanner = R.layout.scanner;

  private LayoutIds() {
  }
}
