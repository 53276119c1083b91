/*
 * Maps the User model onto a Realm table row. Column keys are resolved once into UserColumnInfo,
 * and every getter and setter on a proxy reads or writes the row held by its ProxyState after
 * checking that the realm is still valid. Setters take a separate path while the object is under
 * construction: scalar setters then write default values straight to the table, and list setters
 * first copy unmanaged items into the realm. The static methods move whole objects between
 * unmanaged and managed form. copyOrUpdate and copy build a managed row with OsObjectBuilder,
 * insert and insertAll write rows directly through the native table pointer, and
 * createDetachedCopy builds unmanaged copies down to a depth limit. Each of these consults a cache
 * keyed by source object, so an object reached twice maps to one row or one copy.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.chat.Chat;
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact;
import com.gardavio.artos.milchat.data.db.entity.contacts.ContactRequest;
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer;
import com.gardavio.artos.milchat.data.db.entity.user.SocialStatus;
import com.gardavio.artos.milchat.data.db.entity.user.User;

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
 * Managed proxy for User. It subclasses the model so callers see an ordinary User, while the
 * realm$ accessors send every field read and write to the database row. In this file, instances
 * are made in newProxyInstance, which fills the thread-local object context that
 * realm$injectObjectContext reads.
 */
public class UserRealmProxy extends User
    implements RealmObjectProxy, UserRealmProxyInterface {

    /**
     * Holds one column key for each persisted User property, looked up by name from the live
     * schema. The 18 keys match the 18 properties declared in createExpectedObjectSchemaInfo, and
     * the same order is used in copy below.
     */
    static final class UserColumnInfo extends ColumnInfo {
        /**
         * Each Index field stores the key that addColumnDetails returned for the property of the
         * same name. Getters and setters pass it unchanged to Row or Table, so it must come from
         * the schema of the realm that owns the row.
         */
        long idIndex;
        long callNameIndex;
        long emailIndex;
        long chatsIndex;
        long contactsIndex;
        long vibrationIndex;
        long notificationIndex;
        long ringtoneIndex;
        long contactRequestIndex;
        long invitesToContactIndex;
        long socialStatusIndex;
        long layersIndex;
        long lastObjectSyncDateIndex;
        long lastLayerSyncDateIndex;
        long favoriteLayerIdIndex;
        long militaryFunctionalIndex;
        long isEmailConfirmedIndex;
        long loginIndex;

        /**
         * Looks up the User object schema once and registers every property. The 18 passed to
         * super equals the number of addColumnDetails calls below; a new property should keep the
         * two in step.
         */
        UserColumnInfo(OsSchemaInfo schemaInfo) {
            super(18);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("User");
            // The public and internal names are the same string for every column, so the Java
            // field name is also the stored column name.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.callNameIndex = addColumnDetails("callName", "callName", objectSchemaInfo);
            this.emailIndex = addColumnDetails("email", "email", objectSchemaInfo);
            this.chatsIndex = addColumnDetails("chats", "chats", objectSchemaInfo);
            this.contactsIndex = addColumnDetails("contacts", "contacts", objectSchemaInfo);
            this.vibrationIndex = addColumnDetails("vibration", "vibration", objectSchemaInfo);
            this.notificationIndex = addColumnDetails("notification", "notification", objectSchemaInfo);
            this.ringtoneIndex = addColumnDetails("ringtone", "ringtone", objectSchemaInfo);
            this.contactRequestIndex = addColumnDetails("contactRequest", "contactRequest", objectSchemaInfo);
            this.invitesToContactIndex = addColumnDetails("invitesToContact", "invitesToContact", objectSchemaInfo);
            this.socialStatusIndex = addColumnDetails("socialStatus", "socialStatus", objectSchemaInfo);
            this.layersIndex = addColumnDetails("layers", "layers", objectSchemaInfo);
            this.lastObjectSyncDateIndex = addColumnDetails("lastObjectSyncDate", "lastObjectSyncDate", objectSchemaInfo);
            this.lastLayerSyncDateIndex = addColumnDetails("lastLayerSyncDate", "lastLayerSyncDate", objectSchemaInfo);
            this.favoriteLayerIdIndex = addColumnDetails("favoriteLayerId", "favoriteLayerId", objectSchemaInfo);
            this.militaryFunctionalIndex = addColumnDetails("militaryFunctional", "militaryFunctional", objectSchemaInfo);
            this.isEmailConfirmedIndex = addColumnDetails("isEmailConfirmed", "isEmailConfirmed", objectSchemaInfo);
            this.loginIndex = addColumnDetails("login", "login", objectSchemaInfo);
        }

        /**
         * Overwrites every key in dst with the key in src. Both casts assume the arguments are
         * UserColumnInfo and throw ClassCastException otherwise. A key missing from this list
         * would keep its old value in dst after the copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UserColumnInfo src = (UserColumnInfo) rawSrc;
            final UserColumnInfo dst = (UserColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.callNameIndex = src.callNameIndex;
            dst.emailIndex = src.emailIndex;
            dst.chatsIndex = src.chatsIndex;
            dst.contactsIndex = src.contactsIndex;
            dst.vibrationIndex = src.vibrationIndex;
            dst.notificationIndex = src.notificationIndex;
            dst.ringtoneIndex = src.ringtoneIndex;
            dst.contactRequestIndex = src.contactRequestIndex;
            dst.invitesToContactIndex = src.invitesToContactIndex;
            dst.socialStatusIndex = src.socialStatusIndex;
            dst.layersIndex = src.layersIndex;
            dst.lastObjectSyncDateIndex = src.lastObjectSyncDateIndex;
            dst.lastLayerSyncDateIndex = src.lastLayerSyncDateIndex;
            dst.favoriteLayerIdIndex = src.favoriteLayerIdIndex;
            dst.militaryFunctionalIndex = src.militaryFunctionalIndex;
            dst.isEmailConfirmedIndex = src.isEmailConfirmedIndex;
            dst.loginIndex = src.loginIndex;
        }
    }

    /**
     * Set once by realm$injectObjectContext, then read by every accessor to turn a property into a
     * column key.
     */
    private UserColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Holds the realm, the row, the default-value flag
     * and the excluded field names that the setters consult.
     */
    private ProxyState<User> proxyState;
    /**
     * Lazily built wrapper over the chats link column. It is created on the first realmGet$chats
     * call and returned by every later call on this proxy.
     */
    private RealmList<Chat> chatsRealmList;
    /**
     * Same lazy caching as chatsRealmList, for the contacts column.
     */
    private RealmList<Contact> contactsRealmList;
    /**
     * contactRequest and invitesToContact both link ContactRequest rows but live in separate
     * columns, so each keeps its own cached wrapper.
     */
    private RealmList<ContactRequest> contactRequestRealmList;
    private RealmList<ContactRequest> invitesToContactRealmList;
    /**
     * Cached wrapper for socialStatus; it is never reset once built.
     */
    private RealmList<SocialStatus> socialStatusRealmList;
    /**
     * Cached wrapper for layers, filled by the first realmGet$layers call.
     */
    private RealmList<Layer> layersRealmList;

    /**
     * proxyState must already be non-null when this body runs, or the call throws
     * NullPointerException. Here it is filled by realm$injectObjectContext from the context that
     * newProxyInstance sets. Marking construction finished moves every setter from the
     * under-construction branch to normal checked writes.
     */
    UserRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local context prepared by newProxyInstance into a fresh ProxyState. The
     * early return makes it run at most once per proxy, so a second call cannot replace the row or
     * column info already in use.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context is per thread, so this has to run on the thread that called
        // objectContext.set, and before objectContext.clear empties it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with User column info, which newProxyInstance
        // obtains from realm.getSchema().getColumnInfo(User.class).
        columnInfo = (UserColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<User>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the excluded fields only matter while construction is
        // unfinished, in the first branch of each setter.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter checks the realm first, so a read after the realm is closed fails before the
     * row is touched. String columns are nullable in the schema, so null comes back as stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * Reads callName the same way as realmGet$id; no caching is done for scalar columns.
     */
    @SuppressWarnings("cast")
    public String realmGet$callName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.callNameIndex);
    }

    /**
     * Reads email directly from the row on each call.
     */
    @SuppressWarnings("cast")
    public String realmGet$email() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.emailIndex);
    }

    /**
     * Wraps the link list once and caches the wrapper, so later calls return the same RealmList
     * object over the row's OsList. The realm check still runs on every call, including when the
     * cached list is returned.
     */
    public RealmList<Chat> realmGet$chats() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (chatsRealmList != null) {
            return chatsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.chatsIndex);
            chatsRealmList = new RealmList<Chat>(Chat.class, osList, proxyState.getRealm$realm());
            return chatsRealmList;
        }
    }

    /**
     * Same caching rule as realmGet$chats, over the contacts link column.
     */
    public RealmList<Contact> realmGet$contacts() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (contactsRealmList != null) {
            return contactsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.contactsIndex);
            contactsRealmList = new RealmList<Contact>(Contact.class, osList, proxyState.getRealm$realm());
            return contactsRealmList;
        }
    }

    /**
     * Boolean columns are required in the schema, so there is no null case. The (boolean) cast is
     * redundant, which is what the suppressed cast warning covers.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$vibration() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.vibrationIndex);
    }

    /**
     * Reads notification directly; required column, so no null handling.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$notification() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.notificationIndex);
    }

    /**
     * Reads ringtone as a nullable string; null is returned as is.
     */
    @SuppressWarnings("cast")
    public String realmGet$ringtone() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ringtoneIndex);
    }

    /**
     * Cached apart from invitesToContactRealmList, so the two lists never share a wrapper even
     * though both link ContactRequest rows.
     */
    public RealmList<ContactRequest> realmGet$contactRequest() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (contactRequestRealmList != null) {
            return contactRequestRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.contactRequestIndex);
            contactRequestRealmList = new RealmList<ContactRequest>(ContactRequest.class, osList, proxyState.getRealm$realm());
            return contactRequestRealmList;
        }
    }

    /**
     * Same caching as realmGet$contactRequest, but over invitesToContactIndex.
     */
    public RealmList<ContactRequest> realmGet$invitesToContact() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (invitesToContactRealmList != null) {
            return invitesToContactRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.invitesToContactIndex);
            invitesToContactRealmList = new RealmList<ContactRequest>(ContactRequest.class, osList, proxyState.getRealm$realm());
            return invitesToContactRealmList;
        }
    }

    /**
     * Cached wrapper over the socialStatus links, built on first use.
     */
    public RealmList<SocialStatus> realmGet$socialStatus() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (socialStatusRealmList != null) {
            return socialStatusRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.socialStatusIndex);
            socialStatusRealmList = new RealmList<SocialStatus>(SocialStatus.class, osList, proxyState.getRealm$realm());
            return socialStatusRealmList;
        }
    }

    /**
     * Cached wrapper over the layers links, built on first use.
     */
    public RealmList<Layer> realmGet$layers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (layersRealmList != null) {
            return layersRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.layersIndex);
            layersRealmList = new RealmList<Layer>(Layer.class, osList, proxyState.getRealm$realm());
            return layersRealmList;
        }
    }

    /**
     * Stored as a plain string column. No parsing or date conversion happens on the way out, so
     * the value is whatever the writer supplied.
     */
    @SuppressWarnings("cast")
    public String realmGet$lastObjectSyncDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.lastObjectSyncDateIndex);
    }

    /**
     * Same plain string read as realmGet$lastObjectSyncDate, on its own column.
     */
    @SuppressWarnings("cast")
    public String realmGet$lastLayerSyncDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.lastLayerSyncDateIndex);
    }

    /**
     * The explicit isNull test is what lets this nullable Integer come back as null; only non-null
     * cells are read with getLong.
     */
    public Integer realmGet$favoriteLayerId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.favoriteLayerIdIndex)) {
            return null;
        }
        // The (int) cast keeps the low 32 bits of the stored long. For example, a stored
        // 4294967301 (2^32 + 5) would come back as 5. Values written through
        // realmSet$favoriteLayerId always fit in int.
        return (int) proxyState.getRow$realm().getLong(columnInfo.favoriteLayerIdIndex);
    }

    /**
     * Required boolean column read directly from the row.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$militaryFunctional() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.militaryFunctionalIndex);
    }

    /**
     * Required boolean column read directly from the row.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isEmailConfirmed() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isEmailConfirmedIndex);
    }

    /**
     * Nullable string column read directly from the row.
     */
    @SuppressWarnings("cast")
    public String realmGet$login() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.loginIndex);
    }

    /**
     * While under construction, a value reaches the row only when acceptDefaultValue is true, and
     * it is written through Table as a default. After construction it is a normal Row write that
     * follows a validity check. Null clears the cell in both branches, which the nullable column
     * permits.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is taken fresh from proxyState rather than cached, because this path can run
            // before the constructor has finished.
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idIndex, row.getObjectKey(), true);
                return;
            }
            // The trailing true marks the write as a default value rather than an ordinary change.
            row.getTable().setString(columnInfo.idIndex, row.getObjectKey(), value, true);

        } else {
            // Only the post-construction branch checks validity; the construction branch skips the
            // check.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.idIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.idIndex, value);
        }
    }

    /**
     * Same two-phase rule as realmSet$id, for the callName column.
     */
    public void realmSet$callName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.callNameIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.callNameIndex, row.getObjectKey(), value, true);

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.callNameIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.callNameIndex, value);
        }
    }

    /**
     * Same two-phase rule as realmSet$id, for the email column.
     */
    public void realmSet$email(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.emailIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.emailIndex, row.getObjectKey(), value, true);

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.emailIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.emailIndex, value);
        }
    }

    /**
     * Replaces the whole chats link list with value. During construction it may write nothing,
     * either because defaults are refused or because chats is an excluded field. Otherwise
     * unmanaged items are first copied into the realm so that rows exist to link to. The final
     * write reuses positions when the lengths match and rebuilds the list otherwise.
     */
    public void realmSet$chats(RealmList<Chat> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded field names come from the context set when the proxy was made.
            // newProxyInstance passes an empty list, so for proxies made in this file no field is
            // excluded.
            if (proxyState.getExcludeFields$realm().contains("chats")) {
                return;
            }
            // A managed list is linked as it is. An unmanaged one is rebuilt so that every
            // non-null element is a managed object before any link is written.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Chat> original = value;
                // A new list takes the caller's place, so the caller's RealmList is left holding
                // its original elements.
                value = new RealmList<Chat>();
                for (Chat item : original) {
                    // Null items and items that are already managed are kept as they are; only
                    // unmanaged items are copied.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // Chat items go through copyToRealmOrUpdate, whereas every other list
                        // setter in this class uses copyToRealm.
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // From here on both phases share one path, so this validity check runs even while the
        // object is under construction.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.chatsIndex);
        // For example, with 3 links stored and a 3-element value, setRow overwrites indices 0 to
        // 2. With 3 stored and 2 given, removeAll runs and then 2 addRow calls follow. A null
        // value also goes to removeAll and stops there.
        if (value != null && value.size() == links.size()) {
            // Same length: overwrite each position in place.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Chat linkedObject = value.get(i);
                // checkValidObject rejects an element that is not a valid managed object of this
                // realm before its key is read; the cast below depends on that. If index i fails,
                // positions before i already hold their new keys.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // removeAll runs before the null test, so passing null empties the list rather than
            // leaving it unchanged.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Chat linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Mirrors realmSet$chats for the contacts column, except that unmanaged items are added with
     * copyToRealm.
     */
    public void realmSet$contacts(RealmList<Contact> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("contacts")) {
                return;
            }
            // Only an unmanaged list is rebuilt; a managed list goes straight to the link-writing
            // step.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Contact> original = value;
                value = new RealmList<Contact>();
                for (Contact item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.contactsIndex);
        // Equal lengths overwrite links in place; anything else clears and appends, as in
        // realmSet$chats.
        if (value != null && value.size() == links.size()) {
            // Same length: overwrite each position in place.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Contact linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Contact linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * A primitive boolean cannot be null, so both branches write directly. The construction branch
     * still obeys acceptDefaultValue.
     */
    public void realmSet$vibration(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.vibrationIndex, row.getObjectKey(), value, true);

        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.vibrationIndex, value);
        }
    }

    /**
     * Same handling as realmSet$vibration, for the notification column.
     */
    public void realmSet$notification(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.notificationIndex, row.getObjectKey(), value, true);

        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.notificationIndex, value);
        }
    }

    /**
     * Same two-phase string rule as realmSet$id, for the ringtone column.
     */
    public void realmSet$ringtone(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ringtoneIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.ringtoneIndex, row.getObjectKey(), value, true);

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.ringtoneIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.ringtoneIndex, value);
        }
    }

    /**
     * Same replace-the-list flow as realmSet$chats, for the contactRequest column; unmanaged
     * requests are added with copyToRealm.
     */
    public void realmSet$contactRequest(RealmList<ContactRequest> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("contactRequest")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ContactRequest> original = value;
                value = new RealmList<ContactRequest>();
                for (ContactRequest item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.contactRequestIndex);
        // In-place overwrite happens only when value is non-null and its length equals the stored
        // length.
        if (value != null && value.size() == links.size()) {
            // Same length: overwrite each position in place.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ContactRequest linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // A null argument ends here with an empty list.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ContactRequest linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Writes to invitesToContactIndex, a column separate from contactRequest even though both link
     * ContactRequest rows.
     */
    public void realmSet$invitesToContact(RealmList<ContactRequest> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("invitesToContact")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ContactRequest> original = value;
                value = new RealmList<ContactRequest>();
                for (ContactRequest item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.invitesToContactIndex);
        // Lengths decide between overwriting in place and clearing then appending.
        if (value != null && value.size() == links.size()) {
            // Same length: overwrite each position in place.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ContactRequest linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ContactRequest linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same replace-the-list flow for socialStatus. During construction it is skipped when the
     * field is excluded or defaults are refused.
     */
    public void realmSet$socialStatus(RealmList<SocialStatus> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("socialStatus")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<SocialStatus> original = value;
                value = new RealmList<SocialStatus>();
                for (SocialStatus item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.socialStatusIndex);
        // With matching lengths each position is overwritten; otherwise the list is rebuilt from
        // the start.
        if (value != null && value.size() == links.size()) {
            // Same length: overwrite each position in place.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                SocialStatus linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                SocialStatus linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same replace-the-list flow for layers; unmanaged layers are copied in with copyToRealm
     * first.
     */
    public void realmSet$layers(RealmList<Layer> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("layers")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Layer> original = value;
                value = new RealmList<Layer>();
                for (Layer item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.layersIndex);
        if (value != null && value.size() == links.size()) {
            // Same length: overwrite each position in place.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Layer linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clearing first means the final order of layer links always follows value's order.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Layer linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same two-phase string rule as realmSet$id, for lastObjectSyncDate.
     */
    public void realmSet$lastObjectSyncDate(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastObjectSyncDateIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.lastObjectSyncDateIndex, row.getObjectKey(), value, true);

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastObjectSyncDateIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.lastObjectSyncDateIndex, value);
        }
    }

    /**
     * Same two-phase string rule as realmSet$id, for lastLayerSyncDate.
     */
    public void realmSet$lastLayerSyncDate(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastLayerSyncDateIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.lastLayerSyncDateIndex, row.getObjectKey(), value, true);

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastLayerSyncDateIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.lastLayerSyncDateIndex, value);
        }
    }

    /**
     * Null clears the cell. Otherwise the Integer is unboxed with intValue and widened to long for
     * the integer column, so a value stored through this setter always fits in int.
     */
    public void realmSet$favoriteLayerId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.favoriteLayerIdIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.favoriteLayerIdIndex, row.getObjectKey(), value.intValue(), true);

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.favoriteLayerIdIndex);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.favoriteLayerIdIndex, value.intValue());
        }
    }

    /**
     * Primitive boolean, so there is no null branch; it follows the same default-value rule as the
     * other setters.
     */
    public void realmSet$militaryFunctional(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.militaryFunctionalIndex, row.getObjectKey(), value, true);

        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.militaryFunctionalIndex, value);
        }
    }

    /**
     * Primitive boolean, so there is no null branch; it follows the same default-value rule as the
     * other setters.
     */
    public void realmSet$isEmailConfirmed(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isEmailConfirmedIndex, row.getObjectKey(), value, true);

        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isEmailConfirmedIndex, value);
        }
    }

    /**
     * Same two-phase string rule as realmSet$id, for the login column.
     */
    public void realmSet$login(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.loginIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.loginIndex, row.getObjectKey(), value, true);

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.loginIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.loginIndex, value);
        }
    }

    /**
     * Describes the User table that this file expects: 18 persisted properties and no computed
     * ones, matching the 18 column keys that UserColumnInfo resolves.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "User", false, 18, 0);
        // The three flags after the type are primary key, indexed and required. id is indexed but
        // is neither a primary key nor required, so the schema allows null ids and does not force
        // ids to be unique.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("", "callName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "email", RealmFieldType.STRING, false, false, false);
        // List links carry the name of their target class; contactRequest and invitesToContact
        // both target ContactRequest.
        builder.addPersistedLinkProperty("", "chats", RealmFieldType.LIST, "Chat");
        builder.addPersistedLinkProperty("", "contacts", RealmFieldType.LIST, "Contact");
        // The four booleans are the only properties marked required, matching their primitive
        // boolean accessors.
        builder.addPersistedProperty("", "vibration", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "notification", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "ringtone", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "contactRequest", RealmFieldType.LIST, "ContactRequest");
        builder.addPersistedLinkProperty("", "invitesToContact", RealmFieldType.LIST, "ContactRequest");
        builder.addPersistedLinkProperty("", "socialStatus", RealmFieldType.LIST, "SocialStatus");
        builder.addPersistedLinkProperty("", "layers", RealmFieldType.LIST, "Layer");
        builder.addPersistedProperty("", "lastObjectSyncDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "lastLayerSyncDate", RealmFieldType.STRING, false, false, false);
        // favoriteLayerId is a nullable integer, which is why its accessors use Integer and test
        // for null.
        builder.addPersistedProperty("", "favoriteLayerId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "militaryFunctional", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isEmailConfirmed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "login", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Built once when the class is initialised and shared; getExpectedObjectSchemaInfo hands out
     * this single instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column-key map against a concrete schema. The keys depend on that schema, not
     * on the expected schema above.
     */
    public static UserColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserColumnInfo(schemaInfo);
    }

    /**
     * Publishes the realm, the row and the User column info on the thread-local context,
     * constructs the proxy, whose injection step reads them, then clears the context.
     * acceptDefaultValue is false and no fields are excluded, so setters called during
     * construction write nothing.
     */
    static UserRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Hands the realm, row and column info to the proxy being constructed.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(User.class), false, Collections.<String>emptyList());
        UserRealmProxy obj = new UserRealmProxy();
        // Clearing right after construction stops the next proxy made on this thread from picking
        // up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns object unchanged when it is already a live managed object of a realm at the same
     * path. It throws for a managed object whose realm belongs to another thread. Otherwise it
     * returns the cached copy or makes a new one with copy. Frozen objects skip the first checks
     * and are copied or taken from the cache.
     */
    public static User copyOrUpdate(Realm realm, UserColumnInfo columnInfo, User object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so even an object from the same file
            // is rejected if its realm instance belongs to another thread.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A same-path object is already stored in this file, so no copy is made and the caller
            // gets the same instance back.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already made during this copy, so a User
        // reached twice through links gets one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (User) cachedRealmObject;
        }
        // The update flag goes on unchanged; copy passes it only to the copyOrUpdate calls for
        // linked items.
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes object as a new row by setting each column through the native table pointer, and
     * returns the new row's key. A managed object of the same realm is not inserted again; its
     * existing key is returned. Linked items already in the cache reuse their key. Other items are
     * passed to the matching insert call (w1_2, e2_2, g2_2, q3_2 or C2_2) with the same cache, and
     * the key it returns is linked.
     */
    public static long insert(Realm realm, User object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(User.class);
        long tableNativePtr = table.getNativePtr();
        UserColumnInfo columnInfo = (UserColumnInfo) realm.getSchema().getColumnInfo(User.class);
        // createRow makes an empty row, and its key is cached at once, before any link is written.
        // Any later cache.get for this object during the same insert therefore returns this key
        // rather than null.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$id = ((UserRealmProxyInterface) object).realmGet$id();
        // A null string is written as an explicit null, so every string column is set, even on a
        // brand-new row.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        String realmGet$callName = ((UserRealmProxyInterface) object).realmGet$callName();
        if (realmGet$callName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.callNameIndex, rowIndex, realmGet$callName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.callNameIndex, rowIndex, false);
        }
        String realmGet$email = ((UserRealmProxyInterface) object).realmGet$email();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
        }

        // The row is new, so this OsList starts empty. The same-size branch is taken only for an
        // empty source list and then loops zero times. For a 4-chat source, sizes 4 and 0 differ,
        // so removeAll runs on the empty list and four addRow calls follow.
        OsList chatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chatsIndex);
        RealmList<Chat> chatsList = ((UserRealmProxyInterface) object).realmGet$chats();
        if (chatsList != null && chatsList.size() == chatsOsList.size()) {
            int chatsObjectCount = chatsList.size();
            for (int i = 0; i < chatsObjectCount; i++) {
                Chat chatsItem = chatsList.get(i);
                // The lookup is by the item itself. An item met earlier in this insert, or earlier
                // in insertAll, links to the key already recorded.
                Long cacheItemIndexchats = cache.get(chatsItem);
                if (cacheItemIndexchats == null) {
                    // On a cache miss the item goes to w1_2.insert with the same realm and cache,
                    // and the key it returns becomes the link target.
                    cacheItemIndexchats = w1_2.insert(realm, chatsItem, cache);
                }
                chatsOsList.setRow(i, cacheItemIndexchats);
            }
        } else {
            chatsOsList.removeAll();
            // A null source list leaves the link list empty.
            if (chatsList != null) {
                for (Chat chatsItem : chatsList) {
                    Long cacheItemIndexchats = cache.get(chatsItem);
                    if (cacheItemIndexchats == null) {
                        cacheItemIndexchats = w1_2.insert(realm, chatsItem, cache);
                    }
                    chatsOsList.addRow(cacheItemIndexchats);
                }
            }
        }

        // Same pattern as the chats block, with e2_2.insert for Contact items.
        OsList contactsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.contactsIndex);
        RealmList<Contact> contactsList = ((UserRealmProxyInterface) object).realmGet$contacts();
        if (contactsList != null && contactsList.size() == contactsOsList.size()) {
            int contactsObjectCount = contactsList.size();
            for (int i = 0; i < contactsObjectCount; i++) {
                Contact contactsItem = contactsList.get(i);
                Long cacheItemIndexcontacts = cache.get(contactsItem);
                if (cacheItemIndexcontacts == null) {
                    cacheItemIndexcontacts = e2_2.insert(realm, contactsItem, cache);
                }
                contactsOsList.setRow(i, cacheItemIndexcontacts);
            }
        } else {
            contactsOsList.removeAll();
            if (contactsList != null) {
                for (Contact contactsItem : contactsList) {
                    Long cacheItemIndexcontacts = cache.get(contactsItem);
                    if (cacheItemIndexcontacts == null) {
                        cacheItemIndexcontacts = e2_2.insert(realm, contactsItem, cache);
                    }
                    contactsOsList.addRow(cacheItemIndexcontacts);
                }
            }
        }

        // The booleans are primitives and are written without a null branch.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.vibrationIndex, rowIndex, ((UserRealmProxyInterface) object).realmGet$vibration(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.notificationIndex, rowIndex, ((UserRealmProxyInterface) object).realmGet$notification(), false);
        String realmGet$ringtone = ((UserRealmProxyInterface) object).realmGet$ringtone();
        if (realmGet$ringtone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ringtoneIndex, rowIndex, realmGet$ringtone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ringtoneIndex, rowIndex, false);
        }

        // contactRequest and invitesToContact both use g2_2.insert on a miss. A request present in
        // both lists is inserted once, and the second lookup finds its key in the cache.
        OsList contactRequestOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.contactRequestIndex);
        RealmList<ContactRequest> contactRequestList = ((UserRealmProxyInterface) object).realmGet$contactRequest();
        if (contactRequestList != null && contactRequestList.size() == contactRequestOsList.size()) {
            int contactRequestObjectCount = contactRequestList.size();
            for (int i = 0; i < contactRequestObjectCount; i++) {
                ContactRequest contactRequestItem = contactRequestList.get(i);
                Long cacheItemIndexcontactRequest = cache.get(contactRequestItem);
                if (cacheItemIndexcontactRequest == null) {
                    cacheItemIndexcontactRequest = g2_2.insert(realm, contactRequestItem, cache);
                }
                contactRequestOsList.setRow(i, cacheItemIndexcontactRequest);
            }
        } else {
            contactRequestOsList.removeAll();
            if (contactRequestList != null) {
                for (ContactRequest contactRequestItem : contactRequestList) {
                    Long cacheItemIndexcontactRequest = cache.get(contactRequestItem);
                    if (cacheItemIndexcontactRequest == null) {
                        cacheItemIndexcontactRequest = g2_2.insert(realm, contactRequestItem, cache);
                    }
                    contactRequestOsList.addRow(cacheItemIndexcontactRequest);
                }
            }
        }

        OsList invitesToContactOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.invitesToContactIndex);
        RealmList<ContactRequest> invitesToContactList = ((UserRealmProxyInterface) object).realmGet$invitesToContact();
        if (invitesToContactList != null && invitesToContactList.size() == invitesToContactOsList.size()) {
            int invitesToContactObjectCount = invitesToContactList.size();
            for (int i = 0; i < invitesToContactObjectCount; i++) {
                ContactRequest invitesToContactItem = invitesToContactList.get(i);
                Long cacheItemIndexinvitesToContact = cache.get(invitesToContactItem);
                if (cacheItemIndexinvitesToContact == null) {
                    cacheItemIndexinvitesToContact = g2_2.insert(realm, invitesToContactItem, cache);
                }
                invitesToContactOsList.setRow(i, cacheItemIndexinvitesToContact);
            }
        } else {
            invitesToContactOsList.removeAll();
            if (invitesToContactList != null) {
                for (ContactRequest invitesToContactItem : invitesToContactList) {
                    Long cacheItemIndexinvitesToContact = cache.get(invitesToContactItem);
                    if (cacheItemIndexinvitesToContact == null) {
                        cacheItemIndexinvitesToContact = g2_2.insert(realm, invitesToContactItem, cache);
                    }
                    invitesToContactOsList.addRow(cacheItemIndexinvitesToContact);
                }
            }
        }

        // Same pattern for socialStatus, using q3_2.insert on a cache miss.
        OsList socialStatusOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.socialStatusIndex);
        RealmList<SocialStatus> socialStatusList = ((UserRealmProxyInterface) object).realmGet$socialStatus();
        if (socialStatusList != null && socialStatusList.size() == socialStatusOsList.size()) {
            int socialStatusObjectCount = socialStatusList.size();
            for (int i = 0; i < socialStatusObjectCount; i++) {
                SocialStatus socialStatusItem = socialStatusList.get(i);
                Long cacheItemIndexsocialStatus = cache.get(socialStatusItem);
                if (cacheItemIndexsocialStatus == null) {
                    cacheItemIndexsocialStatus = q3_2.insert(realm, socialStatusItem, cache);
                }
                socialStatusOsList.setRow(i, cacheItemIndexsocialStatus);
            }
        } else {
            socialStatusOsList.removeAll();
            if (socialStatusList != null) {
                for (SocialStatus socialStatusItem : socialStatusList) {
                    Long cacheItemIndexsocialStatus = cache.get(socialStatusItem);
                    if (cacheItemIndexsocialStatus == null) {
                        cacheItemIndexsocialStatus = q3_2.insert(realm, socialStatusItem, cache);
                    }
                    socialStatusOsList.addRow(cacheItemIndexsocialStatus);
                }
            }
        }

        // Same pattern for layers, using C2_2.insert on a cache miss.
        OsList layersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.layersIndex);
        RealmList<Layer> layersList = ((UserRealmProxyInterface) object).realmGet$layers();
        if (layersList != null && layersList.size() == layersOsList.size()) {
            int layersObjectCount = layersList.size();
            for (int i = 0; i < layersObjectCount; i++) {
                Layer layersItem = layersList.get(i);
                Long cacheItemIndexlayers = cache.get(layersItem);
                if (cacheItemIndexlayers == null) {
                    cacheItemIndexlayers = C2_2.insert(realm, layersItem, cache);
                }
                layersOsList.setRow(i, cacheItemIndexlayers);
            }
        } else {
            layersOsList.removeAll();
            if (layersList != null) {
                for (Layer layersItem : layersList) {
                    Long cacheItemIndexlayers = cache.get(layersItem);
                    if (cacheItemIndexlayers == null) {
                        cacheItemIndexlayers = C2_2.insert(realm, layersItem, cache);
                    }
                    layersOsList.addRow(cacheItemIndexlayers);
                }
            }
        }

        String realmGet$lastObjectSyncDate = ((UserRealmProxyInterface) object).realmGet$lastObjectSyncDate();
        if (realmGet$lastObjectSyncDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastObjectSyncDateIndex, rowIndex, realmGet$lastObjectSyncDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastObjectSyncDateIndex, rowIndex, false);
        }
        String realmGet$lastLayerSyncDate = ((UserRealmProxyInterface) object).realmGet$lastLayerSyncDate();
        if (realmGet$lastLayerSyncDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastLayerSyncDateIndex, rowIndex, realmGet$lastLayerSyncDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastLayerSyncDateIndex, rowIndex, false);
        }
        Integer realmGet$favoriteLayerId = ((UserRealmProxyInterface) object).realmGet$favoriteLayerId();
        if (realmGet$favoriteLayerId != null) {
            // longValue widens the Integer, so the stored value always lies in int range and
            // realmGet$favoriteLayerId reads it back exactly.
            Table.nativeSetLong(tableNativePtr, columnInfo.favoriteLayerIdIndex, rowIndex, realmGet$favoriteLayerId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.favoriteLayerIdIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.militaryFunctionalIndex, rowIndex, ((UserRealmProxyInterface) object).realmGet$militaryFunctional(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isEmailConfirmedIndex, rowIndex, ((UserRealmProxyInterface) object).realmGet$isEmailConfirmed(), false);
        String realmGet$login = ((UserRealmProxyInterface) object).realmGet$login();
        if (realmGet$login != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.loginIndex, rowIndex, realmGet$login, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.loginIndex, rowIndex, false);
        }
        // The returned key is the same one stored in the cache when the row was created.
        return rowIndex;
    }

    /**
     * Does the same per-object work as insert, but fetches the table, the native pointer and the
     * column info once for the whole iterator. Objects already in the cache are skipped, so an
     * object that appears twice in the iterator produces one row. Managed objects of the same
     * realm are recorded under their existing key without any write.
     */
    public static void insertAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(User.class);
        long tableNativePtr = table.getNativePtr();
        UserColumnInfo columnInfo = (UserColumnInfo) realm.getSchema().getColumnInfo(User.class);
        User object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields a model that is not a
            // User.
            object = (User) objects.next();
            // This cache test runs before any work. insert, by contrast, creates a row for an
            // unmanaged object even when the cache already holds that object.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the existing key lets later objects in the iterator link to this
                    // one through the cache.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                // The key is cached before any field is written, as in insert, so links made later
                // in the loop can find it.
                cache.put(object, rowIndex);
                String realmGet$id = ((UserRealmProxyInterface) object).realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                }
                String realmGet$callName = ((UserRealmProxyInterface) object).realmGet$callName();
                if (realmGet$callName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.callNameIndex, rowIndex, realmGet$callName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.callNameIndex, rowIndex, false);
                }
                String realmGet$email = ((UserRealmProxyInterface) object).realmGet$email();
                if (realmGet$email != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
                }

                // Each new row starts with empty lists, so, as in insert, the same-size branch is
                // reached only for empty sources.
                OsList chatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chatsIndex);
                RealmList<Chat> chatsList = ((UserRealmProxyInterface) object).realmGet$chats();
                if (chatsList != null && chatsList.size() == chatsOsList.size()) {
                    int chatsObjectCount = chatsList.size();
                    for (int i = 0; i < chatsObjectCount; i++) {
                        Chat chatsItem = chatsList.get(i);
                        Long cacheItemIndexchats = cache.get(chatsItem);
                        if (cacheItemIndexchats == null) {
                            cacheItemIndexchats = w1_2.insert(realm, chatsItem, cache);
                        }
                        chatsOsList.setRow(i, cacheItemIndexchats);
                    }
                } else {
                    chatsOsList.removeAll();
                    if (chatsList != null) {
                        for (Chat chatsItem : chatsList) {
                            Long cacheItemIndexchats = cache.get(chatsItem);
                            if (cacheItemIndexchats == null) {
                                cacheItemIndexchats = w1_2.insert(realm, chatsItem, cache);
                            }
                            chatsOsList.addRow(cacheItemIndexchats);
                        }
                    }
                }

                OsList contactsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.contactsIndex);
                RealmList<Contact> contactsList = ((UserRealmProxyInterface) object).realmGet$contacts();
                if (contactsList != null && contactsList.size() == contactsOsList.size()) {
                    int contactsObjectCount = contactsList.size();
                    for (int i = 0; i < contactsObjectCount; i++) {
                        Contact contactsItem = contactsList.get(i);
                        Long cacheItemIndexcontacts = cache.get(contactsItem);
                        if (cacheItemIndexcontacts == null) {
                            cacheItemIndexcontacts = e2_2.insert(realm, contactsItem, cache);
                        }
                        contactsOsList.setRow(i, cacheItemIndexcontacts);
                    }
                } else {
                    contactsOsList.removeAll();
                    if (contactsList != null) {
                        for (Contact contactsItem : contactsList) {
                            Long cacheItemIndexcontacts = cache.get(contactsItem);
                            if (cacheItemIndexcontacts == null) {
                                cacheItemIndexcontacts = e2_2.insert(realm, contactsItem, cache);
                            }
                            contactsOsList.addRow(cacheItemIndexcontacts);
                        }
                    }
                }

                // Primitive booleans are written directly, with no null branch.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.vibrationIndex, rowIndex, ((UserRealmProxyInterface) object).realmGet$vibration(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notificationIndex, rowIndex, ((UserRealmProxyInterface) object).realmGet$notification(), false);
                String realmGet$ringtone = ((UserRealmProxyInterface) object).realmGet$ringtone();
                if (realmGet$ringtone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ringtoneIndex, rowIndex, realmGet$ringtone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ringtoneIndex, rowIndex, false);
                }

                // Requests shared between contactRequest and invitesToContact, or between
                // different Users in the iterator, are inserted once and then found in the cache.
                OsList contactRequestOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.contactRequestIndex);
                RealmList<ContactRequest> contactRequestList = ((UserRealmProxyInterface) object).realmGet$contactRequest();
                if (contactRequestList != null && contactRequestList.size() == contactRequestOsList.size()) {
                    int contactRequestObjectCount = contactRequestList.size();
                    for (int i = 0; i < contactRequestObjectCount; i++) {
                        ContactRequest contactRequestItem = contactRequestList.get(i);
                        Long cacheItemIndexcontactRequest = cache.get(contactRequestItem);
                        if (cacheItemIndexcontactRequest == null) {
                            cacheItemIndexcontactRequest = g2_2.insert(realm, contactRequestItem, cache);
                        }
                        contactRequestOsList.setRow(i, cacheItemIndexcontactRequest);
                    }
                } else {
                    contactRequestOsList.removeAll();
                    if (contactRequestList != null) {
                        for (ContactRequest contactRequestItem : contactRequestList) {
                            Long cacheItemIndexcontactRequest = cache.get(contactRequestItem);
                            if (cacheItemIndexcontactRequest == null) {
                                cacheItemIndexcontactRequest = g2_2.insert(realm, contactRequestItem, cache);
                            }
                            contactRequestOsList.addRow(cacheItemIndexcontactRequest);
                        }
                    }
                }

                OsList invitesToContactOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.invitesToContactIndex);
                RealmList<ContactRequest> invitesToContactList = ((UserRealmProxyInterface) object).realmGet$invitesToContact();
                if (invitesToContactList != null && invitesToContactList.size() == invitesToContactOsList.size()) {
                    int invitesToContactObjectCount = invitesToContactList.size();
                    for (int i = 0; i < invitesToContactObjectCount; i++) {
                        ContactRequest invitesToContactItem = invitesToContactList.get(i);
                        Long cacheItemIndexinvitesToContact = cache.get(invitesToContactItem);
                        if (cacheItemIndexinvitesToContact == null) {
                            cacheItemIndexinvitesToContact = g2_2.insert(realm, invitesToContactItem, cache);
                        }
                        invitesToContactOsList.setRow(i, cacheItemIndexinvitesToContact);
                    }
                } else {
                    invitesToContactOsList.removeAll();
                    if (invitesToContactList != null) {
                        for (ContactRequest invitesToContactItem : invitesToContactList) {
                            Long cacheItemIndexinvitesToContact = cache.get(invitesToContactItem);
                            if (cacheItemIndexinvitesToContact == null) {
                                cacheItemIndexinvitesToContact = g2_2.insert(realm, invitesToContactItem, cache);
                            }
                            invitesToContactOsList.addRow(cacheItemIndexinvitesToContact);
                        }
                    }
                }

                OsList socialStatusOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.socialStatusIndex);
                RealmList<SocialStatus> socialStatusList = ((UserRealmProxyInterface) object).realmGet$socialStatus();
                if (socialStatusList != null && socialStatusList.size() == socialStatusOsList.size()) {
                    int socialStatusObjectCount = socialStatusList.size();
                    for (int i = 0; i < socialStatusObjectCount; i++) {
                        SocialStatus socialStatusItem = socialStatusList.get(i);
                        Long cacheItemIndexsocialStatus = cache.get(socialStatusItem);
                        if (cacheItemIndexsocialStatus == null) {
                            cacheItemIndexsocialStatus = q3_2.insert(realm, socialStatusItem, cache);
                        }
                        socialStatusOsList.setRow(i, cacheItemIndexsocialStatus);
                    }
                } else {
                    socialStatusOsList.removeAll();
                    if (socialStatusList != null) {
                        for (SocialStatus socialStatusItem : socialStatusList) {
                            Long cacheItemIndexsocialStatus = cache.get(socialStatusItem);
                            if (cacheItemIndexsocialStatus == null) {
                                cacheItemIndexsocialStatus = q3_2.insert(realm, socialStatusItem, cache);
                            }
                            socialStatusOsList.addRow(cacheItemIndexsocialStatus);
                        }
                    }
                }

                OsList layersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.layersIndex);
                RealmList<Layer> layersList = ((UserRealmProxyInterface) object).realmGet$layers();
                if (layersList != null && layersList.size() == layersOsList.size()) {
                    int layersObjectCount = layersList.size();
                    for (int i = 0; i < layersObjectCount; i++) {
                        Layer layersItem = layersList.get(i);
                        Long cacheItemIndexlayers = cache.get(layersItem);
                        if (cacheItemIndexlayers == null) {
                            cacheItemIndexlayers = C2_2.insert(realm, layersItem, cache);
                        }
                        layersOsList.setRow(i, cacheItemIndexlayers);
                    }
                } else {
                    layersOsList.removeAll();
                    if (layersList != null) {
                        for (Layer layersItem : layersList) {
                            Long cacheItemIndexlayers = cache.get(layersItem);
                            if (cacheItemIndexlayers == null) {
                                cacheItemIndexlayers = C2_2.insert(realm, layersItem, cache);
                            }
                            layersOsList.addRow(cacheItemIndexlayers);
                        }
                    }
                }

                String realmGet$lastObjectSyncDate = ((UserRealmProxyInterface) object).realmGet$lastObjectSyncDate();
                if (realmGet$lastObjectSyncDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastObjectSyncDateIndex, rowIndex, realmGet$lastObjectSyncDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastObjectSyncDateIndex, rowIndex, false);
                }
                String realmGet$lastLayerSyncDate = ((UserRealmProxyInterface) object).realmGet$lastLayerSyncDate();
                if (realmGet$lastLayerSyncDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastLayerSyncDateIndex, rowIndex, realmGet$lastLayerSyncDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastLayerSyncDateIndex, rowIndex, false);
                }
                // A null favoriteLayerId becomes an explicit null cell; any other value is widened
                // from int.
                Integer realmGet$favoriteLayerId = ((UserRealmProxyInterface) object).realmGet$favoriteLayerId();
                if (realmGet$favoriteLayerId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.favoriteLayerIdIndex, rowIndex, realmGet$favoriteLayerId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.favoriteLayerIdIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.militaryFunctionalIndex, rowIndex, ((UserRealmProxyInterface) object).realmGet$militaryFunctional(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isEmailConfirmedIndex, rowIndex, ((UserRealmProxyInterface) object).realmGet$isEmailConfirmed(), false);
                String realmGet$login = ((UserRealmProxyInterface) object).realmGet$login();
                if (realmGet$login != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.loginIndex, rowIndex, realmGet$login, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.loginIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged User holding the values of a managed one. Links are followed down to
     * maxDepth, and at that depth the lists are set to null instead of being copied. The cache
     * keeps one copy per source and records the shallowest depth at which it was reached.
     */
    public static User createDetachedCopy(User realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A depth beyond maxDepth or a null source yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        User unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new User();
            // The copy is cached before its fields are filled. A cycle back to this source
            // therefore returns the partly built copy instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless it was first reached at a greater depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached again at the same or a greater depth, the existing copy already holds at
                // least as many levels, so it is returned as it is.
                return (User)cachedObject.object;
            }
            // For example, a copy first made at depth 2 with maxDepth 2 has null lists. Reaching
            // the same source at depth 1 lowers minDepth to 1 and refills every field, this time
            // copying the lists one level further down.
            unmanagedObject = (User)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // objectRealm is read from the source's proxy state; the cast assumes realmObject is a
        // managed proxy.
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Both casts need their targets to implement UserRealmProxyInterface, or they throw
        // ClassCastException.
        UserRealmProxyInterface unmanagedCopy = (UserRealmProxyInterface) unmanagedObject;
        UserRealmProxyInterface realmSource = (UserRealmProxyInterface) realmObject;
        // Scalars are copied at every depth; only the lists depend on the depth limit.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$callName(realmSource.realmGet$callName());
        unmanagedCopy.realmSet$email(realmSource.realmGet$email());

        // Deep copy of chats
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than to an empty list, so an
            // uncopied list can be told apart from an empty one.
            unmanagedCopy.realmSet$chats(null);
        } else {
            RealmList<Chat> managedchatsList = realmSource.realmGet$chats();
            RealmList<Chat> unmanagedchatsList = new RealmList<Chat>();
            // The empty list is attached before it is filled, and items are then added in source
            // order.
            unmanagedCopy.realmSet$chats(unmanagedchatsList);
            // Children are copied at currentDepth + 1. With maxDepth 1 and a top-level call at
            // depth 0, each chat is copied at depth 1 and its own lists come out null.
            int nextDepth = currentDepth + 1;
            int size = managedchatsList.size();
            for (int i = 0; i < size; i++) {
                Chat item = w1_2.createDetachedCopy(managedchatsList.get(i), nextDepth, maxDepth, cache);
                unmanagedchatsList.add(item);
            }
        }

        // Deep copy of contacts
        if (currentDepth == maxDepth) {
            // Contacts follow the same depth rule as chats.
            unmanagedCopy.realmSet$contacts(null);
        } else {
            RealmList<Contact> managedcontactsList = realmSource.realmGet$contacts();
            RealmList<Contact> unmanagedcontactsList = new RealmList<Contact>();
            unmanagedCopy.realmSet$contacts(unmanagedcontactsList);
            int nextDepth = currentDepth + 1;
            int size = managedcontactsList.size();
            for (int i = 0; i < size; i++) {
                Contact item = e2_2.createDetachedCopy(managedcontactsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcontactsList.add(item);
            }
        }
        // These scalars are copied no matter how deep this call is.
        unmanagedCopy.realmSet$vibration(realmSource.realmGet$vibration());
        unmanagedCopy.realmSet$notification(realmSource.realmGet$notification());
        unmanagedCopy.realmSet$ringtone(realmSource.realmGet$ringtone());

        // Deep copy of contactRequest
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$contactRequest(null);
        } else {
            RealmList<ContactRequest> managedcontactRequestList = realmSource.realmGet$contactRequest();
            RealmList<ContactRequest> unmanagedcontactRequestList = new RealmList<ContactRequest>();
            unmanagedCopy.realmSet$contactRequest(unmanagedcontactRequestList);
            int nextDepth = currentDepth + 1;
            int size = managedcontactRequestList.size();
            for (int i = 0; i < size; i++) {
                // Items from both ContactRequest lists share the one cache, so a request present
                // in both becomes one unmanaged object that appears in both lists.
                ContactRequest item = g2_2.createDetachedCopy(managedcontactRequestList.get(i), nextDepth, maxDepth, cache);
                unmanagedcontactRequestList.add(item);
            }
        }

        // Deep copy of invitesToContact
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$invitesToContact(null);
        } else {
            RealmList<ContactRequest> managedinvitesToContactList = realmSource.realmGet$invitesToContact();
            RealmList<ContactRequest> unmanagedinvitesToContactList = new RealmList<ContactRequest>();
            unmanagedCopy.realmSet$invitesToContact(unmanagedinvitesToContactList);
            int nextDepth = currentDepth + 1;
            int size = managedinvitesToContactList.size();
            for (int i = 0; i < size; i++) {
                ContactRequest item = g2_2.createDetachedCopy(managedinvitesToContactList.get(i), nextDepth, maxDepth, cache);
                unmanagedinvitesToContactList.add(item);
            }
        }

        // Deep copy of socialStatus
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$socialStatus(null);
        } else {
            RealmList<SocialStatus> managedsocialStatusList = realmSource.realmGet$socialStatus();
            RealmList<SocialStatus> unmanagedsocialStatusList = new RealmList<SocialStatus>();
            unmanagedCopy.realmSet$socialStatus(unmanagedsocialStatusList);
            int nextDepth = currentDepth + 1;
            int size = managedsocialStatusList.size();
            for (int i = 0; i < size; i++) {
                // Each socialStatus item is copied one level deeper through
                // q3_2.createDetachedCopy with the shared cache.
                SocialStatus item = q3_2.createDetachedCopy(managedsocialStatusList.get(i), nextDepth, maxDepth, cache);
                unmanagedsocialStatusList.add(item);
            }
        }

        // Deep copy of layers
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$layers(null);
        } else {
            RealmList<Layer> managedlayersList = realmSource.realmGet$layers();
            RealmList<Layer> unmanagedlayersList = new RealmList<Layer>();
            unmanagedCopy.realmSet$layers(unmanagedlayersList);
            int nextDepth = currentDepth + 1;
            int size = managedlayersList.size();
            for (int i = 0; i < size; i++) {
                // Each layer is copied one level deeper through C2_2.createDetachedCopy with the
                // shared cache.
                Layer item = C2_2.createDetachedCopy(managedlayersList.get(i), nextDepth, maxDepth, cache);
                unmanagedlayersList.add(item);
            }
        }
        unmanagedCopy.realmSet$lastObjectSyncDate(realmSource.realmGet$lastObjectSyncDate());
        unmanagedCopy.realmSet$lastLayerSyncDate(realmSource.realmGet$lastLayerSyncDate());
        unmanagedCopy.realmSet$favoriteLayerId(realmSource.realmGet$favoriteLayerId());
        unmanagedCopy.realmSet$militaryFunctional(realmSource.realmGet$militaryFunctional());
        unmanagedCopy.realmSet$isEmailConfirmed(realmSource.realmGet$isEmailConfirmed());
        unmanagedCopy.realmSet$login(realmSource.realmGet$login());

        // The result is the cached object, which may already have been returned partly built to a
        // nested call if a cycle led back here.
        return unmanagedObject;
    }

    /**
     * Creates the managed User. The scalar columns are written together through OsObjectBuilder,
     * and the new proxy is cached. The six link lists are filled only after that, each linked item
     * being either reused from the cache or copied through its own copyOrUpdate.
     */
    public static User copy(Realm realm, UserColumnInfo columnInfo, User newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache is checked again here because copy is public and can be called without
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (User) cachedRealmObject;
        }
        UserRealmProxyInterface realmObjectSource = (UserRealmProxyInterface) newObject;
        Table table = realm.getTable(User.class);
        // flags go to the builder and to every nested copyOrUpdate call.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.callNameIndex, realmObjectSource.realmGet$callName());
        builder.addString(columnInfo.emailIndex, realmObjectSource.realmGet$email());
        builder.addBoolean(columnInfo.vibrationIndex, realmObjectSource.realmGet$vibration());
        builder.addBoolean(columnInfo.notificationIndex, realmObjectSource.realmGet$notification());
        builder.addString(columnInfo.ringtoneIndex, realmObjectSource.realmGet$ringtone());
        builder.addString(columnInfo.lastObjectSyncDateIndex, realmObjectSource.realmGet$lastObjectSyncDate());
        builder.addString(columnInfo.lastLayerSyncDateIndex, realmObjectSource.realmGet$lastLayerSyncDate());
        // favoriteLayerId is passed as the boxed Integer, so its null case is left to the builder.
        builder.addInteger(columnInfo.favoriteLayerIdIndex, realmObjectSource.realmGet$favoriteLayerId());
        builder.addBoolean(columnInfo.militaryFunctionalIndex, realmObjectSource.realmGet$militaryFunctional());
        builder.addBoolean(columnInfo.isEmailConfirmedIndex, realmObjectSource.realmGet$isEmailConfirmed());
        builder.addString(columnInfo.loginIndex, realmObjectSource.realmGet$login());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance passes acceptDefaultValue false, so any setter writes during proxy
        // construction are skipped and the scalars just written stay as they are.
        UserRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching must follow proxy creation and come before the lists below; a linked item that
        // leads back to newObject then resolves to this proxy.
        cache.put(newObject, realmObjectCopy);

        // Finally add all list fields that reference other Realm objects
        RealmList<Chat> chatsList = realmObjectSource.realmGet$chats();
        // A null source list leaves the new row's list empty. A non-null one is cleared first and
        // then filled in source order.
        if (chatsList != null) {
            RealmList<Chat> chatsRealmList = realmObjectCopy.realmGet$chats();
            chatsRealmList.clear();
            for (int i = 0; i < chatsList.size(); i++) {
                Chat chatsItem = chatsList.get(i);
                // Items already copied earlier in this call tree are reused, so shared or cyclic
                // links all point at one row.
                Chat cachechats = (Chat) cache.get(chatsItem);
                if (cachechats != null) {
                    chatsRealmList.add(cachechats);
                } else {
                    // On a miss the item goes through w1_2.copyOrUpdate with the Chat column info
                    // from the schema and the same update flag, cache and flags.
                    chatsRealmList.add(w1_2.copyOrUpdate(realm, (w1_2.ChatColumnInfo) realm.getSchema().getColumnInfo(Chat.class), chatsItem, update, cache, flags));
                }
            }
        }

        RealmList<Contact> contactsList = realmObjectSource.realmGet$contacts();
        if (contactsList != null) {
            RealmList<Contact> contactsRealmList = realmObjectCopy.realmGet$contacts();
            contactsRealmList.clear();
            for (int i = 0; i < contactsList.size(); i++) {
                Contact contactsItem = contactsList.get(i);
                Contact cachecontacts = (Contact) cache.get(contactsItem);
                if (cachecontacts != null) {
                    contactsRealmList.add(cachecontacts);
                } else {
                    // Contact misses go through e2_2.copyOrUpdate with the Contact column info
                    // from the schema.
                    contactsRealmList.add(e2_2.copyOrUpdate(realm, (e2_2.ContactColumnInfo) realm.getSchema().getColumnInfo(Contact.class), contactsItem, update, cache, flags));
                }
            }
        }

        RealmList<ContactRequest> contactRequestList = realmObjectSource.realmGet$contactRequest();
        if (contactRequestList != null) {
            RealmList<ContactRequest> contactRequestRealmList = realmObjectCopy.realmGet$contactRequest();
            contactRequestRealmList.clear();
            for (int i = 0; i < contactRequestList.size(); i++) {
                ContactRequest contactRequestItem = contactRequestList.get(i);
                ContactRequest cachecontactRequest = (ContactRequest) cache.get(contactRequestItem);
                if (cachecontactRequest != null) {
                    contactRequestRealmList.add(cachecontactRequest);
                } else {
                    // Both ContactRequest lists pass misses to g2_2.copyOrUpdate, and the shared
                    // cache keeps one row per source request.
                    contactRequestRealmList.add(g2_2.copyOrUpdate(realm, (g2_2.ContactRequestColumnInfo) realm.getSchema().getColumnInfo(ContactRequest.class), contactRequestItem, update, cache, flags));
                }
            }
        }

        RealmList<ContactRequest> invitesToContactList = realmObjectSource.realmGet$invitesToContact();
        if (invitesToContactList != null) {
            RealmList<ContactRequest> invitesToContactRealmList = realmObjectCopy.realmGet$invitesToContact();
            invitesToContactRealmList.clear();
            for (int i = 0; i < invitesToContactList.size(); i++) {
                ContactRequest invitesToContactItem = invitesToContactList.get(i);
                ContactRequest cacheinvitesToContact = (ContactRequest) cache.get(invitesToContactItem);
                if (cacheinvitesToContact != null) {
                    invitesToContactRealmList.add(cacheinvitesToContact);
                } else {
                    invitesToContactRealmList.add(g2_2.copyOrUpdate(realm, (g2_2.ContactRequestColumnInfo) realm.getSchema().getColumnInfo(ContactRequest.class), invitesToContactItem, update, cache, flags));
                }
            }
        }

        RealmList<SocialStatus> socialStatusList = realmObjectSource.realmGet$socialStatus();
        if (socialStatusList != null) {
            RealmList<SocialStatus> socialStatusRealmList = realmObjectCopy.realmGet$socialStatus();
            socialStatusRealmList.clear();
            for (int i = 0; i < socialStatusList.size(); i++) {
                SocialStatus socialStatusItem = socialStatusList.get(i);
                SocialStatus cachesocialStatus = (SocialStatus) cache.get(socialStatusItem);
                if (cachesocialStatus != null) {
                    socialStatusRealmList.add(cachesocialStatus);
                } else {
                    // socialStatus misses go through q3_2.copyOrUpdate with that class's column
                    // info.
                    socialStatusRealmList.add(q3_2.copyOrUpdate(realm, (q3_2.SocialStatusColumnInfo) realm.getSchema().getColumnInfo(SocialStatus.class), socialStatusItem, update, cache, flags));
                }
            }
        }

        RealmList<Layer> layersList = realmObjectSource.realmGet$layers();
        if (layersList != null) {
            RealmList<Layer> layersRealmList = realmObjectCopy.realmGet$layers();
            layersRealmList.clear();
            for (int i = 0; i < layersList.size(); i++) {
                Layer layersItem = layersList.get(i);
                Layer cachelayers = (Layer) cache.get(layersItem);
                if (cachelayers != null) {
                    layersRealmList.add(cachelayers);
                } else {
                    // Layer misses go through C2_2.copyOrUpdate with the Layer column info.
                    layersRealmList.add(C2_2.copyOrUpdate(realm, (C2_2.LayerColumnInfo) realm.getSchema().getColumnInfo(Layer.class), layersItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Returns a fixed marker for an object that is not valid instead of reading its row. Otherwise
     * it writes each field in schema order, lists only by type and size, for example
     * chats:RealmList<Chat>[3], and null values as the word null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("User = proxy[");
        stringBuilder.append("{").append("id").append(":");
        // The getter is called twice for each nullable field, and each call does its own realm
        // check.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("callName").append(":");
        stringBuilder.append(realmGet$callName() != null ? realmGet$callName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("email").append(":");
        stringBuilder.append(realmGet$email() != null ? realmGet$email() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("chats").append(":");
        // Only the list size is read; the linked objects themselves are not printed.
        stringBuilder.append("RealmList<Chat>[").append(realmGet$chats().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("contacts").append(":");
        stringBuilder.append("RealmList<Contact>[").append(realmGet$contacts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("vibration").append(":");
        stringBuilder.append(realmGet$vibration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("notification").append(":");
        stringBuilder.append(realmGet$notification());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("ringtone").append(":");
        stringBuilder.append(realmGet$ringtone() != null ? realmGet$ringtone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("contactRequest").append(":");
        stringBuilder.append("RealmList<ContactRequest>[").append(realmGet$contactRequest().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("invitesToContact").append(":");
        stringBuilder.append("RealmList<ContactRequest>[").append(realmGet$invitesToContact().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("socialStatus").append(":");
        stringBuilder.append("RealmList<SocialStatus>[").append(realmGet$socialStatus().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("layers").append(":");
        stringBuilder.append("RealmList<Layer>[").append(realmGet$layers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("lastObjectSyncDate").append(":");
        stringBuilder.append(realmGet$lastObjectSyncDate() != null ? realmGet$lastObjectSyncDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("lastLayerSyncDate").append(":");
        stringBuilder.append(realmGet$lastLayerSyncDate() != null ? realmGet$lastLayerSyncDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("favoriteLayerId").append(":");
        // favoriteLayerId uses the same null test as the strings, since it is a boxed Integer.
        stringBuilder.append(realmGet$favoriteLayerId() != null ? realmGet$favoriteLayerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("militaryFunctional").append(":");
        stringBuilder.append(realmGet$militaryFunctional());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("isEmailConfirmed").append(":");
        stringBuilder.append(realmGet$isEmailConfirmed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("login").append(":");
        stringBuilder.append(realmGet$login() != null ? realmGet$login() : "null");
        stringBuilder.append("}");
        // The closing bracket ends the proxy[ that the builder opened.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state so that the setters and copy methods can read another object's
     * realm and row key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal only when they refer to the same row seen the same way: same realm
     * path, same frozen state, same version, same table name and same object key. Objects of
     * different classes are never equal, so a plain unmanaged User never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UserRealmProxy aUser = (UserRealmProxy)o;

        BaseRealm otherRealm = aUser.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();

        String path = thisRealm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared with a null-aware test, so two null paths count as matching here.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        // A frozen snapshot and a live object of the same row are unequal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }

        // Comparing versions means that the same row seen from realms at different versions is
        // unequal, even when its data has not changed.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aUser.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are compared as primitive longs.
        if (proxyState.getRow$realm().getObjectKey() != aUser.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Combines the path, the table name and the object key using a start value of 17 and a
     * multiplier of 31. Version and frozen state are left out, which is consistent with equals:
     * equal proxies always share these three values and so always hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        // A null path or table name adds 0, matching the null-aware tests in equals.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by xoring its two halves. Key 5 gives 5, while key
        // 2^32 + 1 gives (2^32 + 1) xor 1 = 2^32, whose low 32 bits are 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
