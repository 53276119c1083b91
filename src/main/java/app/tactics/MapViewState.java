/*
 * Relays LayerView calls to attached views through Moxy's command queue. Most methods wrap their
 * arguments in a ViewCommand and call beforeApply. They return early when no view is attached;
 * otherwise they call every view and then afterApply. One-execution commands (location, layer
 * info, empty state, layer details) therefore wait in the queue for the next attached view. Skip
 * commands (creation status, validation error, new-message alert, saved message, hideDialog) are
 * dropped when no view is attached.
 */
package app.tactics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

import org.joda.time.DateTime;

public class MapViewState extends MvpViewState<LayerView> implements LayerView {

    @Override
    public void showCreationStatus(@NonNull CreationStatus created) {
        // Creation status uses SkipStrategy, so a status produced while no view is attached is
        // never replayed.
        LayerViewOnCreatedCommand command = new LayerViewOnCreatedCommand(created);
        viewCommands.beforeApply(command);


        if (hasNotView()) {
            return;
        }

        for (LayerView view : views) {
            view.showCreationStatus(created);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLocation(@NonNull Location coordinates) {
        // Each call made while detached adds its own command to the queue; for example, three
        // location updates during detachment replay on attach as three showLocation calls, in call
        // order.
        LayerViewUpdateCoordinatesCommand command = new LayerViewUpdateCoordinatesCommand(coordinates);
        viewCommands.beforeApply(command);


        // Returning before afterApply keeps the queued command in place, because afterApply is
        // where a one-execution command is removed after the views have run it.
        if (hasNotView()) {
            return;
        }

        for (LayerView view : views) {
            view.showLocation(coordinates);
        }

        viewCommands.afterApply(command);
    }


    @Override
    public void showValidationError(@NonNull LayerValidationError failure) {
        // Validation failures use SkipStrategy, so a failure reported while no view is attached is
        // never shown.
        LayerViewOnFailedCommand command = new LayerViewOnFailedCommand(failure);
        viewCommands.beforeApply(command);


        if (hasNotView()) {
            return;
        }

        for (LayerView view : views) {
            view.showValidationError(failure);
        }

        viewCommands.afterApply(command);
    }


    // The MessageView commands use SkipStrategy: nothing is queued, so they go straight to the
    // attached views.
    @Override
    public void showMessageRes(int res) {
        // These calls never touch viewCommands, so there is no hasNotView check to make; with no
        // view attached the loop simply runs zero times.
        for (LayerView view : views) {
            view.showMessageRes(res);
        }
    }

    @Override
    public void showInfoMessage(@NonNull String message) {
        for (LayerView view : views) {
            view.showInfoMessage(message);
        }
    }

    @Override
    public void showErrorMessage(@NonNull String message) {
        for (LayerView view : views) {
            view.showErrorMessage(message);
        }
    }

    @Override
    public void showToastMessage(@NonNull String message) {
        for (LayerView view : views) {
            view.showToastMessage(message);
        }
    }

    @Override
    public void showNewMessageAlert(@NonNull String message) {
        // The alert text reaches the command's message field through a constructor parameter named
        // title.
        LayerViewShowMessageCommand command = new LayerViewShowMessageCommand(message);
        viewCommands.beforeApply(command);


        if (hasNotView()) {
            return;
        }

        for (LayerView view : views) {
            view.showNewMessageAlert(message);
        }

        viewCommands.afterApply(command);
    }


    @Override
    public void showSavedMessage() {
        // showSavedMessage and hideDialog both use SkipStrategy, so neither is replayed to a view
        // that attaches after the call.
        LayerViewStartSendingIndicationCommand command = new LayerViewStartSendingIndicationCommand();
        viewCommands.beforeApply(command);


        if (hasNotView()) {
            return;
        }

        for (LayerView view : views) {
            view.showSavedMessage();
        }

        viewCommands.afterApply(command);
    }


    @Override
    public void hideDialog() {
        LayerViewStopSendingIndicationCommand command = new LayerViewStopSendingIndicationCommand();
        viewCommands.beforeApply(command);


        if (hasNotView()) {
            return;
        }

        for (LayerView view : views) {
            view.hideDialog();
        }

        viewCommands.afterApply(command);
    }


    @Override
    public void showLayerInfo(@NonNull LayerInfo layerInfo) {
        // Layer info is a one-execution command, so layer info set while detached is applied once
        // the view attaches.
        LayerViewShowLayerCommand command = new LayerViewShowLayerCommand(layerInfo);
        viewCommands.beforeApply(command);


        if (hasNotView()) {
            return;
        }

        for (LayerView view : views) {
            view.showLayerInfo(layerInfo);
        }

        viewCommands.afterApply(command);
    }


    @Override
    public void showEmptyState() {
        // Layer info and the empty state are separate one-execution commands, and the queue does
        // not collapse them. If both are called while detached, both replay in call order, and the
        // view ends in whichever state came last.
        LayerViewShowEmptyLayerInfoCommand command = new LayerViewShowEmptyLayerInfoCommand();
        viewCommands.beforeApply(command);


        if (hasNotView()) {
            return;
        }

        for (LayerView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLayerDetails(@NonNull String title, @NonNull String hashCode, @Nullable DateTime createdAt, @Nullable DateTime updatedAt, int members) {
        // createdAt and updatedAt may be null and are stored and replayed unchanged; for example,
        // showLayerDetails(t, h, null, null, 3) replays with the same five values.
        LayerViewShowCommand command = new LayerViewShowCommand(title, hashCode, createdAt, updatedAt, members);
        viewCommands.beforeApply(command);


        if (hasNotView()) {
            return;
        }

        for (LayerView view : views) {
            view.showLayerDetails(title, hashCode, createdAt, updatedAt, members);
        }

        viewCommands.afterApply(command);
    }


    /**
     * Command classes are inner, non-static classes, so each queued command holds a reference to
     * this view state as well as its arguments.
     */
    public class LayerViewOnCreatedCommand extends ViewCommand<LayerView> {
        public final CreationStatus created;

        LayerViewOnCreatedCommand(CreationStatus created) {
            super("onCreated", SkipStrategy.class);
            this.created = created;
        }

        @Override
        public void apply(@NonNull LayerView mvpView) {
            mvpView.showCreationStatus(created);
        }
    }

    public class LayerViewUpdateCoordinatesCommand extends ViewCommand<LayerView> {
        public final Location coordinates;

        LayerViewUpdateCoordinatesCommand(Location coordinates) {
            super("updateCoordinates", OneExecutionStateStrategy.class);
            this.coordinates = coordinates;
        }

        @Override
        public void apply(@NonNull LayerView mvpView) {
            mvpView.showLocation(coordinates);
        }
    }

    public class LayerViewOnFailedCommand extends ViewCommand<LayerView> {
        public final LayerValidationError failure;

        LayerViewOnFailedCommand(LayerValidationError failure) {
            super("onFailed", SkipStrategy.class);
            this.failure = failure;
        }

        @Override
        public void apply(@NonNull LayerView mvpView) {
            mvpView.showValidationError(failure);
        }
    }

    public class LayerViewShowMessageCommand extends ViewCommand<LayerView> {
        public final String message;

        /**
         * The constructor parameter is named title, but its value is kept in, and replayed from,
         * the message field.
         */
        LayerViewShowMessageCommand(String title) {
            super("showMessage", SkipStrategy.class);
            this.message = title;
        }

        @Override
        public void apply(@NonNull LayerView mvpView) {
            mvpView.showNewMessageAlert(message);
        }
    }

    public class LayerViewStartSendingIndicationCommand extends ViewCommand<LayerView> {

        LayerViewStartSendingIndicationCommand() {
            super("startSendingIndication", SkipStrategy.class);
        }

        @Override
        public void apply(@NonNull LayerView mvpView) {
            mvpView.showSavedMessage();
        }
    }

    public class LayerViewStopSendingIndicationCommand extends ViewCommand<LayerView> {

        LayerViewStopSendingIndicationCommand() {
            super("stopSendingIndication", SkipStrategy.class);
        }

        @Override
        public void apply(@NonNull LayerView mvpView) {
            mvpView.hideDialog();
        }
    }


    public class LayerViewShowLayerCommand extends ViewCommand<LayerView> {
        public final LayerInfo layerInfo;

        LayerViewShowLayerCommand(LayerInfo layerInfo) {
            super("showLayer", OneExecutionStateStrategy.class);
            this.layerInfo = layerInfo;
        }

        @Override
        public void apply(@NonNull LayerView mvpView) {
            mvpView.showLayerInfo(layerInfo);
        }
    }


    public class LayerViewShowEmptyLayerInfoCommand extends ViewCommand<LayerView> {

        LayerViewShowEmptyLayerInfoCommand() {
            super("showEmptyLayerInfo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(@NonNull LayerView mvpView) {
            mvpView.showEmptyState();
        }
    }

    public class LayerViewShowCommand extends ViewCommand<LayerView> {
        public final String title;
        /**
         * This String field shares its name with the Object.hashCode() method without overriding
         * it; Java keeps fields and methods in separate namespaces.
         */
        public final String hashCode;
        public final DateTime createdAt;
        public final DateTime updatedAt;
        public final int members;

        LayerViewShowCommand(String title, String hashCode,
                             DateTime createdAt, DateTime updatedAt, int members) {
            super("show", OneExecutionStateStrategy.class);
            this.title = title;
            this.hashCode = hashCode;
            this.createdAt = createdAt;
            this.updatedAt = updatedAt;
            this.members = members;
        }

        @Override
        public void apply(@NonNull LayerView mvpView) {
            mvpView.showLayerDetails(title, hashCode, createdAt, updatedAt, members);
        }
    }

}
