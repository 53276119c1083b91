/*
 * Generic callback interface whose single method a receives one value of type T.
 */
package io.realm;

public interface K0_2<T> {

    void a(T value);

}
