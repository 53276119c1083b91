/*
 * Supplies the five main tabs to a ViewPager as fragments and adds and removes them itself with
 * FragmentManager transactions. instantiateItem returns a cached fragment or builds one through
 * createFragment and restores its saved state. destroyItem clears the caches, saves the fragment's
 * state and removes it. setPrimaryItem moves menu visibility and the visible hint to the page
 * being shown. The three lists are indexed by tab position and are padded with nulls as needed.
 */
package app.injection.main

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.gardavio.artos.milchat.flow.chats.ChatsFragment
import com.gardavio.artos.milchat.flow.contacts.ContactsFragment
import com.gardavio.artos.milchat.flow.feed.FeedFragment
import com.gardavio.artos.milchat.flow.map.MapManagerFragment
import com.gardavio.artos.milchat.flow.settings.SettingsFragment
import androidx.viewpager.widget.PagerAdapter

internal class MainPagerAdapter(private val mFragmentManager: FragmentManager, private var behavior: Int) : PagerAdapter() {

    /**
     * Starts at 1, the CHAT ordinal. instantiateItem also sets it, so until setPrimaryItem runs
     * again it can hold the page built last rather than the page shown.
     */
    var currentPosition = 1
        private set

    /**
     * Holds only live pages, so getRegisteredFragment returns null for a position that is not
     * built now.
     */
    private val registeredFragments = SparseArray<Fragment?>()
    private val savedStates = ArrayList<Fragment.SavedState?>()
    private val currentFragments = ArrayList<Fragment?>()

    // Removes the page at the position, keeping its saved state for a later rebuild
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        registeredFragments.remove(position)
        val fragment = obj as Fragment
        val transaction = mFragmentManager.beginTransaction()
        // Pads with nulls so the index is valid; destroying position 3 on an empty list first adds
        // four nulls.
        while (savedStates.size <= position) savedStates.add(null)
        if (fragment.isAdded) {
            try {
                savedStates[position] = mFragmentManager.saveFragmentInstanceState(fragment)
            } catch (ex: IllegalStateException) {
                ex.printStackTrace()
            }
        } else {
            savedStates[position] = null
        }
        while (currentFragments.size <= position) {
            currentFragments.add(null)
        }
        // With the slot cleared, the next instantiateItem for this position builds a new fragment
        // instead of returning the removed one.
        currentFragments[position] = null
        transaction.remove(fragment).commit()
    }

    override fun getCount(): Int = MainTab.values().size

    private var primaryFragment: Fragment? = null

    /** The page shown becomes visible to the user (its menu and visible hint); the one before is hidden. */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        currentPosition = position
        // currentPosition is set before this return, so repeat calls for the same page still
        // update it.
        if (fragment === primaryFragment) return
        primaryFragment?.setMenuVisibility(false)
        primaryFragment?.userVisibleHint = false
        fragment.setMenuVisibility(true)
        fragment.userVisibleHint = true
        primaryFragment = fragment
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = (obj as Fragment).view === view

    /**
     * Matches MainTab ordinals; SETTINGS and any other position, including one out of range, give
     * SettingsFragment.
     */
    fun createFragment(position: Int): Fragment =
        when (position) {
            MainTab.CONTACTS.ordinal -> ContactsFragment()
            MainTab.CHAT.ordinal -> ChatsFragment()
            MainTab.MAP.ordinal -> MapManagerFragment()
            MainTab.FEED.ordinal -> FeedFragment()
            else -> SettingsFragment()
        }

    fun getRegisteredFragment(position: Int): Fragment? {
        return registeredFragments[position]
    }

    // Returns the page at the position, creating it when it is not there yet
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (currentFragments.size > position) {
            val item = currentFragments[position]
            if (item != null) {
                return item
            }
        }
        val transaction = mFragmentManager.beginTransaction()
        val fragment = createFragment(position)
        if (savedStates.size > position) {
            val savedState = savedStates[position]
            // The map page never gets its saved state back and always starts fresh.
            if (savedState != null
                && position != MainTab.MAP.ordinal
            ) {
                fragment.setInitialSavedState(savedState)
            }
        }
        while (currentFragments.size <= position) {
            currentFragments.add(null)
        }
        // New pages start hidden until setPrimaryItem shows the current one.
        fragment.setMenuVisibility(false)
        fragment.userVisibleHint = false
        currentFragments[position] = fragment
        currentPosition = position
        transaction.add(container.id, fragment).commit()
        registeredFragments.put(position, fragment)
        return fragment
    }
}
