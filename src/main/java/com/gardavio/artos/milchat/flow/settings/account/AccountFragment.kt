package com.gardavio.artos.milchat.flow.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.extensions.mainActivity
import app.settings.storage.MediaStorageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.settings.backup.BackupFragment
import com.gardavio.artos.milchat.flow.settings.devices.DevicesFragment
import moxy.MvpAppCompatFragment

/** The settings' account screen: the account's devices, its media storage and its backup. */
class AccountFragment : MvpAppCompatFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.account_devices)!!.setOnClickListener { open(DevicesFragment()) }
        view.findViewById<View>(R.id.account_storage)!!.setOnClickListener { open(MediaStorageFragment()) }
        view.findViewById<View>(R.id.account_backup)!!.setOnClickListener { open(BackupFragment()) }
    }

    private fun open(screen: Fragment) {
        mainActivity()?.openFragment(screen, addToBackStack = true)
    }
}
