/*
 * Draws what StoragePresenter pushes: the used space and file count as text, and one plain text
 * row per attachment. The clear button only asks the presenter to clear; the figures change when
 * it pushes new stats and lists.
 */
package com.gardavio.artos.milchat.flow.settings.media.storage

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.gardavio.artos.dradanix.model.dto.user.AttachmentsStatsDTO
import com.gardavio.artos.dradanix.model.media.DradaNixAttachmentDTO
import com.gardavio.artos.milchat.R
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/** Shows what the account's media takes on the server, lists its files and clears them (opened from MediaStorageFragment). */
class StorageFragment : MvpAppCompatFragment(), StorageView {

    @InjectPresenter
    lateinit var presenter: StoragePresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_storage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every tap asks the presenter to clear; nothing stops repeated taps.
        view.findViewById<View>(R.id.storage_clear)!!.setOnClickListener { presenter.clearAll() }
    }

    override fun showStats(stats: AttachmentsStatsDTO) {
        // Returns when no view exists, so a command that arrives between views is skipped.
        val view = view ?: return
        view.findViewById<TextView>(R.id.storage_used)!!.text =
            getString(R.string.storage_used, Formatter.formatShortFileSize(requireContext(), stats.usedSpace.toLong()))
        view.findViewById<TextView>(R.id.storage_count)!!.text = getString(R.string.storage_files, stats.attachmentsCount)
    }

    override fun showAttachments(list: List<DradaNixAttachmentDTO>) {
        val rows = view?.findViewById<LinearLayout>(R.id.storage_list) ?: return
        // Old rows are removed first, so each list replaces the previous one instead of adding to
        // it; an empty list leaves no rows.
        rows.removeAllViews()
        list.forEach { attachment ->
            rows.addView(TextView(requireContext()).apply {
                text = getString(R.string.storage_file, attachment.fileName, Formatter.formatShortFileSize(context, attachment.size))
            })
        }
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
