package io.realm;

/**
 * Accessors of the ToolsSettings table's one field (column "color"), through which ColoredRealmObject reads and writes it.
 */
public interface D3_2 {
    public Integer realmGet$color();
    public void realmSet$color(Integer value);
}
