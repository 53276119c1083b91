/*
 * Progress and message view contract with no members of its own.
 */
package onboarding.raltetix.view

import app.presenter.base.ProgressMessageView

interface BaseLayerView: ProgressMessageView {
}
