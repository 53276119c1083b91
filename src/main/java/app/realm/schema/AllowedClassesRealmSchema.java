/*
 * Wraps another RealmProxyMediator and narrows its model classes to a fixed set that is worked out
 * once in the constructor. Most overrides first check the model class against that set through
 * requireInSchema and then forward to the delegate unchanged. A few forward with no check.
 * getModelClasses and getExpectedObjectSchemaInfoMap report only the narrowed set, so the wrapped
 * Realm sees just those tables.
 */
package app.realm.schema;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mediator that exposes only a subset of the model classes of another mediator. Using a model
 * class outside of this subset throws an {@link IllegalArgumentException}.
 */
public class AllowedClassesRealmSchema extends RealmProxyMediator {
    private final Set<Class<? extends RealmModel>> allowedClasses;
    private final RealmProxyMediator delegate;

    /**
     * The exclude flag picks the meaning of allowedClasses. Say the delegate has {A, B, C} and
     * allowedClasses is {B, D}. Then exclude=false gives {B}, because D is dropped for not being
     * in the delegate, and exclude=true gives {A, C}. A null delegate leaves the set empty.
     */
    public AllowedClassesRealmSchema(RealmProxyMediator delegate, Collection<Class<? extends RealmModel>> allowedClasses, boolean exclude) {
        this.delegate = delegate;
        Set<Class<? extends RealmModel>> intersection = new HashSet<Class<? extends RealmModel>>();

        // Make sure we don't allow access to non-existing classes
        if (delegate != null) {
            Set<Class<? extends RealmModel>> currentClasses = delegate.getModelClasses();
            if (!exclude) {
                for (Class<? extends RealmModel> allowedClass : allowedClasses) {
                    if (currentClasses.contains(allowedClass)) {
                        intersection.add(allowedClass);
                    }
                }
            } else {
                for (Class<? extends RealmModel> currentClass : currentClasses) {
                    if (!allowedClasses.contains(currentClass)) {
                        intersection.add(currentClass);
                    }
                }
            }
        }

        // The set is wrapped read-only and returned as is by getModelClasses, so callers cannot
        // widen the schema through it.
        this.allowedClasses = Collections.unmodifiableSet(intersection);
    }

    /**
     * Throws IllegalArgumentException, naming the class by its simple name, for any class outside
     * the computed set.
     */
    private void requireInSchema(Class<? extends RealmModel> clazz) {
        if (!allowedClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // object.getClass() may be a Realm proxy subclass. getOriginalModelClass maps it back to
        // the model class, which is the form the allowed set holds.
        requireInSchema(Util.getOriginalModelClass(object.getClass()));
        return delegate.copyOrUpdate(realm, object, update, cache, flags);
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        requireInSchema(clazz);
        return delegate.createColumnInfo(clazz, schemaInfo);
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject,  int currentDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        requireInSchema(Util.getOriginalModelClass(realmObject.getClass()));
        return delegate.createDetachedCopy(realmObject, currentDepth, cache);
    }

    /**
     * Forwards to the delegate with no schema check.
     */
    @Override
    protected <T extends RealmModel> Class<T> g(String className) {
        return delegate.f(className);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Builds a new map that holds only the delegate's entries whose class is allowed. For a
        // delegate map over {A, B, C} with allowed {B}, the result has the single entry for B.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> result = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> entry : delegate.getExpectedObjectSchemaInfoMap().entrySet()) {
            if (allowedClasses.contains(entry.getKey())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return allowedClasses;
    }

    @Override
    protected String n(Class<? extends RealmModel> clazz) {
        requireInSchema(clazz);
        return delegate.m(clazz);
    }

    @Override
    protected boolean p(Class<? extends RealmModel> clazz) {
        // Forwards with no schema check, unlike n.
        return delegate.o(clazz);
    }

    @Override
    public long q(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        requireInSchema(Util.getOriginalModelClass(object.getClass()));
        return delegate.q(realm, object, cache);
    }

    @Override
    public void r(Realm realm, Collection<? extends RealmModel> objects) {
        // Only the first element's class is checked, and the rest go to the delegate unchecked. An
        // empty collection makes iterator().next() throw NoSuchElementException before the
        // delegate is reached.
        requireInSchema(Util.getOriginalModelClass(objects.iterator().next().getClass()));
        delegate.r(realm, objects);
    }

    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        requireInSchema(Util.getOriginalModelClass(clazz));
        return delegate.isEmbedded(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        requireInSchema(clazz);
        return delegate.newInstance(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    public boolean transformerApplied() {
        // With no delegate this reports true instead of forwarding.
        if (delegate == null) {
            return true;
        } else  {
            return delegate.transformerApplied();
        }
    }

    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E obj, E newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checks the class of newObject only. obj is passed on without a check.
        requireInSchema(Util.getOriginalModelClass(newObject.getClass()));
        delegate.updateEmbeddedObject(realm, obj, newObject, cache, flags);
    }
}
