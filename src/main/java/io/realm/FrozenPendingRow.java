/*
 * Stands in for a row whose object was frozen before its query finished, so its contents can never
 * be read. Every accessor, mutator and lookup of Row throws IllegalStateException with one fixed
 * message, whatever column index, name or value it is given. Only isValid and r report false, and
 * q0 replaces this placeholder with InvalidRow.INSTANCE. Nothing is stored, so every caller of the
 * single constant sees the same behaviour.
 */
package io.realm;

import io.realm.internal.InvalidRow;
import io.realm.internal.OsList;
import io.realm.internal.OsMap;
import io.realm.internal.OsSet;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.core.NativeRealmAny;

import java.util.Date;
import java.util.UUID;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;

/**
 * Row of an object that was frozen while the query for it was still running; every access fails.
 */
public enum FrozenPendingRow implements Row {

  /**
   * Stateless, so one shared instance serves every such row.
   */
  INSTANCE;

  /**
   * All throwing methods share this text, so the error reads the same whichever getter, setter or
   * lookup was called.
   */
  private static final String EXCEPTION_MESSAGE = "This object was frozen while a query for it was still running.";

  @Override
  public double A(long columnIndex) {
    // The column index is never checked, so even an out-of-range index ends in this same
    // exception.
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void B(long columnIndex, UUID value) {
    // Setters fail before anything is written, and the value argument, null or not, is ignored.
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public long C(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public float D(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public OsList E(long columnIndex, RealmFieldType collectionType) {
    // The throw comes before collectionType is looked at, so a mismatched collection type is never
    // reported as such.
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void F(long columnIndex, Date value) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void G(long columnIndex, byte[] value) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public Decimal128 I(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void J(long columnIndex, boolean value) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public OsSet N(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public ObjectId O(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public boolean P(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public long S(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public OsList U(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public Date V(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void W(long columnIndex, long value) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void X(long columnIndex, Decimal128 value) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void Y(long columnIndex) {
    // Clearing or nulling a column fails too, so no change can reach the row.
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void d(long columnIndex, String value) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public long e0(String columnName) {
    // Looking up a column by name throws even for an unknown or null name, so callers get no index
    // to test.
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void f(long columnIndex, float value) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public OsMap f0(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }


  @Override
  public String[] getColumnNames() {
    // Schema data is not available either, and no empty array is returned.
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public Table i() {
    // Without a table, code that reads the table name through i(), as the proxy equals and
    // hashCode do, fails here.
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public boolean i0(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  /**
   * Returns false instead of throwing, so callers can test this row without catching an exception.
   */
  @Override
  public boolean isValid() {
    // The answer is fixed and needs no check of any state.
    return false;
  }

  @Override
  public UUID j(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void j0() {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public String k0(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void m(long columnIndex, long targetRowIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public OsMap m0(long columnIndex, RealmFieldType collectionType) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }


  @Override
  public void n(long columnIndex, long value) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public RealmFieldType n0(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public boolean o(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void p(long columnIndex, ObjectId value) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void p0(long columnIndex, double value) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  /**
   * The one method that hands back another row instead of failing. The result is
   * InvalidRow.INSTANCE, never this instance.
   */
  @Override
  public Row q0(OsSharedRealm sharedRealm) {
    // The sharedRealm argument is not read, so every Realm gets the same replacement row.
    return InvalidRow.INSTANCE;
  }

  /**
   * Like isValid, returns false instead of throwing.
   */
  @Override
  public boolean r() {
    return false;
  }

  @Override
  public long r0() {
    // There is no row key, so code that compares or hashes objects by r0() cannot use this row.
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public OsSet u(long columnIndex, RealmFieldType collectionType) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public NativeRealmAny w(long columnIndex) {
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public void x(long columnIndex) {
    // Like the other mutators, this throws before any change is made.
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }

  @Override
  public byte[] y(long columnIndex) {
    // Binary values fail the same way, and no empty array is returned.
    throw new IllegalStateException(EXCEPTION_MESSAGE);
  }
}
