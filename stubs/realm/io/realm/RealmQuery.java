/*
 * Conditions become Predicate tokens mixed with marker objects for or, not and group bounds; each
 * run re-reads the source, filters it with a small recursive-descent parser over the tokens, then
 * applies distinct, sort and limit. Unlike Realm, nothing here checks the calling thread or
 * whether the realm is open, and a comparison between mismatched types fails only when the query
 * runs.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Pattern;

/**
 * Stand-in for Realm's RealmQuery on the JVM: conditions on field paths (a dotted path follows
 * links and lists, and a list matches when any element does), joined by and, or, not and groups,
 * then distinct, sort and limit. findAll gives live results.
 */
public class RealmQuery<E> {
    private static final Object OR = new Object(), NOT = new Object(), BEGIN = new Object(), END = new Object();

    private final RealmStore store;
    private final Supplier<List<E>> source;
    private final List<Object> tokens = new ArrayList<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();
    private final List<String> distinctFields = new ArrayList<>();
    private long limit = -1;

    RealmQuery(RealmStore store, Supplier<List<E>> source, String className) {
        this.store = store;
        this.source = source;
    }

    /**
     * Always true; Realm returns false once the realm is closed.
     */
    public boolean isValid() {
        return true;
    }

    // --- conditions ---

    private RealmQuery<E> cond(String path, Predicate<Object> test) {
        tokens.add((Predicate<Object>) o -> matches(o, path.split("\\."), 0, test));
        return this;
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Object o, String[] path, int i, Predicate<Object> test) {
        Object v = RealmStore.pathValue(o, path[i]);
        boolean last = i == path.length - 1;
        if (v instanceof Collection) {
            for (Object x : (Collection<Object>) v) if (last ? test.test(x) : x != null && matches(x, path, i + 1, test)) return true;
            return false;
        }
        return last ? test.test(v) : v != null && matches(v, path, i + 1, test);
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Date && b instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a instanceof String && b instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof Boolean && b instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        throw new IllegalArgumentException("Cannot compare " + a + " and " + b);
    }

    private static boolean same(Object v, Object value) {
        if (v == null || value == null) return v == value;
        if (v instanceof Number && value instanceof Number) return compare(v, value) == 0;
        if (v instanceof byte[] && value instanceof byte[]) return Arrays.equals((byte[]) v, (byte[]) value);
        return v.equals(value);
    }

    private static String text(Object v, Case casing) {
        if (v == null) return null;
        String s = v.toString();
        return casing == Case.INSENSITIVE ? s.toLowerCase() : s;
    }

    private RealmQuery<E> eq(String f, Object value) { return cond(f, v -> same(v, value)); }
    private RealmQuery<E> ne(String f, Object value) { return not().eq(f, value); }
    private RealmQuery<E> gt(String f, Object value) { return cond(f, v -> v != null && compare(v, value) > 0); }
    private RealmQuery<E> ge(String f, Object value) { return cond(f, v -> v != null && compare(v, value) >= 0); }
    private RealmQuery<E> lt(String f, Object value) { return cond(f, v -> v != null && compare(v, value) < 0); }
    private RealmQuery<E> le(String f, Object value) { return cond(f, v -> v != null && compare(v, value) <= 0); }

    public RealmQuery<E> equalTo(String f, String value) { return equalTo(f, value, Case.SENSITIVE); }
    public RealmQuery<E> equalTo(String f, String value, Case casing) {
        return cond(f, v -> value == null ? v == null : value.equals(v) || (casing == Case.INSENSITIVE && value.equalsIgnoreCase(String.valueOf(v))));
    }
    public RealmQuery<E> equalTo(String f, Byte value) { return eq(f, value); }
    public RealmQuery<E> equalTo(String f, byte[] value) { return eq(f, value); }
    public RealmQuery<E> equalTo(String f, Short value) { return eq(f, value); }
    public RealmQuery<E> equalTo(String f, Integer value) { return eq(f, value); }
    public RealmQuery<E> equalTo(String f, Long value) { return eq(f, value); }
    public RealmQuery<E> equalTo(String f, Double value) { return eq(f, value); }
    public RealmQuery<E> equalTo(String f, Float value) { return eq(f, value); }
    public RealmQuery<E> equalTo(String f, Boolean value) { return eq(f, value); }
    public RealmQuery<E> equalTo(String f, Date value) { return eq(f, value); }

