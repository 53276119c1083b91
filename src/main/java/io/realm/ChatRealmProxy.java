/*
 * Binds the Chat model to a Realm table of 18 columns, with chatId as the value that rows are
 * found and created by. Static methods move data in both directions: insert and insertAll write
 * unmanaged objects straight into table rows, copyOrUpdate picks between copyValues (a new row
 * through OsObjectBuilder) and updateFromChat (an existing row), and createDetachedCopy reads a
 * managed object back into a plain Chat down to a given depth. An identity cache map is passed
 * through each of these calls and on to the matching ChatMessage, Member and Contact proxy
 * methods, so an object met twice or in a cycle ends up as one row or one copy. Instance getters
 * and setters read and write a single row through columnInfo and proxyState, which only j()
 * assigns, taking them from the object context that createProxyFromRow and copyOrUpdate set up
 * just before constructing a proxy.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.chat.Chat;
import com.gardavio.artos.milchat.data.db.entity.chat.Member;
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage;
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Managed form of Chat: each instance stands for one table row and overrides every realmGet$ and
 * realmSet$ accessor, so reads and writes go to that row through proxyState and the column keys in
 * columnInfo.
 */
@SuppressWarnings("all")
public class ChatRealmProxy extends Chat
        implements RealmObjectProxy, ChatRealmProxyInterface {

    /**
     * Holds one long key per persisted Chat field, 18 in all, in the same order as the entries in
     * buildExpectedSchemaInfo. Every read and write in this class addresses a column through one
     * of these fields, so a field added to Chat needs a key here, an assignment in the
     * constructor, a copy line in c and a schema entry.
     */
    static final class ChatColumnInfo extends ColumnInfo {
        long iconColKey;
        long ownerIdColKey;
        long groupIdColKey;
        long messagesColKey;
        long membersColKey;
        long freshForMeMsgColKey;
        long blockedColKey;
        long lastMyUnsendMsgColKey;
        long pinnedColKey;
        long archivedColKey;
        long needSyncColKey;
        long descriptionColKey;
        long chatIdColKey;
        long opponentColKey;
        long chatTypeColKey;
        long pinMessageIdColKey;
        long normalizedTitleColKey;
        long titleColKey;

        /**
         * Resolves each key from the object schema that schemaInfo.b returns for "Chat", calling b
         * with the field name twice and that schema for every column; the 18 given to super equals
         * the number of keys assigned here.
         */
        ChatColumnInfo(OsSchemaInfo schemaInfo) {
            super(18);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Chat");
            this.iconColKey = b("icon", "icon", objectSchemaInfo);
            this.ownerIdColKey = b("ownerId", "ownerId", objectSchemaInfo);
            this.groupIdColKey = b("groupId", "groupId", objectSchemaInfo);
            this.messagesColKey = b("messages", "messages", objectSchemaInfo);
            this.membersColKey = b("members", "members", objectSchemaInfo);
            this.freshForMeMsgColKey = b("freshForMeMsg", "freshForMeMsg", objectSchemaInfo);
            this.blockedColKey = b("blocked", "blocked", objectSchemaInfo);
            this.lastMyUnsendMsgColKey = b("lastMyUnsendMsg", "lastMyUnsendMsg", objectSchemaInfo);
            this.pinnedColKey = b("pinned", "pinned", objectSchemaInfo);
            this.archivedColKey = b("archived", "archived", objectSchemaInfo);
            this.needSyncColKey = b("needSync", "needSync", objectSchemaInfo);
            this.descriptionColKey = b("description", "description", objectSchemaInfo);
            this.chatIdColKey = b("chatId", "chatId", objectSchemaInfo);
            this.opponentColKey = b("opponent", "opponent", objectSchemaInfo);
            this.chatTypeColKey = b("chatType", "chatType", objectSchemaInfo);
            this.pinMessageIdColKey = b("pinMessageId", "pinMessageId", objectSchemaInfo);
            this.normalizedTitleColKey = b("normalizedTitle", "normalizedTitle", objectSchemaInfo);
            this.titleColKey = b("title", "title", objectSchemaInfo);
        }

        /**
         * Copies every key field from src to dst, in the same order the constructor assigns them.
         * Both arguments are cast to ChatColumnInfo, so passing the column info of another model
         * class throws ClassCastException; a key left out of this list would keep dst's previous
         * value for that column.
         */
        @Override
        protected final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ChatColumnInfo src = (ChatColumnInfo) rawSrc;
            final ChatColumnInfo dst = (ChatColumnInfo) rawDst;
            dst.iconColKey = src.iconColKey;
            dst.ownerIdColKey = src.ownerIdColKey;
            dst.groupIdColKey = src.groupIdColKey;
            dst.messagesColKey = src.messagesColKey;
            dst.membersColKey = src.membersColKey;
            dst.freshForMeMsgColKey = src.freshForMeMsgColKey;
            dst.blockedColKey = src.blockedColKey;
            dst.lastMyUnsendMsgColKey = src.lastMyUnsendMsgColKey;
            dst.pinnedColKey = src.pinnedColKey;
            dst.archivedColKey = src.archivedColKey;
            dst.needSyncColKey = src.needSyncColKey;
            dst.descriptionColKey = src.descriptionColKey;
            dst.chatIdColKey = src.chatIdColKey;
            dst.opponentColKey = src.opponentColKey;
            dst.chatTypeColKey = src.chatTypeColKey;
            dst.pinMessageIdColKey = src.pinMessageIdColKey;
            dst.normalizedTitleColKey = src.normalizedTitleColKey;
            dst.titleColKey = src.titleColKey;
        }
    }

    /**
     * Built once when the class loads and returned as the same instance by every call to
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = buildExpectedSchemaInfo();

    /**
     * Column keys used by every getter and setter; assigned only in j(), so an accessor called
     * before j() has run dereferences null.
     */
    private ChatColumnInfo columnInfo;
    /**
     * Per-proxy state, also assigned only in j(); every accessor starts from it, and d() hands it
     * to the static methods that hold a managed Chat only as a RealmObjectProxy.
     */
    private ProxyState<Chat> proxyState;
    /**
     * Filled lazily by realmGet$messages and returned on every later call, so one proxy hands out
     * a single RealmList instance for its messages; membersList below plays the same role for
     * realmGet$members.
     */
    private RealmList<ChatMessage> messagesList;
    private RealmList<Member> membersList;

    ChatRealmProxy() {
        proxyState.p();
    }

    /**
     * Writes each Chat from the iterator into the table without building proxies, keeping cache as
     * a map from every object already written to its row value. The Table, its native pointer and
     * the column keys are fetched once before the loop. Per object the steps match insert: skip if
     * cached, reuse the row of a same-path unfrozen proxy, otherwise find or create the row by
     * chatId and overwrite every column. Nested ChatMessage, Member and Contact objects go through
     * their own insert and share the same cache.
     */
    public static void insertAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.B2(Chat.class);
        long tableNativePtr = table.getNativePtr();
        ChatColumnInfo columnInfo = (ChatColumnInfo) realm.w0().f(Chat.class);
        long primaryKeyColumnIndex = columnInfo.chatIdColKey;
        Chat object = null;
        while (objects.hasNext()) {
            object = (Chat) objects.next();
            // An object already present in cache, whether from an earlier iteration or put there
            // by another insert sharing this cache, is skipped entirely, so a repeated object is
            // written only once per call.
            if(!cache.containsKey(object)) {
                // A proxy that is not frozen and whose realm has the same path as this one already
                // has a row here, so only the value r0() gives for its row is cached and none of
                // its columns are written again.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).d().f() != null && ((RealmObjectProxy)object).d().f().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).d().g().r0());
                    continue;
                }
                object.realmGet$chatId();
                // Looks up the row by primary key; -1L means no row holds this chatId yet, and a
                // new row is created with it. Two different objects that both carry chatId 42 land
                // in the same row, and the later one overwrites the columns written for the
                // earlier.
                long rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$chatId());
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$chatId());
                }
                // The row is cached before any list or link is written, so a nested insert that
                // reaches this same Chat again finds its row in cache instead of inserting it a
                // second time.
                cache.put(object, rowIndex);
                // Each nullable string column follows this pattern: a null value is written as an
                // explicit null rather than skipped, so a row reused for an existing chatId loses
                // any old text in that column.
                String realmGet$icon = object.realmGet$icon();
                if (realmGet$icon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, rowIndex, realmGet$icon, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconColKey, rowIndex, false);
                }
                String realmGet$ownerId = object.realmGet$ownerId();
                if (realmGet$ownerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ownerIdColKey, rowIndex, realmGet$ownerId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ownerIdColKey, rowIndex, false);
                }
                // groupId, like the other primitive columns below, has no null branch and is
                // always written with the object's current value.
                Table.nativeSetLong(tableNativePtr, columnInfo.groupIdColKey, rowIndex, object.realmGet$groupId(), false);

                // Rebuilds the row's messages list. When the source is non-null and its size
                // equals the count c0() reports for the stored list, each position is overwritten
                // in place with Z; in every other case N() runs first and items are appended one
                // by one with l(). A null source therefore takes only the N() step. Example:
                // stored size 3 and source size 3 give three Z calls at 0, 1 and 2; source size 5
                // gives N() and then five l calls.
                OsList messagesOsList = new OsList(table.w(rowIndex), columnInfo.messagesColKey);
                RealmList<ChatMessage> messagesList = object.realmGet$messages();
                if (messagesList != null && messagesList.size() == messagesOsList.c0()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectCount = messagesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        ChatMessage linkedObject = messagesList.get(i);
                        // Each element resolves to a row value through the shared cache first;
                        // only an element not yet cached is passed to
                        // ChatMessageRealmProxy.insert, so one written earlier in this call is
                        // linked again rather than inserted again.
                        Long cacheitemIndexchatMessage = cache.get(linkedObject);
                        if (cacheitemIndexchatMessage == null) {
                            cacheitemIndexchatMessage = ChatMessageRealmProxy.insert(realm, linkedObject, cache);
                        }
                        messagesOsList.Z(i, cacheitemIndexchatMessage);
                    }
                } else {
                    messagesOsList.N();
                    if (messagesList != null) {
                        for (ChatMessage linkedObject : messagesList) {
                            Long cacheitemIndexchatMessage = cache.get(linkedObject);
                            if (cacheitemIndexchatMessage == null) {
                                cacheitemIndexchatMessage = ChatMessageRealmProxy.insert(realm, linkedObject, cache);
                            }
                            messagesOsList.l(cacheitemIndexchatMessage);
                        }
                    }
                }

                // Same two-branch rebuild as messages, applied to the members list, with
                // MemberRealmProxy.insert resolving uncached elements.
                OsList membersOsList = new OsList(table.w(rowIndex), columnInfo.membersColKey);
                RealmList<Member> membersList = object.realmGet$members();
                if (membersList != null && membersList.size() == membersOsList.c0()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectCount = membersList.size();
                    for (int i = 0; i < objectCount; i++) {
                        Member linkedObject = membersList.get(i);
                        Long cacheitemIndexmember = cache.get(linkedObject);
                        if (cacheitemIndexmember == null) {
                            cacheitemIndexmember = MemberRealmProxy.insert(realm, linkedObject, cache);
                        }
                        membersOsList.Z(i, cacheitemIndexmember);
                    }
                } else {
                    membersOsList.N();
                    if (membersList != null) {
                        for (Member linkedObject : membersList) {
                            Long cacheitemIndexmember = cache.get(linkedObject);
                            if (cacheitemIndexmember == null) {
                                cacheitemIndexmember = MemberRealmProxy.insert(realm, linkedObject, cache);
                            }
                            membersOsList.l(cacheitemIndexmember);
                        }
                    }
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.freshForMeMsgColKey, rowIndex, object.realmGet$freshForMeMsg(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.blockedColKey, rowIndex, object.realmGet$blocked(), false);
                String realmGet$lastMyUnsendMsg = object.realmGet$lastMyUnsendMsg();
                if (realmGet$lastMyUnsendMsg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastMyUnsendMsgColKey, rowIndex, realmGet$lastMyUnsendMsg, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastMyUnsendMsgColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.pinnedColKey, rowIndex, object.realmGet$pinned(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.archivedColKey, rowIndex, object.realmGet$archived(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.needSyncColKey, rowIndex, object.realmGet$needSync(), false);
                String realmGet$description = object.realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
                }

                // A null opponent removes the link through nativeNullifyLink; otherwise the
                // Contact's row value comes from cache or from ContactRealmProxy.insert and is
                // stored as the link target.
                Contact realmGet$opponent = object.realmGet$opponent();
                if (realmGet$opponent != null) {
                    Long cacheitemIndexopponent = cache.get(realmGet$opponent);
                    if (cacheitemIndexopponent == null) {
                        cacheitemIndexopponent = ContactRealmProxy.insert(realm, realmGet$opponent, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.opponentColKey, rowIndex, cacheitemIndexopponent, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.opponentColKey, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.chatTypeColKey, rowIndex, object.realmGet$chatType(), false);
                String realmGet$pinMessageId = object.realmGet$pinMessageId();
                if (realmGet$pinMessageId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pinMessageIdColKey, rowIndex, realmGet$pinMessageId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pinMessageIdColKey, rowIndex, false);
                }
                String realmGet$normalizedTitle = object.realmGet$normalizedTitle();
                if (realmGet$normalizedTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.normalizedTitleColKey, rowIndex, realmGet$normalizedTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.normalizedTitleColKey, rowIndex, false);
                }
                String realmGet$title = object.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Wraps an existing row in a new proxy: the shared object context from BaseRealm.y is given
     * the realm, the row and Chat's column info through g(...) before the constructor runs, and
     * j() reads its values back from that same context. The g(...) and a() calls bracket the
     * constructor; any other place that builds a proxy brackets it the same way, as copyOrUpdate
     * does.
     */
    static ChatRealmProxy createProxyFromRow(BaseRealm realm, Row row) {

        final BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        objectContext.g(realm, row, realm.w0().f(Chat.class), false, Collections.<String>emptyList());
        ChatRealmProxy obj = new ChatRealmProxy();
        objectContext.a();

        return obj;
    }

    /**
     * Writes every column of an existing row from an unmanaged source, using an OsObjectBuilder
     * over the Chat table and the caller's flags. Unlike copyValues, no proxy is created here:
     * cachedChat is the proxy copyOrUpdate already built and cached for that row, and it is
     * returned as is once x2() has run on the builder. Nested list items and the opponent are
     * resolved through cache or copied with update fixed to true.
     */
    static Chat updateFromChat(Realm realm, ChatColumnInfo columnInfo, Chat cachedChat, Chat unmanagedSource, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.B2(Chat.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.u2(columnInfo.iconColKey, unmanagedSource.realmGet$icon());
        builder.u2(columnInfo.ownerIdColKey, unmanagedSource.realmGet$ownerId());
        builder.o2(columnInfo.groupIdColKey, unmanagedSource.realmGet$groupId());

        // Create a new RealmList with all managed elements and convert all unmanaged elements to managed copies if needed.
        RealmList<ChatMessage> unmanagedMessagesList = unmanagedSource.realmGet$messages();
        // A null list on the source is not skipped: the builder receives a new empty RealmList for
        // that column instead, whereas copyValues leaves the new row's list as created when the
        // source list is null.
        if (unmanagedMessagesList != null) {
            // The copy keeps source order; each item is the cached managed object if one exists,
            // otherwise the result of ChatMessageRealmProxy.copyOrUpdate, with the message column
            // info fetched again for each uncached item.
            RealmList<ChatMessage> managedMessagesCopy = new RealmList<ChatMessage>();
            for (int i = 0; i < unmanagedMessagesList.size(); i++) {
                ChatMessage unmanagedMessagesItem = unmanagedMessagesList.get(i);
                ChatMessage cachechatMessage = (ChatMessage) cache.get(unmanagedMessagesItem);
                if (cachechatMessage != null) {
                    managedMessagesCopy.add(cachechatMessage);
                } else {
                    managedMessagesCopy.add(ChatMessageRealmProxy.copyOrUpdate(realm, (ChatMessageRealmProxy.ChatMessageColumnInfo) realm.w0().f(ChatMessage.class), unmanagedMessagesItem, true, cache, flags));
                }
            }
            builder.t2(columnInfo.messagesColKey, managedMessagesCopy);
        } else {
            builder.t2(columnInfo.messagesColKey, new RealmList<ChatMessage>());
        }

        // Create a new RealmList with all managed elements and convert all unmanaged elements to managed copies if needed.
        RealmList<Member> unmanagedMembersList = unmanagedSource.realmGet$members();
        // Members are collected into a fresh managed list exactly as messages are, with
        // MemberRealmProxy.copyOrUpdate for uncached items and an empty list for a null source.
        if (unmanagedMembersList != null) {
            RealmList<Member> managedMembersCopy = new RealmList<Member>();
            for (int i = 0; i < unmanagedMembersList.size(); i++) {
                Member unmanagedMembersItem = unmanagedMembersList.get(i);
                Member cachemember = (Member) cache.get(unmanagedMembersItem);
                if (cachemember != null) {
                    managedMembersCopy.add(cachemember);
                } else {
                    managedMembersCopy.add(MemberRealmProxy.copyOrUpdate(realm, (MemberRealmProxy.MemberColumnInfo) realm.w0().f(Member.class), unmanagedMembersItem, true, cache, flags));
                }
            }
            builder.t2(columnInfo.membersColKey, managedMembersCopy);
        } else {
            builder.t2(columnInfo.membersColKey, new RealmList<Member>());
        }
        builder.n2(columnInfo.freshForMeMsgColKey, unmanagedSource.realmGet$freshForMeMsg());
        builder.d2(columnInfo.blockedColKey, unmanagedSource.realmGet$blocked());
        builder.u2(columnInfo.lastMyUnsendMsgColKey, unmanagedSource.realmGet$lastMyUnsendMsg());
        builder.d2(columnInfo.pinnedColKey, unmanagedSource.realmGet$pinned());
        builder.d2(columnInfo.archivedColKey, unmanagedSource.realmGet$archived());
        builder.d2(columnInfo.needSyncColKey, unmanagedSource.realmGet$needSync());
        builder.u2(columnInfo.descriptionColKey, unmanagedSource.realmGet$description());
        // chatId is passed like any other value; copyOrUpdate found this row by the same chatId,
        // so the value given here matches the one already stored.
        builder.n2(columnInfo.chatIdColKey, unmanagedSource.realmGet$chatId());

        // A null opponent reaches the builder through r2 alone; a non-null one becomes a cached
        // managed Contact or a fresh ContactRealmProxy.copyOrUpdate result before s2 receives it.
        Contact unmanagedopponent = unmanagedSource.realmGet$opponent();
        if (unmanagedopponent == null) {
            builder.r2(columnInfo.opponentColKey);
        } else {
            Contact cachecontact = (Contact) cache.get(unmanagedopponent);
            if (cachecontact != null) {
                builder.s2(columnInfo.opponentColKey, cachecontact);
            } else {
                builder.s2(columnInfo.opponentColKey, ContactRealmProxy.copyOrUpdate(realm, (ContactRealmProxy.ContactColumnInfo) realm.w0().f(Contact.class), unmanagedopponent, true, cache, flags));
            }
        }
        builder.n2(columnInfo.chatTypeColKey, unmanagedSource.realmGet$chatType());
        builder.u2(columnInfo.pinMessageIdColKey, unmanagedSource.realmGet$pinMessageId());
        builder.u2(columnInfo.normalizedTitleColKey, unmanagedSource.realmGet$normalizedTitle());
        builder.u2(columnInfo.titleColKey, unmanagedSource.realmGet$title());

        // cachedChat is returned rather than a new proxy; the builder's x2() call is the only
        // point where the collected values are handed on.
        builder.x2();
        return cachedChat;
    }

    /**
     * Creates a new row for an object that copyOrUpdate could not match by chatId, or for any
     * object when update is false. A cached proxy for newObject is returned at once. Scalar and
     * string columns, chatId included, go to an OsObjectBuilder; w2() yields the row that
     * createProxyFromRow wraps, and only after that proxy is cached are the lists and the opponent
     * set through its own accessors.
     */
    @SuppressWarnings("cast")
    public static Chat copyValues(Realm realm, ChatColumnInfo columnInfo, Chat newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Chat) cachedRealmObject;
        }

        Table table = realm.B2(Chat.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.u2(columnInfo.iconColKey, newObject.realmGet$icon());
        builder.u2(columnInfo.ownerIdColKey, newObject.realmGet$ownerId());
        builder.o2(columnInfo.groupIdColKey, newObject.realmGet$groupId());
        builder.n2(columnInfo.freshForMeMsgColKey, newObject.realmGet$freshForMeMsg());
        builder.d2(columnInfo.blockedColKey, newObject.realmGet$blocked());
        builder.u2(columnInfo.lastMyUnsendMsgColKey, newObject.realmGet$lastMyUnsendMsg());
        builder.d2(columnInfo.pinnedColKey, newObject.realmGet$pinned());
        builder.d2(columnInfo.archivedColKey, newObject.realmGet$archived());
        builder.d2(columnInfo.needSyncColKey, newObject.realmGet$needSync());
        builder.u2(columnInfo.descriptionColKey, newObject.realmGet$description());
        builder.n2(columnInfo.chatIdColKey, newObject.realmGet$chatId());
        builder.n2(columnInfo.chatTypeColKey, newObject.realmGet$chatType());
        builder.u2(columnInfo.pinMessageIdColKey, newObject.realmGet$pinMessageId());
        builder.u2(columnInfo.normalizedTitleColKey, newObject.realmGet$normalizedTitle());
        builder.u2(columnInfo.titleColKey, newObject.realmGet$title());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        ChatRealmProxy realmObjectCopy = createProxyFromRow(realm, builder.w2());
        // Keyed by the unmanaged object, so any nested copy that reaches newObject again gets this
        // proxy back from the cache check at the top of copyValues or copyOrUpdate instead of
        // creating a second row.
        cache.put(newObject, realmObjectCopy);

        // Finally set any link/objectlist fields
        // Create a new RealmList with all managed elements and convert all unmanaged elements to managed copies if needed.
        RealmList<ChatMessage> unmanagedMessagesList = newObject.realmGet$messages();
        // Only a non-null source list is copied: the proxy's list from realmGet$messages is
        // cleared and refilled in source order with cached or newly copied managed items, passing
        // the caller's update flag on to ChatMessageRealmProxy.copyOrUpdate.
        if (unmanagedMessagesList != null) {
            RealmList<ChatMessage> managedMessagesCopy = realmObjectCopy.realmGet$messages();
            managedMessagesCopy.clear();
            for (int i = 0; i < unmanagedMessagesList.size(); i++) {
                ChatMessage unmanagedMessagesItem = unmanagedMessagesList.get(i);
                ChatMessage cachechatMessage = (ChatMessage) cache.get(unmanagedMessagesItem);
                if (cachechatMessage != null) {
                    managedMessagesCopy.add(cachechatMessage);
                } else {
                    managedMessagesCopy.add(ChatMessageRealmProxy.copyOrUpdate(realm, (ChatMessageRealmProxy.ChatMessageColumnInfo) realm.w0().f(ChatMessage.class), unmanagedMessagesItem, update, cache, flags));
                }
            }
        }

        // Create a new RealmList with all managed elements and convert all unmanaged elements to managed copies if needed.
        RealmList<Member> unmanagedMembersList = newObject.realmGet$members();
        // Members follow the same clear-and-refill steps as messages, with
        // MemberRealmProxy.copyOrUpdate for uncached items.
        if (unmanagedMembersList != null) {
            RealmList<Member> managedMembersCopy = realmObjectCopy.realmGet$members();
            managedMembersCopy.clear();
            for (int i = 0; i < unmanagedMembersList.size(); i++) {
                Member unmanagedMembersItem = unmanagedMembersList.get(i);
                Member cachemember = (Member) cache.get(unmanagedMembersItem);
                if (cachemember != null) {
                    managedMembersCopy.add(cachemember);
                } else {
                    managedMembersCopy.add(MemberRealmProxy.copyOrUpdate(realm, (MemberRealmProxy.MemberColumnInfo) realm.w0().f(Member.class), unmanagedMembersItem, update, cache, flags));
                }
            }
        }

        // The opponent goes through realmSet$opponent on the new proxy; null is passed through
        // unchanged, and a non-null Contact is first resolved to a cached or copied managed one.
        Contact unmanagedopponent = newObject.realmGet$opponent();
        if (unmanagedopponent == null) {
            realmObjectCopy.realmSet$opponent(null);
        } else {
            Contact cachecontact = (Contact) cache.get(unmanagedopponent);
            if (cachecontact != null) {
                realmObjectCopy.realmSet$opponent(cachecontact);
            } else {
                realmObjectCopy.realmSet$opponent(ContactRealmProxy.copyOrUpdate(realm, (ContactRealmProxy.ContactColumnInfo) realm.w0().f(Contact.class), unmanagedopponent, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Returns a managed Chat for object: the object itself when it already belongs to a realm with
     * this path, a cached result, an updated existing row, or a new row. Example: with update true
     * and a row whose chatId is 7 already present, a proxy for that row is built, cached and
     * filled by updateFromChat; if no row holds 7, canUpdate drops to false and copyValues creates
     * the row. With update false the lookup is skipped and copyValues always runs.
     */
    public static Chat copyOrUpdate(Realm realm, ChatColumnInfo columnInfo, Chat object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).d().f() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().f();
            // A proxy whose realm differs from this one in p is rejected with
            // IllegalArgumentException before anything is written; this check comes before the
            // path comparison, so a same-path object is rejected too when p differs.
            if (otherRealm.p != realm.p) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A proxy from a realm with the same path is already stored here and is returned
            // unchanged, without touching cache.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Chat) cachedRealmObject;
        }

        Chat realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.B2(Chat.class);
            long pkColumnIndex = columnInfo.chatIdColKey;
            // table.g finds the row by chatId; -1L means no match, which turns the update into a
            // plain copy.
            long rowIndex = table.g(pkColumnIndex, object.realmGet$chatId());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The try/finally makes a() run on the shared context even if constructing the
                // proxy throws. The proxy is cached under object before updateFromChat runs, so
                // nested copies that reach object again link to this proxy.
                try {
                    objectContext.g(realm, table.w(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new ChatRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? updateFromChat(realm, columnInfo, realmObject, object, cache, flags) : copyValues(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Each call builds a fresh ChatColumnInfo, resolving all 18 keys against the given schema.
     */
    public static ChatColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChatColumnInfo(schemaInfo);
    }

    /**
     * Reads a managed Chat into a new plain Chat, following lists and the opponent link down to
     * maxDepth. The cache maps each managed object to a CacheData holding the depth it was copied
     * at and its copy, and it is shared with the ChatMessage, Member and Contact versions of this
     * method.
     */
    public static Chat createDetachedCopy(Chat realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null object or one past maxDepth yields null, which is how links beyond the limit end
        // up null in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Chat unmanagedObject;
        // Example: a chat first reached at depth 2 and later at depth 1 is copied again into the
        // same object with its depth lowered to 1, so it gains one more level; reached again at
        // depth 2 or 3, the cached copy is returned as it stands.
        if (cachedObject == null) {
            unmanagedObject = new Chat();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Chat) cachedObject.b;
            } else {
                unmanagedObject = (Chat) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).d().f();
        unmanagedObject.realmSet$icon(realmObject.realmGet$icon());
        unmanagedObject.realmSet$ownerId(realmObject.realmGet$ownerId());
        unmanagedObject.realmSet$groupId(realmObject.realmGet$groupId());

        // Deep copy of messages
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$messages(null);
        } else {
            RealmList<ChatMessage> managedMessagesList = realmObject.realmGet$messages();
            RealmList<ChatMessage> unmanagedMessagesList = new RealmList<ChatMessage>();
            unmanagedObject.realmSet$messages(unmanagedMessagesList);
            int nextDepth = currentDepth + 1;
            // size is read once before the loop, and each detached element is added at the same
            // position as its source.
            int size = managedMessagesList.size();
            for (int i = 0; i < size; i++) {
                ChatMessage item = ChatMessageRealmProxy.createDetachedCopy(managedMessagesList.get(i), nextDepth, maxDepth, cache);
                unmanagedMessagesList.add(item);
            }
        }

        // Deep copy of members
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$members(null);
        } else {
            RealmList<Member> managedMembersList = realmObject.realmGet$members();
            RealmList<Member> unmanagedMembersList = new RealmList<Member>();
            unmanagedObject.realmSet$members(unmanagedMembersList);
            int nextDepth = currentDepth + 1;
            int size = managedMembersList.size();
            for (int i = 0; i < size; i++) {
                Member item = MemberRealmProxy.createDetachedCopy(managedMembersList.get(i), nextDepth, maxDepth, cache);
                unmanagedMembersList.add(item);
            }
        }

        unmanagedObject.realmSet$freshForMeMsg(realmObject.realmGet$freshForMeMsg());
        unmanagedObject.realmSet$blocked(realmObject.realmGet$blocked());
        unmanagedObject.realmSet$lastMyUnsendMsg(realmObject.realmGet$lastMyUnsendMsg());
        unmanagedObject.realmSet$pinned(realmObject.realmGet$pinned());
        unmanagedObject.realmSet$archived(realmObject.realmGet$archived());
        unmanagedObject.realmSet$needSync(realmObject.realmGet$needSync());
        unmanagedObject.realmSet$description(realmObject.realmGet$description());
        // unmanagedObject is a plain Chat, so this calls Chat's setter rather than the one in this
        // proxy that throws for a managed object.
        unmanagedObject.realmSet$chatId(realmObject.realmGet$chatId());

        // Deep copy of opponent
        unmanagedObject.realmSet$opponent(ContactRealmProxy.createDetachedCopy(realmObject.realmGet$opponent(), currentDepth + 1, maxDepth, cache));

        unmanagedObject.realmSet$chatType(realmObject.realmGet$chatType());
        unmanagedObject.realmSet$pinMessageId(realmObject.realmGet$pinMessageId());
        unmanagedObject.realmSet$normalizedTitle(realmObject.realmGet$normalizedTitle());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());

        return unmanagedObject;
    }

    /**
     * Describes the table Chat is expected to have: 18 entries in the same order as
     * ChatColumnInfo's keys, each scalar column added with c giving its RealmFieldType and three
     * flags, and the two lists and the opponent added with b naming the target class. chatId is
     * the only scalar whose first flag is true, and it is the column the insert and copy paths use
     * to find rows.
     */
    private static OsObjectSchemaInfo buildExpectedSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Chat", false, 18, 0);
        builder.c("", "icon", RealmFieldType.STRING, false, false, false);
        builder.c("", "ownerId", RealmFieldType.STRING, false, true, false);
        builder.c("", "groupId", RealmFieldType.INTEGER, false, true, true);
        builder.b("", "messages", RealmFieldType.LIST, "ChatMessage");
        builder.b("", "members", RealmFieldType.LIST, "Member");
        builder.c("", "freshForMeMsg", RealmFieldType.INTEGER, false, false, true);
        builder.c("", "blocked", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("", "lastMyUnsendMsg", RealmFieldType.STRING, false, false, false);
        builder.c("", "pinned", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("", "archived", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("", "needSync", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("", "description", RealmFieldType.STRING, false, false, false);
        builder.c("", "chatId", RealmFieldType.INTEGER, true, false, true);
        builder.b("", "opponent", RealmFieldType.OBJECT, "Contact");
        builder.c("", "chatType", RealmFieldType.INTEGER, false, false, true);
        builder.c("", "pinMessageId", RealmFieldType.STRING, false, false, false);
        builder.c("", "normalizedTitle", RealmFieldType.STRING, false, false, false);
        builder.c("", "title", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Single-object form of the loop body in insertAll; it returns the row value it wrote to,
     * which callers store as a link target, as this class does with the values from
     * ChatMessageRealmProxy.insert and MemberRealmProxy.insert. It does not check cache for object
     * itself; callers check first, as every nested call here does, since an object inserted twice
     * would have its columns and lists rewritten.
     */
    public static long insert(Realm realm, Chat object, Map<RealmModel, Long> cache) {
        // A same-path unfrozen proxy returns its existing row value straight away and is not added
        // to cache.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).d().f() != null && ((RealmObjectProxy)object).d().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).d().g().r0();
        }
        Table table = realm.B2(Chat.class);
        long tableNativePtr = table.getNativePtr();
        ChatColumnInfo columnInfo = (ChatColumnInfo) realm.w0().f(Chat.class);
        long primaryKeyColumnIndex = columnInfo.chatIdColKey;
        object.realmGet$chatId();
        // The row is found or created by chatId exactly as in insertAll, then cached before any
        // list or link is written.
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$chatId());
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$chatId());
        }
        cache.put(object, rowIndex);
        String realmGet$icon = object.realmGet$icon();
        if (realmGet$icon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, rowIndex, realmGet$icon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconColKey, rowIndex, false);
        }
        String realmGet$ownerId = object.realmGet$ownerId();
        if (realmGet$ownerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ownerIdColKey, rowIndex, realmGet$ownerId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ownerIdColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.groupIdColKey, rowIndex, object.realmGet$groupId(), false);

        // Same two-branch list rebuild as insertAll: in-place Z writes only when the source is
        // non-null and sizes match, otherwise N() and appends with l().
        OsList messagesOsList = new OsList(table.w(rowIndex), columnInfo.messagesColKey);
        RealmList<ChatMessage> messagesList = object.realmGet$messages();
        if (messagesList != null && messagesList.size() == messagesOsList.c0()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objectCount = messagesList.size();
            for (int i = 0; i < objectCount; i++) {
                ChatMessage linkedObject = messagesList.get(i);
                Long cacheitemIndexchatMessage = cache.get(linkedObject);
                if (cacheitemIndexchatMessage == null) {
                    cacheitemIndexchatMessage = ChatMessageRealmProxy.insert(realm, linkedObject, cache);
                }
                messagesOsList.Z(i, cacheitemIndexchatMessage);
            }
        } else {
            messagesOsList.N();
            if (messagesList != null) {
                for (ChatMessage linkedObject : messagesList) {
                    Long cacheitemIndexchatMessage = cache.get(linkedObject);
                    if (cacheitemIndexchatMessage == null) {
                        cacheitemIndexchatMessage = ChatMessageRealmProxy.insert(realm, linkedObject, cache);
                    }
                    messagesOsList.l(cacheitemIndexchatMessage);
                }
            }
        }

        // Members use the same rebuild, with MemberRealmProxy.insert for uncached elements.
        OsList membersOsList = new OsList(table.w(rowIndex), columnInfo.membersColKey);
        RealmList<Member> membersList = object.realmGet$members();
        if (membersList != null && membersList.size() == membersOsList.c0()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objectCount = membersList.size();
            for (int i = 0; i < objectCount; i++) {
                Member linkedObject = membersList.get(i);
                Long cacheitemIndexmember = cache.get(linkedObject);
                if (cacheitemIndexmember == null) {
                    cacheitemIndexmember = MemberRealmProxy.insert(realm, linkedObject, cache);
                }
                membersOsList.Z(i, cacheitemIndexmember);
            }
        } else {
            membersOsList.N();
            if (membersList != null) {
                for (Member linkedObject : membersList) {
                    Long cacheitemIndexmember = cache.get(linkedObject);
                    if (cacheitemIndexmember == null) {
                        cacheitemIndexmember = MemberRealmProxy.insert(realm, linkedObject, cache);
                    }
                    membersOsList.l(cacheitemIndexmember);
                }
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.freshForMeMsgColKey, rowIndex, object.realmGet$freshForMeMsg(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.blockedColKey, rowIndex, object.realmGet$blocked(), false);
        String realmGet$lastMyUnsendMsg = object.realmGet$lastMyUnsendMsg();
        if (realmGet$lastMyUnsendMsg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastMyUnsendMsgColKey, rowIndex, realmGet$lastMyUnsendMsg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastMyUnsendMsgColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pinnedColKey, rowIndex, object.realmGet$pinned(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.archivedColKey, rowIndex, object.realmGet$archived(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.needSyncColKey, rowIndex, object.realmGet$needSync(), false);
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
        }

        // The linked Contact is inserted first if uncached, so its row value exists before
        // nativeSetLink stores it; a null opponent removes any link left on this row by an earlier
        // write.
        Contact realmGet$opponent = object.realmGet$opponent();
        if (realmGet$opponent != null) {
            Long cacheitemIndexopponent = cache.get(realmGet$opponent);
            if (cacheitemIndexopponent == null) {
                cacheitemIndexopponent = ContactRealmProxy.insert(realm, realmGet$opponent, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.opponentColKey, rowIndex, cacheitemIndexopponent, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.opponentColKey, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.chatTypeColKey, rowIndex, object.realmGet$chatType(), false);
        String realmGet$pinMessageId = object.realmGet$pinMessageId();
        if (realmGet$pinMessageId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pinMessageIdColKey, rowIndex, realmGet$pinMessageId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pinMessageIdColKey, rowIndex, false);
        }
        String realmGet$normalizedTitle = object.realmGet$normalizedTitle();
        if (realmGet$normalizedTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.normalizedTitleColKey, rowIndex, realmGet$normalizedTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.normalizedTitleColKey, rowIndex, false);
        }
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, rowIndex, false);
        }
        // Returned whether the row was found or created, so every insert of a given chatId yields
        // the same value.
        return rowIndex;
    }

    /**
     * Lets code that holds this object only as a RealmObjectProxy reach its state, which is how
     * the static methods above get the realm and row of a managed Chat.
     */
    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    /**
     * Compares the stored row rather than field values: two proxies are equal only when their
     * realms have the same path, the same E0() result and the same version ID, their tables report
     * the same name through t(), and r0() gives the same value. Two proxies for one chat read at
     * different versions are therefore unequal even if every field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof keeps a plain unmanaged Chat from ever equalling a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        ChatRealmProxy aChat = (ChatRealmProxy)o;

        final BaseRealm realm = proxyState.f();
        final BaseRealm otherRealm = aChat.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.E0() != otherRealm.E0()) return false;
        if (!realm.s.getVersionID().equals(otherRealm.s.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().i().t();
        String otherTableName = aChat.proxyState.g().i().t();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.g().r0() != aChat.proxyState.g().r0()) return false;

        return true;
    }

    /**
     * Combines path, table name and row value with the usual 17 and 31 multipliers; the version ID
     * and E0() from equals are left out, and equal proxies still get equal hashes because
     * everything hashed here is also compared there.
     */
    @Override
    public int hashCode() {
        final BaseRealm realm = proxyState.f();
        String realmName = realm.getPath();
        String tableName = proxyState.g().i().t();
        long rowIndex = proxyState.g().r0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row value into an int by xoring its high half into its low half; a
        // value of 5 gives 5, and 1L << 32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Returns at once if proxyState is already set, so it fills state at most once per proxy.
     * Otherwise it takes columnInfo and four more values from the shared object context of
     * BaseRealm.y, which createProxyFromRow and copyOrUpdate set up just before constructing a
     * proxy.
     */
    @Override
    public void j() {
        if (proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        columnInfo = (ChatColumnInfo) objectContext.c();
        proxyState = new ProxyState<Chat>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$icon() {
        // Each getter first calls i() on the proxy's realm, then reads its column by key from the
        // proxy's row: k0 for strings, S for numbers cast to the Java type, and P for booleans.
        proxyState.f().i();
        return (java.lang.String) proxyState.g().k0(columnInfo.iconColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$ownerId() {
        proxyState.f().i();
        return (java.lang.String) proxyState.g().k0(columnInfo.ownerIdColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$groupId() {
        proxyState.f().i();
        return (long) proxyState.g().S(columnInfo.groupIdColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<ChatMessage> realmGet$messages() {
        // The RealmList is created from the row's OsList on the first call and kept in
        // messagesList, so later calls skip U and return the same instance; i() still runs on
        // every call, cached or not.
        proxyState.f().i();
        // use the cached value if available
        if (messagesList != null) {
            return messagesList;
        } else {
            OsList osList = proxyState.g().U(columnInfo.messagesColKey);
            messagesList = new RealmList<ChatMessage>(ChatMessage.class, osList, proxyState.f());
            return messagesList;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<Member> realmGet$members() {
        // Same lazy wrapping as realmGet$messages, kept in membersList.
        proxyState.f().i();
        // use the cached value if available
        if (membersList != null) {
            return membersList;
        } else {
            OsList osList = proxyState.g().U(columnInfo.membersColKey);
            membersList = new RealmList<Member>(Member.class, osList, proxyState.f());
            return membersList;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$freshForMeMsg() {
        proxyState.f().i();
        return (int) proxyState.g().S(columnInfo.freshForMeMsgColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$blocked() {
        proxyState.f().i();
        return (boolean) proxyState.g().P(columnInfo.blockedColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$lastMyUnsendMsg() {
        proxyState.f().i();
        return (java.lang.String) proxyState.g().k0(columnInfo.lastMyUnsendMsgColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$pinned() {
        proxyState.f().i();
        return (boolean) proxyState.g().P(columnInfo.pinnedColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$archived() {
        proxyState.f().i();
        return (boolean) proxyState.g().P(columnInfo.archivedColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$needSync() {
        proxyState.f().i();
        return (boolean) proxyState.g().P(columnInfo.needSyncColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$description() {
        proxyState.f().i();
        return (java.lang.String) proxyState.g().k0(columnInfo.descriptionColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$chatId() {
        proxyState.f().i();
        return (int) proxyState.g().S(columnInfo.chatIdColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public Contact realmGet$opponent() {
        proxyState.f().i();
        // i0 is checked first and a true result gives null; otherwise Y builds the Contact from
        // the value C returns for the link column. Unlike the list getters nothing is kept, so Y
        // runs on every call.
        if (proxyState.g().i0(columnInfo.opponentColKey)) {
            return null;
        }
        return proxyState.f().Y(Contact.class, proxyState.g().C(columnInfo.opponentColKey), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$chatType() {
        proxyState.f().i();
        return (int) proxyState.g().S(columnInfo.chatTypeColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$pinMessageId() {
        proxyState.f().i();
        return (java.lang.String) proxyState.g().k0(columnInfo.pinMessageIdColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$normalizedTitle() {
        proxyState.f().i();
        return (java.lang.String) proxyState.g().k0(columnInfo.normalizedTitleColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$title() {
        proxyState.f().i();
        return (java.lang.String) proxyState.g().k0(columnInfo.titleColKey);
    }

    @Override
    public void realmSet$icon(String value) {
        // Two paths, chosen by proxyState.i(). On the first, the call is ignored when d() is
        // false; otherwise the value goes straight to the table from row.i() with the row value
        // and a true flag, null through O and text through P. On the other path the realm's i()
        // runs first and the row's own x (for null) or d (for text) does the write. The other five
        // string setters repeat this shape.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.i().O(columnInfo.iconColKey, row.r0(), true);
            } else {
                row.i().P(columnInfo.iconColKey, row.r0(), value, true);
            }
            return;
        }

        proxyState.f().i();
        if (value == null) {
            proxyState.g().x(columnInfo.iconColKey);
        } else {
            proxyState.g().d(columnInfo.iconColKey, value);
        }
    }

    @Override
    public void realmSet$ownerId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.i().O(columnInfo.ownerIdColKey, row.r0(), true);
            } else {
                row.i().P(columnInfo.ownerIdColKey, row.r0(), value, true);
            }
            return;
        }

        proxyState.f().i();
        if (value == null) {
            proxyState.g().x(columnInfo.ownerIdColKey);
        } else {
            proxyState.g().d(columnInfo.ownerIdColKey, value);
        }
    }

    @Override
    public void realmSet$groupId(long value) {
        // Numeric setters have the same two paths without a null case: N on the table for the
        // first, n on the row for the second. realmSet$freshForMeMsg and realmSet$chatType follow
        // the same shape.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.i().N(columnInfo.groupIdColKey, row.r0(), value, true);
            return;
        }

        proxyState.f().i();
        proxyState.g().n(columnInfo.groupIdColKey, value);
    }

    @Override
    public void realmSet$messages(RealmList<ChatMessage> value) {
        if (proxyState.i()) {
            // On the first path the call is ignored when d() is false or e() names "messages". A
            // value for which z() is false is rebuilt as a new RealmList, in source order, in
            // which null and managed items stay as they are and every other item is replaced by
            // realm.d2(item). Both paths then write the list the same way.
            if (!proxyState.d() || proxyState.e().contains("messages")) {
                return;
            }
            if (value != null && !value.z()) {
                final Realm realm = (Realm) proxyState.f();
                RealmList<ChatMessage> original = value;
                value = new RealmList<ChatMessage>();
                for (ChatMessage item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.d2(item));
                    }
                }
            }
        }

        proxyState.f().i();
        OsList links = proxyState.g().U(columnInfo.messagesColKey);
        // Equal sizes, meaning value is non-null and its size matches c0(), overwrite each index
        // with Z; anything else runs N() and appends with l(). Every item passes through
        // proxyState.c before its row value is read. Example: a stored list of 2 set to a list of
        // 2 gives Z at 0 and 1; set to null it gives N() alone.
        if (value != null && value.size() == links.c0()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ChatMessage item = value.get(i);
                proxyState.c(item);
                links.Z(i, ((RealmObjectProxy) item).d().g().r0());
            }
        } else {
            links.N();
            if (value != null) {
                int objects = value.size();
                for (int i = 0; i < objects; i++) {
                    ChatMessage item = value.get(i);
                    proxyState.c(item);
                    links.l(((RealmObjectProxy) item).d().g().r0());
                }
            }
        }
    }

    @Override
    public void realmSet$members(RealmList<Member> value) {
        if (proxyState.i()) {
            // Same shape as realmSet$messages, keyed on "members" in e() and writing the members
            // column.
            if (!proxyState.d() || proxyState.e().contains("members")) {
                return;
            }
            if (value != null && !value.z()) {
                final Realm realm = (Realm) proxyState.f();
                RealmList<Member> original = value;
                value = new RealmList<Member>();
                for (Member item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.d2(item));
                    }
                }
            }
        }

        proxyState.f().i();
        OsList links = proxyState.g().U(columnInfo.membersColKey);
        if (value != null && value.size() == links.c0()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Member item = value.get(i);
                proxyState.c(item);
                links.Z(i, ((RealmObjectProxy) item).d().g().r0());
            }
        } else {
            links.N();
            if (value != null) {
                int objects = value.size();
                for (int i = 0; i < objects; i++) {
                    Member item = value.get(i);
                    proxyState.c(item);
                    links.l(((RealmObjectProxy) item).d().g().r0());
                }
            }
        }
    }

    @Override
    public void realmSet$freshForMeMsg(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.i().N(columnInfo.freshForMeMsgColKey, row.r0(), value, true);
            return;
        }

        proxyState.f().i();
        proxyState.g().n(columnInfo.freshForMeMsgColKey, value);
    }

    @Override
    public void realmSet$blocked(boolean value) {
        // Boolean setters use J on both paths; realmSet$pinned, realmSet$archived and
        // realmSet$needSync have the same shape.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.i().J(columnInfo.blockedColKey, row.r0(), value, true);
            return;
        }

        proxyState.f().i();
        proxyState.g().J(columnInfo.blockedColKey, value);
    }

    @Override
    public void realmSet$lastMyUnsendMsg(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.i().O(columnInfo.lastMyUnsendMsgColKey, row.r0(), true);
            } else {
                row.i().P(columnInfo.lastMyUnsendMsgColKey, row.r0(), value, true);
            }
            return;
        }

        proxyState.f().i();
        if (value == null) {
            proxyState.g().x(columnInfo.lastMyUnsendMsgColKey);
        } else {
            proxyState.g().d(columnInfo.lastMyUnsendMsgColKey, value);
        }
    }

    @Override
    public void realmSet$pinned(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.i().J(columnInfo.pinnedColKey, row.r0(), value, true);
            return;
        }

        proxyState.f().i();
        proxyState.g().J(columnInfo.pinnedColKey, value);
    }

    @Override
    public void realmSet$archived(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.i().J(columnInfo.archivedColKey, row.r0(), value, true);
            return;
        }

        proxyState.f().i();
        proxyState.g().J(columnInfo.archivedColKey, value);
    }

    @Override
    public void realmSet$needSync(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.i().J(columnInfo.needSyncColKey, row.r0(), value, true);
            return;
        }

        proxyState.f().i();
        proxyState.g().J(columnInfo.needSyncColKey, value);
    }

    @Override
    public void realmSet$description(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.i().O(columnInfo.descriptionColKey, row.r0(), true);
            } else {
                row.i().P(columnInfo.descriptionColKey, row.r0(), value, true);
            }
            return;
        }

        proxyState.f().i();
        if (value == null) {
            proxyState.g().x(columnInfo.descriptionColKey);
        } else {
            proxyState.g().d(columnInfo.descriptionColKey, value);
        }
    }

    @Override
    public void realmSet$chatId(int value) {
        // chatId cannot be changed through a proxy: when proxyState.i() is true the call does
        // nothing, and otherwise i() runs on the realm and a RealmException is thrown whatever the
        // value. The value is only set when the row is created, in copyValues or the insert paths.
        if (proxyState.i()) {
            // Primary Key
        } else {
            proxyState.f().i();
            throw new RealmException("Primary key field 'chatId' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$opponent(Contact value) {
        // The realm is read and cast to Realm before the branch so it is ready for d2 on the first
        // path.
        final Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            // On the first path the call is ignored when d() is false or e() names "opponent"; an
            // unmanaged Contact is replaced by realm.d2(value), null goes to row.Y, and a managed
            // one is passed to proxyState.c before M stores its row value with a true flag. The
            // second path runs the realm's i(), then Y for null or c followed by m.
            if (!proxyState.d() || proxyState.e().contains("opponent")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.d2(value);
            }

            Row row = proxyState.g();
            if (value == null) {
                row.Y(columnInfo.opponentColKey);
            } else {
                proxyState.c(value);
                row.i().M(columnInfo.opponentColKey, row.r0(), ((RealmObjectProxy) value).d().g().r0(), true);
            }
            return;
        }

        proxyState.f().i();
        if (value == null) {
            proxyState.g().Y(columnInfo.opponentColKey);
        } else {
            proxyState.c(value);
            proxyState.g().m(columnInfo.opponentColKey, ((RealmObjectProxy) value).d().g().r0());
        }
    }

    @Override
    public void realmSet$chatType(int value) {
        // Same two-path shape as realmSet$groupId, writing the chatType column.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.i().N(columnInfo.chatTypeColKey, row.r0(), value, true);
            return;
        }

        proxyState.f().i();
        proxyState.g().n(columnInfo.chatTypeColKey, value);
    }

    @Override
    public void realmSet$pinMessageId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.i().O(columnInfo.pinMessageIdColKey, row.r0(), true);
            } else {
                row.i().P(columnInfo.pinMessageIdColKey, row.r0(), value, true);
            }
            return;
        }

        proxyState.f().i();
        if (value == null) {
            proxyState.g().x(columnInfo.pinMessageIdColKey);
        } else {
            proxyState.g().d(columnInfo.pinMessageIdColKey, value);
        }
    }

    @Override
    public void realmSet$normalizedTitle(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.i().O(columnInfo.normalizedTitleColKey, row.r0(), true);
            } else {
                row.i().P(columnInfo.normalizedTitleColKey, row.r0(), value, true);
            }
            return;
        }

        proxyState.f().i();
        if (value == null) {
            proxyState.g().x(columnInfo.normalizedTitleColKey);
        } else {
            proxyState.g().d(columnInfo.normalizedTitleColKey, value);
        }
    }

    @Override
    public void realmSet$title(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.i().O(columnInfo.titleColKey, row.r0(), true);
            } else {
                row.i().P(columnInfo.titleColKey, row.r0(), value, true);
            }
            return;
        }

        proxyState.f().i();
        if (value == null) {
            proxyState.g().x(columnInfo.titleColKey);
        } else {
            proxyState.g().d(columnInfo.titleColKey, value);
        }
    }

    @Override
    public String toString() {
        // Returns "Invalid object" when RealmObject.isValid is false, before any getter runs.
        // Otherwise each field appears as {name:value} inside "Chat = proxy[...]" in schema order,
        // with null strings printed as null, lists shown only by element type and size, and the
        // opponent only as Contact or null, so linked objects are never expanded. Example start:
        // Chat =
        // proxy[{icon:null},{ownerId:u1},{groupId:0},{messages:RealmList<ChatMessage>[3]},...
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Chat = proxy[");
        stringBuilder.append("{icon:");
        // Each nullable string getter is called twice here, once for the null test and once for
        // the text.
        stringBuilder.append(realmGet$icon() != null ? realmGet$icon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ownerId:");
        stringBuilder.append(realmGet$ownerId() != null ? realmGet$ownerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupId:");
        stringBuilder.append(realmGet$groupId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messages:");
        stringBuilder.append("RealmList<ChatMessage>[").append(realmGet$messages().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{members:");
        stringBuilder.append("RealmList<Member>[").append(realmGet$members().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{freshForMeMsg:");
        stringBuilder.append(realmGet$freshForMeMsg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{blocked:");
        stringBuilder.append(realmGet$blocked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastMyUnsendMsg:");
        stringBuilder.append(realmGet$lastMyUnsendMsg() != null ? realmGet$lastMyUnsendMsg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pinned:");
        stringBuilder.append(realmGet$pinned());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{archived:");
        stringBuilder.append(realmGet$archived());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{needSync:");
        stringBuilder.append(realmGet$needSync());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chatId:");
        stringBuilder.append(realmGet$chatId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{opponent:");
        stringBuilder.append(realmGet$opponent() != null ? "Contact" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chatType:");
        stringBuilder.append(realmGet$chatType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pinMessageId:");
        stringBuilder.append(realmGet$pinMessageId() != null ? realmGet$pinMessageId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{normalizedTitle:");
        stringBuilder.append(realmGet$normalizedTitle() != null ? realmGet$normalizedTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
