/*
 * Lets Moxy create and inject GroupAddMemberFragment's presenter. The one binding, tagged
 * "presenter", builds a GroupAddMemberPresenter without looking at the fragment. The group and the
 * member type reach that presenter later, through its initialize call, and bind casts the returned
 * presenter before assigning it.
 */
package com.gardavio.artos.milchat.flow.chats.group.info.member.add

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `GroupAddMemberFragment$$PresentersBinder` : PresenterBinder<GroupAddMemberFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in GroupAddMemberFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<GroupAddMemberFragment>("presenter", null, GroupAddMemberPresenter::class.java) {
        override fun bind(target: GroupAddMemberFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as GroupAddMemberPresenter
        }

        override fun providePresenter(delegateTag: GroupAddMemberFragment): MvpPresenter<*> = GroupAddMemberPresenter()
    }
}
