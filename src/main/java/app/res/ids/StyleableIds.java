package app.res.ids;

/**
 * Each index is an offset into its matching attribute array. Every array here holds one entry, so
 * every index is 0.
 */
public final class StyleableIds {
    // Offset of the attribute within its styleable array.
    public static final int backgroundIndex     = 0;

    public static final int paddingIndex        = 0;

    public static final int textIndex           = 0;

    // Attribute arrays of the styleables.
    public static final int[] backgroundAttrs   = {
        android.R.attr.name
    };

    public static final int[] paddingAttrs     = {
        android.R.attr.name
    };

    public static final int[] textAttrs         = {
        2130969053
    };
    private StyleableIds() {}
}
