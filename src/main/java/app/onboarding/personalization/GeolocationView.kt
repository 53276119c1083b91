/*
 * Moxy view contract for the onboarding geolocation step, adding an error display and a one-shot
 * navigation command to the progress-message view.
 */
package app.onboarding.personalization

import app.presenter.base.ProgressMessageView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface GeolocationView : ProgressMessageView {

    // skipped when no view is attached
    @StateStrategyType(SkipStrategy::class)
    fun setCallnameError(message: String)

    // show only once
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToNextStep()

}
