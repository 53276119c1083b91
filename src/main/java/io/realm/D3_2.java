package io.realm;

/**
 * Accessors of the ToolsSettings table's one field, shared by ColoredRealmObject and its proxy C3_2.
 */
public interface D3_2 {
    public Integer realmGet$color();
    public void realmSet$color(Integer value);
}