    public RealmQuery<E> notEqualTo(String f, String value) { return not().equalTo(f, value); }
    public RealmQuery<E> notEqualTo(String f, String value, Case casing) { return not().equalTo(f, value, casing); }
    public RealmQuery<E> notEqualTo(String f, Byte value) { return ne(f, value); }
    public RealmQuery<E> notEqualTo(String f, byte[] value) { return ne(f, value); }
    public RealmQuery<E> notEqualTo(String f, Short value) { return ne(f, value); }
    public RealmQuery<E> notEqualTo(String f, Integer value) { return ne(f, value); }
    public RealmQuery<E> notEqualTo(String f, Long value) { return ne(f, value); }
    public RealmQuery<E> notEqualTo(String f, Double value) { return ne(f, value); }
    public RealmQuery<E> notEqualTo(String f, Float value) { return ne(f, value); }
    public RealmQuery<E> notEqualTo(String f, Boolean value) { return ne(f, value); }
    public RealmQuery<E> notEqualTo(String f, Date value) { return ne(f, value); }

    private RealmQuery<E> anyOf(String f, Object[] values, Case casing) {
        if (values == null || values.length == 0) throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        return cond(f, v -> {
            for (Object x : values) {
                if (casing == Case.INSENSITIVE && x instanceof String && v != null ? ((String) x).equalsIgnoreCase(v.toString()) : same(v, x)) return true;
            }
            return false;
        });
    }
    public RealmQuery<E> in(String f, String[] values) { return anyOf(f, values, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, String[] values, Case casing) { return anyOf(f, values, casing); }
    public RealmQuery<E> in(String f, Byte[] values) { return anyOf(f, values, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Short[] values) { return anyOf(f, values, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Integer[] values) { return anyOf(f, values, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Long[] values) { return anyOf(f, values, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Double[] values) { return anyOf(f, values, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Float[] values) { return anyOf(f, values, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Boolean[] values) { return anyOf(f, values, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Date[] values) { return anyOf(f, values, Case.SENSITIVE); }

    public RealmQuery<E> greaterThan(String f, int value) { return gt(f, value); }
    public RealmQuery<E> greaterThan(String f, long value) { return gt(f, value); }
    public RealmQuery<E> greaterThan(String f, double value) { return gt(f, value); }
    public RealmQuery<E> greaterThan(String f, float value) { return gt(f, value); }
    public RealmQuery<E> greaterThan(String f, Date value) { return gt(f, value); }
    public RealmQuery<E> greaterThanOrEqualTo(String f, int value) { return ge(f, value); }
    public RealmQuery<E> greaterThanOrEqualTo(String f, long value) { return ge(f, value); }
    public RealmQuery<E> greaterThanOrEqualTo(String f, double value) { return ge(f, value); }
    public RealmQuery<E> greaterThanOrEqualTo(String f, float value) { return ge(f, value); }
    public RealmQuery<E> greaterThanOrEqualTo(String f, Date value) { return ge(f, value); }
    public RealmQuery<E> lessThan(String f, int value) { return lt(f, value); }
    public RealmQuery<E> lessThan(String f, long value) { return lt(f, value); }
    public RealmQuery<E> lessThan(String f, double value) { return lt(f, value); }
    public RealmQuery<E> lessThan(String f, float value) { return lt(f, value); }
    public RealmQuery<E> lessThan(String f, Date value) { return lt(f, value); }
    public RealmQuery<E> lessThanOrEqualTo(String f, int value) { return le(f, value); }
    public RealmQuery<E> lessThanOrEqualTo(String f, long value) { return le(f, value); }
    public RealmQuery<E> lessThanOrEqualTo(String f, double value) { return le(f, value); }
    public RealmQuery<E> lessThanOrEqualTo(String f, float value) { return le(f, value); }
    public RealmQuery<E> lessThanOrEqualTo(String f, Date value) { return le(f, value); }

    private RealmQuery<E> range(String f, Object from, Object to) {
        return cond(f, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }
    public RealmQuery<E> between(String f, int from, int to) { return range(f, from, to); }
    public RealmQuery<E> between(String f, long from, long to) { return range(f, from, to); }
    public RealmQuery<E> between(String f, double from, double to) { return range(f, from, to); }
    public RealmQuery<E> between(String f, float from, float to) { return range(f, from, to); }
    public RealmQuery<E> between(String f, Date from, Date to) { return range(f, from, to); }

    public RealmQuery<E> contains(String f, String value) { return contains(f, value, Case.SENSITIVE); }
    public RealmQuery<E> contains(String f, String value, Case casing) {
        return cond(f, v -> v != null && text(v, casing).contains(text(value, casing)));
    }
    public RealmQuery<E> beginsWith(String f, String value) { return beginsWith(f, value, Case.SENSITIVE); }
    public RealmQuery<E> beginsWith(String f, String value, Case casing) {
        return cond(f, v -> v != null && text(v, casing).startsWith(text(value, casing)));
    }
    public RealmQuery<E> endsWith(String f, String value) { return endsWith(f, value, Case.SENSITIVE); }
    public RealmQuery<E> endsWith(String f, String value, Case casing) {
        return cond(f, v -> v != null && text(v, casing).endsWith(text(value, casing)));
    }
    public RealmQuery<E> like(String f, String value) { return like(f, value, Case.SENSITIVE); }
    public RealmQuery<E> like(String f, String value, Case casing) {
        StringBuilder re = new StringBuilder();
        for (char c : value.toCharArray()) re.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        Pattern p = Pattern.compile(re.toString(), casing == Case.INSENSITIVE ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
        return cond(f, v -> v != null && p.matcher(v.toString()).matches());
    }

    public RealmQuery<E> isNull(String f) { return cond(f, v -> v == null); }
    public RealmQuery<E> isNotNull(String f) { return not().isNull(f); }
    public RealmQuery<E> isEmpty(String f) {
        tokens.add((Predicate<Object>) o -> {
            Object v = value(o, f);
            return v == null || (v instanceof String && ((String) v).isEmpty()) || (v instanceof Collection && ((Collection<?>) v).isEmpty())
                    || (v instanceof byte[] && ((byte[]) v).length == 0);
        });
        return this;
    }
    public RealmQuery<E> isNotEmpty(String f) { return not().isEmpty(f); }

    public RealmQuery<E> beginGroup() { tokens.add(BEGIN); return this; }
    public RealmQuery<E> endGroup() { tokens.add(END); return this; }
    public RealmQuery<E> or() { tokens.add(OR); return this; }
    public RealmQuery<E> and() { return this; }
    public RealmQuery<E> not() { tokens.add(NOT); return this; }

    // --- ordering ---

    public RealmQuery<E> sort(String f) { return sort(f, Sort.ASCENDING); }
    public RealmQuery<E> sort(String f, Sort order) {
        sortFields.add(f);
        sortOrders.add(order);
        return this;
    }
    public RealmQuery<E> sort(String f1, Sort o1, String f2, Sort o2) { return sort(f1, o1).sort(f2, o2); }
    public RealmQuery<E> sort(String[] fields, Sort[] orders) {
        if (fields.length != orders.length) throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        for (int i = 0; i < fields.length; i++) sort(fields[i], orders[i]);
        return this;
    }
    public RealmQuery<E> distinct(String f, String... more) {
        distinctFields.add(f);
        distinctFields.addAll(Arrays.asList(more));
        return this;
    }
    public RealmQuery<E> limit(long n) {
        if (n < 1) throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + n);
        limit = n;
        return this;
    }

    // --- results ---

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, this::run);
    }
    /**
     * Runs synchronously, so the results are complete at once, where Realm's async variant starts
     * unloaded.
     */
    public RealmResults<E> findAllAsync() { return findAll(); }
    public E findFirst() {
        List<E> l = run();
        return l.isEmpty() ? null : l.get(0);
    }
    /**
     * Gives null when nothing matches; Realm's async variant returns a placeholder object that is
     * never null and loads later.
     */
    public E findFirstAsync() { return findFirst(); }
    public long count() { return run().size(); }

    private List<Number> numbers(String f) {
        List<Number> out = new ArrayList<>();
        for (E e : run()) {
            Object v = value(e, f);
            if (v instanceof Number) out.add((Number) v);
        }
        return out;
    }
    public Number max(String f) {
        Number best = null;
        for (Number n : numbers(f)) if (best == null || compare(n, best) > 0) best = n;
        return best;
    }
    public Number min(String f) {
        Number best = null;
        for (Number n : numbers(f)) if (best == null || compare(n, best) < 0) best = n;
        return best;
    }
    public Number sum(String f) {
        boolean real = false;
        double d = 0;
        long l = 0;
        for (Number n : numbers(f)) {
            real |= n instanceof Double || n instanceof Float;
            d += n.doubleValue();
            l += n.longValue();
        }
        return real ? (Number) d : (Number) l;
    }
    public double average(String f) {
        List<Number> ns = numbers(f);
        double d = 0;
        for (Number n : ns) d += n.doubleValue();
        return ns.isEmpty() ? 0 : d / ns.size();
    }
    public Date maximumDate(String f) {
        Date best = null;
        for (E e : run()) {
            Object v = value(e, f);
            if (v instanceof Date && (best == null || ((Date) v).after(best))) best = (Date) v;
        }
        return best;
    }
    public Date minimumDate(String f) {
        Date best = null;
        for (E e : run()) {
            Object v = value(e, f);
            if (v instanceof Date && (best == null || ((Date) v).before(best))) best = (Date) v;
        }
        return best;
    }

    private static Object value(Object o, String path) {
        for (String p : path.split("\\.")) {
            if (o == null) return null;
            o = RealmStore.pathValue(o, p);
        }
        return o;
    }

    private List<E> run() {
        List<E> out = new ArrayList<>();
        for (E e : source.get()) {
            int[] pos = {0};
            if (tokens.isEmpty() || expr(e, pos)) out.add(e);
        }
        // Distinct always runs before sort, and limit last, whatever the call order, so the
        // survivor of each duplicate group is the first in source order; Realm applies these in
        // the order they were called.
        if (!distinctFields.isEmpty()) {
            Set<List<Object>> seen = new LinkedHashSet<>();
            out.removeIf(e -> {
                List<Object> key = new ArrayList<>();
                for (String f : distinctFields) key.add(value(e, f));
                return !seen.add(key);
            });
        }
        if (!sortFields.isEmpty()) {
            Comparator<E> c = (a, b) -> 0;
            for (int i = 0; i < sortFields.size(); i++) {
                String f = sortFields.get(i);
                boolean desc = sortOrders.get(i) == Sort.DESCENDING;
                Comparator<E> one = (a, b) -> {
                    Object x = value(a, f), y = value(b, f);
                    int r = x == null ? (y == null ? 0 : -1) : y == null ? 1 : compare(x, y);
                    return desc ? -r : r;
                };
                c = c.thenComparing(one);
            }
            out.sort(c);
        }
        if (limit > 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, (int) limit));
        return out;
    }

    // expr := term (OR term)* ; term := factor+ ; factor := NOT factor | BEGIN expr END | condition
    private boolean expr(Object o, int[] pos) {
        boolean result = term(o, pos);
        while (pos[0] < tokens.size() && tokens.get(pos[0]) == OR) {
            pos[0]++;
            result |= term(o, pos);
        }
        return result;
    }

    private boolean term(Object o, int[] pos) {
        boolean result = true;
        while (pos[0] < tokens.size() && tokens.get(pos[0]) != OR && tokens.get(pos[0]) != END) {
            result &= factor(o, pos);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private boolean factor(Object o, int[] pos) {
        Object t = tokens.get(pos[0]++);
        if (t == NOT) return !factor(o, pos);
        if (t == BEGIN) {
            boolean r = expr(o, pos);
            // A missing endGroup is tolerated, and a stray END stops parsing so later tokens are
            // dropped; Realm rejects unbalanced groups.
            if (pos[0] < tokens.size() && tokens.get(pos[0]) == END) pos[0]++;
            return r;
        }
        return ((Predicate<Object>) t).test(o);
    }
}
