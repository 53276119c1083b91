/*
 * Gives a LayerAttachmentPresenter its Context, a LayerFileExporter and a LayerImporter by writing
 * each straight into a field. There is one static method per field, and the methods can be called
 * in any order. The exporter is stored as "interactor" and the importer as "repository".
 */
package ui.layer.attachments;

import android.content.Context;

import com.gardavio.artos.milchat.flow.chats.conversation.attachments.layers.LayerAttachmentPresenter;

import dagger.MembersInjector;

import app.map.io.LayerFileExporter;
import app.map.io.LayerImporter;

public final class LayerAttachmentPresenterInjector implements MembersInjector<LayerAttachmentPresenter> {
    public static void injectContext(LayerAttachmentPresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectInteractor(LayerAttachmentPresenter instance, LayerFileExporter interactor) {
        instance.interactor = interactor;
    }

    public static void injectRepository(LayerAttachmentPresenter instance, LayerImporter repository) {
        instance.repository = repository;
    }

    @Override
    public void injectMembers(LayerAttachmentPresenter instance) {}
}
