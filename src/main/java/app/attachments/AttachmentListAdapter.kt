/*
 * Shows attachments as a checkable list and keeps the user's selection in `selectedFiles`.
 * `setFiles` swaps in a copy of the data and triggers a redraw. `getView` then binds each row's
 * name, uppercased size and formatted date, and sets its checkbox from membership in
 * `selectedFiles`. Tapping a row goes through `onItemClicked`, which flips the checkbox in place
 * and adds or removes that DTO, so no full refresh is needed. `clearSelection` and `selectAll`
 * edit the selection in bulk and redraw every row.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics2.formatFileSize
import app.analytics2.TimeFormatter
import com.gardavio.artos.dradanix.model.media.DradaNixAttachmentDTO

class AttachmentListAdapter : BaseAdapter() {
    /**
     * Reassigned by `setFiles` rather than edited, so the list the caller passed in is never
     * changed here.
     */
    private var files: MutableList<DradaNixAttachmentDTO> = ArrayList()
    /**
     * Read on every bind and edited by row taps, so it stays the single source of checked state
     * across row recycling.
     */
    val selectedFiles: MutableList<DradaNixAttachmentDTO> = ArrayList() // список отмеченных файлов
    private var allSelected = true
    fun setFiles(files: List<DradaNixAttachmentDTO>) {
        // The copy keeps `getCount` and `getItem` consistent even if the caller later changes its
        // own list.
        this.files = ArrayList(files)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return files.size
    }

    override fun getItem(position: Int): DradaNixAttachmentDTO {
        return files[position]
    }

    override fun getItemId(position: Int): Long {
        // The position is used as the id, so ids shift whenever `setFiles` changes the order or
        // length.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        lateinit var h: AttachmentViewHolder
        // A new row is inflated only when there is no view to recycle, and its holder is stored in
        // the tag so later binds skip the `findViewById` lookups.
        if (view == null) {
            view = LayoutInflater.from(parent.context)?.inflate(R.layout.item_file, parent, false)
            h = AttachmentViewHolder(view)
            view?.tag = h
        } else {
            // A recycled view always carries the holder that this adapter put in its tag when it
            // inflated it.
            h = convertView!!.tag as AttachmentViewHolder
        }
        val dto: DradaNixAttachmentDTO = getItem(position)
        h.nameView?.setText(dto.fileName)
        h.sizeView?.setText(formatFileSize(dto.size).uppercase())
        h.dateView?.setText(TimeFormatter.formatDateTime(dto.date))
        // The listener is replaced on every bind so it captures the current `dto`; a recycled row
        // would otherwise toggle the item it showed before.
        h.itemLayout?.setOnClickListener(View.OnClickListener { v: View ->
            onItemClicked(h, this@AttachmentListAdapter, dto, v)
        })
        // Checked state is recomputed each time so a recycled row does not keep the previous
        // item's tick.
        val checked = selectedFiles.contains(dto)
        h.checkBox?.setChecked(checked)
        return view!!
    }

    fun clearSelection() {
        selectedFiles.clear()
        allSelected = true
        notifyDataSetChanged()
    }

    fun selectAll() {
        // Adds only files not already selected, so nothing is added twice; for example, with 3
        // files and 1 selected, 2 are added.
        selectedFiles += files.filter { it !in selectedFiles }
        allSelected = true
        notifyDataSetChanged()
    }

    fun hasSelection(): Boolean {
        return selectedFiles.isNotEmpty()
    }

    /**
     * Each field is null when the view is null or the layout lacks that id, which is why every use
     * goes through `?.`.
     */
    private inner class AttachmentViewHolder(view: View?) {
        var nameView: TextView?
        var sizeView: TextView?
        var checkBox: CheckBox?
        var itemLayout: RelativeLayout?
        var dateView: TextView?
        var iconView: ImageView?

        init {
            nameView = view?.findViewById<TextView?>(R.id.filename)
            sizeView = view?.findViewById<TextView?>(R.id.filesize)
            checkBox = view?.findViewById<CheckBox?>(R.id.checkbox)
            itemLayout = view?.findViewById<RelativeLayout?>(R.id.layoutItem)
            dateView = view?.findViewById<TextView?>(R.id.chatBodyName)
            iconView = view?.findViewById<ImageView?>(R.id.icon)
        }
    }

    private fun onItemClicked(
        h: AttachmentViewHolder,
        adapter: AttachmentListAdapter,
        dto: DradaNixAttachmentDTO,
        v: View
    ) {
        val checkbox: CheckBox? = h.checkBox
        // The checkbox's current state decides the direction: checked means the item is selected,
        // so it is unticked and removed.
        if (checkbox != null && checkbox.isChecked) {
            checkbox.setChecked(false)
            adapter.selectedFiles.remove(dto)
        } else {
            checkbox?.setChecked(true)
            adapter.selectedFiles.add(dto)
        }
    }
}
