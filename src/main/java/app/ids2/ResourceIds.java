/*
 * Non-instantiable holder that exposes two generated Android view ids as int constants.
 */
package app.ids2;

import com.gardavio.artos.milchat.R;

public final class ResourceIds {
   public static final int CONTENT_ID = R.id.content;
   public static final int TOOLBAR_ID = R.id.toolbar;

   private ResourceIds() {
   }
}
