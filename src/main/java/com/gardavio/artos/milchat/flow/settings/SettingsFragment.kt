package com.gardavio.artos.milchat.flow.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.binding.SettingsMenuBinding
import com.gardavio.artos.milchat.flow.activity.navigation.onboarding.OnboardingNavigationActivity
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/** The settings tab (a page of app.injection.main.MainPagerAdapter). */
class SettingsFragment : MvpAppCompatFragment(), SettingsView {

    @InjectPresenter
    lateinit var presenter: SettingsPresenter

    private var binding: SettingsMenuBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsMenuBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        update()
    }

    override fun onDestroyView() {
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
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    /** Shows the app's version under the menu. */
    override fun update() {
        val context = context ?: return
        binding?.textVersion?.text = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    /** The account is gone: the onboarding replaces the main screen. */
    override fun openLogin() {
        val activity = activity ?: return
        startActivity(Intent(activity, OnboardingNavigationActivity::class.java))
        activity.finish()
    }
}
