package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

/**
 * Class used to map a RealmList of primitive values to its proper Java representation.
 * It contains getters/setter that are specific to Float.
 *
 * All methods on this class delegate to {@link #b} to get Realm specific
 * behaviour.
 *
 * @see OsList
 */
final class FloatListOperator extends ManagedListOperator<Float> {

    FloatListOperator(
            BaseRealm realm,
            OsList osList,
            Class<Float> clazz) {
        super(realm, osList, clazz);
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    protected void e(Object value) {
        // null passes this check. Any Number, such as Integer or Double, is accepted, and other
        // types throw IllegalArgumentException.
        if (value == null) {
            return;
        }
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                    "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                    Number.class.getName(), value.getClass().getName()));
        }
    }

    @Override
    public Float h(int index) {
        return (Float) b.v(index);
    }

    @Override
    public void c(Object object) {
        // Values are narrowed through floatValue, so Integer 16777217 is stored as 16777216.0f.
        b.f(((Number) object).floatValue());
    }

    @Override
    protected void t(int index, Object value) {
        b.U(index, ((Number) value).floatValue());
    }

    @Override
    public void l(int location, Object object) {
        b.B(location, ((Number) object).floatValue());
    }
}
