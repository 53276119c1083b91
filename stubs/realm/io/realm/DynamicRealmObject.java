package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Realm's DynamicRealmObject on the JVM: an object of the in-memory store known only
 * by its class name, its fields held by name.
 */
public class DynamicRealmObject extends RealmObject {
    final String className;
    final Map<String, Object> values = new LinkedHashMap<>();
    RealmStore store;

    DynamicRealmObject(RealmStore store, String className) {
        this.store = store;
        this.className = className;
    }

    public String getType() { return className; }
    public String[] getFieldNames() { return values.keySet().toArray(new String[0]); }
    public boolean hasField(String name) { return values.containsKey(name); }
    public boolean isNull(String name) { return field(name) == null; }

    private Object field(String name) {
        if (!values.containsKey(name)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + name + " in class " + className);
        }
        return values.get(name);
    }

    private Number number(String name) {
        Object v = field(name);
        if (v == null) throw new IllegalStateException("Field '" + name + "' is null.");
        return (Number) v;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String name) { return (E) field(name); }
    public boolean getBoolean(String name) {
        Object v = field(name);
        if (v == null) throw new IllegalStateException("Field '" + name + "' is null.");
        return (Boolean) v;
    }
    public int getInt(String name) { return number(name).intValue(); }
    public short getShort(String name) { return number(name).shortValue(); }
    public long getLong(String name) { return number(name).longValue(); }
    public float getFloat(String name) { return number(name).floatValue(); }
    public double getDouble(String name) { return number(name).doubleValue(); }
    public String getString(String name) { return (String) field(name); }
    public byte[] getBlob(String name) { return (byte[]) field(name); }
    public java.util.Date getDate(String name) { return (java.util.Date) field(name); }
    public DynamicRealmObject getObject(String name) { return (DynamicRealmObject) field(name); }

    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String name) { return (RealmList<DynamicRealmObject>) field(name); }

    @SuppressWarnings("unchecked")
    public <E> RealmList<E> getList(String name, Class<E> primitiveType) { return (RealmList<E>) field(name); }

    /**
     * Changing a primary key field is allowed here, whereas Realm throws IllegalArgumentException
     * once the object exists.
     */
    private void put(String name, Object value) {
        field(name);
        if (store != null) store.checkInTransaction();
        values.put(name, value);
    }

    /** Like Realm's, a value is converted to the field's type where the schema knows it. */
    public void set(String name, Object value) {
        RealmObjectSchema schema = store == null ? null : store.dynamicSchema.get(className);
        Class<?> type = schema == null ? null : schema.fieldClass(name);
        // A string given for a short or date field stays a string here, whereas Realm parses it
        // into the field's type.
        if (value instanceof String && type != null && type != String.class) {
            String s = (String) value;
            if (type == int.class || type == Integer.class) value = Integer.parseInt(s);
            else if (type == long.class || type == Long.class) value = Long.parseLong(s);
            else if (type == double.class || type == Double.class) value = Double.parseDouble(s);
            else if (type == float.class || type == Float.class) value = Float.parseFloat(s);
            else if (type == boolean.class || type == Boolean.class) value = Boolean.parseBoolean(s);
        }
        put(name, value);
    }
    public void setBoolean(String name, boolean value) { put(name, value); }
    public void setShort(String name, short value) { put(name, value); }
    public void setInt(String name, int value) { put(name, value); }
    public void setLong(String name, long value) { put(name, value); }
    public void setFloat(String name, float value) { put(name, value); }
    public void setDouble(String name, double value) { put(name, value); }
    public void setString(String name, String value) { put(name, value); }
    public void setBlob(String name, byte[] value) { put(name, value); }
    public void setDate(String name, java.util.Date value) { put(name, value); }
    public void setObject(String name, DynamicRealmObject value) { put(name, value); }
    public void setNull(String name) { put(name, null); }

    @SuppressWarnings("unchecked")
    public <E> void setList(String name, RealmList<E> list) {
        // No write transaction is required here, whereas Realm throws IllegalStateException when
        // the list of a managed object is set outside one.
        field(name);
        RealmList<Object> target = (RealmList<Object>) values.get(name);
        if (target == list) return;
        java.util.List<Object> items = new java.util.ArrayList<>(list);
        target.clear();
        target.addAll(items);
    }

    @Override
    public String toString() {
        return className + values;
    }
}
