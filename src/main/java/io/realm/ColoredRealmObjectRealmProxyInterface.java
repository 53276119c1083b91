package io.realm;

/**
 * Accessors of the ToolsSettings table's one field (column "color"), through which ColoredRealmObject reads and writes it.
 */
public interface ColoredRealmObjectRealmProxyInterface {
    public Integer realmGet$color();
    public void realmSet$color(Integer value);
}
