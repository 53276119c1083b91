/*
 * Moxy view state for TargetsView. Each call wraps its argument in a command, records it with
 * viewCommands.beforeApply, forwards it to every attached view, then marks it applied with
 * afterApply. Under OneExecutionStateStrategy, a command issued while no view is attached stays
 * recorded and is later replayed through its apply method.
 */
package app.cydazo;

import com.gardavio.artos.milchat.data.db.entity.map.object.CydazoTarget;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CydaZoListViewState extends MvpViewState<TargetsView> implements TargetsView {

    /**
     * Its tag reads showLayerTitle, but apply replays showMessage with the stored text.
     */
    public class ShowLayerTitleCommand extends ViewCommand<TargetsView> {
        public final String title;

        ShowLayerTitleCommand(String title) {
            super("showLayerTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(TargetsView view) {
            view.showMessage(title);
        }

    }

    @Override
    public void showMessage(String arg0) {
        CydaZoListViewState.ShowLayerTitleCommand showLayerTitleCommand = new CydaZoListViewState.ShowLayerTitleCommand(arg0);
        viewCommands.beforeApply(showLayerTitleCommand);

        // Returning here skips afterApply, which keeps the command recorded for the next view that
        // attaches.
        if (hasNotView()) return;

        for (TargetsView view : views) {
            view.showMessage(arg0);
        }

        viewCommands.afterApply(showLayerTitleCommand);
    }

    public class ShowCydaZoListCommand extends ViewCommand<TargetsView> {
        /**
         * Holds the caller's list reference, so a replay sees any later changes made to that list.
         */
        public final List<? extends CydazoTarget> targets;

        ShowCydaZoListCommand(List<? extends CydazoTarget> targets) {
            super("showCydaZoList", OneExecutionStateStrategy.class);
            this.targets = targets;
        }

        @Override
        public void apply(TargetsView view) {
            view.showTargets(targets);
        }

    }

    @Override
    public void showTargets(List<? extends CydazoTarget> arg0) {
        CydaZoListViewState.ShowCydaZoListCommand showCydaZoListCommand = new CydaZoListViewState.ShowCydaZoListCommand(arg0);
        viewCommands.beforeApply(showCydaZoListCommand);

        if (hasNotView()) return;

        for (TargetsView view : views) {
            view.showTargets(arg0);
        }

        viewCommands.afterApply(showCydaZoListCommand);
    }
}
