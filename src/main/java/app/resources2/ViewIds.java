/*
 * Gathers view ids under one class so callers need no direct R.id reference: three fixed literals,
 * plus aliases of R.id entries, most under their R.id name.
 */
package app.resources2;

import com.gardavio.artos.milchat.R;

/**
 * Holds int view ids as constants (the named ones are the app's R.id values); the private
 * constructor prevents instances.
 */
public final class ViewIds {

    /**
     * viewStart, viewLast and viewEnd are literals, not read from R.id, so they keep these values
     * even if resource ids are regenerated.
     */
    public static final int viewEnd = 2131427378;

    public static final int viewLast = 2131427391;

    public static final int viewStart = 2131427330;

    /**
     * Each of these takes its value from R.id, so it follows whatever id the resource build
     * assigns.
     */
    public static final int action_apply = R.id.action_apply;

    public static final int action_back = R.id.action_back;

    public static final int action_close_search = R.id.action_close_search;

    public static final int action_search_route = R.id.action_search_route;

    // The send-to-chat picker's tab buttons: AllChatFragment.selectTab knows them by these ids.
    public static final int B_CONTACTS = R.id.contact_list_button;

    /**
     * B_GROUPS stands for R.id.chat_list_button, so comparing a view id with B_GROUPS or with
     * chat_list_button gives the same answer.
     */
    public static final int B_GROUPS = R.id.chat_list_button;

    /**
     * Upper-case names such as BACK_BTN mirror R.id names that are themselves upper-case.
     */
    public static final int BACK_BTN = R.id.BACK_BTN;

    public static final int broadcast_geolocation = R.id.broadcast_geolocation;

    public static final int CLOSE_SEARCH_BUTTON = R.id.CLOSE_SEARCH_BUTTON;

    public static final int create_group_container = R.id.create_group_container;

    public static final int DEFAULT_HEADER = R.id.DEFAULT_HEADER;

    public static final int group_description = R.id.group_description;

    public static final int group_description_title = R.id.group_description_title;

    public static final int group_info_container = R.id.group_info_container;

    public static final int group_title = R.id.group_title;

    public static final int LV_CHATS = R.id.LV_CHATS;

    public static final int measure = R.id.measure;

    public static final int messageList = R.id.messageList;

    public static final int OPEN_SEARCH_BUTTON = R.id.OPEN_SEARCH_BUTTON;

    public static final int route_list = R.id.route_list;

    public static final int SEARCH_EDIT_TEXT = R.id.SEARCH_EDIT_TEXT;

    public static final int SEARCH_HEADER = R.id.SEARCH_HEADER;

    public static final int search_manager = R.id.search_manager;

    public static final int search_query = R.id.search_query;

    public static final int toolbar_text = R.id.toolbar_text;

    public static final int track = R.id.track;

    public static final int TV_TITLE = R.id.TV_TITLE;

    public static final int weather = R.id.weather;

    private ViewIds() {
    }
}
