/*
 * Declares no view commands of its own, so it queues nothing itself.
 */
package app.track.style;

import app.mvp.base.MessageView;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class GridSettingsViewState extends MvpViewState<MvpView> implements MvpView, MessageView {
}
