/*
 * Drives a media-grid footer button through a set of looks, each a subclass of one sealed type.
 * Each subclass repaints the shared binding's footer background and badge icon, and the action
 * states also set up some of the grid's image views as hidden action buttons. Taps reach the
 * Listeners callbacks only after initClickListeners has been called on the state. Later calls to
 * show, hide or revertVisibility move the action views in and out through an ImageStackAnimator.
 * Every state writes to the same binding, so the state constructed last decides the footer and
 * badge, and action views keep the image, enabled flag and listener an earlier state gave them
 * until another state overwrites them.
 */
package com.gardavio.artos.milchat.widget.button.map

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.gardavio.artos.milchat.R
import ui.animation.ImageStackAnimator
import app.binding.MediaGridBinding
import app.extensions.makeInvisible
import app.analytics2.Logger
/**
 * Each subclass changes the shared binding in its init block, so constructing a state applies its
 * look at once. Callers should build a state only when it is about to be shown. show, hide,
 * revertVisibility and initClickListeners only log here, so states that don't override them ignore
 * those calls. The media grid's nine image views, in id order photoOne..photoNine, are the action
 * slots 1, 1 of 5, 2, 2 of 5, 3, 3 of 5, 4, 4 of 5 and 5 of 5.
 */
sealed class FenmeVikButtonState {

    /**
     * Uses the secondary background, as SelectedState does. The view parameter defaults to
     * viewData.binding, so a caller that passes a different binding repaints that one while still
     * taking the background from viewData.
     */
    class AnimatedState(private val viewData: FenmeVikButtonView.ViewData, private val view: MediaGridBinding = viewData.binding) : FenmeVikButtonState() {
        init {
            view.footer.setBackgroundResource(viewData.secondaryBackground.resourceId)
            view.badge.setImageResource(R.drawable.ic_fenmevik_badge_animated)
            // The drawable set on the line above must be an AnimationDrawable, because the cast
            // throws otherwise. If the badge is not an AppCompatImageView, the animation is never
            // started.
            val imageView: ImageView = view.badge
            // The badge drawable is a frame animation that starts as soon as the state is shown
            if (imageView is AppCompatImageView) {
                (imageView.drawable as AnimationDrawable).start()
            }
        }
    }

    /**
     * The five button fields are public, unlike the private ones in the two-action states, so code
     * outside the class can reach these views directly.
     */
    class FiveActionState(private val viewData: FenmeVikButtonView.ViewData, private val view: MediaGridBinding = viewData.binding) : FenmeVikButtonState() {
        /**
         * These views and buttonGroup must stay above the init block, because Kotlin runs property
         * initializers and init blocks top to bottom and will not read a property before its
         * initializer.
         */
        val buttonAction1Of5 = view.photoTwo
        val buttonAction2Of5 = view.photoFour
        val buttonAction3Of5 = view.photoSix
        val buttonAction4Of5 = view.photoEight
        val buttonAction5Of5 = view.photoNine
        /**
         * The animator receives the views in the order 1, 2, 3, 5, 4 of 5, and that order, not the
         * field order, is what ImageStackAnimator sees.
         */
        private val buttonGroup = ImageStackAnimator(this.buttonAction1Of5, this.buttonAction2Of5, this.buttonAction3Of5, this.buttonAction5Of5, this.buttonAction4Of5)

        init {
            view.footer.setBackgroundResource(viewData.primaryBackground.resourceId)
            view.badge.setImageResource(R.drawable.ic_fenmevik_badge_five_actions)
            buttonAction1Of5.makeInvisible()
            buttonAction1Of5.setImageResource(R.drawable.ic_fenmevik_action_1_of_5)
            buttonAction1Of5.isEnabled = false
            buttonAction2Of5.makeInvisible()
            buttonAction2Of5.setImageResource(R.drawable.ic_fenmevik_action_2_of_5)
            buttonAction2Of5.isEnabled = false
            buttonAction3Of5.makeInvisible()
            buttonAction3Of5.setImageResource(R.drawable.ic_fenmevik_action_3_of_5)
            buttonAction3Of5.isEnabled = true
            buttonAction5Of5.makeInvisible()
            buttonAction5Of5.setImageResource(R.drawable.ic_fenmevik_action_5_of_5)
            buttonAction5Of5.isActivated = false
            buttonAction4Of5.makeInvisible()
            buttonAction4Of5.setImageResource(R.drawable.ic_fenmevik_action_4_of_5)
            buttonAction4Of5.isEnabled = false
        }

