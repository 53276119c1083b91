package com.gardavio.artos.milchat.flow.activity.pinlock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gardavio.artos.milchat.R
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter

/**
 * The PIN lock: its screens (from VerifyCodeFragment on) run in the NavHost of
 * R.layout.activity_pin_lock and read the action from the "action" extra.
 */
class PinLockActivity : MvpAppCompatActivity(), PinLockView {

    @InjectPresenter
    lateinit var presenter: PinLockPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pin_lock)
    }

    class PinLockActivityActions {
        enum class PinLockAction {
            UNBLOCK, CLEAR_PASSWORD, NEW_PASSWORD
        }
    }

    companion object {
        const val EXTRA_ACTION = "action"

        @JvmStatic
        fun createIntent(context: Context, action: PinLockActivityActions.PinLockAction): Intent =
            Intent(context, PinLockActivity::class.java).putExtra(EXTRA_ACTION, action.name)
    }
}
