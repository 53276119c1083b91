/*
 * Builds the call screen from CallViewBinding plus the inflated call panel, reads the opponent id
 * and incoming flag from the intent, and wires the answer and hang-up taps to the presenter. The
 * presenter pushes each WebRtcCallState into updateState. updateState sets the status text, hides
 * the answer button once the call is past incoming, and finishes the activity on any ending state.
 * The binder at the end lets Moxy create the presenter and bind it.
 */
package com.gardavio.artos.milchat.flow.activity.webrtc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.binding.CallViewBinding
import app.call.UpdateStateView
import app.state.WebRtcCallState
import app.state.WebRtcCallState.CallState
import com.gardavio.artos.milchat.R
import moxy.MvpAppCompatActivity
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.InjectPresenter
import moxy.presenter.PresenterField

/**
 * The call screen: a personal chat's call button opens it to call the opponent, an incoming offer
 * opens it to answer; it shows the call's state and hangs up.
 */
class WebRtcCallActivity : MvpAppCompatActivity(), UpdateStateView {

    @InjectPresenter
    lateinit var presenter: WebRtcCallPresenter

    private lateinit var binding: CallViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CallViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The call panel is inflated into activeCallView, so the call_name, call_answer and
        // call_hang_up lookups below find its views. The !! throws if the panel lacks any of them.
        layoutInflater.inflate(R.layout.call_panel, binding.activeCallView, true)
        // A missing opponent id becomes an empty string.
        val opponentId = intent.getStringExtra(EXTRA_OPPONENT_ID).orEmpty()
        val incoming = intent.getBooleanExtra(EXTRA_INCOMING, false)
        // The presenter is already usable here, because super.onCreate lets Moxy's delegate bind
        // it.
        findViewById<TextView>(R.id.call_name)!!.text = presenter.getName(opponentId)
        findViewById<View>(R.id.call_answer)!!.apply {
            // The answer button is shown only for incoming calls.
            visibility = if (incoming) View.VISIBLE else View.GONE
            setOnClickListener { presenter.answer() }
        }
        findViewById<View>(R.id.call_hang_up)!!.setOnClickListener { presenter.hangUp() }
        // savedInstanceState is null only on first creation, so recreating the activity, for
        // example on rotation, does not dial a second time. An incoming call waits for the answer
        // tap instead.
        if (!incoming && savedInstanceState == null) presenter.startCall(opponentId)
    }

    /**
     * The when has no else, so adding a CallState value breaks compilation here until that value
     * gets a string.
     */
    override fun updateState(state: WebRtcCallState) {
        findViewById<TextView>(R.id.call_state)?.setText(
            when (state.state) {
                CallState.CALL_INCOMING -> R.string.call_incoming
                // Ringing shows the same text as outgoing.
                CallState.CALL_OUTGOING, CallState.CALL_RINGING -> R.string.call_outgoing
                CallState.CALL_CONNECTED -> R.string.call_connected
                CallState.CALL_BUSY -> R.string.call_busy
                CallState.CALL_DISCONNECTED -> R.string.call_ended
                CallState.NETWORK_FAILURE, CallState.RECIPIENT_UNAVAILABLE -> R.string.call_failed
            }
        )
        // Any state past CALL_INCOMING hides the answer button, so answering is offered only while
        // the call is still incoming.
        if (state.state != CallState.CALL_INCOMING) findViewById<View>(R.id.call_answer)?.visibility = View.GONE
        // The status text is set before finishing, so the end state is visible until the screen
        // closes.
        if (state.state in ENDED) finish()
    }

    companion object {
        const val EXTRA_OPPONENT_ID = "opponent_id"
        const val EXTRA_INCOMING = "incoming"
        /**
         * These four states close the screen. CALL_INCOMING, CALL_OUTGOING, CALL_RINGING and
         * CALL_CONNECTED keep it open.
         */
        private val ENDED = setOf(CallState.CALL_DISCONNECTED, CallState.CALL_BUSY, CallState.NETWORK_FAILURE, CallState.RECIPIENT_UNAVAILABLE)

        /** Calls [opponentId]. */
        fun newIntent(context: Context, opponentId: String): Intent =
            Intent(context, WebRtcCallActivity::class.java).putExtra(EXTRA_OPPONENT_ID, opponentId)

        /**
         * Returns the same outgoing-call intent as newIntent.
         */
        fun createIntent(context: Context, opponentId: String): Intent = newIntent(context, opponentId)

        /** Shows the call [opponentId] offers, to answer it. */
        fun createIncomingIntent(context: Context, opponentId: String): Intent = newIntent(context, opponentId).putExtra(EXTRA_INCOMING, true)
    }
}

/**
 * Moxy looks this binder up by its class name. Its single field creates a WebRtcCallPresenter and
 * stores it in the activity's presenter field.
 */
class `WebRtcCallActivity$$PresentersBinder` : PresenterBinder<WebRtcCallActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in WebRtcCallActivity>> = mutableListOf(
        object : PresenterField<WebRtcCallActivity>("presenter", null, WebRtcCallPresenter::class.java) {
            override fun bind(delegated: WebRtcCallActivity, presenter: MvpPresenter<*>) {
                delegated.presenter = presenter as WebRtcCallPresenter
            }

            // Constructed directly, because the presenter injects itself in its init block.
            override fun providePresenter(delegated: WebRtcCallActivity): MvpPresenter<*> = WebRtcCallPresenter()
        })
}