        /**
         * Probes only buttonAction1Of5. A visibility of 0 is View.VISIBLE, so the group is
         * animated out only when that view is visible. At INVISIBLE (4) or GONE (8) the call just
         * logs, so a second hide does not replay the exit animation.
         */
        override fun hide() {
            Logger.log("hide")
            if (this.buttonAction1Of5.getVisibility() == 0) {
                this.buttonGroup.animate(false)
            }
        }

        /**
         * Uses the same probe as hide, so a visible buttonAction1Of5 leads to hide, which rechecks
         * it and animates out, while any other visibility leads to show. Each call writes two log
         * lines: "revert" and then "hide" or "show".
         */
        override fun revertVisibility() {
            Logger.log("revert")
            if (this.buttonAction1Of5.getVisibility() == 0) {
                hide()
            } else {
                show()
            }
        }

        /**
         * Each call replaces the views' previous listeners. The callbacks are read from listeners
         * when a tap happens, not when wiring. The view held in buttonAction5Of5 goes to
         * dispatchAction4, and the one in buttonAction4Of5 goes to dispatchAction5.
         */
        override fun initClickListeners(listeners: FenmeVikButtonView.Listeners) {
            this.buttonAction1Of5.setOnClickListener { dispatchAction1(listeners, it) }
            this.buttonAction2Of5.setOnClickListener { dispatchAction2(listeners, it) }
            this.buttonAction3Of5.setOnClickListener { dispatchAction3(listeners, it) }
            this.buttonAction5Of5.setOnClickListener { dispatchAction4(listeners, it) }
            this.buttonAction4Of5.setOnClickListener { dispatchAction5(listeners, it) }
        }

        /**
         * Unlike hide, this checks no visibility, so calling it while the views are already shown
         * passes true to the animator again.
         */
        override fun show() {
            Logger.log("show")
            this.buttonGroup.animate(true)
        }

        /**
         * Reads the callback at tap time, and when it is null the tap has no effect; the same
         * holds for the other four dispatchers.
         */
        private fun dispatchAction1(listeners: FenmeVikButtonView.Listeners, view: View) {
            listeners.onAction1Click?.invoke()
        }

        private fun dispatchAction2(listeners: FenmeVikButtonView.Listeners, view: View) {
            listeners.onAction2Click?.invoke()
        }

        private fun dispatchAction3(listeners: FenmeVikButtonView.Listeners, view: View) {
            listeners.onAction3Click?.invoke()
        }

        /**
         * Reached from taps on the view held in buttonAction5Of5.
         */
        private fun dispatchAction4(listeners: FenmeVikButtonView.Listeners, view: View) {
            listeners.onAction4Click?.invoke()
        }

        /**
         * Reached from taps on the view held in buttonAction4Of5.
         */
        private fun dispatchAction5(listeners: FenmeVikButtonView.Listeners, view: View) {
            listeners.onAction5Click?.invoke()
        }
    }

    /**
     * Only repaints, with the primary background and the idle badge, and touches no action view.
     * Views set up by an earlier action state keep their images, visibility and listeners.
     */
    class IdleState(private val viewData: FenmeVikButtonView.ViewData, private val view: MediaGridBinding = viewData.binding) : FenmeVikButtonState() {
        init {
            view.footer.setBackgroundResource(viewData.primaryBackground.resourceId)
            view.badge.setImageResource(R.drawable.ic_fenmevik_badge_idle)
        }
    }

    /**
     * Same as IdleState, but with the secondary background and the selected badge.
     */
    class SelectedState(private val viewData: FenmeVikButtonView.ViewData, private val view: MediaGridBinding = viewData.binding) : FenmeVikButtonState() {
        init {
            view.footer.setBackgroundResource(viewData.secondaryBackground.resourceId)
            view.badge.setImageResource(R.drawable.ic_fenmevik_badge_selected)
        }
    }

    /**
     * Uses photoThree and photoFive as its two buttons, wired to onAction2Click and
     * onAction3Click. The four two-action states differ only in the badge, the images given to the
     * two views, and which view hide and revertVisibility probe.
     */
    class TwoActionDimmedState(private val viewData: FenmeVikButtonView.ViewData, private val view: MediaGridBinding = viewData.binding) : FenmeVikButtonState() {
        private val buttonAction2 = view.photoThree
        private val buttonAction3 = view.photoFive
        /**
         * The animator gets four slots, with null in the two outer ones and the two buttons
         * between them.
         */
        private val buttonGroup = ImageStackAnimator(null, this.buttonAction2, this.buttonAction3, null)

