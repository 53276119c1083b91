/*
 * Feeds a RecyclerView with user accounts followed by a single footer row. setAccounts sorts the
 * list and triggers a full rebind, getItemViewType marks only the last position as the footer, and
 * onCreateViewHolder and onBindViewHolder branch on that view type. Account rows send the
 * account's usernameId to selectionListener, while the footer sends its position to
 * itemClickListener. The marker and section titles are computed during binding from currentUserId
 * and the neighbouring account, so both must be set before the rows are drawn.
 */
package app.contacts5

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemClickListener
import app.listener.OnItemClickListener
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.contact.UserAccount
import com.gardavio.artos.milchat.widget.AccountPhotoView

class ContactAdapter(val context: Context?) : RecyclerView.Adapter<ContactAdapter.BaseViewHolder>() {
    /**
     * Compared with each account's usernameId in bind; setting it does not refresh rows, so it
     * takes effect on the next bind.
     */
    private var currentUserId = ""
    var itemClickListener: OnItemClickListener? = null
    var selectionListener: ItemClickListener<String>? = null

    private var accounts: List<UserAccount> = listOf()


    fun getAccount(position: Int): UserAccount{
        return accounts[position]
    }

    fun setCurrentUserId(userId: String) {
        currentUserId = userId
    }


    fun setAccounts(list: List<UserAccount>){
        // sortedBy on a Boolean puts false before true, so personal accounts come first and work
        // accounts after, with input order kept within each group.
        this.accounts =  list.sortedBy { it.isWorkAccount }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
          // The extra row is the footer; an empty list still gives a count of 1, showing only the
          // footer.
          return accounts.size +1
    }


    override fun onBindViewHolder(holder: BaseViewHolder, pos: Int) {
        if(holder.itemViewType == ViewType.BASE.ordinal) {
            with(holder as AccountViewHolder){ bind(pos) }
        } else if(holder.itemViewType == ViewType.FOOTER.ordinal) {
            with(holder as FooterViewHolder){
                // For the footer, pos always equals accounts.size.
                itemView.setOnClickListener { view -> itemClickListener?.onItemClick(view, pos) }
            }
        }
    }




    /**
     * Ids are the positions themselves, so an id follows the row slot, not a particular account.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // With 3 accounts, positions 0–2 are BASE and position 3 is FOOTER.
            itemCount - 1 -> ViewType.FOOTER
            else -> ViewType.BASE
        }.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return  if(viewType == ViewType.BASE.ordinal) {
            val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.mcx_item_account, parent, false)

            AccountViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.mcx_item_account_footer, parent, false)

            FooterViewHolder(itemView)
        }

    }

    abstract inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    inner class FooterViewHolder(view: View) : BaseViewHolder(view) {

    }

    /**
     * Each view is looked up once per holder and reused across binds; a missing id yields null and
     * that field is simply skipped.
     */
    inner class AccountViewHolder(private val view: View) : BaseViewHolder(view) {
        private val callNameView: TextView? by lazy { view.findViewById<TextView>(R.id.call_name_view) }
        private val emailView:  TextView? by lazy { view.findViewById<TextView>(R.id.email_view)  }
        private val avatarView:  AccountPhotoView? by lazy { view.findViewById<AccountPhotoView>(R.id.avatar_view)  }
        private val workLabelView: TextView? by lazy { view.findViewById<TextView>(R.id.work_label_view) }
        private val markerView:  View? by lazy { view.findViewById<View>(R.id.marker_view)  }


        fun bind(pos: Int) {
            val account = getAccount(pos)
            // The marker is visible only on the row whose account matches currentUserId.
            markerView?.visibility = if(currentUserId == account.userInfo.usernameId) {
                View.VISIBLE
            } else View.GONE

            callNameView?.text = account.userInfo.callName
            emailView?.text = account.userInfo.email
            avatarView?.setAccountAvatar(account.userInfo.usernameId)
            avatarView?.setHasNotification(account.hasNotification)
            // The listener is replaced on every bind so that it captures the account now shown in
            // this recycled holder.
            view.setOnClickListener { clickedView -> onItemClick(account, clickedView) }

            // Section title above the first account and above the first work account
            if (pos == 0) {
                // Because of the sort, a work account at position 0 means every account is a work
                // account, so only the work title is shown.
                workLabelView?.text = if(!account.isWorkAccount){
                    context?.getString(R.string.list_title_personal)
                }else {
                    context?.getString(R.string.list_title_work)
                }
                workLabelView?.visibility = View.VISIBLE
            } else {
                // Reset first because holders are recycled and this view may still show a title
                // from an earlier bind.
                workLabelView?.visibility = View.GONE

                if(pos > 0 && pos < accounts.size) {
                    if (account.isWorkAccount) {
                        val prevAccount = getAccount(pos - 1)
                        // Only the first work account after a personal one gets the title; for [P,
                        // P, W, W] titles appear at 0 (personal) and 2 (work).
                        if (!prevAccount.isWorkAccount) {
                            workLabelView?.text = context?.getString(R.string.list_title_work)
                            workLabelView?.visibility = View.VISIBLE
                        }
                    }

                }
            }

        }

        private fun onItemClick(account: UserAccount, view: View) {
            selectionListener?.onItemClick(view, account.userInfo.usernameId)
        }




    }

    /**
     * Ordinals serve as the integer view types passed between the adapter methods.
     */
    private enum class ViewType{
        BASE, FOOTER
    }

}
