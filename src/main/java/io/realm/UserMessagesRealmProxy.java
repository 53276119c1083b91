/*
 * Maps the UserMessages model onto one row of a Realm table, and moves data between that row and
 * plain Java objects. Each realmGet$ or realmSet$ accessor reads or writes one column of the row
 * held in proxyState, using column keys resolved once into UserMessagesColumnInfo. The static
 * methods work in the other direction: copyOrUpdate finds a row by the userId key and sends the
 * object to update (existing row) or copy (new row built with OsObjectBuilder); insert writes rows
 * through native table calls; createDetachedCopy builds an unmanaged object tree down to a depth
 * limit. Linked RealmString and NotDeliveredMessageStatus elements are passed to those types'
 * proxies with a shared identity cache, so one source object maps to one row. A proxy works only
 * after injectObjectContext has filled proxyState from the thread's object context, which
 * createProxy and copyOrUpdate set just before construction and clear afterwards.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.chat.message.UserMessages;
import com.gardavio.artos.milchat.data.db.entity.chat.message.status.NotDeliveredMessageStatus;
import com.gardavio.artos.milchat.data.db.entity.user.RealmString;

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
 * Managed view of one UserMessages row. Every accessor goes through proxyState to the row, so the
 * plain fields inherited from UserMessages play no part while the object is managed. Instances are
 * created only through the package-private constructor, while BaseRealm.objectContext holds the
 * realm, the row and the column info for this class.
 */
