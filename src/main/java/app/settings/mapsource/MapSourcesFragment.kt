/*
 * Shows the map tile sources screen: a header, a back icon that leaves the screen, and the source
 * list. Long-pressing a row highlights it and opens a one-item dialog. Choosing that item closes
 * the dialog and opens an info dialog with the map source text. Cancelling clears the row
 * highlight. The binding exists only between onCreateView and onDestroyView.
 */
package app.settings.mapsource

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ListHeaderBinding
import app.dialog.ItemListDialog
import app.extensions.applyThemeBackgroundColor
import app.extensions.clearBackground
import app.extensions.createTitledInfoDialog
import app.listener.ItemClickListener2
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R

class MapSourcesFragment : BaseMessageFragment() {

    private var _binding: ListHeaderBinding? = null
    /**
     * Throws if read outside the view's lifetime, while _binding is null.
     */
    private val binding get() = _binding!!

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onItemLongClick(view: View?, position: Int): Boolean {

        if (context != null) {
            requireContext().applyThemeBackgroundColor(view)
        }
        showSourceDialog(view)

        // Returning true marks the long click as handled.
        return true
    }

    private fun showSourceDialog(view: View?) {

        val context = requireContext()
        val dialog = ItemListDialog(context)

        dialog.setItems(
            arrayOf(getString(R.string.map_source_info))
        )

        dialog.setItemClickListener { itemDialog, which ->
            onDialogConfirmed(dialog, itemDialog, which)
        }
        // Cancelling the dialog removes the highlight added in onItemLongClick.
        dialog.setOnCancelListener { dialogInterface ->
            onDialogCancelled(view, dialogInterface)
        }
        dialog.show()
    }

    private fun onDialogConfirmed(
        itemDialog: ItemListDialog,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        // Closes the dialog that reported the click before the info dialog is shown.
        dialogInterface.cancel()

        val context = itemDialog.context
        if (context != null) {
            val message = getString(R.string.map_source_info)
            val dialog = context?.createTitledInfoDialog(message)
            dialog?.show()
        }
    }

    private fun onDialogCancelled(view: View?, dialogInterface: DialogInterface) {
        if (view != null) {
            view.clearBackground()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ListHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold on to the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.iconImage.setOnClickListener { v -> onBackClicked(v) }

        val adapter = MapSourceAdapter(context)
        adapter.longClickListener = ItemClickListener2 { v, position ->
            onItemLongClick(v, position)
        }

        binding.listView.adapter = adapter
        // The header title is formatted with the number of sources, eight for the fixed list.
        binding.headerText.text = getString(
            R.string.title_map_tile_sources, adapter.count
        )
    }

}
