/*
 * Holds two strings that are fixed at construction and read back by getters. Null values are kept
 * as given.
 */
package app.model;

public class StringPair {
    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
