/*
 * Non-instantiable holder for four int drawable id constants, kept as fixed literals rather than
 * read from R.
 */
package app.resources2;

public final class DrawableIds {

    public static final int drawableEnd = 2130837541;

    public static final int drawableLast = 2130837543;

    public static final int drawableMiddle = 2130837542;

    public static final int drawableStart = 2130837540;

    private DrawableIds() {
    }
}
