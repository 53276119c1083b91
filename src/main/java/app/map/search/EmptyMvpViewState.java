/*
 * View state with no commands, typed to Object, so it records or replays nothing.
 */
package app.map.search;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class EmptyMvpViewState extends MvpViewState<Object> implements MvpView {
}
