package app.call

import app.state.WebRtcCallState
import moxy.MvpView

/** The call screen: shows the call's state (UpdateStateViewState is its Moxy view state). */
interface UpdateStateView : MvpView {
    fun updateState(state: WebRtcCallState)
}
