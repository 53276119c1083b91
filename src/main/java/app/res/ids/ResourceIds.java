/*
 * Holds one integer resource identifier as a constant; the class cannot be instantiated.
 */
package app.res.ids;

public final class ResourceIds {
    public static final int primaryActionId     = 2131363219;

    private ResourceIds() {}
}