        /**
         * Both views are left enabled, so they take taps once they are visible and wired.
         */
        init {
            view.footer.setBackgroundResource(viewData.primaryBackground.resourceId)
            view.badge.setImageResource(R.drawable.ic_fenmevik_badge_dimmed)
            buttonAction2.makeInvisible()
            buttonAction2.setImageResource(R.drawable.ic_fenmevik_action_2_dimmed)
            buttonAction2.isEnabled = true
            buttonAction3.makeInvisible()
            buttonAction3.setImageResource(R.drawable.ic_fenmevik_action_3_dimmed)
            buttonAction3.isEnabled = true
        }

        /**
         * Probes buttonAction2, while the other three two-action states probe buttonAction3.
         */
        override fun hide() {
            Logger.log("hide")
            if (this.buttonAction2.getVisibility() == 0) {
                this.buttonGroup.animate(false)
            }
        }

        /**
         * If buttonAction2 reports 0 (View.VISIBLE), this logs "revert", then hide logs "hide" and
         * animates out. With 4 or 8, it logs "revert", then "show", and animates in.
         */
        override fun revertVisibility() {
            Logger.log("revert")
            if (this.buttonAction2.getVisibility() == 0) {
                hide()
            } else {
                show()
            }
        }

        /**
         * A state that never gets this call leaves whatever listeners an earlier state set on
         * photoThree and photoFive, and calling it again replaces both.
         */
        override fun initClickListeners(listeners: FenmeVikButtonView.Listeners) {
            this.buttonAction2.setOnClickListener { dispatchFirstAction(listeners, it) }
            this.buttonAction3.setOnClickListener { dispatchSecondAction(listeners, it) }
        }

        override fun show() {
            Logger.log("show")
            this.buttonGroup.animate(true)
        }

        /**
         * Tapping photoThree reaches onAction2Click, and a null callback leaves the tap without
         * effect.
         */
        private fun dispatchFirstAction(listeners: FenmeVikButtonView.Listeners, view: View) {
            listeners.onAction2Click?.invoke()
        }

        private fun dispatchSecondAction(listeners: FenmeVikButtonView.Listeners, view: View) {
            listeners.onAction3Click?.invoke()
        }
    }

    /**
     * Same wiring and probe as TwoActionPressedState and TwoActionAlternateState; among the three,
     * only the image on photoThree differs.
     */
    class TwoActionEnabledState(private val viewData: FenmeVikButtonView.ViewData, private val view: MediaGridBinding = viewData.binding) : FenmeVikButtonState() {
        private val buttonAction2 = view.photoThree
        private val buttonAction3 = view.photoFive
        private val buttonGroup = ImageStackAnimator(null, this.buttonAction2, this.buttonAction3, null)

        init {
            view.footer.setBackgroundResource(viewData.primaryBackground.resourceId)
            view.badge.setImageResource(R.drawable.ic_fenmevik_badge_two_actions)
            buttonAction2.makeInvisible()
            buttonAction2.setImageResource(R.drawable.ic_fenmevik_action_2_enabled)
            buttonAction2.isEnabled = true
            buttonAction3.makeInvisible()
            buttonAction3.setImageResource(R.drawable.ic_fenmevik_action_3_enabled)
            buttonAction3.isEnabled = true
        }

        /**
         * Animates out only when photoFive, held in buttonAction3, reports visibility 0.
         */
        override fun hide() {
            Logger.log("hide")
            if (this.buttonAction3.getVisibility() == 0) {
                this.buttonGroup.animate(false)
            }
        }

        override fun revertVisibility() {
            Logger.log("revert")
            if (this.buttonAction3.getVisibility() == 0) {
                hide()
            } else {
                show()
            }
        }

        override fun initClickListeners(listeners: FenmeVikButtonView.Listeners) {
            this.buttonAction2.setOnClickListener { dispatchFirstAction(listeners, it) }
            this.buttonAction3.setOnClickListener { dispatchSecondAction(listeners, it) }
        }

        /**
         * Has no guard, so it animates in even when the views are already shown.
         */
        override fun show() {
            Logger.log("show")
            this.buttonGroup.animate(true)
        }

        private fun dispatchFirstAction(listeners: FenmeVikButtonView.Listeners, view: View) {
            listeners.onAction2Click?.invoke()
        }

        private fun dispatchSecondAction(listeners: FenmeVikButtonView.Listeners, view: View) {
            listeners.onAction3Click?.invoke()
        }
    }

