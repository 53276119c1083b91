/*
 * Moxy presenter binder for ReactionsBottomSheetDialogFragment. It reports one presenter field
 * whose provider creates a new ReactionsBottomSheetPresenter, and its bind step assigns the
 * presenter Moxy supplies to the fragment's presenter property.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.reactions

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import java.util.ArrayList

/**
 * Binder for presenters.
 */
class `ReactionsBottomSheetDialogFragment$$PresentersBinder` : PresenterBinder<ReactionsBottomSheetDialogFragment>() {

    override fun getPresenterFields(): List<PresenterField<in ReactionsBottomSheetDialogFragment>> {
        val presenters = ArrayList<PresenterField<in ReactionsBottomSheetDialogFragment>>(1)

        // The single entry matches the fragment's one @InjectPresenter field.
        presenters.add(PresenterFieldBinding())

        return presenters
    }

    /**
     * Fields binding.
     */
    inner class PresenterFieldBinding() : PresenterField<ReactionsBottomSheetDialogFragment>(
        "presenter",
        null,
        ReactionsBottomSheetPresenter::class.java
    ) {
        override fun bind(target: ReactionsBottomSheetDialogFragment, presenter: MvpPresenter<*>) {
            // The cast is unchecked; it relies on Moxy passing the presenter made by
            // providePresenter.
            target.presenter = presenter as ReactionsBottomSheetPresenter
        }

        override fun providePresenter(target: ReactionsBottomSheetDialogFragment): MvpPresenter<*> {
            // The presenter is built without arguments, so it gets the chat and message ids only
            // later, through loadReactions.
            return ReactionsBottomSheetPresenter()
        }
    }
}
