/*
 * Accessor pairs in the realmGet$/realmSet$ form for a user's message bookkeeping: one String
 * userId and eleven RealmList fields. Four of the lists hold values: RealmString objects, plain
 * Strings and two lists of Longs. The other seven all hold NotDeliveredMessageStatus entries, so
 * each entry carries its own userId, messageId and groupId, as in the proxy above.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.chat.message.status.NotDeliveredMessageStatus;
import com.gardavio.artos.milchat.data.db.entity.user.RealmString;

public interface UserMessagesRealmProxyInterface {
    public String realmGet$userId();
    public void realmSet$userId(String value);
    /**
     * socketMessages holds RealmString objects, while downloadAttachments below holds plain String
     * values.
     */
    public RealmList<RealmString> realmGet$socketMessages();
    public void realmSet$socketMessages(RealmList<RealmString> value);
    public RealmList<String> realmGet$downloadAttachments();
    public void realmSet$downloadAttachments(RealmList<String> value);
    public RealmList<Long> realmGet$coordinatorLayerChanges();
    public void realmSet$coordinatorLayerChanges(RealmList<Long> value);
    public RealmList<Long> realmGet$coordinatorTargetChanges();
    public void realmSet$coordinatorTargetChanges(RealmList<Long> value);
    /**
     * The group lists and the opponent lists share one element type, so only the list a status
     * sits in tells them apart.
     */
    public RealmList<NotDeliveredMessageStatus> realmGet$groupDeliveryMessage();
    public void realmSet$groupDeliveryMessage(RealmList<NotDeliveredMessageStatus> value);
    public RealmList<NotDeliveredMessageStatus> realmGet$groupReadMessage();
    public void realmSet$groupReadMessage(RealmList<NotDeliveredMessageStatus> value);
    public RealmList<NotDeliveredMessageStatus> realmGet$groupSecureMessage();
    public void realmSet$groupSecureMessage(RealmList<NotDeliveredMessageStatus> value);
    public RealmList<NotDeliveredMessageStatus> realmGet$opponentDeliveryMessage();
    public void realmSet$opponentDeliveryMessage(RealmList<NotDeliveredMessageStatus> value);
    public RealmList<NotDeliveredMessageStatus> realmGet$opponentReadMessage();
    public void realmSet$opponentReadMessage(RealmList<NotDeliveredMessageStatus> value);
    public RealmList<NotDeliveredMessageStatus> realmGet$opponentKeySecureMessage();
    public void realmSet$opponentKeySecureMessage(RealmList<NotDeliveredMessageStatus> value);
    public RealmList<NotDeliveredMessageStatus> realmGet$opponentSecureMessage();
    public void realmSet$opponentSecureMessage(RealmList<NotDeliveredMessageStatus> value);
}
