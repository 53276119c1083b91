/*
 * Forwards three MapTargetsView calls to every attached view, wrapping each one in a Moxy
 * ViewCommand so the view-state queue decides whether it survives for views that attach later.
 * Search results use OneExecutionStateStrategy and are kept until they have been delivered once.
 * The two message commands use SkipStrategy and reach only the views attached at call time.
 */
package app.map.search2;

import com.gardavio.artos.milchat.data.db.entity.map.object.CydazoTarget;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class ObjectSearchViewState extends MvpViewState<MapTargetsView> implements MapTargetsView {

    @Override
    public void showNewMessageAlert(String message) {
        MessageCommand command = new MessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (MapTargetsView v : views) {
            v.showNewMessageAlert(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showToastMessage(String message) {
        SuccessMessageCommand command = new SuccessMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (MapTargetsView v : views) {
            v.showToastMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTargets(List<? extends CydazoTarget> results) {
        // The command holds the same list reference it was given, so a view that receives it by
        // replay later sees whatever that list contains at replay time, not a copy taken now.
        SearchResultCommand command = new SearchResultCommand(results);
        viewCommands.beforeApply(command);
        // With no view attached, the results stay queued after beforeApply and are shown by the
        // next view that attaches; afterApply runs only when views received them immediately.
        if (hasNotView()) return;

        for (MapTargetsView v : views) {
            v.showTargets(results);
        }

        viewCommands.afterApply(command);
    }

    public class SearchResultCommand extends ViewCommand<MapTargetsView> {
        public final List<? extends CydazoTarget> results;

        SearchResultCommand(List<? extends CydazoTarget> b) {
            super("showSearchResult", OneExecutionStateStrategy.class);
            this.results = b;
        }

        @Override
        public void apply(MapTargetsView mvpView) {
            mvpView.showTargets(results);
        }
    }

    public class MessageCommand extends ViewCommand<MapTargetsView> {
        public final String message;

        MessageCommand(String m) {
            super("showMessage", SkipStrategy.class);
            this.message = m;
        }

        @Override
        public void apply(MapTargetsView mvpView) {
            mvpView.showNewMessageAlert(message);
        }
    }

    public class SuccessMessageCommand extends ViewCommand<MapTargetsView> {

        public final String message;

        SuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MapTargetsView mvpView) {
            mvpView.showToastMessage(message);
        }
    }
}
