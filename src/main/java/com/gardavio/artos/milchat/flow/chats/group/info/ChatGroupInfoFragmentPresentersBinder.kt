/*
 * Tells Moxy how to fill ChatGroupInfoFragment.presenter: one PresenterField with a null tag and
 * ChatGroupInfoPresenter as its type, whose providePresenter builds a new presenter and whose bind
 * assigns it.
 */
package com.gardavio.artos.milchat.flow.chats.group.info

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ChatGroupInfoFragment$$PresentersBinder`: PresenterBinder<ChatGroupInfoFragment>() {
	override fun getPresenterFields(): MutableList<PresenterField<in ChatGroupInfoFragment>> {
		val list: MutableList<PresenterField<in ChatGroupInfoFragment>> = mutableListOf()
		list.add(PresenterBinding())
		return list
	}

	inner class PresenterBinding: PresenterField<ChatGroupInfoFragment>(
			"presenter", null, ChatGroupInfoPresenter::class.java) {

		override fun bind(target: ChatGroupInfoFragment, presenter: MvpPresenter<*>?) {
			// The cast throws if a null or different presenter is passed.
			target.presenter = presenter as ChatGroupInfoPresenter
		}

		override fun providePresenter(delegateTag: ChatGroupInfoFragment): MvpPresenter<*> {
			return ChatGroupInfoPresenter()
		}
	}
}
