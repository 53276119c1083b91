/*
 * Non-instantiable holder for four int attribute id constants, fixed as literals in this class.
 */
package app.ids;

public final class AttrIds {
    public static final int attrEnd = 2130970057;
    public static final int attrMargin = 2130970424;
    public static final int attrPadding = 2130970422;
    public static final int attrStart = 2130969906;

    private AttrIds() {
    }
}
