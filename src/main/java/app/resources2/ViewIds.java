package app.resources2;

/**
 * Holds int view ids as constants; the private constructor prevents instances.
 */
public final class ViewIds {

    public static final int viewEnd = 2131427378;

    public static final int viewLast = 2131427391;

    public static final int viewStart = 2131427330;

    private ViewIds() {
    }
}