public class UserMessagesRealmProxy extends UserMessages
        implements RealmObjectProxy, UserMessagesRealmProxyInterface {

    /**
     * Holds the column key of each of the twelve persisted properties. Each key is resolved by
     * name from the schema, so the accessors can address columns by number instead of looking up a
     * name on every read or write.
     */
    static final class UserMessagesColumnInfo extends ColumnInfo {
        /**
         * Each index field holds a column key, not a position in a Java list. Its value comes from
         * addColumnDetails and stays fixed until copy overwrites it from another instance.
         */
        long userIdIndex;
        long socketMessagesIndex;
        long groupReadMessageIndex;
        long groupDeliveryMessageIndex;
        long opponentReadMessageIndex;
        long opponentDeliveryMessageIndex;
        long groupSecureMessageIndex;
        long opponentSecureMessageIndex;
        long opponentKeySecureMessageIndex;
        long downloadAttachmentsIndex;
        long coordinatorLayerChangesIndex;
        long coordinatorTargetChangesIndex;

        UserMessagesColumnInfo(OsSchemaInfo schemaInfo) {
            // Sizes the superclass column map for the twelve columns registered below. The count
            // in createExpectedObjectSchemaInfo is also 12, so adding a property means changing
            // both places and adding a matching addColumnDetails call.
            super(12);
            // The class is looked up under the schema name "UserMessages". This must match the
            // class name given to OsObjectSchemaInfo.Builder in createExpectedObjectSchemaInfo, or
            // the lookup finds no object schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserMessages");
            // Each call passes the Java field name and the stored column name, which are identical
            // here. The superclass records the pair, and the returned key is the value the
            // accessors later use to address the column.
            this.userIdIndex = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.socketMessagesIndex = addColumnDetails("socketMessages", "socketMessages", objectSchemaInfo);
            this.groupReadMessageIndex = addColumnDetails("groupReadMessage", "groupReadMessage", objectSchemaInfo);
            this.groupDeliveryMessageIndex = addColumnDetails("groupDeliveryMessage", "groupDeliveryMessage", objectSchemaInfo);
            this.opponentReadMessageIndex = addColumnDetails("opponentReadMessage", "opponentReadMessage", objectSchemaInfo);
            this.opponentDeliveryMessageIndex = addColumnDetails("opponentDeliveryMessage", "opponentDeliveryMessage", objectSchemaInfo);
            this.groupSecureMessageIndex = addColumnDetails("groupSecureMessage", "groupSecureMessage", objectSchemaInfo);
            this.opponentSecureMessageIndex = addColumnDetails("opponentSecureMessage", "opponentSecureMessage", objectSchemaInfo);
            this.opponentKeySecureMessageIndex = addColumnDetails("opponentKeySecureMessage", "opponentKeySecureMessage", objectSchemaInfo);
            this.downloadAttachmentsIndex = addColumnDetails("downloadAttachments", "downloadAttachments", objectSchemaInfo);
            this.coordinatorLayerChangesIndex = addColumnDetails("coordinatorLayerChanges", "coordinatorLayerChanges", objectSchemaInfo);
            this.coordinatorTargetChangesIndex = addColumnDetails("coordinatorTargetChanges", "coordinatorTargetChanges", objectSchemaInfo);
        }

        /**
         * Overwrites every column key of the destination with the source's key. Both arguments
         * must be UserMessagesColumnInfo, or the casts throw ClassCastException. A column added to
         * this class must also be copied here, or the destination keeps its old key for that
         * column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UserMessagesColumnInfo src = (UserMessagesColumnInfo) rawSrc;
            final UserMessagesColumnInfo dst = (UserMessagesColumnInfo) rawDst;
            dst.userIdIndex = src.userIdIndex;
            dst.socketMessagesIndex = src.socketMessagesIndex;
            dst.groupReadMessageIndex = src.groupReadMessageIndex;
            dst.groupDeliveryMessageIndex = src.groupDeliveryMessageIndex;
            dst.opponentReadMessageIndex = src.opponentReadMessageIndex;
            dst.opponentDeliveryMessageIndex = src.opponentDeliveryMessageIndex;
            dst.groupSecureMessageIndex = src.groupSecureMessageIndex;
            dst.opponentSecureMessageIndex = src.opponentSecureMessageIndex;
            dst.opponentKeySecureMessageIndex = src.opponentKeySecureMessageIndex;
            dst.downloadAttachmentsIndex = src.downloadAttachmentsIndex;
            dst.coordinatorLayerChangesIndex = src.coordinatorLayerChangesIndex;
            dst.coordinatorTargetChangesIndex = src.coordinatorTargetChangesIndex;
        }
    }

    /**
     * Built once when the class is loaded. The same instance is handed to every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();



    /**
     * Assigned only by injectObjectContext. Every accessor dereferences it without a null check,
     * so it must be set before any of them runs.
     */
    private UserMessagesColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction flags for this proxy. The constructor body
     * calls a method on it, so it must already be set by injectObjectContext when the constructor
     * body runs.
     */
    private ProxyState<UserMessages> proxyState;
    /**
     * Each of the list fields below caches the RealmList wrapper made by the first getter call for
     * its column. Later calls return that same live wrapper instead of building a new one.
     */
    private RealmList<RealmString> socketMessagesList;
    private RealmList<NotDeliveredMessageStatus> groupReadMessageList;
    private RealmList<NotDeliveredMessageStatus> groupDeliveryMessageList;
    private RealmList<NotDeliveredMessageStatus> opponentReadMessageList;
    private RealmList<NotDeliveredMessageStatus> opponentDeliveryMessageList;
    private RealmList<NotDeliveredMessageStatus> groupSecureMessageList;
    private RealmList<NotDeliveredMessageStatus> opponentSecureMessageList;
    private RealmList<NotDeliveredMessageStatus> opponentKeySecureMessageList;
    private RealmList<String> downloadAttachmentsList;
    private RealmList<Long> coordinatorLayerChangesList;
    private RealmList<Long> coordinatorTargetChangesList;

    /**
     * Package-private, so callers go through createProxy or copyOrUpdate, which set
     * BaseRealm.objectContext first. Marking construction as finished changes what the setters do.
     * Before it, they drop or filter values; after it, they write to the row.
     */
    UserMessagesRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded fields from the
     * thread-local context into a new ProxyState. The early return makes any later call do
     * nothing, so a proxy stays bound to the row it was first given even if the context changes
     * afterwards.
     */
    @Override
    public void injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // objectContext is per thread, so this read sees only what the current thread set before
        // it constructed the proxy. A proxy built without a prior set call gets whatever that
        // thread's context holds at that moment.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (UserMessagesColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<UserMessages>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    @Override
    public String realmGet$userId() {
        // checkIfValid throws if the realm is closed or used from the wrong thread, before any row
        // read happens. The string is read from the row on every call and is not cached.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.userIdIndex);
    }

    @Override
    public void realmSet$userId(String value) {
        // While the object is under construction, the key has already been written when its row
        // was created. The assignment made during field initialisation is therefore dropped
        // without effect. After construction, any call ends in RealmException once the realm
        // checks pass, even when the new value equals the current one.
        if (proxyState.isUnderConstruction()) {
            // No-op while the object is being constructed.
            return;
        }
        proxyState.getRealm().checkIfValid();
        // Primary Key - can only be set during model creation
        throw new RealmException("Primary key field 'userId' cannot be changed after object was created.");
    }

    @Override
    public RealmList<RealmString> realmGet$socketMessages() {
        // The realm is checked first on every call, including calls that return the cached
        // wrapper, so a closed realm still throws here.
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (socketMessagesList != null) {
            return socketMessagesList;
        } else {
            // getModelList returns the link list stored in the row. Wrapping it in a RealmList
            // bound to this realm gives a live view, so later writes through the setter or other
            // code show up in the same cached instance.
            OsList osList = proxyState.getRow().getModelList(columnInfo.socketMessagesIndex);
            socketMessagesList = new RealmList<RealmString>(RealmString.class, osList, proxyState.getRealm());
            return socketMessagesList;
        }
    }

    @Override
    public void realmSet$socketMessages(RealmList<RealmString> value) {
        // During construction, the value is applied only if default values are accepted and
        // socketMessages is not in the excluded field set. Otherwise the call returns and the row
        // keeps what it already holds.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue() || proxyState.getExcludeFields().contains("socketMessages")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // Builds a new managed list in the original order. Null items and items that are
                // already managed are kept as they are; every other item is copied with
                // realm.copyToRealm so that it has a row whose index can be linked below. The cast
                // requires proxyState's realm to be a Realm.
                final Realm realm = (Realm) proxyState.getRealm();
                final RealmList<RealmString> managedValues = new RealmList<RealmString>();
                Iterator<RealmString> it = value.iterator();
                while (it.hasNext()) {
                    RealmString item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        managedValues.add(item);
                    } else {
                        managedValues.add(realm.copyToRealm(item));
                    }
                }
                value = managedValues;
            }
        }

        // Both the construction path and ordinary calls reach this point and write to the stored
        // link list of the row.
        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getModelList(columnInfo.socketMessagesIndex);
        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            // In the same-length case, slot i is overwritten with the row of value.get(i).
            // Example: a stored list of 3 and a new list of 3 managed items gives three setRow
            // calls and no removals. checkValidObject runs before the cast, so an element that
            // fails its checks throws there.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.setRow(i, ((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        } else {
            // A null value or a different length empties the stored list first. Null therefore
            // leaves it empty, and a list of 2 replacing a list of 5 leaves exactly those 2 rows,
            // in the new order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.addRow(((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        }
    }

    @Override
    public RealmList<NotDeliveredMessageStatus> realmGet$groupReadMessage() {
        // Checks the realm on every call, then hands back the cached wrapper if this proxy has
        // already built one.
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (groupReadMessageList != null) {
            return groupReadMessageList;
        } else {
            // Wraps the row's link list for groupReadMessage with the NotDeliveredMessageStatus
            // element class. The wrapper is stored in groupReadMessageList, so every later call
            // shares it.
            OsList osList = proxyState.getRow().getModelList(columnInfo.groupReadMessageIndex);
            groupReadMessageList = new RealmList<NotDeliveredMessageStatus>(NotDeliveredMessageStatus.class, osList, proxyState.getRealm());
            return groupReadMessageList;
        }
    }

    @Override
    public void realmSet$groupReadMessage(RealmList<NotDeliveredMessageStatus> value) {
        // During construction, groupReadMessage is written only when default values are accepted
        // and the field is not excluded. In every other case the row keeps its current links.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue() || proxyState.getExcludeFields().contains("groupReadMessage")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // Unmanaged source lists are turned into managed ones before linking. Each element
                // that is neither null nor already managed goes through copyToRealm, so every
                // non-null element has a row index to link.
                final Realm realm = (Realm) proxyState.getRealm();
                final RealmList<NotDeliveredMessageStatus> managedValues = new RealmList<NotDeliveredMessageStatus>();
                Iterator<NotDeliveredMessageStatus> it = value.iterator();
                while (it.hasNext()) {
                    NotDeliveredMessageStatus item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        managedValues.add(item);
                    } else {
                        managedValues.add(realm.copyToRealm(item));
                    }
                }
                value = managedValues;
            }
        }

        // From here on the write goes to the stored list, for construction and for ordinary calls
        // alike.
        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getModelList(columnInfo.groupReadMessageIndex);
        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            // Equal sizes keep the existing list and overwrite each position. Example: stored
            // [r1,r2] and new [a,b] become [row of a, row of b] through two setRow calls.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.setRow(i, ((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        } else {
            // Unequal sizes or null: all stored links are removed before anything is added. A null
            // value returns right after the removal, which leaves the list empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.addRow(((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        }
    }

    @Override
    public RealmList<NotDeliveredMessageStatus> realmGet$groupDeliveryMessage() {
        // The realm check runs before the cache test, so even a cached list cannot be obtained
        // from a closed or wrong-thread realm.
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (groupDeliveryMessageList != null) {
            return groupDeliveryMessageList;
        } else {
            // Creates the live wrapper over the groupDeliveryMessage link list and keeps it in
            // groupDeliveryMessageList for later calls.
            OsList osList = proxyState.getRow().getModelList(columnInfo.groupDeliveryMessageIndex);
            groupDeliveryMessageList = new RealmList<NotDeliveredMessageStatus>(NotDeliveredMessageStatus.class, osList, proxyState.getRealm());
            return groupDeliveryMessageList;
        }
    }

    @Override
    public void realmSet$groupDeliveryMessage(RealmList<NotDeliveredMessageStatus> value) {
        // Construction mode honours the accept-default flag and the excluded field set for
        // groupDeliveryMessage. When either blocks the value, the setter returns before touching
        // the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue() || proxyState.getExcludeFields().contains("groupDeliveryMessage")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // Every element without a row is copied into the realm with copyToRealm. Nulls and
                // managed elements pass through unchanged, and the source order is kept.
                final Realm realm = (Realm) proxyState.getRealm();
                final RealmList<NotDeliveredMessageStatus> managedValues = new RealmList<NotDeliveredMessageStatus>();
                Iterator<NotDeliveredMessageStatus> it = value.iterator();
                while (it.hasNext()) {
                    NotDeliveredMessageStatus item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        managedValues.add(item);
                    } else {
                        managedValues.add(realm.copyToRealm(item));
                    }
                }
                value = managedValues;
            }
        }

        // The row's link list for groupDeliveryMessage is fetched fresh here rather than taken
        // from the cached wrapper.
        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getModelList(columnInfo.groupDeliveryMessageIndex);
        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            // Same length means in-place replacement. Each element is validated and its row index
            // written to position i, so no element is removed or appended.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.setRow(i, ((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        } else {
            // Any other case clears the list. Null then ends the call with an empty list;
            // otherwise every element is appended in order after passing checkValidObject.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.addRow(((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        }
    }

    @Override
    public RealmList<NotDeliveredMessageStatus> realmGet$opponentReadMessage() {
        // A cached wrapper is returned only after checkIfValid succeeds.
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (opponentReadMessageList != null) {
            return opponentReadMessageList;
        } else {
            // The opponentReadMessage link list is wrapped once and kept in
            // opponentReadMessageList. The wrapper reads through to the row, so it never holds
            // stale contents.
            OsList osList = proxyState.getRow().getModelList(columnInfo.opponentReadMessageIndex);
            opponentReadMessageList = new RealmList<NotDeliveredMessageStatus>(NotDeliveredMessageStatus.class, osList, proxyState.getRealm());
            return opponentReadMessageList;
        }
    }

    @Override
    public void realmSet$opponentReadMessage(RealmList<NotDeliveredMessageStatus> value) {
        // While being constructed, opponentReadMessage is written only when default values are
        // accepted and the field is not excluded.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue() || proxyState.getExcludeFields().contains("opponentReadMessage")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // A list that is not itself managed is copied into a new managed list. Elements
                // gain rows through copyToRealm unless they are null or already managed.
                final Realm realm = (Realm) proxyState.getRealm();
                final RealmList<NotDeliveredMessageStatus> managedValues = new RealmList<NotDeliveredMessageStatus>();
                Iterator<NotDeliveredMessageStatus> it = value.iterator();
                while (it.hasNext()) {
                    NotDeliveredMessageStatus item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        managedValues.add(item);
                    } else {
                        managedValues.add(realm.copyToRealm(item));
                    }
                }
                value = managedValues;
            }
        }

        // Both paths below read the current size of the stored opponentReadMessage list from the
        // row.
        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getModelList(columnInfo.opponentReadMessageIndex);
        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            // A new list of the same size rewrites each position in place. Example: sizes 4 and 4
            // give setRow for i = 0 to 3.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.setRow(i, ((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        } else {
            // A null value or a size mismatch removes every stored link before the new elements
            // are appended one by one.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.addRow(((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        }
    }

    @Override
    public RealmList<NotDeliveredMessageStatus> realmGet$opponentDeliveryMessage() {
        // Throws before touching the row if the realm is invalid. Otherwise the wrapper cached by
        // an earlier call is reused.
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (opponentDeliveryMessageList != null) {
            return opponentDeliveryMessageList;
        } else {
            // opponentDeliveryMessage uses the same live link-list wrapper as the other status
            // lists. It is kept in its own field, so each column has its own cache.
            OsList osList = proxyState.getRow().getModelList(columnInfo.opponentDeliveryMessageIndex);
            opponentDeliveryMessageList = new RealmList<NotDeliveredMessageStatus>(NotDeliveredMessageStatus.class, osList, proxyState.getRealm());
            return opponentDeliveryMessageList;
        }
    }

    @Override
    public void realmSet$opponentDeliveryMessage(RealmList<NotDeliveredMessageStatus> value) {
        // The accept-default and exclusion checks decide whether a construction-time value for
        // opponentDeliveryMessage reaches the row at all.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue() || proxyState.getExcludeFields().contains("opponentDeliveryMessage")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // The elements are made managed first, because the loops below need each element's
                // row index and only managed objects have one.
                final Realm realm = (Realm) proxyState.getRealm();
                final RealmList<NotDeliveredMessageStatus> managedValues = new RealmList<NotDeliveredMessageStatus>();
                Iterator<NotDeliveredMessageStatus> it = value.iterator();
                while (it.hasNext()) {
                    NotDeliveredMessageStatus item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        managedValues.add(item);
                    } else {
                        managedValues.add(realm.copyToRealm(item));
                    }
                }
                value = managedValues;
            }
        }

        // Writing starts by fetching the stored opponentDeliveryMessage link list from the row.
        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getModelList(columnInfo.opponentDeliveryMessageIndex);
        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            // In-place path: the stored list keeps its length and only the row each position
            // points to changes.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.setRow(i, ((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        } else {
            // Rebuild path: the list is cleared, and null stops there. Otherwise the new elements
            // are appended in source order, and each one is validated first.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.addRow(((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        }
    }

    @Override
    public RealmList<NotDeliveredMessageStatus> realmGet$groupSecureMessage() {
        // As with the other getters, validity is checked even when a cached wrapper exists.
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (groupSecureMessageList != null) {
            return groupSecureMessageList;
        } else {
            // The wrapper over the groupSecureMessage links is built on first use and cached in
            // groupSecureMessageList.
            OsList osList = proxyState.getRow().getModelList(columnInfo.groupSecureMessageIndex);
            groupSecureMessageList = new RealmList<NotDeliveredMessageStatus>(NotDeliveredMessageStatus.class, osList, proxyState.getRealm());
            return groupSecureMessageList;
        }
    }

    @Override
    public void realmSet$groupSecureMessage(RealmList<NotDeliveredMessageStatus> value) {
        // During construction, a groupSecureMessage value is applied only when defaults are
        // accepted and the field is not in the excluded set.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue() || proxyState.getExcludeFields().contains("groupSecureMessage")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // Converts an unmanaged list into a managed one. Elements that are already
                // managed, and nulls, are kept; the others are copied with copyToRealm.
                final Realm realm = (Realm) proxyState.getRealm();
                final RealmList<NotDeliveredMessageStatus> managedValues = new RealmList<NotDeliveredMessageStatus>();
                Iterator<NotDeliveredMessageStatus> it = value.iterator();
                while (it.hasNext()) {
                    NotDeliveredMessageStatus item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        managedValues.add(item);
                    } else {
                        managedValues.add(realm.copyToRealm(item));
                    }
                }
                value = managedValues;
            }
        }

        // The stored groupSecureMessage link list is read from the row before the size comparison
        // below.
        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getModelList(columnInfo.groupSecureMessageIndex);
        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            // Matching sizes overwrite the stored links position by position. Example: new list
            // [x,y,z] over three stored links gives the positions the rows of x, y and z.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.setRow(i, ((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        } else {
            // Mismatched sizes or null: every stored link is dropped, then the new elements, if
            // any, are appended in order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.addRow(((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        }
    }

    @Override
    public RealmList<NotDeliveredMessageStatus> realmGet$opponentSecureMessage() {
        // Checks the realm, then returns the cached list if there is one.
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (opponentSecureMessageList != null) {
            return opponentSecureMessageList;
        } else {
            // Wraps the opponentSecureMessage link list once. The same wrapper object is returned
            // from then on.
            OsList osList = proxyState.getRow().getModelList(columnInfo.opponentSecureMessageIndex);
            opponentSecureMessageList = new RealmList<NotDeliveredMessageStatus>(NotDeliveredMessageStatus.class, osList, proxyState.getRealm());
            return opponentSecureMessageList;
        }
    }

    @Override
    public void realmSet$opponentSecureMessage(RealmList<NotDeliveredMessageStatus> value) {
        // The construction-time value for opponentSecureMessage is dropped unless defaults are
        // accepted and the field is not excluded.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue() || proxyState.getExcludeFields().contains("opponentSecureMessage")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // Produces a managed list from an unmanaged one. copyToRealm gives each non-null
                // unmanaged element a row, and nulls and managed elements are added as they are.
                final Realm realm = (Realm) proxyState.getRealm();
                final RealmList<NotDeliveredMessageStatus> managedValues = new RealmList<NotDeliveredMessageStatus>();
                Iterator<NotDeliveredMessageStatus> it = value.iterator();
                while (it.hasNext()) {
                    NotDeliveredMessageStatus item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        managedValues.add(item);
                    } else {
                        managedValues.add(realm.copyToRealm(item));
                    }
                }
                value = managedValues;
            }
        }

        // The stored opponentSecureMessage link list is fetched from the row after the realm
        // check.
        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getModelList(columnInfo.opponentSecureMessageIndex);
        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            // When the sizes agree, each stored position is pointed at the row of the matching new
            // element, so the list keeps its length.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.setRow(i, ((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        } else {
            // When the sizes differ or the value is null, the list is emptied. It is then refilled
            // only when a value was given.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.addRow(((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        }
    }

    @Override
    public RealmList<NotDeliveredMessageStatus> realmGet$opponentKeySecureMessage() {
        // The realm check guards both the cached and the newly built wrapper.
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (opponentKeySecureMessageList != null) {
            return opponentKeySecureMessageList;
        } else {
            // Builds and caches the live wrapper for opponentKeySecureMessage over the row's link
            // list.
            OsList osList = proxyState.getRow().getModelList(columnInfo.opponentKeySecureMessageIndex);
            opponentKeySecureMessageList = new RealmList<NotDeliveredMessageStatus>(NotDeliveredMessageStatus.class, osList, proxyState.getRealm());
            return opponentKeySecureMessageList;
        }
    }

    @Override
    public void realmSet$opponentKeySecureMessage(RealmList<NotDeliveredMessageStatus> value) {
        // During construction, opponentKeySecureMessage is written only if default values are
        // accepted and the field is not excluded.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue() || proxyState.getExcludeFields().contains("opponentKeySecureMessage")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // Copies unmanaged elements into the realm so that the loops below can link their
                // rows. Null and managed elements are passed through unchanged.
                final Realm realm = (Realm) proxyState.getRealm();
                final RealmList<NotDeliveredMessageStatus> managedValues = new RealmList<NotDeliveredMessageStatus>();
                Iterator<NotDeliveredMessageStatus> it = value.iterator();
                while (it.hasNext()) {
                    NotDeliveredMessageStatus item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        managedValues.add(item);
                    } else {
                        managedValues.add(realm.copyToRealm(item));
                    }
                }
                value = managedValues;
            }
        }

        // The stored opponentKeySecureMessage list is taken from the row just before it is
        // compared with the new value.
        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getModelList(columnInfo.opponentKeySecureMessageIndex);
        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            // Equal sizes overwrite in place with setRow. A stored list of 1 and a new list of 1
            // becomes a single setRow at position 0.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.setRow(i, ((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        } else {
            // For any other size, or for null, removeAll runs first. The result holds exactly the
            // new elements, or nothing when the value is null.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                proxyState.checkValidObject(value.get(i));
                osList.addRow(((RealmObjectProxy)value.get(i)).proxyState().getRow().getIndex());
            }
        }
    }

    @Override
    public RealmList<String> realmGet$downloadAttachments() {
        // Returns the cached string-list wrapper once the realm has been checked.
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (downloadAttachmentsList != null) {
            return downloadAttachmentsList;
        } else {
            // getValueList with STRING_LIST gives an OsList of string values, not of links. The
            // RealmList wrapper is therefore typed with String.class.
            OsList osList = proxyState.getRow().getValueList(columnInfo.downloadAttachmentsIndex, RealmFieldType.STRING_LIST);
            downloadAttachmentsList = new RealmList<String>(String.class, osList, proxyState.getRealm());
            return downloadAttachmentsList;
        }
    }

    @Override
    public void realmSet$downloadAttachments(RealmList<String> value) {
        // Plain strings need no conversion to managed objects, so construction mode applies only
        // the accept-default and exclusion checks.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue() || proxyState.getExcludeFields().contains("downloadAttachments")) {
                return;
            }
        }

        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getValueList(columnInfo.downloadAttachmentsIndex, RealmFieldType.STRING_LIST);
        // There is no in-place path for value lists: the stored list is always emptied first, and
        // a null value leaves it empty.
        osList.removeAll();
        if (value == null) {
            return;
        }
        // Elements are appended in order. Null elements are written as nulls, which the schema
        // allows for this list because its flag in createExpectedObjectSchemaInfo is false.
        for (String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    @Override
    public RealmList<Long> realmGet$coordinatorLayerChanges() {
        // The realm is checked before the cached integer-list wrapper is returned.
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (coordinatorLayerChangesList != null) {
            return coordinatorLayerChangesList;
        } else {
            // INTEGER_LIST values are read back as Long through a RealmList typed with Long.class.
            OsList osList = proxyState.getRow().getValueList(columnInfo.coordinatorLayerChangesIndex, RealmFieldType.INTEGER_LIST);
            coordinatorLayerChangesList = new RealmList<Long>(Long.class, osList, proxyState.getRealm());
            return coordinatorLayerChangesList;
        }
    }

    @Override
    public void realmSet$coordinatorLayerChanges(RealmList<Long> value) {
        // Only the accept-default and exclusion checks apply during construction, because integers
        // need no conversion to managed objects.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue() || proxyState.getExcludeFields().contains("coordinatorLayerChanges")) {
                return;
            }
        }

        proxyState.getRealm().checkIfValid();
        // The stored integer list is fetched from the row and cleared before any element is
        // checked.
        OsList osList = proxyState.getRow().getValueList(columnInfo.coordinatorLayerChangesIndex, RealmFieldType.INTEGER_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        // Each element is unboxed with longValue after a null check. A null element throws
        // IllegalArgumentException partway through, after the list has been cleared and the
        // earlier elements added, so those earlier values remain written.
        for (Long item : value) {
            if (item == null) {
                throw new IllegalArgumentException("Storing 'null' into coordinatorLayerChanges' is not allowed by the schema.");
            }
            osList.addLong(item.longValue());
        }
    }

    @Override
    public RealmList<Long> realmGet$coordinatorTargetChanges() {
        // Checks the realm and returns the cached coordinatorTargetChanges wrapper if one exists.
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (coordinatorTargetChangesList != null) {
            return coordinatorTargetChangesList;
        } else {
            // Wraps the row's INTEGER_LIST column for coordinatorTargetChanges and caches it.
            OsList osList = proxyState.getRow().getValueList(columnInfo.coordinatorTargetChangesIndex, RealmFieldType.INTEGER_LIST);
            coordinatorTargetChangesList = new RealmList<Long>(Long.class, osList, proxyState.getRealm());
            return coordinatorTargetChangesList;
        }
    }

    @Override
    public void realmSet$coordinatorTargetChanges(RealmList<Long> value) {
        // During construction, the value reaches the row only when default values are accepted and
        // coordinatorTargetChanges is not excluded.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue() || proxyState.getExcludeFields().contains("coordinatorTargetChanges")) {
                return;
            }
        }

        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getValueList(columnInfo.coordinatorTargetChangesIndex, RealmFieldType.INTEGER_LIST);
        // The list is cleared before the new value is written, so a null value empties it.
        osList.removeAll();
        if (value == null) {
            return;
        }
        // Null elements are rejected with IllegalArgumentException, matching the required flag
        // given for this list in createExpectedObjectSchemaInfo. Elements before the null stay in
        // the list.
        for (Long item : value) {
            if (item == null) {
                throw new IllegalArgumentException("Storing 'null' into coordinatorTargetChanges' is not allowed by the schema.");
            }
            osList.addLong(item.longValue());
        }
    }

    /**
     * Each call builds a new UserMessagesColumnInfo, resolving every column name against the given
     * schema.
     */
    public static UserMessagesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserMessagesColumnInfo(schemaInfo);
    }

    /**
     * Rewrites the existing row behind realmObject with newObject's values and returns realmObject
     * itself. All twelve columns are recorded in one OsObjectBuilder and applied together by
     * updateExistingObject. A null list in newObject is recorded as an empty list, so the stored
     * one is cleared. Uncached linked elements go through the element proxy's copyOrUpdate with
     * update fixed to true, whatever flag the caller used.
     */
    @SuppressWarnings("cast")
    static UserMessages update(Realm realm, UserMessagesColumnInfo columnInfo, UserMessages realmObject, UserMessages newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(UserMessages.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.userIdIndex, newObject.realmGet$userId());

        // Create and add objects to 'RealmList<RealmString> socketMessages'

        RealmList<RealmString> socketMessagesList = newObject.realmGet$socketMessages();
        // A non-null source list is rebuilt as a list of managed RealmString objects, in source
        // order, before it is handed to the builder.
        if (socketMessagesList != null) {
            RealmList<RealmString> socketMessagesManagedCopy = new RealmList<RealmString>();
            for (int i = 0; i < socketMessagesList.size(); i++) {
                RealmString socketMessagesItem = socketMessagesList.get(i);
                // cache maps each source object already handled in this operation to its managed
                // proxy. An element that appears twice, in this list or elsewhere in the call, is
                // therefore resolved once.
                RealmString cachesocketMessages = (RealmString) cache.get(socketMessagesItem);
                if (cachesocketMessages != null) {
                    socketMessagesManagedCopy.add(cachesocketMessages);
                } else {
                    // The RealmString column info is looked up from the schema each time an
                    // uncached element is met, then passed to that type's copyOrUpdate.
                    RealmStringRealmProxy.RealmStringColumnInfo columnInfoCast = (RealmStringRealmProxy.RealmStringColumnInfo) realm.getSchema().getColumnInfo(RealmString.class);
                    socketMessagesManagedCopy.add((RealmString) RealmStringRealmProxy.copyOrUpdate(realm, columnInfoCast, socketMessagesItem, true, cache, flags));
                }
            }
            // The builder only records the list at this point. The row changes when
            // updateExistingObject runs at the end.
            builder.addObjectList(columnInfo.socketMessagesIndex, socketMessagesManagedCopy);
        } else {
            // A null source list is recorded as an empty RealmList, so the update clears all
            // stored socketMessages links.
            builder.addObjectList(columnInfo.socketMessagesIndex, new RealmList<RealmString>());
        }


        // Create and add objects to 'RealmList<NotDeliveredMessageStatus> groupReadMessage'

        RealmList<NotDeliveredMessageStatus> groupReadMessageList = newObject.realmGet$groupReadMessage();
        // groupReadMessage follows the same steps as socketMessages, with
        // NotDeliveredMessageStatus elements and that type's proxy.
        if (groupReadMessageList != null) {
            RealmList<NotDeliveredMessageStatus> groupReadMessageManagedCopy = new RealmList<NotDeliveredMessageStatus>();
            for (int i = 0; i < groupReadMessageList.size(); i++) {
                NotDeliveredMessageStatus groupReadMessageItem = groupReadMessageList.get(i);
                // A cache hit reuses the managed element. Example: the same status object listed
                // twice is copied at its first position and reused at its second.
                NotDeliveredMessageStatus cachegroupReadMessage = (NotDeliveredMessageStatus) cache.get(groupReadMessageItem);
                if (cachegroupReadMessage != null) {
                    groupReadMessageManagedCopy.add(cachegroupReadMessage);
                } else {
                    // Uncached status elements are copied or updated by
                    // NotDeliveredMessageStatusRealmProxy with the same cache and flags, so links
                    // reached through them are also resolved at most once.
                    NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
                    groupReadMessageManagedCopy.add((NotDeliveredMessageStatus) NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, groupReadMessageItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.groupReadMessageIndex, groupReadMessageManagedCopy);
        } else {
            // No source list means no stored groupReadMessage links after the update.
            builder.addObjectList(columnInfo.groupReadMessageIndex, new RealmList<NotDeliveredMessageStatus>());
        }


        // Create and add objects to 'RealmList<NotDeliveredMessageStatus> groupDeliveryMessage'

        RealmList<NotDeliveredMessageStatus> groupDeliveryMessageList = newObject.realmGet$groupDeliveryMessage();
        // Builds the managed copy of groupDeliveryMessage in source order, element by element.
        if (groupDeliveryMessageList != null) {
            RealmList<NotDeliveredMessageStatus> groupDeliveryMessageManagedCopy = new RealmList<NotDeliveredMessageStatus>();
            for (int i = 0; i < groupDeliveryMessageList.size(); i++) {
                NotDeliveredMessageStatus groupDeliveryMessageItem = groupDeliveryMessageList.get(i);
                // Elements handled earlier in this call come from cache instead of being copied
                // again.
                NotDeliveredMessageStatus cachegroupDeliveryMessage = (NotDeliveredMessageStatus) cache.get(groupDeliveryMessageItem);
                if (cachegroupDeliveryMessage != null) {
                    groupDeliveryMessageManagedCopy.add(cachegroupDeliveryMessage);
                } else {
                    // Other elements are written through the status proxy's copyOrUpdate, with
                    // update passed as true.
                    NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
                    groupDeliveryMessageManagedCopy.add((NotDeliveredMessageStatus) NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, groupDeliveryMessageItem, true, cache, flags));
                }
            }
            // The managed list is recorded against the groupDeliveryMessage column key and written
            // later by updateExistingObject.
            builder.addObjectList(columnInfo.groupDeliveryMessageIndex, groupDeliveryMessageManagedCopy);
        } else {
            builder.addObjectList(columnInfo.groupDeliveryMessageIndex, new RealmList<NotDeliveredMessageStatus>());
        }


        // Create and add objects to 'RealmList<NotDeliveredMessageStatus> opponentReadMessage'

        RealmList<NotDeliveredMessageStatus> opponentReadMessageList = newObject.realmGet$opponentReadMessage();
        // opponentReadMessage is converted the same way: cached proxies are reused, and other
        // elements are copied or updated.
        if (opponentReadMessageList != null) {
            RealmList<NotDeliveredMessageStatus> opponentReadMessageManagedCopy = new RealmList<NotDeliveredMessageStatus>();
            for (int i = 0; i < opponentReadMessageList.size(); i++) {
                NotDeliveredMessageStatus opponentReadMessageItem = opponentReadMessageList.get(i);
                NotDeliveredMessageStatus cacheopponentReadMessage = (NotDeliveredMessageStatus) cache.get(opponentReadMessageItem);
                if (cacheopponentReadMessage != null) {
                    opponentReadMessageManagedCopy.add(cacheopponentReadMessage);
                } else {
                    // The column info for NotDeliveredMessageStatus is fetched from the realm's
                    // schema and cast to that proxy's column info type.
                    NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
                    opponentReadMessageManagedCopy.add((NotDeliveredMessageStatus) NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, opponentReadMessageItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.opponentReadMessageIndex, opponentReadMessageManagedCopy);
        } else {
            // A null opponentReadMessage list in newObject becomes an empty list in the row.
            builder.addObjectList(columnInfo.opponentReadMessageIndex, new RealmList<NotDeliveredMessageStatus>());
        }


        // Create and add objects to 'RealmList<NotDeliveredMessageStatus> opponentDeliveryMessage'

        RealmList<NotDeliveredMessageStatus> opponentDeliveryMessageList = newObject.realmGet$opponentDeliveryMessage();
        // Each opponentDeliveryMessage element is resolved to a managed object before the list
        // goes to the builder.
        if (opponentDeliveryMessageList != null) {
            RealmList<NotDeliveredMessageStatus> opponentDeliveryMessageManagedCopy = new RealmList<NotDeliveredMessageStatus>();
            for (int i = 0; i < opponentDeliveryMessageList.size(); i++) {
                NotDeliveredMessageStatus opponentDeliveryMessageItem = opponentDeliveryMessageList.get(i);
                NotDeliveredMessageStatus cacheopponentDeliveryMessage = (NotDeliveredMessageStatus) cache.get(opponentDeliveryMessageItem);
                if (cacheopponentDeliveryMessage != null) {
                    opponentDeliveryMessageManagedCopy.add(cacheopponentDeliveryMessage);
                } else {
                    // Uncached elements are passed to the status proxy. The shared cache prevents
                    // duplicate copies across all eight link lists of this object.
                    NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
                    opponentDeliveryMessageManagedCopy.add((NotDeliveredMessageStatus) NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, opponentDeliveryMessageItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.opponentDeliveryMessageIndex, opponentDeliveryMessageManagedCopy);
        } else {
            // An absent source list is recorded as empty, so any old opponentDeliveryMessage links
            // are dropped.
            builder.addObjectList(columnInfo.opponentDeliveryMessageIndex, new RealmList<NotDeliveredMessageStatus>());
        }


        // Create and add objects to 'RealmList<NotDeliveredMessageStatus> groupSecureMessage'

        RealmList<NotDeliveredMessageStatus> groupSecureMessageList = newObject.realmGet$groupSecureMessage();
        // groupSecureMessage elements are mapped to managed objects in order, reusing cached ones.
        if (groupSecureMessageList != null) {
            RealmList<NotDeliveredMessageStatus> groupSecureMessageManagedCopy = new RealmList<NotDeliveredMessageStatus>();
            for (int i = 0; i < groupSecureMessageList.size(); i++) {
                NotDeliveredMessageStatus groupSecureMessageItem = groupSecureMessageList.get(i);
                NotDeliveredMessageStatus cachegroupSecureMessage = (NotDeliveredMessageStatus) cache.get(groupSecureMessageItem);
                if (cachegroupSecureMessage != null) {
                    groupSecureMessageManagedCopy.add(cachegroupSecureMessage);
                } else {
                    NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
                    // copyOrUpdate on the status proxy returns the managed element added at this
                    // position.
                    groupSecureMessageManagedCopy.add((NotDeliveredMessageStatus) NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, groupSecureMessageItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.groupSecureMessageIndex, groupSecureMessageManagedCopy);
        } else {
            // An empty list replaces the stored groupSecureMessage links when the source list is
            // null.
            builder.addObjectList(columnInfo.groupSecureMessageIndex, new RealmList<NotDeliveredMessageStatus>());
        }


        // Create and add objects to 'RealmList<NotDeliveredMessageStatus> opponentSecureMessage'

        RealmList<NotDeliveredMessageStatus> opponentSecureMessageList = newObject.realmGet$opponentSecureMessage();
        // opponentSecureMessage is handled the same way as the lists above.
        if (opponentSecureMessageList != null) {
            RealmList<NotDeliveredMessageStatus> opponentSecureMessageManagedCopy = new RealmList<NotDeliveredMessageStatus>();
            for (int i = 0; i < opponentSecureMessageList.size(); i++) {
                NotDeliveredMessageStatus opponentSecureMessageItem = opponentSecureMessageList.get(i);
                NotDeliveredMessageStatus cacheopponentSecureMessage = (NotDeliveredMessageStatus) cache.get(opponentSecureMessageItem);
                if (cacheopponentSecureMessage != null) {
                    opponentSecureMessageManagedCopy.add(cacheopponentSecureMessage);
                } else {
                    NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
                    // Uncached elements are copied or updated through the status proxy, with
                    // update true and this call's flags.
                    opponentSecureMessageManagedCopy.add((NotDeliveredMessageStatus) NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, opponentSecureMessageItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.opponentSecureMessageIndex, opponentSecureMessageManagedCopy);
        } else {
            // A null source list results in an empty stored opponentSecureMessage list.
            builder.addObjectList(columnInfo.opponentSecureMessageIndex, new RealmList<NotDeliveredMessageStatus>());
        }


        // Create and add objects to 'RealmList<NotDeliveredMessageStatus> opponentKeySecureMessage'

        RealmList<NotDeliveredMessageStatus> opponentKeySecureMessageList = newObject.realmGet$opponentKeySecureMessage();
        // This is the last link list. Its elements are converted in the same way before the
        // primitive lists are recorded.
        if (opponentKeySecureMessageList != null) {
            RealmList<NotDeliveredMessageStatus> opponentKeySecureMessageManagedCopy = new RealmList<NotDeliveredMessageStatus>();
            for (int i = 0; i < opponentKeySecureMessageList.size(); i++) {
                NotDeliveredMessageStatus opponentKeySecureMessageItem = opponentKeySecureMessageList.get(i);
                NotDeliveredMessageStatus cacheopponentKeySecureMessage = (NotDeliveredMessageStatus) cache.get(opponentKeySecureMessageItem);
                if (cacheopponentKeySecureMessage != null) {
                    opponentKeySecureMessageManagedCopy.add(cacheopponentKeySecureMessage);
                } else {
                    NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
                    // Status elements not yet in cache are copied or updated here and then linked
                    // in order.
                    opponentKeySecureMessageManagedCopy.add((NotDeliveredMessageStatus) NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, opponentKeySecureMessageItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.opponentKeySecureMessageIndex, opponentKeySecureMessageManagedCopy);
        } else {
            // A null opponentKeySecureMessage list clears the stored links.
            builder.addObjectList(columnInfo.opponentKeySecureMessageIndex, new RealmList<NotDeliveredMessageStatus>());
        }

        // Add the primitive lists

        builder.addStringList(columnInfo.downloadAttachmentsIndex, newObject.realmGet$downloadAttachments());
        // The integer lists are recorded as they come from newObject. Unlike the link lists above,
        // they are passed on without a null check here.
        builder.addLongList(columnInfo.coordinatorLayerChangesIndex, newObject.realmGet$coordinatorLayerChanges());
        builder.addLongList(columnInfo.coordinatorTargetChangesIndex, newObject.realmGet$coordinatorTargetChanges());

        // Applies every recorded column to the row found earlier by userId. The userId column is
        // written with the same value that was used to find the row.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Sets the thread's object context so that the proxy's injectObjectContext picks up this realm
     * and row, constructs the proxy, then clears the context. Passing false and an empty list
     * means default values are not accepted and no fields are excluded, so list setters called
     * during construction return without writing.
     */
    static UserMessagesRealmProxy  createProxy(BaseRealm realm, Row row){
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        realmObjectContext.set(realm, row, realm.getSchema().getColumnInfo(UserMessages.class), false, Collections.emptyList());
        io.realm.UserMessagesRealmProxy obj = new io.realm.UserMessagesRealmProxy();
        realmObjectContext.clear();
        return obj;
    }

    /**
     * Returns a managed UserMessages for object in realm, either reusing, updating or creating
     * one. Example: for an unmanaged object whose userId already has a row, update true caches a
     * proxy for that row and update rewrites it. With no such row, or with update false, copy
     * builds a new row.
     */
    @SuppressWarnings("cast")
    public static UserMessages copyOrUpdate(Realm realm, UserMessagesColumnInfo columnInfo,
        UserMessages object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags){
      // A managed, non-frozen object on another thread throws IllegalArgumentException. One from
      // the same realm file is returned unchanged. A managed object from a different file on this
      // thread falls through and is copied like an unmanaged one.
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.proxyState().getRealm() != null) {
          BaseRealm otherRealm = proxy.proxyState().getRealm();
          if (otherRealm.threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
          }
          if (otherRealm.getPath().equals(realm.getPath())) {
            return object;
          }
        }
      }

      // The thread's context is read here but used only when an existing row is found and a proxy
      // must be built for it.
      BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
      // An object already handled in this operation returns its proxy from cache, so repeated
      // references to one source object lead to one row.
      RealmObjectProxy cachedRealmObject = cache.get(object);
      if (cachedRealmObject != null) {
        return (UserMessages) cachedRealmObject;
      }

      UserMessagesRealmProxy realmObject = null;
      boolean canUpdate = update;
      // canUpdate starts as the caller's flag and drops to false when no row has this key. The
      // final choice between update and copy depends on both.
      if (canUpdate) {
        Table table = realm.getTable(UserMessages.class);
        long pkColumnIndex = columnInfo.userIdIndex;
        String value = object.realmGet$userId();
        // findFirstString searches the userId column for the object's key. NO_MATCH means no
        // existing row, so the object will be copied instead.
        long objKey = table.findFirstString(pkColumnIndex, value);
        if (objKey == Table.NO_MATCH) {
          canUpdate = false;
        } else {
          try {
            // The proxy for the found row goes into cache before update runs, so later references
            // to the same source object in this call resolve to it. The finally block clears the
            // thread's context even if construction throws.
            objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
            realmObject = new UserMessagesRealmProxy();
            cache.put(object, realmObject);
          } finally {
            objectContext.clear();
          }
        }
      }
      // update receives the proxy created above, while copy receives the original object and the
      // caller's flag, which copy passes down to linked elements.
      return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row for newObject. The key and the primitive lists go into the builder, and
     * the row is created in one step. The link lists are filled afterwards through the new proxy,
     * because their elements are copied recursively and must find the parent already in cache.
     */
    public static UserMessages copy(Realm realm, UserMessagesColumnInfo columnInfo,
        UserMessages newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags){
      // A cache hit returns the proxy made earlier in this operation, so the same source object
      // never gets two rows.
      RealmObjectProxy cachedRealmObject = cache.get(newObject);
      if (cachedRealmObject != null) {
        return (UserMessages) cachedRealmObject;
      }

      Table table = realm.getTable(UserMessages.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, flags);

      // Add the primary key and the primitive lists
      builder.addString(columnInfo.userIdIndex, newObject.realmGet$userId());
      // Value lists are passed straight to the builder, since they hold plain strings and longs
      // with no rows of their own to resolve.
      builder.addStringList(columnInfo.downloadAttachmentsIndex, newObject.realmGet$downloadAttachments());
      builder.addLongList(columnInfo.coordinatorLayerChangesIndex, newObject.realmGet$coordinatorLayerChanges());
      builder.addLongList(columnInfo.coordinatorTargetChangesIndex, newObject.realmGet$coordinatorTargetChanges());

      // createNewObject writes the row. createProxy then binds a new proxy to it with default
      // values refused, so construction leaves every column as the builder wrote it.
      UserMessagesRealmProxy realmObject = createProxy(realm, builder.createNewObject());
      // Caching before the link loops means that any later reference to newObject during those
      // loops resolves to this proxy.
      cache.put(newObject, realmObject);

          // Finally add all fields that reference other Realm Objects, either directly or through a list
      RealmList<RealmString> socketMessagesList = newObject.realmGet$socketMessages();
      // A null source list leaves the new row's list untouched. A non-null one is cleared and
      // refilled in source order through the managed wrapper.
      if (socketMessagesList != null) {
        RealmList<RealmString> socketMessagesRealmList = realmObject.realmGet$socketMessages();
        socketMessagesRealmList.clear();
        for (int i = 0; i < socketMessagesList.size(); i++) {
          RealmString socketMessagesItem = socketMessagesList.get(i);
          RealmString cachesocketMessages = (RealmString) cache.get(socketMessagesItem);
          if (cachesocketMessages != null) {
            socketMessagesRealmList.add(cachesocketMessages);
          } else {
            RealmStringRealmProxy.RealmStringColumnInfo columnInfoCast = (RealmStringRealmProxy.RealmStringColumnInfo) realm.getSchema().getColumnInfo(RealmString.class);
            // Uncached elements pass this call's update flag on, unlike update, which always
            // passes true.
            socketMessagesRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, columnInfoCast, socketMessagesItem, update, cache, flags));
          }
        }
      }

      RealmList<NotDeliveredMessageStatus> groupReadMessageList = newObject.realmGet$groupReadMessage();
      // groupReadMessage is filled through the proxy's live list, so each add writes a link to the
      // new row at once.
      if (groupReadMessageList != null) {
        RealmList<NotDeliveredMessageStatus> groupReadMessageRealmList = realmObject.realmGet$groupReadMessage();
        groupReadMessageRealmList.clear();
        for (int i = 0; i < groupReadMessageList.size(); i++) {
          NotDeliveredMessageStatus groupReadMessageItem = groupReadMessageList.get(i);
          // A status object already copied in this operation is linked again instead of being
          // copied a second time.
          NotDeliveredMessageStatus cachegroupReadMessage = (NotDeliveredMessageStatus) cache.get(groupReadMessageItem);
          if (cachegroupReadMessage != null) {
            groupReadMessageRealmList.add(cachegroupReadMessage);
          } else {
            NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
            // Other elements are copied or updated by the status proxy with the caller's update
            // flag and the same cache.
            groupReadMessageRealmList.add(NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, groupReadMessageItem, update, cache, flags));
          }
        }
      }

      RealmList<NotDeliveredMessageStatus> groupDeliveryMessageList = newObject.realmGet$groupDeliveryMessage();
      // groupDeliveryMessage is refilled in source order after clear, using the same
      // cache-then-copy rule.
      if (groupDeliveryMessageList != null) {
        RealmList<NotDeliveredMessageStatus> groupDeliveryMessageRealmList = realmObject.realmGet$groupDeliveryMessage();
        groupDeliveryMessageRealmList.clear();
        for (int i = 0; i < groupDeliveryMessageList.size(); i++) {
          NotDeliveredMessageStatus groupDeliveryMessageItem = groupDeliveryMessageList.get(i);
          NotDeliveredMessageStatus cachegroupDeliveryMessage = (NotDeliveredMessageStatus) cache.get(groupDeliveryMessageItem);
          if (cachegroupDeliveryMessage != null) {
            groupDeliveryMessageRealmList.add(cachegroupDeliveryMessage);
          } else {
            NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
            // The element proxy returns a managed status object, which is appended to the new
            // row's list.
            groupDeliveryMessageRealmList.add(NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, groupDeliveryMessageItem, update, cache, flags));
          }
        }
      }

      RealmList<NotDeliveredMessageStatus> opponentReadMessageList = newObject.realmGet$opponentReadMessage();
      // opponentReadMessage: each source element becomes a link to a managed status row.
      if (opponentReadMessageList != null) {
        RealmList<NotDeliveredMessageStatus> opponentReadMessageRealmList = realmObject.realmGet$opponentReadMessage();
        opponentReadMessageRealmList.clear();
        for (int i = 0; i < opponentReadMessageList.size(); i++) {
          NotDeliveredMessageStatus opponentReadMessageItem = opponentReadMessageList.get(i);
          NotDeliveredMessageStatus cacheopponentReadMessage = (NotDeliveredMessageStatus) cache.get(opponentReadMessageItem);
          if (cacheopponentReadMessage != null) {
            opponentReadMessageRealmList.add(cacheopponentReadMessage);
          } else {
            NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
            // Uncached elements go through copyOrUpdate, which can return an existing managed
            // object or create a new one.
            opponentReadMessageRealmList.add(NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, opponentReadMessageItem, update, cache, flags));
          }
        }
      }

      RealmList<NotDeliveredMessageStatus> opponentDeliveryMessageList = newObject.realmGet$opponentDeliveryMessage();
      // opponentDeliveryMessage is handled like the lists before it; nothing is written when the
      // source list is null.
      if (opponentDeliveryMessageList != null) {
        RealmList<NotDeliveredMessageStatus> opponentDeliveryMessageRealmList = realmObject.realmGet$opponentDeliveryMessage();
        opponentDeliveryMessageRealmList.clear();
        for (int i = 0; i < opponentDeliveryMessageList.size(); i++) {
          NotDeliveredMessageStatus opponentDeliveryMessageItem = opponentDeliveryMessageList.get(i);
          NotDeliveredMessageStatus cacheopponentDeliveryMessage = (NotDeliveredMessageStatus) cache.get(opponentDeliveryMessageItem);
          if (cacheopponentDeliveryMessage != null) {
            opponentDeliveryMessageRealmList.add(cacheopponentDeliveryMessage);
          } else {
            NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
            // The result of copyOrUpdate is linked at the next position of the new row's list.
            opponentDeliveryMessageRealmList.add(NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, opponentDeliveryMessageItem, update, cache, flags));
          }
        }
      }

      RealmList<NotDeliveredMessageStatus> groupSecureMessageList = newObject.realmGet$groupSecureMessage();
      // groupSecureMessage links are rebuilt through the managed wrapper of the new row.
      if (groupSecureMessageList != null) {
        RealmList<NotDeliveredMessageStatus> groupSecureMessageRealmList = realmObject.realmGet$groupSecureMessage();
        groupSecureMessageRealmList.clear();
        for (int i = 0; i < groupSecureMessageList.size(); i++) {
          NotDeliveredMessageStatus groupSecureMessageItem = groupSecureMessageList.get(i);
          NotDeliveredMessageStatus cachegroupSecureMessage = (NotDeliveredMessageStatus) cache.get(groupSecureMessageItem);
          if (cachegroupSecureMessage != null) {
            groupSecureMessageRealmList.add(cachegroupSecureMessage);
          } else {
            NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
            // Each uncached element is copied or updated and linked in order.
            groupSecureMessageRealmList.add(NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, groupSecureMessageItem, update, cache, flags));
          }
        }
      }

      RealmList<NotDeliveredMessageStatus> opponentSecureMessageList = newObject.realmGet$opponentSecureMessage();
      // opponentSecureMessage follows the same cache-first rule as the other status lists.
      if (opponentSecureMessageList != null) {
        RealmList<NotDeliveredMessageStatus> opponentSecureMessageRealmList = realmObject.realmGet$opponentSecureMessage();
        opponentSecureMessageRealmList.clear();
        for (int i = 0; i < opponentSecureMessageList.size(); i++) {
          NotDeliveredMessageStatus opponentSecureMessageItem = opponentSecureMessageList.get(i);
          NotDeliveredMessageStatus cacheopponentSecureMessage = (NotDeliveredMessageStatus) cache.get(opponentSecureMessageItem);
          if (cacheopponentSecureMessage != null) {
            opponentSecureMessageRealmList.add(cacheopponentSecureMessage);
          } else {
            NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
            // The shared cache means a status object that appears in two different lists is copied
            // only once.
            opponentSecureMessageRealmList.add(NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, opponentSecureMessageItem, update, cache, flags));
          }
        }
      }

      RealmList<NotDeliveredMessageStatus> opponentKeySecureMessageList = newObject.realmGet$opponentKeySecureMessage();
      // The last link list, opponentKeySecureMessage, is filled before the new proxy is returned.
      if (opponentKeySecureMessageList != null) {
        RealmList<NotDeliveredMessageStatus> opponentKeySecureMessageRealmList = realmObject.realmGet$opponentKeySecureMessage();
        opponentKeySecureMessageRealmList.clear();
        for (int i = 0; i < opponentKeySecureMessageList.size(); i++) {
          NotDeliveredMessageStatus opponentKeySecureMessageItem = opponentKeySecureMessageList.get(i);
          NotDeliveredMessageStatus cacheopponentKeySecureMessage = (NotDeliveredMessageStatus) cache.get(opponentKeySecureMessageItem);
          if (cacheopponentKeySecureMessage != null) {
            opponentKeySecureMessageRealmList.add(cacheopponentKeySecureMessage);
          } else {
            NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo columnInfoCast = (NotDeliveredMessageStatusRealmProxy.NotDeliveredMessageStatusColumnInfo) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class);
            opponentKeySecureMessageRealmList.add(NotDeliveredMessageStatusRealmProxy.copyOrUpdate(realm, columnInfoCast, opponentKeySecureMessageItem, update, cache, flags));
          }
        }
      }

      // The returned proxy is also the value stored in cache for newObject.
      return realmObject;
    }

    /**
     * Writes object to the table through native calls and returns its row index, without building
     * a managed proxy. An object already managed by this realm file returns its own row index.
     * Otherwise the row is found by userId or created, and cache maps object to that row so that
     * linked elements inserted recursively can reuse rows.
     */
    public static long insert(Realm realm, UserMessages object, Map<RealmModel,Long> cache){
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.proxyState().getRealm() != null && proxy.proxyState().getRealm().getPath().equals(realm.getPath())) {
          return proxy.proxyState().getRow().getIndex();
        }
      }

      Table table = realm.getTable(UserMessages.class);
      // The native table pointer lets the key search below call the table directly instead of
      // going through a Table method.
      long tableNativePtr = table.getNativePtr();
      UserMessagesColumnInfo columnInfo = (UserMessagesColumnInfo) realm.getSchema().getColumnInfo(UserMessages.class);
      long pkColumnIndex = columnInfo.userIdIndex;

      long rowIndex = Table.NO_MATCH;
      String primaryKeyValue = ((UserMessagesRealmProxyInterface) object).realmGet$userId();
      // A null userId skips the search, and the row is created with a null key by
      // createRowWithPrimaryKey.
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      // Finding an existing row turns the insert into an overwrite of that row's lists. Otherwise
      // a new row is created with only its key set.
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      }
      // The row index goes into cache before the lists are written, so later lookups of object in
      // this call get this row.
      cache.put(object, rowIndex);

      OsList socketMessagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.socketMessagesIndex);
      RealmList<RealmString> socketMessagesList = ((UserMessagesRealmProxyInterface) object).realmGet$socketMessages();
      // If the source and stored lists have the same size, each position is overwritten with
      // setRow; otherwise the stored list is emptied and refilled with addRow. Example: source 2
      // and stored 2 gives two setRow calls; source 2 and stored 4 gives removeAll and then two
      // addRow calls. A null source list takes the second path and ends empty.
      if (socketMessagesList != null && socketMessagesList.size() == socketMessagesOsList.size()) {
        // Replace all values in the list from the source object when creating or updating.
        int objectCount = socketMessagesList.size();
        for (int i = 0; i < objectCount; i++) {
          RealmString socketMessagesItem = socketMessagesList.get(i);
          // Elements already inserted in this call take their row index from cache. The others are
          // inserted through RealmStringRealmProxy.insert, and the returned index is linked.
          Long cacheItemIndexsocketMessages = cache.get(socketMessagesItem);
          if (cacheItemIndexsocketMessages == null) {
            cacheItemIndexsocketMessages = RealmStringRealmProxy.insert(realm, socketMessagesItem, cache);
          }
          socketMessagesOsList.setRow(i, cacheItemIndexsocketMessages);
        }
      } else {
        // Delete all entries from the OsList, then rebuild it.
        socketMessagesOsList.removeAll();
        // In the rebuild path, elements are appended in iteration order, and each one is resolved
        // through the cache or inserted.
        if (socketMessagesList != null) {
          for (RealmString socketMessagesItem : socketMessagesList) {
            Long cacheItemIndexsocketMessages = cache.get(socketMessagesItem);
            if (cacheItemIndexsocketMessages == null) {
              cacheItemIndexsocketMessages = RealmStringRealmProxy.insert(realm, socketMessagesItem, cache);
            }
            socketMessagesOsList.addRow(cacheItemIndexsocketMessages);
          }
        }
      }
      // groupReadMessage uses the same same-size rule, with
      // NotDeliveredMessageStatusRealmProxy.insert for elements not yet in cache.
      OsList groupReadMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupReadMessageIndex);
      RealmList<NotDeliveredMessageStatus> groupReadMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$groupReadMessage();
      // Example: a stored list of 3 and a source of 3 keeps the length and rewrites all three
      // positions; a source of 0 against a stored list of 3 takes the rebuild path and ends empty.
      if (groupReadMessageList != null && groupReadMessageList.size() == groupReadMessageOsList.size()) {
        // Replace all values in the list from the source object when creating or updating.
        int objectCount = groupReadMessageList.size();
        for (int i = 0; i < objectCount; i++) {
          NotDeliveredMessageStatus groupReadMessageItem = groupReadMessageList.get(i);
          // The cache lookup gives the row index of a status object inserted earlier in this call.
          // A miss inserts the object and uses the index returned.
          Long cacheItemIndexgroupReadMessage = cache.get(groupReadMessageItem);
          if (cacheItemIndexgroupReadMessage == null) {
            cacheItemIndexgroupReadMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, groupReadMessageItem, cache);
          }
          groupReadMessageOsList.setRow(i, cacheItemIndexgroupReadMessage);
        }
      } else {
        // Delete all entries from the OsList, then rebuild it.
        groupReadMessageOsList.removeAll();
        // After removeAll, a null source list leaves groupReadMessage empty.
        if (groupReadMessageList != null) {
          for (NotDeliveredMessageStatus groupReadMessageItem : groupReadMessageList) {
            Long cacheItemIndexgroupReadMessage = cache.get(groupReadMessageItem);
            if (cacheItemIndexgroupReadMessage == null) {
              cacheItemIndexgroupReadMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, groupReadMessageItem, cache);
            }
            groupReadMessageOsList.addRow(cacheItemIndexgroupReadMessage);
          }
        }
      }
      // groupDeliveryMessage links are rewritten in place when the sizes match and rebuilt
      // otherwise.
      OsList groupDeliveryMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupDeliveryMessageIndex);
      RealmList<NotDeliveredMessageStatus> groupDeliveryMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$groupDeliveryMessage();
      if (groupDeliveryMessageList != null && groupDeliveryMessageList.size() == groupDeliveryMessageOsList.size()) {
        // Replace all values in the list from the source object when creating or updating.
        int objectCount = groupDeliveryMessageList.size();
        for (int i = 0; i < objectCount; i++) {
          NotDeliveredMessageStatus groupDeliveryMessageItem = groupDeliveryMessageList.get(i);
          // A cached row index means the element was inserted earlier in this call, possibly
          // through another list.
          Long cacheItemIndexgroupDeliveryMessage = cache.get(groupDeliveryMessageItem);
          if (cacheItemIndexgroupDeliveryMessage == null) {
            cacheItemIndexgroupDeliveryMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, groupDeliveryMessageItem, cache);
          }
          groupDeliveryMessageOsList.setRow(i, cacheItemIndexgroupDeliveryMessage);
        }
      } else {
        // Delete all entries from the OsList, then rebuild it.
        groupDeliveryMessageOsList.removeAll();
        // The rebuild path appends one link per source element in source order.
        if (groupDeliveryMessageList != null) {
          for (NotDeliveredMessageStatus groupDeliveryMessageItem : groupDeliveryMessageList) {
            Long cacheItemIndexgroupDeliveryMessage = cache.get(groupDeliveryMessageItem);
            if (cacheItemIndexgroupDeliveryMessage == null) {
              cacheItemIndexgroupDeliveryMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, groupDeliveryMessageItem, cache);
            }
            groupDeliveryMessageOsList.addRow(cacheItemIndexgroupDeliveryMessage);
          }
        }
      }
      // opponentReadMessage is written the same way for this row.
      OsList opponentReadMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.opponentReadMessageIndex);
      RealmList<NotDeliveredMessageStatus> opponentReadMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$opponentReadMessage();
      if (opponentReadMessageList != null && opponentReadMessageList.size() == opponentReadMessageOsList.size()) {
        // Replace all values in the list from the source object when creating or updating.
        int objectCount = opponentReadMessageList.size();
        for (int i = 0; i < objectCount; i++) {
          NotDeliveredMessageStatus opponentReadMessageItem = opponentReadMessageList.get(i);
          // Each element is resolved to a row index through cache, or inserted when missing.
          Long cacheItemIndexopponentReadMessage = cache.get(opponentReadMessageItem);
          if (cacheItemIndexopponentReadMessage == null) {
            cacheItemIndexopponentReadMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentReadMessageItem, cache);
          }
          opponentReadMessageOsList.setRow(i, cacheItemIndexopponentReadMessage);
        }
      } else {
        // Delete all entries from the OsList, then rebuild it.
        opponentReadMessageOsList.removeAll();
        // A null opponentReadMessage source ends with an empty stored list after removeAll.
        if (opponentReadMessageList != null) {
          for (NotDeliveredMessageStatus opponentReadMessageItem : opponentReadMessageList) {
            Long cacheItemIndexopponentReadMessage = cache.get(opponentReadMessageItem);
            if (cacheItemIndexopponentReadMessage == null) {
              cacheItemIndexopponentReadMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentReadMessageItem, cache);
            }
            opponentReadMessageOsList.addRow(cacheItemIndexopponentReadMessage);
          }
        }
      }
      // opponentDeliveryMessage: in-place overwrite for equal sizes, rebuild otherwise.
      OsList opponentDeliveryMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.opponentDeliveryMessageIndex);
      RealmList<NotDeliveredMessageStatus> opponentDeliveryMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$opponentDeliveryMessage();
      if (opponentDeliveryMessageList != null && opponentDeliveryMessageList.size() == opponentDeliveryMessageOsList.size()) {
        // Replace all values in the list from the source object when creating or updating.
        int objectCount = opponentDeliveryMessageList.size();
        for (int i = 0; i < objectCount; i++) {
          NotDeliveredMessageStatus opponentDeliveryMessageItem = opponentDeliveryMessageList.get(i);
          // Elements already in cache reuse their row index instead of being inserted again.
          Long cacheItemIndexopponentDeliveryMessage = cache.get(opponentDeliveryMessageItem);
          if (cacheItemIndexopponentDeliveryMessage == null) {
            cacheItemIndexopponentDeliveryMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentDeliveryMessageItem, cache);
          }
          opponentDeliveryMessageOsList.setRow(i, cacheItemIndexopponentDeliveryMessage);
        }
      } else {
        // Delete all entries from the OsList, then rebuild it.
        opponentDeliveryMessageOsList.removeAll();
        // Rebuilt elements are appended after the list has been cleared.
        if (opponentDeliveryMessageList != null) {
          for (NotDeliveredMessageStatus opponentDeliveryMessageItem : opponentDeliveryMessageList) {
            Long cacheItemIndexopponentDeliveryMessage = cache.get(opponentDeliveryMessageItem);
            if (cacheItemIndexopponentDeliveryMessage == null) {
              cacheItemIndexopponentDeliveryMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentDeliveryMessageItem, cache);
            }
            opponentDeliveryMessageOsList.addRow(cacheItemIndexopponentDeliveryMessage);
          }
        }
      }
      // groupSecureMessage follows the same two paths.
      OsList groupSecureMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupSecureMessageIndex);
      RealmList<NotDeliveredMessageStatus> groupSecureMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$groupSecureMessage();
      if (groupSecureMessageList != null && groupSecureMessageList.size() == groupSecureMessageOsList.size()) {
        // Replace all values in the list from the source object when creating or updating.
        int objectCount = groupSecureMessageList.size();
        for (int i = 0; i < objectCount; i++) {
          NotDeliveredMessageStatus groupSecureMessageItem = groupSecureMessageList.get(i);
          // A cache miss inserts the status object and returns the row index that is linked at
          // this position.
          Long cacheItemIndexgroupSecureMessage = cache.get(groupSecureMessageItem);
          if (cacheItemIndexgroupSecureMessage == null) {
            cacheItemIndexgroupSecureMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, groupSecureMessageItem, cache);
          }
          groupSecureMessageOsList.setRow(i, cacheItemIndexgroupSecureMessage);
        }
      } else {
        // Delete all entries from the OsList, then rebuild it.
        groupSecureMessageOsList.removeAll();
        // After removeAll, each source element is appended in order.
        if (groupSecureMessageList != null) {
          for (NotDeliveredMessageStatus groupSecureMessageItem : groupSecureMessageList) {
            Long cacheItemIndexgroupSecureMessage = cache.get(groupSecureMessageItem);
            if (cacheItemIndexgroupSecureMessage == null) {
              cacheItemIndexgroupSecureMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, groupSecureMessageItem, cache);
            }
            groupSecureMessageOsList.addRow(cacheItemIndexgroupSecureMessage);
          }
        }
      }
      // opponentSecureMessage is synced with the source list by the same rule.
      OsList opponentSecureMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.opponentSecureMessageIndex);
      RealmList<NotDeliveredMessageStatus> opponentSecureMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$opponentSecureMessage();
      if (opponentSecureMessageList != null && opponentSecureMessageList.size() == opponentSecureMessageOsList.size()) {
        // Replace all values in the list from the source object when creating or updating.
        int objectCount = opponentSecureMessageList.size();
        for (int i = 0; i < objectCount; i++) {
          NotDeliveredMessageStatus opponentSecureMessageItem = opponentSecureMessageList.get(i);
          // Cached indexes avoid inserting one status object twice across this object's lists.
          Long cacheItemIndexopponentSecureMessage = cache.get(opponentSecureMessageItem);
          if (cacheItemIndexopponentSecureMessage == null) {
            cacheItemIndexopponentSecureMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentSecureMessageItem, cache);
          }
          opponentSecureMessageOsList.setRow(i, cacheItemIndexopponentSecureMessage);
        }
      } else {
        // Delete all entries from the OsList, then rebuild it.
        opponentSecureMessageOsList.removeAll();
        // A null opponentSecureMessage list leaves the stored list cleared.
        if (opponentSecureMessageList != null) {
          for (NotDeliveredMessageStatus opponentSecureMessageItem : opponentSecureMessageList) {
            Long cacheItemIndexopponentSecureMessage = cache.get(opponentSecureMessageItem);
            if (cacheItemIndexopponentSecureMessage == null) {
              cacheItemIndexopponentSecureMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentSecureMessageItem, cache);
            }
            opponentSecureMessageOsList.addRow(cacheItemIndexopponentSecureMessage);
          }
        }
      }
      // The last link list, opponentKeySecureMessage, is written the same way.
      OsList opponentKeySecureMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.opponentKeySecureMessageIndex);
      RealmList<NotDeliveredMessageStatus> opponentKeySecureMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$opponentKeySecureMessage();
      if (opponentKeySecureMessageList != null && opponentKeySecureMessageList.size() == opponentKeySecureMessageOsList.size()) {
        // Replace all values in the list from the source object when creating or updating.
        int objectCount = opponentKeySecureMessageList.size();
        for (int i = 0; i < objectCount; i++) {
          NotDeliveredMessageStatus opponentKeySecureMessageItem = opponentKeySecureMessageList.get(i);
          // Each element is resolved to a row index, through cache or a fresh insert.
          Long cacheItemIndexopponentKeySecureMessage = cache.get(opponentKeySecureMessageItem);
          if (cacheItemIndexopponentKeySecureMessage == null) {
            cacheItemIndexopponentKeySecureMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentKeySecureMessageItem, cache);
          }
          opponentKeySecureMessageOsList.setRow(i, cacheItemIndexopponentKeySecureMessage);
        }
      } else {
        // Delete all entries from the OsList, then rebuild it.
        opponentKeySecureMessageOsList.removeAll();
        // In the rebuild path, the elements are linked in source order.
        if (opponentKeySecureMessageList != null) {
          for (NotDeliveredMessageStatus opponentKeySecureMessageItem : opponentKeySecureMessageList) {
            Long cacheItemIndexopponentKeySecureMessage = cache.get(opponentKeySecureMessageItem);
            if (cacheItemIndexopponentKeySecureMessage == null) {
              cacheItemIndexopponentKeySecureMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentKeySecureMessageItem, cache);
            }
            opponentKeySecureMessageOsList.addRow(cacheItemIndexopponentKeySecureMessage);
          }
        }
      }
      // Value lists have no same-size path. Each one is emptied and rebuilt every time.
      OsList downloadAttachmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.downloadAttachmentsIndex);
      downloadAttachmentsOsList.removeAll();
      RealmList<String> downloadAttachmentsList = ((UserMessagesRealmProxyInterface) object).realmGet$downloadAttachments();
      if (downloadAttachmentsList != null) {
        // Strings are appended in order, and null elements are written with addNull.
        for (String downloadAttachmentsItem : downloadAttachmentsList) {
          if (downloadAttachmentsItem == null) {
            downloadAttachmentsOsList.addNull();
          } else {
            downloadAttachmentsOsList.addString(downloadAttachmentsItem);
          }
        }
      }
      // The layer-change integers are rebuilt from the source list. Each Long is appended with
      // addLong, and null elements go through addNull.
      OsList coordinatorLayerChangesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coordinatorLayerChangesIndex);
      coordinatorLayerChangesOsList.removeAll();
      RealmList<Long> coordinatorLayerChangesList = ((UserMessagesRealmProxyInterface) object).realmGet$coordinatorLayerChanges();
      if (coordinatorLayerChangesList != null) {
        for (Long coordinatorLayerChangesItem : coordinatorLayerChangesList) {
          if (coordinatorLayerChangesItem == null) {
            coordinatorLayerChangesOsList.addNull();
          } else {
            coordinatorLayerChangesOsList.addLong(coordinatorLayerChangesItem);
          }
        }
      }
      // coordinatorTargetChanges is cleared and refilled in the same way as
      // coordinatorLayerChanges.
      OsList coordinatorTargetChangesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coordinatorTargetChangesIndex);
      coordinatorTargetChangesOsList.removeAll();
      RealmList<Long> coordinatorTargetChangesList = ((UserMessagesRealmProxyInterface) object).realmGet$coordinatorTargetChanges();
      if (coordinatorTargetChangesList != null) {
        for (Long coordinatorTargetChangesItem : coordinatorTargetChangesList) {
          if (coordinatorTargetChangesItem == null) {
            coordinatorTargetChangesOsList.addNull();
          } else {
            coordinatorTargetChangesOsList.addLong(coordinatorTargetChangesItem);
          }
        }
      }
      // The returned value is the row index also stored in cache for object.
      return rowIndex;
    }

    /**
     * Inserts every object from the iterator using the same steps as the single-object insert,
     * sharing one table, one column info and one cache across the whole batch. Objects already in
     * cache are skipped. Objects managed by this realm file only record their own row index.
     * Nothing is returned.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache){
      Table table = realm.getTable(UserMessages.class);
      long tableNativePtr = table.getNativePtr();
      UserMessagesColumnInfo columnInfo = (UserMessagesColumnInfo) realm.getSchema().getColumnInfo(UserMessages.class);
      long pkColumnIndex = columnInfo.userIdIndex;
      // Reassigned for each element. The cast throws ClassCastException if the iterator yields
      // another model type.
      UserMessages object = null;
      while (objects.hasNext()) {
        object = (UserMessages) objects.next();
        // Skipping cached objects means an object that appears twice in the iterator, or that was
        // already inserted as a linked element, is written only once.
        if(cache.containsKey(object)) {
          continue;
        }
        // An object managed by this same file needs no write; recording its row index lets later
        // linked elements refer to it.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).proxyState().getRealm() != null && ((RealmObjectProxy) object).proxyState().getRealm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy) object).proxyState().getRow().getIndex());
          continue;
        }
        long rowIndex = Table.NO_MATCH;
        // The row is found by userId, or created when the key is null or absent, exactly as in the
        // single-object insert.
        String primaryKeyValue = ((UserMessagesRealmProxyInterface) object).realmGet$userId();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The cache entry is made before the lists are written, so a linked element that refers
        // back to this object finds its row.
        cache.put(object, rowIndex);
        OsList socketMessagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.socketMessagesIndex);
        RealmList<RealmString> socketMessagesList = ((UserMessagesRealmProxyInterface) object).realmGet$socketMessages();
        // The socketMessages links of this row are rewritten in place when the sizes match, and
        // rebuilt otherwise.
        if (socketMessagesList != null && socketMessagesList.size() == socketMessagesOsList.size()) {
          // Replace all values in the list from the source object when creating or updating.
          int objectCount = socketMessagesList.size();
          for (int i = 0; i < objectCount; i++) {
            RealmString socketMessagesItem = socketMessagesList.get(i);
            // A RealmString already inserted in this batch reuses its row index from the shared
            // cache.
            Long cacheItemIndexsocketMessages = cache.get(socketMessagesItem);
            if (cacheItemIndexsocketMessages == null) {
              cacheItemIndexsocketMessages = RealmStringRealmProxy.insert(realm, socketMessagesItem, cache);
            }
            socketMessagesOsList.setRow(i, cacheItemIndexsocketMessages);
          }
        } else {
          // Delete all entries from the OsList, then rebuild it.
          socketMessagesOsList.removeAll();
          // In the rebuild path, every source element is appended after removeAll; a null source
          // leaves the list empty.
          if (socketMessagesList != null) {
            for (RealmString socketMessagesItem : socketMessagesList) {
              Long cacheItemIndexsocketMessages = cache.get(socketMessagesItem);
              if (cacheItemIndexsocketMessages == null) {
                cacheItemIndexsocketMessages = RealmStringRealmProxy.insert(realm, socketMessagesItem, cache);
              }
              socketMessagesOsList.addRow(cacheItemIndexsocketMessages);
            }
          }
        }
        // groupReadMessage for this object uses the same in-place or rebuild rule.
        OsList groupReadMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupReadMessageIndex);
        RealmList<NotDeliveredMessageStatus> groupReadMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$groupReadMessage();
        if (groupReadMessageList != null && groupReadMessageList.size() == groupReadMessageOsList.size()) {
          // Replace all values in the list from the source object when creating or updating.
          int objectCount = groupReadMessageList.size();
          for (int i = 0; i < objectCount; i++) {
            NotDeliveredMessageStatus groupReadMessageItem = groupReadMessageList.get(i);
            // The cache is shared across the batch, so a status object linked from several
            // UserMessages is inserted once.
            Long cacheItemIndexgroupReadMessage = cache.get(groupReadMessageItem);
            if (cacheItemIndexgroupReadMessage == null) {
              cacheItemIndexgroupReadMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, groupReadMessageItem, cache);
            }
            groupReadMessageOsList.setRow(i, cacheItemIndexgroupReadMessage);
          }
        } else {
          // Delete all entries from the OsList, then rebuild it.
          groupReadMessageOsList.removeAll();
          // The rebuild appends each element in iteration order.
          if (groupReadMessageList != null) {
            for (NotDeliveredMessageStatus groupReadMessageItem : groupReadMessageList) {
              Long cacheItemIndexgroupReadMessage = cache.get(groupReadMessageItem);
              if (cacheItemIndexgroupReadMessage == null) {
                cacheItemIndexgroupReadMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, groupReadMessageItem, cache);
              }
              groupReadMessageOsList.addRow(cacheItemIndexgroupReadMessage);
            }
          }
        }
        // groupDeliveryMessage follows the same rule.
        OsList groupDeliveryMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupDeliveryMessageIndex);
        RealmList<NotDeliveredMessageStatus> groupDeliveryMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$groupDeliveryMessage();
        if (groupDeliveryMessageList != null && groupDeliveryMessageList.size() == groupDeliveryMessageOsList.size()) {
          // Replace all values in the list from the source object when creating or updating.
          int objectCount = groupDeliveryMessageList.size();
          for (int i = 0; i < objectCount; i++) {
            NotDeliveredMessageStatus groupDeliveryMessageItem = groupDeliveryMessageList.get(i);
            // A cache miss inserts the element through the status proxy.
            Long cacheItemIndexgroupDeliveryMessage = cache.get(groupDeliveryMessageItem);
            if (cacheItemIndexgroupDeliveryMessage == null) {
              cacheItemIndexgroupDeliveryMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, groupDeliveryMessageItem, cache);
            }
            groupDeliveryMessageOsList.setRow(i, cacheItemIndexgroupDeliveryMessage);
          }
        } else {
          // Delete all entries from the OsList, then rebuild it.
          groupDeliveryMessageOsList.removeAll();
          // A null source list leaves groupDeliveryMessage cleared.
          if (groupDeliveryMessageList != null) {
            for (NotDeliveredMessageStatus groupDeliveryMessageItem : groupDeliveryMessageList) {
              Long cacheItemIndexgroupDeliveryMessage = cache.get(groupDeliveryMessageItem);
              if (cacheItemIndexgroupDeliveryMessage == null) {
                cacheItemIndexgroupDeliveryMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, groupDeliveryMessageItem, cache);
              }
              groupDeliveryMessageOsList.addRow(cacheItemIndexgroupDeliveryMessage);
            }
          }
        }
        // opponentReadMessage is written the same way for the current object.
        OsList opponentReadMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.opponentReadMessageIndex);
        RealmList<NotDeliveredMessageStatus> opponentReadMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$opponentReadMessage();
        if (opponentReadMessageList != null && opponentReadMessageList.size() == opponentReadMessageOsList.size()) {
          // Replace all values in the list from the source object when creating or updating.
          int objectCount = opponentReadMessageList.size();
          for (int i = 0; i < objectCount; i++) {
            NotDeliveredMessageStatus opponentReadMessageItem = opponentReadMessageList.get(i);
            // Row indexes of elements inserted earlier in the batch are taken from cache.
            Long cacheItemIndexopponentReadMessage = cache.get(opponentReadMessageItem);
            if (cacheItemIndexopponentReadMessage == null) {
              cacheItemIndexopponentReadMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentReadMessageItem, cache);
            }
            opponentReadMessageOsList.setRow(i, cacheItemIndexopponentReadMessage);
          }
        } else {
          // Delete all entries from the OsList, then rebuild it.
          opponentReadMessageOsList.removeAll();
          // Elements are appended after removeAll when the sizes differ.
          if (opponentReadMessageList != null) {
            for (NotDeliveredMessageStatus opponentReadMessageItem : opponentReadMessageList) {
              Long cacheItemIndexopponentReadMessage = cache.get(opponentReadMessageItem);
              if (cacheItemIndexopponentReadMessage == null) {
                cacheItemIndexopponentReadMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentReadMessageItem, cache);
              }
              opponentReadMessageOsList.addRow(cacheItemIndexopponentReadMessage);
            }
          }
        }
        // opponentDeliveryMessage: overwrite in place for equal sizes, otherwise rebuild.
        OsList opponentDeliveryMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.opponentDeliveryMessageIndex);
        RealmList<NotDeliveredMessageStatus> opponentDeliveryMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$opponentDeliveryMessage();
        if (opponentDeliveryMessageList != null && opponentDeliveryMessageList.size() == opponentDeliveryMessageOsList.size()) {
          // Replace all values in the list from the source object when creating or updating.
          int objectCount = opponentDeliveryMessageList.size();
          for (int i = 0; i < objectCount; i++) {
            NotDeliveredMessageStatus opponentDeliveryMessageItem = opponentDeliveryMessageList.get(i);
            // Cached elements are not inserted again.
            Long cacheItemIndexopponentDeliveryMessage = cache.get(opponentDeliveryMessageItem);
            if (cacheItemIndexopponentDeliveryMessage == null) {
              cacheItemIndexopponentDeliveryMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentDeliveryMessageItem, cache);
            }
            opponentDeliveryMessageOsList.setRow(i, cacheItemIndexopponentDeliveryMessage);
          }
        } else {
          // Delete all entries from the OsList, then rebuild it.
          opponentDeliveryMessageOsList.removeAll();
          // The rebuild path links each source element in order.
          if (opponentDeliveryMessageList != null) {
            for (NotDeliveredMessageStatus opponentDeliveryMessageItem : opponentDeliveryMessageList) {
              Long cacheItemIndexopponentDeliveryMessage = cache.get(opponentDeliveryMessageItem);
              if (cacheItemIndexopponentDeliveryMessage == null) {
                cacheItemIndexopponentDeliveryMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentDeliveryMessageItem, cache);
              }
              opponentDeliveryMessageOsList.addRow(cacheItemIndexopponentDeliveryMessage);
            }
          }
        }
        // groupSecureMessage is written the same way.
        OsList groupSecureMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupSecureMessageIndex);
        RealmList<NotDeliveredMessageStatus> groupSecureMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$groupSecureMessage();
        if (groupSecureMessageList != null && groupSecureMessageList.size() == groupSecureMessageOsList.size()) {
          // Replace all values in the list from the source object when creating or updating.
          int objectCount = groupSecureMessageList.size();
          for (int i = 0; i < objectCount; i++) {
            NotDeliveredMessageStatus groupSecureMessageItem = groupSecureMessageList.get(i);
            // A cache miss triggers an insert whose returned index is linked here.
            Long cacheItemIndexgroupSecureMessage = cache.get(groupSecureMessageItem);
            if (cacheItemIndexgroupSecureMessage == null) {
              cacheItemIndexgroupSecureMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, groupSecureMessageItem, cache);
            }
            groupSecureMessageOsList.setRow(i, cacheItemIndexgroupSecureMessage);
          }
        } else {
          // Delete all entries from the OsList, then rebuild it.
          groupSecureMessageOsList.removeAll();
          // A null source leaves groupSecureMessage cleared.
          if (groupSecureMessageList != null) {
            for (NotDeliveredMessageStatus groupSecureMessageItem : groupSecureMessageList) {
              Long cacheItemIndexgroupSecureMessage = cache.get(groupSecureMessageItem);
              if (cacheItemIndexgroupSecureMessage == null) {
                cacheItemIndexgroupSecureMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, groupSecureMessageItem, cache);
              }
              groupSecureMessageOsList.addRow(cacheItemIndexgroupSecureMessage);
            }
          }
        }
        // opponentSecureMessage uses the same two paths.
        OsList opponentSecureMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.opponentSecureMessageIndex);
        RealmList<NotDeliveredMessageStatus> opponentSecureMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$opponentSecureMessage();
        if (opponentSecureMessageList != null && opponentSecureMessageList.size() == opponentSecureMessageOsList.size()) {
          // Replace all values in the list from the source object when creating or updating.
          int objectCount = opponentSecureMessageList.size();
          for (int i = 0; i < objectCount; i++) {
            NotDeliveredMessageStatus opponentSecureMessageItem = opponentSecureMessageList.get(i);
            // The shared cache maps status objects to their rows across the whole batch.
            Long cacheItemIndexopponentSecureMessage = cache.get(opponentSecureMessageItem);
            if (cacheItemIndexopponentSecureMessage == null) {
              cacheItemIndexopponentSecureMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentSecureMessageItem, cache);
            }
            opponentSecureMessageOsList.setRow(i, cacheItemIndexopponentSecureMessage);
          }
        } else {
          // Delete all entries from the OsList, then rebuild it.
          opponentSecureMessageOsList.removeAll();
          // Elements are appended in source order after removeAll.
          if (opponentSecureMessageList != null) {
            for (NotDeliveredMessageStatus opponentSecureMessageItem : opponentSecureMessageList) {
              Long cacheItemIndexopponentSecureMessage = cache.get(opponentSecureMessageItem);
              if (cacheItemIndexopponentSecureMessage == null) {
                cacheItemIndexopponentSecureMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentSecureMessageItem, cache);
              }
              opponentSecureMessageOsList.addRow(cacheItemIndexopponentSecureMessage);
            }
          }
        }
        // opponentKeySecureMessage is the last link list written for each object.
        OsList opponentKeySecureMessageOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.opponentKeySecureMessageIndex);
        RealmList<NotDeliveredMessageStatus> opponentKeySecureMessageList = ((UserMessagesRealmProxyInterface) object).realmGet$opponentKeySecureMessage();
        if (opponentKeySecureMessageList != null && opponentKeySecureMessageList.size() == opponentKeySecureMessageOsList.size()) {
          // Replace all values in the list from the source object when creating or updating.
          int objectCount = opponentKeySecureMessageList.size();
          for (int i = 0; i < objectCount; i++) {
            NotDeliveredMessageStatus opponentKeySecureMessageItem = opponentKeySecureMessageList.get(i);
            // Each element is resolved to a row index through cache or a fresh insert.
            Long cacheItemIndexopponentKeySecureMessage = cache.get(opponentKeySecureMessageItem);
            if (cacheItemIndexopponentKeySecureMessage == null) {
              cacheItemIndexopponentKeySecureMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentKeySecureMessageItem, cache);
            }
            opponentKeySecureMessageOsList.setRow(i, cacheItemIndexopponentKeySecureMessage);
          }
        } else {
          // Delete all entries from the OsList, then rebuild it.
          opponentKeySecureMessageOsList.removeAll();
          // After removeAll, a null source leaves the list empty.
          if (opponentKeySecureMessageList != null) {
            for (NotDeliveredMessageStatus opponentKeySecureMessageItem : opponentKeySecureMessageList) {
              Long cacheItemIndexopponentKeySecureMessage = cache.get(opponentKeySecureMessageItem);
              if (cacheItemIndexopponentKeySecureMessage == null) {
                cacheItemIndexopponentKeySecureMessage = NotDeliveredMessageStatusRealmProxy.insert(realm, opponentKeySecureMessageItem, cache);
              }
              opponentKeySecureMessageOsList.addRow(cacheItemIndexopponentKeySecureMessage);
            }
          }
        }
        // Value lists are always cleared and rebuilt, with null strings written as nulls.
        OsList downloadAttachmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.downloadAttachmentsIndex);
        downloadAttachmentsOsList.removeAll();
        RealmList<String> downloadAttachmentsList = ((UserMessagesRealmProxyInterface) object).realmGet$downloadAttachments();
        if (downloadAttachmentsList != null) {
          for (String downloadAttachmentsItem : downloadAttachmentsList) {
            if (downloadAttachmentsItem == null) {
              downloadAttachmentsOsList.addNull();
            } else {
              downloadAttachmentsOsList.addString(downloadAttachmentsItem);
            }
          }
        }
        // The layer-change integers are rewritten from scratch for each object, with nulls written
        // through addNull.
        OsList coordinatorLayerChangesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coordinatorLayerChangesIndex);
        coordinatorLayerChangesOsList.removeAll();
        RealmList<Long> coordinatorLayerChangesList = ((UserMessagesRealmProxyInterface) object).realmGet$coordinatorLayerChanges();
        if (coordinatorLayerChangesList != null) {
          for (Long coordinatorLayerChangesItem : coordinatorLayerChangesList) {
            if (coordinatorLayerChangesItem == null) {
              coordinatorLayerChangesOsList.addNull();
            } else {
              coordinatorLayerChangesOsList.addLong(coordinatorLayerChangesItem);
            }
          }
        }
        // The target-change integers are rewritten the same way before the loop moves on to the
        // next object.
        OsList coordinatorTargetChangesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coordinatorTargetChangesIndex);
        coordinatorTargetChangesOsList.removeAll();
        RealmList<Long> coordinatorTargetChangesList = ((UserMessagesRealmProxyInterface) object).realmGet$coordinatorTargetChanges();
        if (coordinatorTargetChangesList != null) {
          for (Long coordinatorTargetChangesItem : coordinatorTargetChangesList) {
            if (coordinatorTargetChangesItem == null) {
              coordinatorTargetChangesOsList.addNull();
            } else {
              coordinatorTargetChangesOsList.addLong(coordinatorTargetChangesItem);
            }
          }
        }
      }
    }

    /**
     * Builds an unmanaged UserMessages holding the data of a managed one, following links down to
     * at most maxDepth levels. Returns null for a null object, or when currentDepth is greater
     * than maxDepth.
     */
    public static UserMessages createDetachedCopy(UserMessages realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache){
      if (currentDepth > maxDepth || realmObject == null) {
        return null;
      }
      // cache maps each managed source object to its unmanaged copy and to the shallowest depth at
      // which that copy was made.
      CacheData<RealmModel> cachedObject = cache.get(realmObject);
      UserMessages unmanagedObject;
      // A copy cached at the same or a shallower depth already holds at least as much of the tree,
      // so it is returned. Example: cached at depth 2 and reached again at depth 1 with maxDepth
      // 3, the copy is refilled from depth 1 so its lists go one level deeper, and minDepth
      // becomes 1.
      if (cachedObject != null) {
        // Reuse cached object or recreate it because it was encountered at a lower depth.
        if (currentDepth >= cachedObject.minDepth) {
          return (UserMessages) cachedObject.object;
        } else {
          unmanagedObject = (UserMessages) cachedObject.object;
          cachedObject.minDepth = currentDepth;
        }
      } else {
        unmanagedObject = new UserMessages();
        // The copy is cached before its lists are filled, so a link that leads back to this object
        // returns the same unmanaged instance.
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
      }
      Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).proxyState().getRealm();
      // Deep copy of userId
      unmanagedObject.realmSet$userId(((UserMessagesRealmProxyInterface) realmObject).realmGet$userId());
      // Deep copy of socketMessages
      if (currentDepth == maxDepth) {
        // At the depth limit the link list is set to null instead of being copied. Example: with
        // maxDepth 0, the copy gets userId and the three value lists, and null for every link
        // list.
        unmanagedObject.realmSet$socketMessages(null);
      } else {
        // Below the limit, a fresh unmanaged list is attached first and then filled in source
        // order with detached copies of the elements.
        RealmList<RealmString> managedsocketMessagesList = ((UserMessagesRealmProxyInterface) realmObject).realmGet$socketMessages();
        RealmList<RealmString> unmanagedsocketMessagesList = new RealmList<RealmString>();
        unmanagedObject.realmSet$socketMessages(unmanagedsocketMessagesList);
        // Elements are copied one level deeper. With currentDepth 0 and maxDepth 1, each
        // RealmString is copied at depth 1, where its own links stop.
        int nextDepth = currentDepth + 1;
        int size = managedsocketMessagesList.size();
        for (int i = 0; i < size; i++) {
          RealmString item = RealmStringRealmProxy.createDetachedCopy(managedsocketMessagesList.get(i), nextDepth, maxDepth, cache);
          unmanagedsocketMessagesList.add(item);
        }
      }
      // Deep copy of groupReadMessage
      if (currentDepth == maxDepth) {
        // At the limit, groupReadMessage is set to null on the copy.
        unmanagedObject.realmSet$groupReadMessage(null);
      } else {
        RealmList<NotDeliveredMessageStatus> managedgroupReadMessageList = ((UserMessagesRealmProxyInterface) realmObject).realmGet$groupReadMessage();
        RealmList<NotDeliveredMessageStatus> unmanagedgroupReadMessageList = new RealmList<NotDeliveredMessageStatus>();
        unmanagedObject.realmSet$groupReadMessage(unmanagedgroupReadMessageList);
        // Each status element is detached at the next depth by its own proxy, sharing this cache.
        int nextDepth = currentDepth + 1;
        int size = managedgroupReadMessageList.size();
        for (int i = 0; i < size; i++) {
          NotDeliveredMessageStatus item = NotDeliveredMessageStatusRealmProxy.createDetachedCopy(managedgroupReadMessageList.get(i), nextDepth, maxDepth, cache);
          unmanagedgroupReadMessageList.add(item);
        }
      }
      // Deep copy of groupDeliveryMessage
      if (currentDepth == maxDepth) {
        // groupDeliveryMessage is set to null on the copy at maxDepth.
        unmanagedObject.realmSet$groupDeliveryMessage(null);
      } else {
        RealmList<NotDeliveredMessageStatus> managedgroupDeliveryMessageList = ((UserMessagesRealmProxyInterface) realmObject).realmGet$groupDeliveryMessage();
        RealmList<NotDeliveredMessageStatus> unmanagedgroupDeliveryMessageList = new RealmList<NotDeliveredMessageStatus>();
        unmanagedObject.realmSet$groupDeliveryMessage(unmanagedgroupDeliveryMessageList);
        // Below the limit, each element is copied at currentDepth + 1 and appended in order.
        int nextDepth = currentDepth + 1;
        int size = managedgroupDeliveryMessageList.size();
        for (int i = 0; i < size; i++) {
          NotDeliveredMessageStatus item = NotDeliveredMessageStatusRealmProxy.createDetachedCopy(managedgroupDeliveryMessageList.get(i), nextDepth, maxDepth, cache);
          unmanagedgroupDeliveryMessageList.add(item);
        }
      }
      // Deep copy of opponentReadMessage
      if (currentDepth == maxDepth) {
        // opponentReadMessage is set to null at the depth limit.
        unmanagedObject.realmSet$opponentReadMessage(null);
      } else {
        RealmList<NotDeliveredMessageStatus> managedopponentReadMessageList = ((UserMessagesRealmProxyInterface) realmObject).realmGet$opponentReadMessage();
        RealmList<NotDeliveredMessageStatus> unmanagedopponentReadMessageList = new RealmList<NotDeliveredMessageStatus>();
        unmanagedObject.realmSet$opponentReadMessage(unmanagedopponentReadMessageList);
        // Elements are detached one level deeper, and the shared cache returns one copy for a
        // repeated element.
        int nextDepth = currentDepth + 1;
        int size = managedopponentReadMessageList.size();
        for (int i = 0; i < size; i++) {
          NotDeliveredMessageStatus item = NotDeliveredMessageStatusRealmProxy.createDetachedCopy(managedopponentReadMessageList.get(i), nextDepth, maxDepth, cache);
          unmanagedopponentReadMessageList.add(item);
        }
      }
      // Deep copy of opponentDeliveryMessage
      if (currentDepth == maxDepth) {
        // At maxDepth, opponentDeliveryMessage is set to null.
        unmanagedObject.realmSet$opponentDeliveryMessage(null);
      } else {
        RealmList<NotDeliveredMessageStatus> managedopponentDeliveryMessageList = ((UserMessagesRealmProxyInterface) realmObject).realmGet$opponentDeliveryMessage();
        RealmList<NotDeliveredMessageStatus> unmanagedopponentDeliveryMessageList = new RealmList<NotDeliveredMessageStatus>();
        unmanagedObject.realmSet$opponentDeliveryMessage(unmanagedopponentDeliveryMessageList);
        // Below maxDepth, each element is copied one level deeper into the new unmanaged list.
        int nextDepth = currentDepth + 1;
        int size = managedopponentDeliveryMessageList.size();
        for (int i = 0; i < size; i++) {
          NotDeliveredMessageStatus item = NotDeliveredMessageStatusRealmProxy.createDetachedCopy(managedopponentDeliveryMessageList.get(i), nextDepth, maxDepth, cache);
          unmanagedopponentDeliveryMessageList.add(item);
        }
      }
      // Deep copy of groupSecureMessage
      if (currentDepth == maxDepth) {
        // groupSecureMessage is set to null when the depth limit is reached.
        unmanagedObject.realmSet$groupSecureMessage(null);
      } else {
        RealmList<NotDeliveredMessageStatus> managedgroupSecureMessageList = ((UserMessagesRealmProxyInterface) realmObject).realmGet$groupSecureMessage();
        RealmList<NotDeliveredMessageStatus> unmanagedgroupSecureMessageList = new RealmList<NotDeliveredMessageStatus>();
        unmanagedObject.realmSet$groupSecureMessage(unmanagedgroupSecureMessageList);
        // Elements are detached at the next depth and added in source order.
        int nextDepth = currentDepth + 1;
        int size = managedgroupSecureMessageList.size();
        for (int i = 0; i < size; i++) {
          NotDeliveredMessageStatus item = NotDeliveredMessageStatusRealmProxy.createDetachedCopy(managedgroupSecureMessageList.get(i), nextDepth, maxDepth, cache);
          unmanagedgroupSecureMessageList.add(item);
        }
      }
      // Deep copy of opponentSecureMessage
      if (currentDepth == maxDepth) {
        // opponentSecureMessage is set to null at the limit.
        unmanagedObject.realmSet$opponentSecureMessage(null);
      } else {
        RealmList<NotDeliveredMessageStatus> managedopponentSecureMessageList = ((UserMessagesRealmProxyInterface) realmObject).realmGet$opponentSecureMessage();
        RealmList<NotDeliveredMessageStatus> unmanagedopponentSecureMessageList = new RealmList<NotDeliveredMessageStatus>();
        unmanagedObject.realmSet$opponentSecureMessage(unmanagedopponentSecureMessageList);
        // Each status element is copied one level deeper through its proxy.
        int nextDepth = currentDepth + 1;
        int size = managedopponentSecureMessageList.size();
        for (int i = 0; i < size; i++) {
          NotDeliveredMessageStatus item = NotDeliveredMessageStatusRealmProxy.createDetachedCopy(managedopponentSecureMessageList.get(i), nextDepth, maxDepth, cache);
          unmanagedopponentSecureMessageList.add(item);
        }
      }
      // Deep copy of opponentKeySecureMessage
      if (currentDepth == maxDepth) {
        // At the limit, opponentKeySecureMessage is set to null.
        unmanagedObject.realmSet$opponentKeySecureMessage(null);
      } else {
        RealmList<NotDeliveredMessageStatus> managedopponentKeySecureMessageList = ((UserMessagesRealmProxyInterface) realmObject).realmGet$opponentKeySecureMessage();
        RealmList<NotDeliveredMessageStatus> unmanagedopponentKeySecureMessageList = new RealmList<NotDeliveredMessageStatus>();
        unmanagedObject.realmSet$opponentKeySecureMessage(unmanagedopponentKeySecureMessageList);
        // Below the limit, the last link list is copied one level deeper.
        int nextDepth = currentDepth + 1;
        int size = managedopponentKeySecureMessageList.size();
        for (int i = 0; i < size; i++) {
          NotDeliveredMessageStatus item = NotDeliveredMessageStatusRealmProxy.createDetachedCopy(managedopponentKeySecureMessageList.get(i), nextDepth, maxDepth, cache);
          unmanagedopponentKeySecureMessageList.add(item);
        }
      }
      // Deep copy of downloadAttachments
      unmanagedObject.realmSet$downloadAttachments(new RealmList<String>());
      // Value lists are copied in full at every depth, with no depth limit, by addAll into a fresh
      // RealmList. Changes to the copy do not reach the row.
      unmanagedObject.realmGet$downloadAttachments().addAll(((UserMessagesRealmProxyInterface) realmObject).realmGet$downloadAttachments());
      // Deep copy of coordinatorLayerChanges
      unmanagedObject.realmSet$coordinatorLayerChanges(new RealmList<Long>());
      // The layer-change integers are copied by value into a new unmanaged list.
      unmanagedObject.realmGet$coordinatorLayerChanges().addAll(((UserMessagesRealmProxyInterface) realmObject).realmGet$coordinatorLayerChanges());
      // Deep copy of coordinatorTargetChanges
      unmanagedObject.realmSet$coordinatorTargetChanges(new RealmList<Long>());
      // The target-change integers are copied the same way.
      unmanagedObject.realmGet$coordinatorTargetChanges().addAll(((UserMessagesRealmProxyInterface) realmObject).realmGet$coordinatorTargetChanges());
      // When a cached copy was refilled at a shallower depth, this is the same instance that was
      // stored in cache earlier.
      return unmanagedObject;
    }

    /**
     * Describes how the schema should declare this class: the name UserMessages, with room for 12
     * persisted and 0 computed properties. The properties are added in the same order as the
     * addColumnDetails calls in UserMessagesColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "UserMessages",false, 12, 0);
        // userId is declared as a STRING property; copyOrUpdate and insert search this column to
        // find an existing row.
        builder.addPersistedProperty("", "userId", RealmFieldType.STRING, true, false, true);
        // Link lists name their target class by its schema name rather than by a Java type.
        builder.addPersistedLinkProperty("", "socketMessages", RealmFieldType.LIST, "RealmString");
        builder.addPersistedLinkProperty("", "groupReadMessage", RealmFieldType.LIST, "NotDeliveredMessageStatus");
        builder.addPersistedLinkProperty("", "groupDeliveryMessage", RealmFieldType.LIST, "NotDeliveredMessageStatus");
        builder.addPersistedLinkProperty("", "opponentReadMessage", RealmFieldType.LIST, "NotDeliveredMessageStatus");
        builder.addPersistedLinkProperty("", "opponentDeliveryMessage", RealmFieldType.LIST, "NotDeliveredMessageStatus");
        builder.addPersistedLinkProperty("", "groupSecureMessage", RealmFieldType.LIST, "NotDeliveredMessageStatus");
        builder.addPersistedLinkProperty("", "opponentSecureMessage", RealmFieldType.LIST, "NotDeliveredMessageStatus");
        builder.addPersistedLinkProperty("", "opponentKeySecureMessage", RealmFieldType.LIST, "NotDeliveredMessageStatus");
        // The trailing boolean differs between value lists. It is false here and true for the two
        // integer lists, and only the integer lists' setters reject null elements.
        builder.addPersistedValueListProperty("", "downloadAttachments", RealmFieldType.STRING_LIST, false);
        builder.addPersistedValueListProperty("", "coordinatorLayerChanges", RealmFieldType.INTEGER_LIST, true);
        builder.addPersistedValueListProperty("", "coordinatorTargetChanges", RealmFieldType.INTEGER_LIST, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built when the class was loaded; no new schema object is made
     * per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Lists are shown only as their type and size, for example
     * {socketMessages:RealmList<RealmString>[3]}. An invalid object returns a fixed text before
     * any accessor could throw.
     */
    @SuppressWarnings("cast")
    @Override
    public String toString() {
        // isValid is checked first because every getter below calls checkIfValid and would throw
        // on a closed or deleted object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UserMessages = proxy[");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{socketMessages:");
        // Calling the getter also creates and caches the list wrapper if this is its first use.
        stringBuilder.append("RealmList<RealmString>[").append(realmGet$socketMessages().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupReadMessage:");
        stringBuilder.append("RealmList<NotDeliveredMessageStatus>[").append(realmGet$groupReadMessage().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupDeliveryMessage:");
        stringBuilder.append("RealmList<NotDeliveredMessageStatus>[").append(realmGet$groupDeliveryMessage().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{opponentReadMessage:");
        stringBuilder.append("RealmList<NotDeliveredMessageStatus>[").append(realmGet$opponentReadMessage().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{opponentDeliveryMessage:");
        stringBuilder.append("RealmList<NotDeliveredMessageStatus>[").append(realmGet$opponentDeliveryMessage().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupSecureMessage:");
        stringBuilder.append("RealmList<NotDeliveredMessageStatus>[").append(realmGet$groupSecureMessage().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{opponentSecureMessage:");
        stringBuilder.append("RealmList<NotDeliveredMessageStatus>[").append(realmGet$opponentSecureMessage().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{opponentKeySecureMessage:");
        stringBuilder.append("RealmList<NotDeliveredMessageStatus>[").append(realmGet$opponentKeySecureMessage().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadAttachments:");
        stringBuilder.append("RealmList<String>[").append(realmGet$downloadAttachments().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coordinatorLayerChanges:");
        stringBuilder.append("RealmList<Long>[").append(realmGet$coordinatorLayerChanges().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coordinatorTargetChanges:");
        stringBuilder.append("RealmList<Long>[").append(realmGet$coordinatorTargetChanges().size()).append("]");
        stringBuilder.append("}");
        // The closing bracket ends the proxy[...] opened at the start of the text.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy's state to the static methods above, which read its realm and row from
     * other proxies.
     */
    @Override
    public ProxyState<?> proxyState() {
        return proxyState;
    }

    /**
     * Identity is the realm path, the table name and the row index, not the field contents.
     * Example: result starts at 17 and becomes 31 * 17 + h(path) = 527 + h(path). Then h(table) is
     * mixed in, then the row index folded to an int by XOR of its high and low halves, so row
     * index 5 contributes 5.
     */
    @Override
    public int hashCode() {
        // Unlike equals, the realm version does not enter the hash, so objects that equals tells
        // apart by version can still share a hash.
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folding the high 32 bits into the low 32 makes row indexes beyond the int range still
        // change the result.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have the same class and point at the same row of the
     * same table, in the same realm file and at the same version. An unmanaged UserMessages, or
     * any other class, is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rules out subclasses and unmanaged UserMessages instances before the
        // cast below.
        if (o == null || getClass() != o.getClass()) return false;

        UserMessagesRealmProxy aUserMessages = (UserMessagesRealmProxy)o;

        BaseRealm otherRealm = aUserMessages.proxyState.getRealm();
        BaseRealm thisRealm = this.proxyState.getRealm();
        String otherRealmPath = otherRealm.getPath();
        String realmPath = thisRealm.getPath();
        // Null paths on both sides count as equal; a null path on only one side does not.
        if (realmPath != null ? !realmPath.equals(otherRealmPath) : otherRealmPath != null) return false;
        // Both the realm's version number and the shared realm's version ID must match, so the
        // same row read at two different versions compares unequal.
        if (thisRealm.getVersion() != otherRealm.getVersion()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aUserMessages.proxyState.getRow().getTable().getName();
        // Table names are compared with the same null rule as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared last, once both sides are known to be in the same realm,
        // version and table.
        if (proxyState.getRow().getIndex() != aUserMessages.proxyState.getRow().getIndex()) return false;

        return true;
    }

 
}
