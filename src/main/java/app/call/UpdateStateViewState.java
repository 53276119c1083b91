/*
 * Moxy view state that forwards updateState to every attached UpdateStateView, or keeps the call
 * queued under OneExecutionStateStrategy until a view attaches and it is replayed once through
 * UpdateStateCommand.
 */
package app.call;

import app.state.WebRtcCallState;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class UpdateStateViewState extends MvpViewState<UpdateStateView> implements UpdateStateView {
    @Override
    public void updateState(WebRtcCallState state) {
        UpdateStateCommand updateStateCommand = new UpdateStateCommand(state);
        this.viewCommands.beforeApply(updateStateCommand);
        // With no view attached, afterApply is skipped, so the WebRtcCallState stays queued;
        // several such calls replay in the order made.
        if (this.hasNotView()) {
            return;
        }
        for (UpdateStateView updateStateView : this.views) {
            updateStateView.updateState(state);
        }
        this.viewCommands.afterApply(updateStateCommand);
    }

    public class UpdateStateCommand extends ViewCommand<UpdateStateView> {
        public final WebRtcCallState state;

        UpdateStateCommand(WebRtcCallState state) {
            super("updateState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(UpdateStateView updateStateView) {
            updateStateView.updateState(state);
        }
    }
}
