package ui.attributes;

/**
 * Edge selection: top, bottom or both.
 */
public enum Edge {
    /**
     * Represents the top edge.
     */
    TOP(0),
    /**
     * Represents the bottom edge.
     */
    BOTTOM(1),
    /**
     * Represents both top and bottom edges.
     */
    BOTH(2);

    private int value;

    /**
     * Constructor.
     * @param value numeric value of the edge
     */
    private Edge(int value) {
        this.value = value;
    }

    /**
     * Gets the edge corresponding to the specified value.
     * @param value numeric value of the edge
     * @return the matching edge, or {@link #BOTH} if none matches
     */
    public static Edge fromValue(int value) {
        for (Edge edge : Edge.values()) {
            if (edge.value == value) {
                return edge;
            }
        }
        // Any unmatched value, such as -1 or 5, falls back to BOTH rather than null. A caller
        // therefore cannot tell an unknown value from 2.
        return BOTH;
    }
}
