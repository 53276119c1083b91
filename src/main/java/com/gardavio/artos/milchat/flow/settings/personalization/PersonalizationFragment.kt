/*
 * Builds the profile screen and the two Moxy hooks that back it. The binder gives the fragment a
 * new PersonalizationPresenter, whose theme preselects the theme panel and whose setTheme takes
 * every preview tap. The provider gives that presenter a PersonalizationViewState. The avatar
 * image is reloaded by the presenter's user id on each resume, messages appear as short toasts,
 * and recreate() restarts the host activity.
 */
package com.gardavio.artos.milchat.flow.settings.personalization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import app.image.ImageLoader
import app.personalization.PersonalizationView
import app.personalization.PersonalizationViewState
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.avatar.AvatarGalleryActivity
import com.gardavio.artos.milchat.widget.ThemeSelectorPanelView
import moxy.MvpAppCompatFragment
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.ViewStateProvider
import moxy.presenter.InjectPresenter
import moxy.presenter.PresenterField
import moxy.viewstate.MvpViewState

/** The profile (the settings' profile row): the user's avatar, which opens its gallery, and the theme. */
class PersonalizationFragment : MvpAppCompatFragment(), PersonalizationView {

    @InjectPresenter
    lateinit var presenter: PersonalizationPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings_personalization, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.personalization_avatar_change)!!.setOnClickListener {
            // Opens the gallery with fromOnboarding set to false, as a change made from settings.
            startActivity(AvatarGalleryActivity.createIntent(context, fromOnboarding = false))
        }
        view.findViewById<ThemeSelectorPanelView>(R.id.personalization_theme)!!.apply {
            // The panel first shows the theme the presenter holds.
            setSelectedTheme(presenter.theme)
            // Light and dark previews both go to setTheme. A null theme from the panel throws on
            // the !! here.
            setOnLightThemePreviewClickListener { _, theme -> presenter.setTheme(theme!!) }
            setOnDarkThemePreviewClickListener { _, theme -> presenter.setTheme(theme!!) }
        }
    }

    /** The avatar is shown anew each time, as it may have changed on its gallery. */
    override fun onResume() {
        super.onResume()
        ImageLoader.loadUserAvatar(context, presenter.userId, view?.findViewById<ImageView>(R.id.personalization_avatar))
    }

    /**
     * The parameter called name carries the message text.
     */
    override fun showMessage(name: String) {
        Toast.makeText(requireContext(), name, Toast.LENGTH_SHORT).show()
    }

    /**
     * Success messages use the same short toast.
     */
    override fun showSuccessMessage(message: String) = showMessage(message)

    /**
     * Does nothing while the fragment has no activity.
     */
    override fun recreate() {
        activity?.recreate()
    }
}

/**
 * Gives Moxy the fragment's presenter field: a new PersonalizationPresenter, cast on bind, so a
 * presenter of any other type throws ClassCastException.
 */
class `PersonalizationFragment$$PresentersBinder` : PresenterBinder<PersonalizationFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in PersonalizationFragment>> = mutableListOf(
        object : PresenterField<PersonalizationFragment>("presenter", null, PersonalizationPresenter::class.java) {
            override fun bind(delegated: PersonalizationFragment, presenter: MvpPresenter<*>) {
                delegated.presenter = presenter as PersonalizationPresenter
            }

            override fun providePresenter(delegated: PersonalizationFragment): MvpPresenter<*> = PersonalizationPresenter()
        })
}

/**
 * Supplies PersonalizationViewState as the queue for the presenter's view commands.
 */
class `PersonalizationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out moxy.MvpView> = PersonalizationViewState()
}
