package app.state2

import R.c_2

import android.os.Bundle

import g1.g_2
import g1.k

import yb.w_2

/**
 * Keeps a map of saved values together with the flows observing them and
 * the providers whose state is saved under their own key.
 */
class StateHandle(
    initialState: Map<String, Any?> = emptyMap()
) {

    /** Raw backing store. */
    private val values = initialState.toMutableMap()

    /** Keys → flows that only observe the stored values. */
    private val liveStates = mutableMapOf<String, w_2<Any?>>()

    /** Keys → flows whose current value is written back when state is saved. */
    private val stateFlows = mutableMapOf<String, w_2<Any?>>()

    /** Providers whose saved state is stored under their key. */
    private val providers = mutableMapOf<String, g_2.b_2>()

    /** A single provider for the whole map of values. */
    val savedStateProvider: g_2.b_2 =
        g_2.b_2 {
            // Pull fresh values from the registered flows and providers
            stateFlows.toMap().forEach { (key, flow) -> set(key, flow.value) }
            // Providers run after the flows, so a key held by both ends up with the provider's
            // value.
            providers.toMap().forEach { (key, provider) -> set(key, provider.a()) }
            // Return the complete bundle
            val pairs = if (values.isEmpty()) {
                emptyArray<Pair<String, Any?>>()
            } else {
                values.map { (k, v) -> k to v }.toTypedArray()
            }
            val bundle: Bundle = c_2.a(*pairs)
            k.a(bundle)
            bundle
        }

    /**
     * Writes the store first, then pushes the same value into any observing or saved flow on that
     * key; null is stored as a value, not removed.
     */
    operator fun <T> set(key: String, value: T) {
        values[key] = value
        liveStates[key]?.value = value
        stateFlows[key]?.value = value
    }
}
