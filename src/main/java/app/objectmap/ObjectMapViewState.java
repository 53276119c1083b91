/*
 * Moxy view state for the object-map screen. Each of its five view methods wraps its arguments in
 * a command, offers it to the command queue with beforeApply, forwards the call to every attached
 * view, then reports it with afterApply. Four commands use OneExecutionStateStrategy, so one
 * raised while no view is attached waits in the queue and runs once when a view attaches.
 * showSuccessMessage uses SkipStrategy, so its message is lost in that case.
 */
package app.objectmap;

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer;
import com.gardavio.artos.milchat.data.db.entity.map.object.CydazoTarget;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class ObjectMapViewState extends MvpViewState<ObjectMapView> implements ObjectMapView {

    @Override
    public void showFragmentPerObjectCreatedByUnknownUser(String email) {
        // The email argument ends up in the command's field named name.
        ObjectMapViewState.ShowUnknownUserFragmentCommand showUnknownUserFragmentCommand = new ObjectMapViewState.ShowUnknownUserFragmentCommand(email);
        this.viewCommands.beforeApply(showUnknownUserFragmentCommand);
        // The early return leaves out afterApply, which is what keeps a one-execution command
        // queued for the next view to attach.
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ObjectMapView objectMapView = (ObjectMapView)iterator.next();
            objectMapView.showFragmentPerObjectCreatedByUnknownUser(email);
        }

        // afterApply drops the delivered one-execution command from the queue, so reattaching a
        // view does not open the fragment a second time.
        this.viewCommands.afterApply(showUnknownUserFragmentCommand);
    }

    @Override
    public void showSuccessMessage(String name) {
        ObjectMapViewState.ShowSuccessMessageCommand showSuccessMessageCommand = new ObjectMapViewState.ShowSuccessMessageCommand(name);
        this.viewCommands.beforeApply(showSuccessMessageCommand);
        // For this SkipStrategy command an early return means the message is just not shown;
        // nothing keeps it.
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ObjectMapView objectMapView = (ObjectMapView)iterator.next();
            objectMapView.showSuccessMessage(name);
        }

        this.viewCommands.afterApply(showSuccessMessageCommand);
    }

    @Override
    public void showFragmentPerObjectCreatedByContact(int contactId) {
        // contactId is a primitive, so the queued command keeps the value as it was at call time.
        ObjectMapViewState.ShowFragmentByContactCommand showFragmentByContactCommand = new ObjectMapViewState.ShowFragmentByContactCommand(contactId);
        this.viewCommands.beforeApply(showFragmentByContactCommand);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ObjectMapView objectMapView = (ObjectMapView)iterator.next();
            objectMapView.showFragmentPerObjectCreatedByContact(contactId);
        }

        this.viewCommands.afterApply(showFragmentByContactCommand);

    }

    @Override
    public void showFragmentPerObjectCreatedByMe() {
        ObjectMapViewState.ShowFragmentByMeCommand showFragmentByMeCommand = new ObjectMapViewState.ShowFragmentByMeCommand();
        this.viewCommands.beforeApply(showFragmentByMeCommand);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ObjectMapView objectMapView = (ObjectMapView)iterator.next();
            objectMapView.showFragmentPerObjectCreatedByMe();
        }

        this.viewCommands.afterApply(showFragmentByMeCommand);
    }

    @Override
    public void bindObject(CydazoTarget target, Layer layer, ObjectBindingInfo info) {
        // The command holds references to target, layer and info rather than copies, so a delayed
        // replay sees these objects in whatever state they are in then.
        ObjectMapViewState.BindObjectCommand bindObjectCommand = new ObjectMapViewState.BindObjectCommand(target, layer, info);
        this.viewCommands.beforeApply(bindObjectCommand);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ObjectMapView objectMapView = (ObjectMapView)iterator.next();
            objectMapView.bindObject(target, layer, info);
        }

        this.viewCommands.afterApply(bindObjectCommand);
    }

    /**
     * One-execution command that reopens the contact fragment for the stored contactId when run
     * from the queue.
     */
    public class ShowFragmentByContactCommand extends ViewCommand<ObjectMapView> {
        public final int contactId;

        ShowFragmentByContactCommand(int contactId) {
            super("showFragmentPerObjectCreatedByContact", OneExecutionStateStrategy.class);
            this.contactId = contactId;
        }

        @Override
        public void apply(ObjectMapView view) {
            view.showFragmentPerObjectCreatedByContact(this.contactId);
        }
    }

    /**
     * Carries no data, so every queued instance applies the same call.
     */
    public class ShowFragmentByMeCommand extends ViewCommand<ObjectMapView> {
        ShowFragmentByMeCommand() {
            super("showFragmentPerObjectCreatedByMe", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ObjectMapView view) {
            view.showFragmentPerObjectCreatedByMe();
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<ObjectMapView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ObjectMapView view) {
            view.showSuccessMessage(this.message);
        }
    }

    /**
     * Bundles the three bindObject arguments so the queue can deliver them together to a view that
     * attaches later.
     */
    public class BindObjectCommand extends ViewCommand<ObjectMapView> {
        public final CydazoTarget object;
        public final Layer layer;
        public final ObjectBindingInfo info;

        BindObjectCommand(CydazoTarget object, Layer layer, ObjectBindingInfo info) {
            super("bindObject", OneExecutionStateStrategy.class);
            this.object = object;
            this.layer = layer;
            this.info = info;
        }

        @Override
        public void apply(ObjectMapView view) {
            view.bindObject(this.object, this.layer, this.info);
        }
    }

    /**
     * apply hands the stored email, kept in name, back to the view method.
     */
    public class ShowUnknownUserFragmentCommand extends ViewCommand<ObjectMapView> {
        public final String name;

        ShowUnknownUserFragmentCommand(String name) {
            super("showFragmentPerObjectCreatedByUnknownUser", OneExecutionStateStrategy.class);
            this.name = name;
        }

        @Override
        public void apply(ObjectMapView view) {
            view.showFragmentPerObjectCreatedByUnknownUser(this.name);
        }
    }
}
