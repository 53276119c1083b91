/*
 * Non-instantiable holder for four int id constants with a style prefix, kept as fixed literals
 * rather than read from R.
 */
package app.resources2;

public final class StyleableIds {

    public static final int styleEnd = 2130772003;

    public static final int styleLast = 2130772005;

    public static final int styleMiddle = 2130772004;

    public static final int styleStart = 2130772002;

    private StyleableIds() {
    }
}
