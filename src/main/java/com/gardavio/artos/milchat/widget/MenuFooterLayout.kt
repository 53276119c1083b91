package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.injection.main.MainTab
import com.gardavio.artos.milchat.R

/**
 * The main screen's bottom bar: one [FooterMenuItem] per [MainTab], in the tabs' order. A tap
 * selects its tab and reports it to [onTabSelected]; the chats tab is selected at start, as the
 * main pager opens on it.
 */
class MenuFooterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var onTabSelected: ((MainTab) -> Unit)? = null

    var selectedTab: MainTab = MainTab.CHAT
        private set

    private val items = MainTab.values().map { tab ->
        FooterMenuItem(context).apply {
            title = context.getString(TITLES.getValue(tab))
            setOnClickListener {
                selectTab(tab)
                onTabSelected?.invoke(tab)
            }
        }
    }

    init {
        orientation = HORIZONTAL
        items.forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        selectTab(selectedTab)
    }

    /** Marks the tab as selected without notifying [onTabSelected]. */
    fun selectTab(tab: MainTab) {
        selectedTab = tab
        items.forEachIndexed { index, item -> item.isSelected = index == tab.ordinal }
    }

    private companion object {
        val TITLES = mapOf(
            MainTab.CONTACTS to R.string.main_tab_contacts,
            MainTab.CHAT to R.string.main_tab_chats,
            MainTab.MAP to R.string.main_tab_map,
            MainTab.FEED to R.string.main_tab_feed,
            MainTab.SETTINGS to R.string.main_tab_settings,
        )
    }
}
