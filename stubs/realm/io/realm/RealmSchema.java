/*
 * Tracks class schemas by name and, on remove or rename, drops or moves the matching object lists
 * in the store's tables.
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Realm's RealmSchema on the JVM: the classes of a store's dynamic objects, as a
 * migration sees and changes them.
 */
public class RealmSchema {
    final RealmStore store;
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public Set<RealmObjectSchema> getAll() {
        return new LinkedHashSet<>(classes.values());
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema s = new RealmObjectSchema(this, className);
        classes.put(className, s);
        return s;
    }

    public RealmObjectSchema createWithPrimaryKeyField(String className, String name, Class<?> type, FieldAttribute... attributes) {
        return create(className).addField(name, type, attributes).addPrimaryKey(name);
    }

    /** Removes the class and its objects. */
    public void remove(String className) {
        if (classes.remove(className) == null) throw new IllegalArgumentException("Cannot remove non-existing class: " + className);
        List<Object> objects = store.tables.remove(className);
        if (objects != null) for (Object o : objects) if (o instanceof DynamicRealmObject) ((DynamicRealmObject) o).store = null;
    }

    public RealmObjectSchema rename(String oldName, String newName) {
        RealmObjectSchema s = classes.remove(oldName);
        if (s == null) throw new IllegalArgumentException("Cannot rename non-existing class: " + oldName);
        if (classes.containsKey(newName)) throw new IllegalArgumentException("Class already exists: " + newName);
        s.name(newName);
        classes.put(newName, s);
        List<Object> objects = store.tables.remove(oldName);
        List<Object> target = store.table(newName);
        if (objects != null) {
            for (Object o : objects) {
                if (o instanceof DynamicRealmObject) {
                    DynamicRealmObject d = (DynamicRealmObject) o;
                    DynamicRealmObject moved = new DynamicRealmObject(store, newName);
                    moved.values.putAll(d.values);
                    target.add(moved);
                } else {
                    target.add(o);
                }
            }
        }
        return s;
    }

    DynamicRealmObject newObject(String className) {
        RealmObjectSchema s = classes.get(className);
        if (s == null) throw new io.realm.exceptions.RealmException("Class not found: " + className);
        DynamicRealmObject o = new DynamicRealmObject(store, className);
        s.fill(o);
        store.table(className).add(o);
        return o;
    }

    List<DynamicRealmObject> objects(String className) {
        List<DynamicRealmObject> out = new ArrayList<>();
        for (Object o : store.table(className)) if (o instanceof DynamicRealmObject) out.add((DynamicRealmObject) o);
        return out;
    }
}
