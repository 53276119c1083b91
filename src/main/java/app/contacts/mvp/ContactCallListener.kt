/*
 * Callback a view implements to start a call for a contact id; Moxy runs each request once and
 * does not replay it.
 */
package app.contacts.mvp

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ContactCallListener {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onCallRequested(contactId: String)
}