    /**
     * Puts the pressed image on photoThree while photoFive keeps the enabled image, so only the
     * first action looks pressed.
     */
    class TwoActionPressedState(private val viewData: FenmeVikButtonView.ViewData, private val view: MediaGridBinding = viewData.binding) : FenmeVikButtonState() {
        private val buttonAction2 = view.photoThree
        private val buttonAction3 = view.photoFive
        private val buttonGroup = ImageStackAnimator(null, this.buttonAction2, this.buttonAction3, null)

        init {
            view.footer.setBackgroundResource(viewData.primaryBackground.resourceId)
            view.badge.setImageResource(R.drawable.ic_fenmevik_badge_two_actions)
            buttonAction2.makeInvisible()
            buttonAction2.setImageResource(R.drawable.ic_fenmevik_action_2_pressed)
            buttonAction2.isEnabled = true
            buttonAction3.makeInvisible()
            buttonAction3.setImageResource(R.drawable.ic_fenmevik_action_3_enabled)
            buttonAction3.isEnabled = true
        }

        override fun hide() {
            Logger.log("hide")
            if (this.buttonAction3.getVisibility() == 0) {
                this.buttonGroup.animate(false)
            }
        }

        override fun revertVisibility() {
            Logger.log("revert")
            if (this.buttonAction3.getVisibility() == 0) {
                hide()
            } else {
                show()
            }
        }

        override fun initClickListeners(listeners: FenmeVikButtonView.Listeners) {
            this.buttonAction2.setOnClickListener { dispatchFirstAction(listeners, it) }
            this.buttonAction3.setOnClickListener { dispatchSecondAction(listeners, it) }
        }

        override fun show() {
            Logger.log("show")
            this.buttonGroup.animate(true)
        }

        private fun dispatchFirstAction(listeners: FenmeVikButtonView.Listeners, view: View) {
            listeners.onAction2Click?.invoke()
        }

        private fun dispatchSecondAction(listeners: FenmeVikButtonView.Listeners, view: View) {
            listeners.onAction3Click?.invoke()
        }
    }

    /**
     * Like TwoActionPressedState, but with the alternate image on photoThree.
     */
    class TwoActionAlternateState(private val viewData: FenmeVikButtonView.ViewData, private val view: MediaGridBinding = viewData.binding) : FenmeVikButtonState() {
        private val buttonAction2 = view.photoThree
        private val buttonAction3 = view.photoFive
        private val buttonGroup = ImageStackAnimator(null, this.buttonAction2, this.buttonAction3, null)

        init {
            view.footer.setBackgroundResource(viewData.primaryBackground.resourceId)
            view.badge.setImageResource(R.drawable.ic_fenmevik_badge_two_actions)
            buttonAction2.makeInvisible()
            buttonAction2.setImageResource(R.drawable.ic_fenmevik_action_2_alternate)
            buttonAction2.isEnabled = true
            buttonAction3.makeInvisible()
            buttonAction3.setImageResource(R.drawable.ic_fenmevik_action_3_enabled)
            buttonAction3.isEnabled = true
        }

        override fun hide() {
            Logger.log("hide")
            if (this.buttonAction3.getVisibility() == 0) {
                this.buttonGroup.animate(false)
            }
        }

        override fun revertVisibility() {
            Logger.log("revert")
            if (this.buttonAction3.getVisibility() == 0) {
                hide()
            } else {
                show()
            }
        }

        override fun initClickListeners(listeners: FenmeVikButtonView.Listeners) {
            this.buttonAction2.setOnClickListener { dispatchFirstAction(listeners, it) }
            this.buttonAction3.setOnClickListener { dispatchSecondAction(listeners, it) }
        }

        override fun show() {
            Logger.log("show")
            this.buttonGroup.animate(true)
        }

        private fun dispatchFirstAction(listeners: FenmeVikButtonView.Listeners, view: View) {
            listeners.onAction2Click?.invoke()
        }

        private fun dispatchSecondAction(listeners: FenmeVikButtonView.Listeners, view: View) {
            listeners.onAction3Click?.invoke()
        }
    }

    /**
     * These four methods are open with bodies rather than abstract, so a new subclass compiles
     * without overriding any of them.
     */
    open fun initClickListeners(listeners: FenmeVikButtonView.Listeners) {
        Logger.log("initClickListeners(): not implemented")
    }

    open fun hide() {
        Logger.log("hide(): not implemented")
    }

    open fun show() {
        Logger.log("show(): not implemented")
    }

    /**
     * The overriding states implement revertVisibility by calling their own hide or show. A
     * subclass that overrides only hide and show and keeps this default never toggles.
     */
    open fun revertVisibility() {
        Logger.log("revertVisibility(): not implemented")
    }
}
