/*
 * Builds the settings tab's menu. Most rows open a screen on the main activity's back stack. The
 * lock row chooses between setting a first PIN and changing the current one, and logout goes to
 * SettingsPresenter. As SettingsView, the fragment answers that presenter with toasts, an OK
 * dialog, the version text and openLogin. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.gardavio.artos.milchat.flow.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.binding.SettingsMenuBinding
import app.settings.mapsource.MapSourcesFragment
import app.extensions.mainActivity
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.navigation.onboarding.OnboardingNavigationActivity
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity.PinLockActivityActions.PinLockAction
import com.gardavio.artos.milchat.flow.pinlock.navigation.create.NewLockFragment
import com.gardavio.artos.milchat.flow.settings.account.AccountFragment
import com.gardavio.artos.milchat.flow.settings.help.SettingsHelpFragment
import com.gardavio.artos.milchat.flow.settings.personalization.PersonalizationFragment
import com.gardavio.artos.milchat.flow.settings.security.SecurityFragment
import com.gardavio.artos.milchat.flow.settings.notifications.NotificationsFragment
import com.gardavio.artos.milchat.flow.settings.password.PasswordFragment
import com.gardavio.artos.milchat.flow.settings.server.ServerSettingsFragment
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/** The settings tab (a page of app.injection.main.MainPagerAdapter). */
class SettingsFragment : MvpAppCompatFragment(), SettingsView {

    /**
     * Moxy creates and attaches this presenter through MvpAppCompatFragment. Its hasPinCode steers
     * the lock row, and its logout ends the session.
     */
    @InjectPresenter
    lateinit var presenter: SettingsPresenter

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views between
     * those calls; onViewCreated needs it set, while update() accepts null.
     */
    private var binding: SettingsMenuBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsMenuBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows not read through the binding are looked up by id; the !! makes a row absent from
        // the layout fail here, when the view is made.
        view.findViewById<View>(R.id.menu_server)!!.setOnClickListener { open(ServerSettingsFragment()) }
        view.findViewById<View>(R.id.menu_password)!!.setOnClickListener { open(PasswordFragment.create()) }
        view.findViewById<View>(R.id.menu_notifications)!!.setOnClickListener { open(NotificationsFragment.create()) }
        view.findViewById<View>(R.id.menu_lock)!!.setOnClickListener { openLock() }
        view.findViewById<View>(R.id.menu_map_sources)!!.setOnClickListener { open(MapSourcesFragment()) }
        binding!!.menuAccount.setOnClickListener { open(AccountFragment()) }
        binding!!.menuHelp.setOnClickListener { open(SettingsHelpFragment()) }
        binding!!.menuPrivacy.setOnClickListener { open(SecurityFragment()) }
        binding!!.menuProfile.setOnClickListener { open(PersonalizationFragment()) }
        binding!!.menuLogout.setOnClickListener { presenter.logout() }
        // Fills in the version as soon as the view exists, not only when the presenter asks.
        update()
    }

    private fun open(screen: Fragment) {
        // When mainActivity() gives null, the tap does nothing.
        mainActivity()?.openFragment(screen, addToBackStack = true)
    }

    /** A set PIN code is changed on the lock screen after the current one; a first one is set here. */
    private fun openLock() {
        // With a PIN set, the change runs in PinLockActivity, a separate activity started with
        // NEW_PASSWORD. With an empty PIN, NewLockFragment opens inside the main activity like the
        // other rows.
        if (presenter.hasPinCode) startActivity(PinLockActivity.createIntent(requireContext(), PinLockAction.NEW_PASSWORD))
        else open(NewLockFragment())
    }

    override fun onDestroyView() {
        // Dropped before super, so no view is kept once the view tree is destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun showSuccessMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun openChangeAccountInfoDialog(message: String) {
        // The OK button has no listener of its own, so it only closes the dialog.
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    /** Shows the app's version under the menu. */
    override fun update() {
        // Returns without effect while the fragment has no context.
        val context = context ?: return
        binding?.textVersion?.text = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    /** The account is gone: the onboarding replaces the main screen. */
    override fun openLogin() {
        val activity = activity ?: return
        startActivity(Intent(activity, OnboardingNavigationActivity::class.java))
        // Finishing the current activity leaves the onboarding as the only screen, so back does
        // not return to the signed-out settings.
        activity.finish()
    }
}
