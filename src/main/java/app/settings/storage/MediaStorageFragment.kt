/*
 * Settings fragment with one row that opens the storage screen and a thumbnail that navigates
 * back. The view binding exists only between onCreateView and onDestroyView, and the click
 * listeners are attached in onResume, so they are set again on every resume.
 */
package app.settings.storage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ContentRowBinding
import app.extensions.mainActivity
import app.extensions.showFragment
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.settings.media.storage.StorageFragment

class MediaStorageFragment : BaseMessageFragment() {
    private var binding: ContentRowBinding? = null

    /**
     * Throws if accessed before onCreateView or after onDestroyView, when binding is null.
     */
    private val valBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContentRowBinding.inflate(inflater, container, false)
        return valBinding.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed view's references while the fragment
        // instance lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        valBinding.detailRow.setOnClickListener {
            onStorageClick(this, it)
        }
        valBinding.thumbnail.setOnClickListener {
            onBackClick(this, it)
        }
    }


    companion object {
        private fun onStorageClick(fragment: MediaStorageFragment, view: View) {
            val activity: MainActivity? = fragment.mainActivity()
            // When mainActivity() yields null, the click does nothing.
            activity?.let {it.showFragment(StorageFragment(), true)};
        }

        private fun onBackClick(fragment: MediaStorageFragment, view: View) {
            fragment.activity?.onBackPressed()
        }
    }
}
