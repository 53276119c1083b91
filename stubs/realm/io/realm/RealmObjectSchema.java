/*
 * Field types, nullability, indexes and the primary key are tracked in maps, and adding, removing,
 * renaming or requiring a field also rewrites the values of the DynamicRealmObjects stored for the
 * class.
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Realm's RealmObjectSchema on the JVM: one class of the in-memory store's dynamic
 * schema. Changing a field changes every stored object of the class, as a migration does.
 */
public class RealmObjectSchema {
    private final RealmSchema schema;
    private String className;
    private final Map<String, Object> types = new LinkedHashMap<>();
    private final Map<String, Boolean> nullable = new LinkedHashMap<>();
    private final Set<String> indexed = new LinkedHashSet<>();
    private String primaryKey;

    RealmObjectSchema(RealmSchema schema, String className) {
        this.schema = schema;
        this.className = className;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public String getClassName() { return className; }

    public RealmObjectSchema setClassName(String name) {
        schema.rename(className, name);
        return this;
    }

    void name(String name) {
        className = name;
    }

    Class<?> fieldClass(String name) {
        Object t = types.get(name);
        return t instanceof Class ? (Class<?>) t : null;
    }

    private List<DynamicRealmObject> objects() {
        List<DynamicRealmObject> out = new ArrayList<>();
        for (Object o : schema.store.table(className)) if (o instanceof DynamicRealmObject) out.add((DynamicRealmObject) o);
        return out;
    }

    private void checkNew(String name) {
        if (types.containsKey(name)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + name);
        }
    }

    private void checkExists(String name) {
        if (!types.containsKey(name)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + name);
        }
    }

    /** The value a new field takes in existing objects: zero, false, or null when it may be null. */
    Object defaultValue(String name) {
        Object t = types.get(name);
        if (t instanceof ListOf) {
            RealmList<Object> list = new RealmList<>();
            list.store = schema.store;
            return list;
        }
        if (nullable.get(name)) return null;
        if (t == int.class || t == Integer.class) return 0;
        if (t == long.class || t == Long.class) return 0L;
        if (t == short.class || t == Short.class) return (short) 0;
        if (t == byte.class || t == Byte.class) return (byte) 0;
        if (t == double.class || t == Double.class) return 0.0;
        if (t == float.class || t == Float.class) return 0f;
        if (t == boolean.class || t == Boolean.class) return false;
        if (t == String.class) return "";
        if (t == byte[].class) return new byte[0];
        return null;
    }

    /**
     * Only duplicate names are refused here; Realm also rejects empty names or names containing a
     * dot, and addField refuses types it does not support.
     */
    private RealmObjectSchema add(String name, Object type, boolean canBeNull) {
        checkNew(name);
        types.put(name, type);
        nullable.put(name, canBeNull);
        for (DynamicRealmObject o : objects()) o.values.put(name, defaultValue(name));
        return this;
    }

    public RealmObjectSchema addField(String name, Class<?> type, FieldAttribute... attributes) {
        boolean required = type.isPrimitive();
        for (FieldAttribute a : attributes) {
            if (a == FieldAttribute.REQUIRED || a == FieldAttribute.PRIMARY_KEY && type.isPrimitive()) required = true;
        }
        add(name, type, !required);
        for (FieldAttribute a : attributes) {
            if (a == FieldAttribute.PRIMARY_KEY) addPrimaryKey(name);
            if (a == FieldAttribute.INDEXED) addIndex(name);
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String name, RealmObjectSchema objectSchema) {
        if (objectSchema == null) throw new IllegalArgumentException("Null objectSchema");
        return add(name, objectSchema, true);
    }

    public RealmObjectSchema addRealmListField(String name, RealmObjectSchema objectSchema) {
        if (objectSchema == null) throw new IllegalArgumentException("Null objectSchema");
        return add(name, new ListOf(objectSchema), false);
    }

    public RealmObjectSchema addRealmListField(String name, Class<?> primitiveType) {
        return add(name, new ListOf(primitiveType), false);
    }

    public RealmObjectSchema removeField(String name) {
        checkExists(name);
        types.remove(name);
        nullable.remove(name);
        indexed.remove(name);
        if (name.equals(primaryKey)) primaryKey = null;
        for (DynamicRealmObject o : objects()) o.values.remove(name);
        return this;
    }

    public RealmObjectSchema renameField(String currentName, String newName) {
        checkExists(currentName);
        checkNew(newName);
        types.put(newName, types.remove(currentName));
        nullable.put(newName, nullable.remove(currentName));
        if (indexed.remove(currentName)) indexed.add(newName);
        if (currentName.equals(primaryKey)) primaryKey = newName;
        for (DynamicRealmObject o : objects()) {
            Map<String, Object> renamed = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : o.values.entrySet()) renamed.put(e.getKey().equals(currentName) ? newName : e.getKey(), e.getValue());
            o.values.clear();
            o.values.putAll(renamed);
        }
        return this;
    }

    public boolean hasField(String name) { return types.containsKey(name); }
    public Set<String> getFieldNames() { return new LinkedHashSet<>(types.keySet()); }

    public RealmObjectSchema addIndex(String name) {
        checkExists(name);
        if (!indexed.add(name)) throw new IllegalStateException(name + " already has an index.");
        return this;
    }

    public boolean hasIndex(String name) { return indexed.contains(name); }

    public RealmObjectSchema removeIndex(String name) {
        checkExists(name);
        if (!indexed.remove(name)) throw new IllegalStateException("Field is not indexed: " + name);
        return this;
    }

    /** Like Realm's, refuses a field whose stored values are not unique. */
    public RealmObjectSchema addPrimaryKey(String name) {
        checkExists(name);
        if (primaryKey != null) throw new IllegalStateException("Field " + primaryKey + " has been already defined as primary key.");
        Set<Object> seen = new java.util.HashSet<>();
        for (DynamicRealmObject o : objects()) {
            if (!seen.add(o.values.get(name))) {
                throw new IllegalArgumentException("Field \"" + name + "\" cannot be a primary key, it already contains duplicate values: " + o.values.get(name));
            }
        }
        primaryKey = name;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) throw new IllegalStateException(className + " doesn't have a primary key.");
        primaryKey = null;
        return this;
    }

    public boolean hasPrimaryKey() { return primaryKey != null; }
    public String getPrimaryKey() { return primaryKey; }
    public boolean isPrimaryKey(String name) { return name.equals(primaryKey); }

    /** A field made required replaces the nulls it holds with the type's zero value. */
    public RealmObjectSchema setRequired(String name, boolean required) {
        checkExists(name);
        nullable.put(name, !required);
        if (required) for (DynamicRealmObject o : objects()) if (o.values.get(name) == null) o.values.put(name, defaultValue(name));
        return this;
    }

    public RealmObjectSchema setNullable(String name, boolean canBeNull) {
        return setRequired(name, !canBeNull);
    }

    public boolean isRequired(String name) { checkExists(name); return !nullable.get(name); }
    public boolean isNullable(String name) { checkExists(name); return nullable.get(name); }

    public RealmObjectSchema transform(Function function) {
        if (function != null) for (DynamicRealmObject o : objects()) function.apply(o);
        return this;
    }

    void fill(DynamicRealmObject o) {
        for (String name : types.keySet()) o.values.put(name, defaultValue(name));
    }

    private static final class ListOf {
        final Object element;

        ListOf(Object element) {
            this.element = element;
        }
    }
}
