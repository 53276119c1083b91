/*
 * Shows a list of strings in an AlertDialog whose content is the inflated ListBinding. Callers
 * fill it with setItems, which installs an adapter, and receive taps through a DialogInterface
 * listener. Rows are recycled through a view holder kept in each row's tag.
 */
package app.dialog

import android.content.Context
import com.gardavio.artos.milchat.R
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding.ListBinding
import app.extensions.getLayoutInflater

class ItemListDialog(
    context: Context,
    private val binding: ListBinding = ListBinding.inflate(context.getLayoutInflater()),
    private val cancelable: Boolean = true,
) : AlertDialog(context) {

    init {
        setView(binding.root)
        setCancelable(cancelable)
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Hide the platform title divider
        val resId = context.resources.getIdentifier("titleDivider", "id", "android")
        val dividerView = window?.decorView?.findViewById<View>(resId)
        dividerView?.setBackgroundColor(Color.TRANSPARENT)
    }

    fun setItemClickListener(listener: DialogInterface.OnClickListener) {
        // The id comes from getItemId, which equals the position, so tapping row 3 calls the
        // listener with which = 3.
        binding.listView.setOnItemClickListener { _, _, _, id ->
            listener.onClick(this, id.toInt())
        }
    }

    fun setItems(items: Array<String>) {
        val adapter = ItemListAdapter(items, context)
        binding.listView.adapter = adapter
    }

    class ItemListAdapter(
        private val items: Array<String>,
        private val context: Context?,
    ) : BaseAdapter() {

        override fun getItem(position: Int) = items[position]

        override fun getCount() = items.count()

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val viewHolder: ViewHolder
            // A null convertView means there is no recycled row, so a new row is inflated and its
            // holder is stored in the tag. Otherwise the stored holder is reused, which avoids
            // another findViewById.
            if (convertView == null) {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false)
                viewHolder = ViewHolder(view)
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = convertView.tag as ViewHolder
            }
            val textValue = getItem(position)
            viewHolder.textView?.text = textValue
            viewHolder.textView?.id = position
            return view
        }

        private inner class ViewHolder(
            view: View,
        ) {
            /**
             * This is nullable because findViewById returns null when the row layout lacks that
             * id. The text assignments then do nothing.
             */
            val textView: TextView? = view.findViewById(R.id.list_text_view)
        }
    }

}
