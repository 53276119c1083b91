/*
 * Non-instantiable entry point whose getClient builds a new v_2 client on each call.
 */
package app.moduleinstall;

import android.content.Context;

import com.google.android.gms.common.moduleinstall.internal.v_2;

public final class ModuleInstall {

  private ModuleInstall() {}

  public static ModuleInstallApi getClient(Context context) {
    return new v_2(context);
  }
}
