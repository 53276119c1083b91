/*
 * Gives Moxy one binding for GroupEditMemberFragment's presenter field, tagged "presenter".
 * providePresenter ignores the fragment and returns a new GroupEditMemberPresenter, whose position
 * and type are set later by the fragment's initialize call. bind casts the presenter back to that
 * class before storing it.
 */
package com.gardavio.artos.milchat.flow.chats.group.info.member.edit

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `GroupEditMemberFragment$$PresentersBinder` : PresenterBinder<GroupEditMemberFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in GroupEditMemberFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<GroupEditMemberFragment>("presenter", null, GroupEditMemberPresenter::class.java) {
        override fun bind(target: GroupEditMemberFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as GroupEditMemberPresenter
        }

        override fun providePresenter(delegateTag: GroupEditMemberFragment): MvpPresenter<*> = GroupEditMemberPresenter()
    }
}
