/*
 * Inflates fragment_group_info and resolves its child views eagerly while the binding is
 * constructed. Each property runs findViewById on the root in declaration order. infoItem is
 * declared last and runs its own lookups on the same root, so every view is resolved before
 * inflate returns.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.gardavio.artos.milchat.R

/** Binding for fragment_group_info, the group info screen, with its member counters in [infoItem]. */
class GroupInfoBinding private constructor(private val rootView: View) : ViewBinding {

    /**
     * A missing id makes !! throw NullPointerException here, while the object is still being
     * built, and the message does not name the id; later properties are never reached.
     */
    val avatar: View = rootView.findViewById(R.id.group_info_back)!!
    val thumbnail: ImageView = rootView.findViewById(R.id.group_info_thumbnail)!!
    val emailInput: EditText = rootView.findViewById(R.id.group_info_title)!!
    val nameInput: EditText = rootView.findViewById(R.id.group_info_description)!!
    val cover: View = rootView.findViewById(R.id.group_info_save)!!
    val syncSwitch: CompoundButton = rootView.findViewById(R.id.group_info_pin)!!
    val notifySwitch: CompoundButton = rootView.findViewById(R.id.group_info_notify)!!
    val row1: View = rootView.findViewById(R.id.group_info_clear)!!
    val row2: View = rootView.findViewById(R.id.group_info_delete)!!
    val row3: View = rootView.findViewById(R.id.group_info_leave)!!
    val infoItem = InfoItem(rootView)

    /**
     * Looks up its views in the root it is given, not in a separate child, so its ids must sit in
     * the same tree as the outer properties.
     */
    class InfoItem(root: View) {
        val adminsLayout: View = root.findViewById(R.id.group_info_admins)!!
        val adminsCountText: TextView = root.findViewById(R.id.group_info_admins_count)!!
        val addAdminButton: View = root.findViewById(R.id.group_info_add_admin)!!
        val membersLayout: View = root.findViewById(R.id.group_info_members)!!
        val membersCountText: TextView = root.findViewById(R.id.group_info_members_count)!!
        val addMemberButton: View = root.findViewById(R.id.group_info_add_member)!!
        val totalCountText: TextView = root.findViewById(R.id.group_info_total)!!
    }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GroupInfoBinding {
            val view = inflater.inflate(R.layout.fragment_group_info, parent, false)
            // With a true flag and a null parent, the safe call skips addView, so the view is
            // returned detached instead of throwing.
            if (attachToParent) parent?.addView(view)
            return GroupInfoBinding(view)
        }
    }
}
