package com.gardavio.artos.milchat.data.db.entity.user

import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.contacts.ContactRequest
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index

/**
 * Сущность пользователя.
 */
open class User(@Index var id: String = "id",
                var callName: String = "callName",
                var email: String = "",
                /** Список чатов в которых находится пользователь. */
                var chats: RealmList<Chat> = RealmList(),
                /** Список контактов пользователя. */
                var contacts: RealmList<Contact> = RealmList(),

                var vibration: Boolean = true,

                var notification: Boolean = true,

                var ringtone: String = "",
                /** Список полученных приглашений в контакты. */
                var contactRequest: RealmList<ContactRequest> = RealmList(),
                /** СПисок отправленных приглашений в контакты. */
                var invitesToContact: RealmList<ContactRequest> = RealmList(),


                var socialStatus: RealmList<SocialStatus> = RealmList(),
                /** Список подключеных пользователем слоев. */
                var layers: RealmList<Layer> = RealmList(),
                /** Дата последней синхронизации объектов на заданные пользователем слои. */
                var lastObjectSyncDate: String? = null,
                /** Дата последней синхронизации слоев. */
                var lastLayerSyncDate: String? = null,
                /** Избранный слой. */
                var favoriteLayerId: Int? = null,
                /** Режим пользования приложением. */
                var militaryFunctional: Boolean = true,
                /** Флаг подтверждения электронной почты. */
                var isEmailConfirmed: Boolean = false,
                var login: String = "")
    : RealmObject() {

    /**
     * Field-name strings for Realm queries; they are not checked against the properties, so
     * renaming a property without updating its constant breaks queries only at runtime.
     */
    companion object {
        /**
         * Must equal the class name, which Realm uses as the stored type name.
         */
        const val ENTITY_NAME = "User"

        const val ID = "id"
        /**
         * Dotted paths follow a RealmList link into the linked object, here the chatId field of
         * each Chat in chats.
         */
        const val CHATS_ID = "chats.chatId"
        const val CONTACTS_ID = "contacts.dradaNixId"
        /**
         * Matches received requests only; sent ones live in invitesToContact.
         */
        const val REQUESTS_ID = "contactRequest.userId"

    }
}
