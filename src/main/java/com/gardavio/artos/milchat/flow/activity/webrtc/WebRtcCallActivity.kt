package com.gardavio.artos.milchat.flow.activity.webrtc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.state.WebRtcCallState
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The call screen: who the call is with and the call's state as WebRtcService publishes it
 * (through WebRtcCallStateManager); hang up closes the screen.
 */
class WebRtcCallActivity : AppCompatActivity() {

    private val presenter = WebRtcCallPresenter()
    private var stateSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webrtc_call)
        ChatApp.appComponent.injectWebRtcCall(presenter)
        val opponentId = intent.getStringExtra(EXTRA_OPPONENT_ID)!!
        val name = presenter.userNameResolver.getDisplayNameOrDefault(opponentId)
        val stateView = findViewById<TextView>(R.id.call_state)!!
        stateView.text = name
        stateSubscription = presenter.callStateManager.observable
            .filter { it.recipient == opponentId }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state: WebRtcCallState -> stateView.text = "$name\n${state.state}" }
        findViewById<TextView>(R.id.call_hang_up)!!.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        stateSubscription?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_OPPONENT_ID = "extra_opponent_id"

        fun createIntent(context: Context, opponentId: String): Intent =
            Intent(context, WebRtcCallActivity::class.java).putExtra(EXTRA_OPPONENT_ID, opponentId)
    }
}
