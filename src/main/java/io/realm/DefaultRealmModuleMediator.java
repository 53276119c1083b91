/*
 * Maps each of the 56 Realm model classes in MODEL_CLASSES to the static helpers and proxy
 * instances that store, copy, describe and build it, so the Realm library can handle all these
 * models through one RealmProxyMediator. Most methods take a model class, either given directly or
 * found from an object, test it by exact equality against the same list in the same order, and
 * call the matching class's helper; in those methods a class outside the list ends in
 * getMissingProxyClassException. The set, the schema map, the two name tables and every branch
 * chain must name the same classes, so adding or removing a model means changing all of them
 * together. Apart from the immutable MODEL_CLASSES, the only shared state touched is the object
 * context that newInstance sets before it builds a proxy and clears afterwards.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.chat.Chat;
import com.gardavio.artos.milchat.data.db.entity.chat.Member;
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentLayerInfo;
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentTrackInfo;
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.MessageAttachmentInfo;
import com.gardavio.artos.milchat.data.db.entity.chat.audio.InProgressAudio;
import com.gardavio.artos.milchat.data.db.entity.chat.message.BroadcastGeolocation;
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage;
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessageLifeTimeMap;
import com.gardavio.artos.milchat.data.db.entity.chat.message.GroupMessageReadMap;
import com.gardavio.artos.milchat.data.db.entity.chat.message.ReactionMap;
import com.gardavio.artos.milchat.data.db.entity.chat.message.TemporaryMessage;
import com.gardavio.artos.milchat.data.db.entity.chat.message.UserMessages;
import com.gardavio.artos.milchat.data.db.entity.chat.message.status.NotDeliveredMessageStatus;
import com.gardavio.artos.milchat.data.db.entity.config.RemoteConfiguration;
import com.gardavio.artos.milchat.data.db.entity.config.UserConfiguration;
import com.gardavio.artos.milchat.data.db.entity.contacts.Avatar;
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact;
import com.gardavio.artos.milchat.data.db.entity.contacts.ContactRequest;
import com.gardavio.artos.milchat.data.db.entity.contacts.UnknownUser;
import com.gardavio.artos.milchat.data.db.entity.map.common.BroadcastMapPoint;
import com.gardavio.artos.milchat.data.db.entity.map.common.ElevationMap;
import com.gardavio.artos.milchat.data.db.entity.map.common.FrontlineMap;
import com.gardavio.artos.milchat.data.db.entity.map.common.GeoPoint;
import com.gardavio.artos.milchat.data.db.entity.map.common.Map;
import com.gardavio.artos.milchat.data.db.entity.map.common.SearchHistoryRecordEntity;
import com.gardavio.artos.milchat.data.db.entity.map.common.SectorViewSettings;
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer;
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerChangeLog;
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember;
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayersState;
import com.gardavio.artos.milchat.data.db.entity.map.layer.LocalLayerChangelog;
import com.gardavio.artos.milchat.data.db.entity.map.layer.MapCoordinatesState;
import com.gardavio.artos.milchat.data.db.entity.map.layer.MeasurementLayerState;
import com.gardavio.artos.milchat.data.db.entity.map.layer.RealmGeoPoint;
import com.gardavio.artos.milchat.data.db.entity.map.object.CachedCydaZoTarget;
import com.gardavio.artos.milchat.data.db.entity.map.object.DateFromTo;
import com.gardavio.artos.milchat.data.db.entity.map.object.CydazoTarget;
import com.gardavio.artos.milchat.data.db.entity.map.object.ObjectFilter;
import com.gardavio.artos.milchat.data.db.entity.map.object.ObjectLocation;
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry;
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint;
import com.gardavio.artos.milchat.data.db.entity.map.weather.CurrentWeather;
import com.gardavio.artos.milchat.data.db.entity.map.weather.Forecast;
import com.gardavio.artos.milchat.data.db.entity.map.weather.MainWeatherValues;
import com.gardavio.artos.milchat.data.db.entity.map.weather.Weather;
import com.gardavio.artos.milchat.data.db.entity.map.weather.WeatherCondition;
import com.gardavio.artos.milchat.data.db.entity.map.weather.Wind;
import com.gardavio.artos.milchat.data.db.entity.user.RealmString;
import com.gardavio.artos.milchat.data.db.entity.user.SocialStatus;
import com.gardavio.artos.milchat.data.db.entity.user.User;
import com.gardavio.artos.milchat.data.db.entity.user.UserNotification;
import com.gardavio.artos.milchat.data.db.entity.user.notification.Feed;
import com.gardavio.artos.milchat.data.db.entity.user.notification.FeedNotification;

import grid.GridSetting;
import tools.ToolsSettings;

import io.realm.annotations.RealmModule;
import io.realm.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The fixed list of model classes this mediator serves. It is built once when the class loads
     * and shared by every caller of getModelClasses. Its members should be the same 56 classes
     * that the branch chains below test for: a class listed here but missing from a chain makes
     * that method throw getMissingProxyClassException for it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The set is filled through a local variable and only published to MODEL_CLASSES at the
        // end of the block, so the final field is assigned exactly once. The initial capacity of
        // 56 equals the number of add calls that follow, and the order of those calls has no
        // effect on how a HashSet iterates.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(56);
        // ToolsSettings and GridSetting come from the tools and grid packages rather than the
        // entity packages imported above, but they are ordinary members of the model set and are
        // handled like the others in every dispatch method.
        modelClasses.add(ToolsSettings.class);
        modelClasses.add(GridSetting.class);
        modelClasses.add(FeedNotification.class);
        modelClasses.add(Feed.class);
        modelClasses.add(UserNotification.class);
        modelClasses.add(User.class);
        modelClasses.add(SocialStatus.class);
        modelClasses.add(RealmString.class);
        modelClasses.add(Wind.class);
        modelClasses.add(WeatherCondition.class);
        modelClasses.add(Weather.class);
        modelClasses.add(MainWeatherValues.class);
        modelClasses.add(Forecast.class);
        modelClasses.add(CurrentWeather.class);
        modelClasses.add(TrackPoint.class);
        modelClasses.add(TrackEntry.class);
        modelClasses.add(ObjectLocation.class);
        modelClasses.add(ObjectFilter.class);
        modelClasses.add(CydazoTarget.class);
        modelClasses.add(DateFromTo.class);
        modelClasses.add(CachedCydaZoTarget.class);
        modelClasses.add(RealmGeoPoint.class);
        modelClasses.add(MeasurementLayerState.class);
        modelClasses.add(MapCoordinatesState.class);
        modelClasses.add(LocalLayerChangelog.class);
        modelClasses.add(LayersState.class);
        modelClasses.add(LayerMember.class);
        modelClasses.add(LayerChangeLog.class);
        modelClasses.add(Layer.class);
        modelClasses.add(SectorViewSettings.class);
        modelClasses.add(SearchHistoryRecordEntity.class);
        // Map here is the entity class imported from the map.common package. That import hides
        // java.util.Map for the whole compilation unit, which is why every method signature and
        // local variable below writes java.util.Map in full when it means the collection
        // interface.
        modelClasses.add(Map.class);
        modelClasses.add(GeoPoint.class);
        modelClasses.add(FrontlineMap.class);
        modelClasses.add(ElevationMap.class);
        modelClasses.add(BroadcastMapPoint.class);
        modelClasses.add(UnknownUser.class);
        modelClasses.add(ContactRequest.class);
        modelClasses.add(Contact.class);
        modelClasses.add(Avatar.class);
        modelClasses.add(UserConfiguration.class);
        modelClasses.add(RemoteConfiguration.class);
        modelClasses.add(NotDeliveredMessageStatus.class);
        modelClasses.add(UserMessages.class);
        modelClasses.add(TemporaryMessage.class);
        modelClasses.add(ReactionMap.class);
        modelClasses.add(GroupMessageReadMap.class);
        modelClasses.add(ChatMessageLifeTimeMap.class);
        modelClasses.add(ChatMessage.class);
        modelClasses.add(BroadcastGeolocation.class);
        modelClasses.add(InProgressAudio.class);
        modelClasses.add(MessageAttachmentInfo.class);
        modelClasses.add(AttachmentTrackInfo.class);
        modelClasses.add(AttachmentLayerInfo.class);
        modelClasses.add(Member.class);
        modelClasses.add(Chat.class);
        // Wrapping the set in Collections.unmodifiableSet means a caller that tries add or remove
        // on the set returned by getModelClasses gets an UnsupportedOperationException instead of
        // changing the model set for every other caller. Nothing else keeps a reference to the
        // local set, so this view is the only way to reach it.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Resolves the model class of obj, then passes realm, that class's column info from the
     * realm's schema, the object, the update flag, the proxy cache and the import flags to the
     * class's static helper in one call, and returns the result cast back to E. The cache map is
     * passed through unchanged, so it can be shared across calls made for one object graph. An
     * object whose class matches none of the 56 branches ends in getMissingProxyClassException,
     * never in a null result.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, java.util.Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // The test is exact equality on the resolved class, so the order of the branches never
        // changes which one runs. It only changes how many comparisons a class costs, up to 56 for
        // Chat at the end. The ToolsSettings helper lives on ColoredRealmObjectRealmProxy, whose
        // name does not follow the model's, so the pairing is visible only here and in the
        // matching branches of the other methods.
        if (clazz.equals(ToolsSettings.class)) {
            // The schema returns column info as the general ColumnInfo type, and it is cast to the
            // helper's nested a_2 type before the call, so a mismatch shows up as a
            // ClassCastException at runtime, not at compile time. clazz.cast then checks at
            // runtime that the helper's result really is a ToolsSettings, which the generic type E
            // alone cannot guarantee.
            return clazz.cast(ColoredRealmObjectRealmProxy.v(realm, (ColoredRealmObjectRealmProxy.a_2) realm.getSchema().getColumnInfo(ToolsSettings.class), (ToolsSettings) obj, update, cache, flags));
        } else if (clazz.equals(GridSetting.class)) {
            // The copy-or-update routine for GridSetting is named z, for ToolsSettings it is v,
            // and for every other class it is t. Only the names differ: each receives the same six
            // arguments in the same order, so a new model's branch has to call whatever name its
            // own helper uses.
            return clazz.cast(A3_2.z(realm, (A3_2.a_2) realm.getSchema().getColumnInfo(GridSetting.class), (GridSetting) obj, update, cache, flags));
        } else if (clazz.equals(FeedNotification.class)) {
            return clazz.cast(w3_2.t(realm, (w3_2.a_2) realm.getSchema().getColumnInfo(FeedNotification.class), (FeedNotification) obj, update, cache, flags));
        } else if (clazz.equals(Feed.class)) {
            return clazz.cast(y3_2.t(realm, (y3_2.a_2) realm.getSchema().getColumnInfo(Feed.class), (Feed) obj, update, cache, flags));
        } else if (clazz.equals(UserNotification.class)) {
            return clazz.cast(s3_2.t(realm, (s3_2.a_2) realm.getSchema().getColumnInfo(UserNotification.class), (UserNotification) obj, update, cache, flags));
        } else if (clazz.equals(User.class)) {
            // User, UserNotification and UnknownUser each have their own branch. Because the test
            // is equality and not inheritance or name matching, a UserNotification object never
            // falls into the User branch or the other way round, whatever their order in the
            // chain.
            return clazz.cast(UserRealmProxy.t(realm, (UserRealmProxy.a_2) realm.getSchema().getColumnInfo(User.class), (User) obj, update, cache, flags));
        } else if (clazz.equals(SocialStatus.class)) {
            return clazz.cast(q3_2.t(realm, (q3_2.a_2) realm.getSchema().getColumnInfo(SocialStatus.class), (SocialStatus) obj, update, cache, flags));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(o3_2.t(realm, (o3_2.a_2) realm.getSchema().getColumnInfo(RealmString.class), (RealmString) obj, update, cache, flags));
        } else if (clazz.equals(Wind.class)) {
            return clazz.cast(m3_2.t(realm, (m3_2.a_2) realm.getSchema().getColumnInfo(Wind.class), (Wind) obj, update, cache, flags));
        } else if (clazz.equals(WeatherCondition.class)) {
            return clazz.cast(i3_2.t(realm, (i3_2.a_2) realm.getSchema().getColumnInfo(WeatherCondition.class), (WeatherCondition) obj, update, cache, flags));
        } else if (clazz.equals(Weather.class)) {
            return clazz.cast(k3_2.t(realm, (k3_2.a_2) realm.getSchema().getColumnInfo(Weather.class), (Weather) obj, update, cache, flags));
        } else if (clazz.equals(MainWeatherValues.class)) {
            return clazz.cast(g3_2.t(realm, (g3_2.a_2) realm.getSchema().getColumnInfo(MainWeatherValues.class), (MainWeatherValues) obj, update, cache, flags));
        } else if (clazz.equals(Forecast.class)) {
            return clazz.cast(e3_2.t(realm, (e3_2.a_2) realm.getSchema().getColumnInfo(Forecast.class), (Forecast) obj, update, cache, flags));
        } else if (clazz.equals(CurrentWeather.class)) {
            return clazz.cast(CurrentWeatherRealmProxy.t(realm, (CurrentWeatherRealmProxy.a_2) realm.getSchema().getColumnInfo(CurrentWeather.class), (CurrentWeather) obj, update, cache, flags));
        } else if (clazz.equals(TrackPoint.class)) {
            return clazz.cast(a3_2.t(realm, (a3_2.a_2) realm.getSchema().getColumnInfo(TrackPoint.class), (TrackPoint) obj, update, cache, flags));
        } else if (clazz.equals(TrackEntry.class)) {
            return clazz.cast(Y2_2.t(realm, (Y2_2.a_2) realm.getSchema().getColumnInfo(TrackEntry.class), (TrackEntry) obj, update, cache, flags));
        } else if (clazz.equals(ObjectLocation.class)) {
            return clazz.cast(W2.t(realm, (W2.a_2) realm.getSchema().getColumnInfo(ObjectLocation.class), (ObjectLocation) obj, update, cache, flags));
        } else if (clazz.equals(ObjectFilter.class)) {
            return clazz.cast(U2_2.t(realm, (U2_2.a_2) realm.getSchema().getColumnInfo(ObjectFilter.class), (ObjectFilter) obj, update, cache, flags));
        } else if (clazz.equals(CydazoTarget.class)) {
            return clazz.cast(S2_2.t(realm, (S2_2.a_2) realm.getSchema().getColumnInfo(CydazoTarget.class), (CydazoTarget) obj, update, cache, flags));
        } else if (clazz.equals(DateFromTo.class)) {
            return clazz.cast(Q2_2.t(realm, (Q2_2.a_2) realm.getSchema().getColumnInfo(DateFromTo.class), (DateFromTo) obj, update, cache, flags));
        } else if (clazz.equals(CachedCydaZoTarget.class)) {
            return clazz.cast(O2_2.t(realm, (O2_2.a_2) realm.getSchema().getColumnInfo(CachedCydaZoTarget.class), (CachedCydaZoTarget) obj, update, cache, flags));
        } else if (clazz.equals(RealmGeoPoint.class)) {
            return clazz.cast(M2_2.t(realm, (M2_2.a_2) realm.getSchema().getColumnInfo(RealmGeoPoint.class), (RealmGeoPoint) obj, update, cache, flags));
        } else if (clazz.equals(MeasurementLayerState.class)) {
            return clazz.cast(MeasurementLayerStateRealmProxy.t(realm, (MeasurementLayerStateRealmProxy.a_2) realm.getSchema().getColumnInfo(MeasurementLayerState.class), (MeasurementLayerState) obj, update, cache, flags));
        } else if (clazz.equals(MapCoordinatesState.class)) {
            return clazz.cast(MapCoordinatesStateRealmProxy.t(realm, (MapCoordinatesStateRealmProxy.a_2) realm.getSchema().getColumnInfo(MapCoordinatesState.class), (MapCoordinatesState) obj, update, cache, flags));
        } else if (clazz.equals(LocalLayerChangelog.class)) {
            return clazz.cast(G2_2.t(realm, (G2_2.a_2) realm.getSchema().getColumnInfo(LocalLayerChangelog.class), (LocalLayerChangelog) obj, update, cache, flags));
        } else if (clazz.equals(LayersState.class)) {
            return clazz.cast(E2_2.t(realm, (E2_2.a_2) realm.getSchema().getColumnInfo(LayersState.class), (LayersState) obj, update, cache, flags));
        } else if (clazz.equals(LayerMember.class)) {
            return clazz.cast(LayerMemberRealmProxy.t(realm, (LayerMemberRealmProxy.a_2) realm.getSchema().getColumnInfo(LayerMember.class), (LayerMember) obj, update, cache, flags));
        } else if (clazz.equals(LayerChangeLog.class)) {
            return clazz.cast(y2_2.t(realm, (y2_2.a_2) realm.getSchema().getColumnInfo(LayerChangeLog.class), (LayerChangeLog) obj, update, cache, flags));
        } else if (clazz.equals(Layer.class)) {
            return clazz.cast(C2_2.t(realm, (C2_2.a_2) realm.getSchema().getColumnInfo(Layer.class), (Layer) obj, update, cache, flags));
        } else if (clazz.equals(SectorViewSettings.class)) {
            return clazz.cast(w2_2.t(realm, (w2_2.a_2) realm.getSchema().getColumnInfo(SectorViewSettings.class), (SectorViewSettings) obj, update, cache, flags));
        } else if (clazz.equals(SearchHistoryRecordEntity.class)) {
            return clazz.cast(u2_2.t(realm, (u2_2.a_2) realm.getSchema().getColumnInfo(SearchHistoryRecordEntity.class), (SearchHistoryRecordEntity) obj, update, cache, flags));
        } else if (clazz.equals(Map.class)) {
            return clazz.cast(s2_2.t(realm, (s2_2.a_2) realm.getSchema().getColumnInfo(Map.class), (Map) obj, update, cache, flags));
        } else if (clazz.equals(GeoPoint.class)) {
            return clazz.cast(q2_2.t(realm, (q2_2.a_2) realm.getSchema().getColumnInfo(GeoPoint.class), (GeoPoint) obj, update, cache, flags));
        } else if (clazz.equals(FrontlineMap.class)) {
            return clazz.cast(o2_2.t(realm, (o2_2.a_2) realm.getSchema().getColumnInfo(FrontlineMap.class), (FrontlineMap) obj, update, cache, flags));
        } else if (clazz.equals(ElevationMap.class)) {
            return clazz.cast(m2_2.t(realm, (m2_2.a_2) realm.getSchema().getColumnInfo(ElevationMap.class), (ElevationMap) obj, update, cache, flags));
        } else if (clazz.equals(BroadcastMapPoint.class)) {
            return clazz.cast(k2_2.t(realm, (k2_2.a_2) realm.getSchema().getColumnInfo(BroadcastMapPoint.class), (BroadcastMapPoint) obj, update, cache, flags));
        } else if (clazz.equals(UnknownUser.class)) {
            return clazz.cast(UnknownUserRealmProxy.t(realm, (UnknownUserRealmProxy.a_2) realm.getSchema().getColumnInfo(UnknownUser.class), (UnknownUser) obj, update, cache, flags));
        } else if (clazz.equals(ContactRequest.class)) {
            return clazz.cast(g2_2.t(realm, (g2_2.a_2) realm.getSchema().getColumnInfo(ContactRequest.class), (ContactRequest) obj, update, cache, flags));
        } else if (clazz.equals(Contact.class)) {
            return clazz.cast(e2_2.t(realm, (e2_2.a_2) realm.getSchema().getColumnInfo(Contact.class), (Contact) obj, update, cache, flags));
        } else if (clazz.equals(Avatar.class)) {
            return clazz.cast(AvatarRealmProxy.t(realm, (AvatarRealmProxy.a_2) realm.getSchema().getColumnInfo(Avatar.class), (Avatar) obj, update, cache, flags));
        } else if (clazz.equals(UserConfiguration.class)) {
            return clazz.cast(UserConfigurationRealmProxy.t(realm, (UserConfigurationRealmProxy.a_2) realm.getSchema().getColumnInfo(UserConfiguration.class), (UserConfiguration) obj, update, cache, flags));
        } else if (clazz.equals(RemoteConfiguration.class)) {
            return clazz.cast(Y1_2.t(realm, (Y1_2.a_2) realm.getSchema().getColumnInfo(RemoteConfiguration.class), (RemoteConfiguration) obj, update, cache, flags));
        } else if (clazz.equals(NotDeliveredMessageStatus.class)) {
            return clazz.cast(NotDeliveredMessageStatusRealmProxy.t(realm, (NotDeliveredMessageStatusRealmProxy.a_2) realm.getSchema().getColumnInfo(NotDeliveredMessageStatus.class), (NotDeliveredMessageStatus) obj, update, cache, flags));
        } else if (clazz.equals(UserMessages.class)) {
            return clazz.cast(U1_2.t(realm, (U1_2.a_2) realm.getSchema().getColumnInfo(UserMessages.class), (UserMessages) obj, update, cache, flags));
        } else if (clazz.equals(TemporaryMessage.class)) {
            return clazz.cast(TemporaryMessageRealmProxy.t(realm, (TemporaryMessageRealmProxy.a_2) realm.getSchema().getColumnInfo(TemporaryMessage.class), (TemporaryMessage) obj, update, cache, flags));
        } else if (clazz.equals(ReactionMap.class)) {
            return clazz.cast(Q1_2.t(realm, (Q1_2.a_2) realm.getSchema().getColumnInfo(ReactionMap.class), (ReactionMap) obj, update, cache, flags));
        } else if (clazz.equals(GroupMessageReadMap.class)) {
            return clazz.cast(O1_2.t(realm, (O1_2.a_2) realm.getSchema().getColumnInfo(GroupMessageReadMap.class), (GroupMessageReadMap) obj, update, cache, flags));
        } else if (clazz.equals(ChatMessageLifeTimeMap.class)) {
            return clazz.cast(ChatMessageLifeTimeMapRealmProxy.t(realm, (ChatMessageLifeTimeMapRealmProxy.a_2) realm.getSchema().getColumnInfo(ChatMessageLifeTimeMap.class), (ChatMessageLifeTimeMap) obj, update, cache, flags));
        } else if (clazz.equals(ChatMessage.class)) {
            return clazz.cast(M1_2.t(realm, (M1_2.a_2) realm.getSchema().getColumnInfo(ChatMessage.class), (ChatMessage) obj, update, cache, flags));
        } else if (clazz.equals(BroadcastGeolocation.class)) {
            return clazz.cast(BroadcastGeolocationRealmProxy.t(realm, (BroadcastGeolocationRealmProxy.a_2) realm.getSchema().getColumnInfo(BroadcastGeolocation.class), (BroadcastGeolocation) obj, update, cache, flags));
        } else if (clazz.equals(InProgressAudio.class)) {
            return clazz.cast(InProgressAudioRealmProxy.t(realm, (InProgressAudioRealmProxy.a_2) realm.getSchema().getColumnInfo(InProgressAudio.class), (InProgressAudio) obj, update, cache, flags));
        } else if (clazz.equals(MessageAttachmentInfo.class)) {
            return clazz.cast(E1_2.t(realm, (E1_2.a_2) realm.getSchema().getColumnInfo(MessageAttachmentInfo.class), (MessageAttachmentInfo) obj, update, cache, flags));
        } else if (clazz.equals(AttachmentTrackInfo.class)) {
            return clazz.cast(AttachmentTrackInfoRealmProxy.t(realm, (AttachmentTrackInfoRealmProxy.a_2) realm.getSchema().getColumnInfo(AttachmentTrackInfo.class), (AttachmentTrackInfo) obj, update, cache, flags));
        } else if (clazz.equals(AttachmentLayerInfo.class)) {
            return clazz.cast(AttachmentLayerInfoRealmProxy.t(realm, (AttachmentLayerInfoRealmProxy.a_2) realm.getSchema().getColumnInfo(AttachmentLayerInfo.class), (AttachmentLayerInfo) obj, update, cache, flags));
        } else if (clazz.equals(Member.class)) {
            return clazz.cast(y1_2.t(realm, (y1_2.a_2) realm.getSchema().getColumnInfo(Member.class), (Member) obj, update, cache, flags));
        } else if (clazz.equals(Chat.class)) {
            return clazz.cast(w1_2.t(realm, (w1_2.a_2) realm.getSchema().getColumnInfo(Chat.class), (Chat) obj, update, cache, flags));
        } else {
            // getMissingProxyClassException only builds the exception, and the throw here ends the
            // method, so a caller never receives null for an unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the column info for one model class from the native schema description by calling
     * that class's static factory. For every class, the helper used here is the same one whose
     * nested a_2 type copyOrUpdate casts the schema's column info to, so both methods go through
     * one owner per model.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs first, so anything the base class rejects fails there, before any of the
        // equality tests below are made.
        checkClass(clazz);

        // schemaInfo is handed to the factory unchanged, and the factory's result is returned
        // without a cast, because the declared return type is the general ColumnInfo.
        if (clazz.equals(ToolsSettings.class)) {
            // The factory names differ between classes: w for ToolsSettings, A for GridSetting,
            // and u for every other class. Each factory takes only schemaInfo, so a new model's
            // branch has to use its own helper's name but can pass the same argument.
            return ColoredRealmObjectRealmProxy.w(schemaInfo);
        } else if (clazz.equals(GridSetting.class)) {
            return A3_2.A(schemaInfo);
        } else if (clazz.equals(FeedNotification.class)) {
            return w3_2.u(schemaInfo);
        } else if (clazz.equals(Feed.class)) {
            return y3_2.u(schemaInfo);
        } else if (clazz.equals(UserNotification.class)) {
            return s3_2.u(schemaInfo);
        } else if (clazz.equals(User.class)) {
            return UserRealmProxy.u(schemaInfo);
        } else if (clazz.equals(SocialStatus.class)) {
            return q3_2.u(schemaInfo);
        } else if (clazz.equals(RealmString.class)) {
            return o3_2.u(schemaInfo);
        } else if (clazz.equals(Wind.class)) {
            return m3_2.u(schemaInfo);
        } else if (clazz.equals(WeatherCondition.class)) {
            return i3_2.u(schemaInfo);
        } else if (clazz.equals(Weather.class)) {
            return k3_2.u(schemaInfo);
        } else if (clazz.equals(MainWeatherValues.class)) {
            return g3_2.u(schemaInfo);
        } else if (clazz.equals(Forecast.class)) {
            return e3_2.u(schemaInfo);
        } else if (clazz.equals(CurrentWeather.class)) {
            return CurrentWeatherRealmProxy.u(schemaInfo);
        } else if (clazz.equals(TrackPoint.class)) {
            return a3_2.u(schemaInfo);
        } else if (clazz.equals(TrackEntry.class)) {
            return Y2_2.u(schemaInfo);
        } else if (clazz.equals(ObjectLocation.class)) {
            return W2.u(schemaInfo);
        } else if (clazz.equals(ObjectFilter.class)) {
            return U2_2.u(schemaInfo);
        } else if (clazz.equals(CydazoTarget.class)) {
            return S2_2.u(schemaInfo);
        } else if (clazz.equals(DateFromTo.class)) {
            return Q2_2.u(schemaInfo);
        } else if (clazz.equals(CachedCydaZoTarget.class)) {
            return O2_2.u(schemaInfo);
        } else if (clazz.equals(RealmGeoPoint.class)) {
            return M2_2.u(schemaInfo);
        } else if (clazz.equals(MeasurementLayerState.class)) {
            return MeasurementLayerStateRealmProxy.u(schemaInfo);
        } else if (clazz.equals(MapCoordinatesState.class)) {
            return MapCoordinatesStateRealmProxy.u(schemaInfo);
        } else if (clazz.equals(LocalLayerChangelog.class)) {
            return G2_2.u(schemaInfo);
        } else if (clazz.equals(LayersState.class)) {
            return E2_2.u(schemaInfo);
        } else if (clazz.equals(LayerMember.class)) {
            return LayerMemberRealmProxy.u(schemaInfo);
        } else if (clazz.equals(LayerChangeLog.class)) {
            return y2_2.u(schemaInfo);
        } else if (clazz.equals(Layer.class)) {
            return C2_2.u(schemaInfo);
        } else if (clazz.equals(SectorViewSettings.class)) {
            return w2_2.u(schemaInfo);
        } else if (clazz.equals(SearchHistoryRecordEntity.class)) {
            return u2_2.u(schemaInfo);
        } else if (clazz.equals(Map.class)) {
            return s2_2.u(schemaInfo);
        } else if (clazz.equals(GeoPoint.class)) {
            return q2_2.u(schemaInfo);
        } else if (clazz.equals(FrontlineMap.class)) {
            return o2_2.u(schemaInfo);
        } else if (clazz.equals(ElevationMap.class)) {
            return m2_2.u(schemaInfo);
        } else if (clazz.equals(BroadcastMapPoint.class)) {
            return k2_2.u(schemaInfo);
        } else if (clazz.equals(UnknownUser.class)) {
            return UnknownUserRealmProxy.u(schemaInfo);
        } else if (clazz.equals(ContactRequest.class)) {
            return g2_2.u(schemaInfo);
        } else if (clazz.equals(Contact.class)) {
            return e2_2.u(schemaInfo);
        } else if (clazz.equals(Avatar.class)) {
            return AvatarRealmProxy.u(schemaInfo);
        } else if (clazz.equals(UserConfiguration.class)) {
            return UserConfigurationRealmProxy.u(schemaInfo);
        } else if (clazz.equals(RemoteConfiguration.class)) {
            return Y1_2.u(schemaInfo);
        } else if (clazz.equals(NotDeliveredMessageStatus.class)) {
            return NotDeliveredMessageStatusRealmProxy.u(schemaInfo);
        } else if (clazz.equals(UserMessages.class)) {
            return U1_2.u(schemaInfo);
        } else if (clazz.equals(TemporaryMessage.class)) {
            return TemporaryMessageRealmProxy.u(schemaInfo);
        } else if (clazz.equals(ReactionMap.class)) {
            return Q1_2.u(schemaInfo);
        } else if (clazz.equals(GroupMessageReadMap.class)) {
            return O1_2.u(schemaInfo);
        } else if (clazz.equals(ChatMessageLifeTimeMap.class)) {
            return ChatMessageLifeTimeMapRealmProxy.u(schemaInfo);
        } else if (clazz.equals(ChatMessage.class)) {
            return M1_2.u(schemaInfo);
        } else if (clazz.equals(BroadcastGeolocation.class)) {
            return BroadcastGeolocationRealmProxy.u(schemaInfo);
        } else if (clazz.equals(InProgressAudio.class)) {
            return InProgressAudioRealmProxy.u(schemaInfo);
        } else if (clazz.equals(MessageAttachmentInfo.class)) {
            return E1_2.u(schemaInfo);
        } else if (clazz.equals(AttachmentTrackInfo.class)) {
            return AttachmentTrackInfoRealmProxy.u(schemaInfo);
        } else if (clazz.equals(AttachmentLayerInfo.class)) {
            return AttachmentLayerInfoRealmProxy.u(schemaInfo);
        } else if (clazz.equals(Member.class)) {
            return y1_2.u(schemaInfo);
        } else if (clazz.equals(Chat.class)) {
            // Chat is the longest path through this chain: creating its column info takes 56
            // equality tests before the factory is called.
            return w1_2.u(schemaInfo);
        } else {
            // A class that passes checkClass but matches none of the branches ends here. The base
            // check and this chain together decide which classes are accepted.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a copy of a managed object that is detached from the realm by passing the object, a
     * starting depth of 0, maxDepth and the shared cache to that class's helper. Unlike
     * copyOrUpdate, the class always comes from getSuperclass, so realmObject has to be a proxy
     * instance. A plain object is matched on whatever class it extends, and unless that is one of
     * the listed models it falls through to the exception.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, java.util.Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> superclass = (Class<E>) realmObject.getClass().getSuperclass();

        // The depth always starts at 0 when the copy enters here, and maxDepth is passed through
        // untouched; with maxDepth 2, for example, the helper receives the pair (0, 2) for the top
        // object. The cache map is passed on as it is, so one map can serve a whole copy.
        if (superclass.equals(ToolsSettings.class)) {
            // superclass.cast checks that the helper's result is an instance of the model class
            // before it is returned as E. The depth arguments are the same in every branch; only
            // the helper and its method name change.
            return superclass.cast(ColoredRealmObjectRealmProxy.y((ToolsSettings) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(GridSetting.class)) {
            return superclass.cast(A3_2.C((GridSetting) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(FeedNotification.class)) {
            return superclass.cast(w3_2.v((FeedNotification) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Feed.class)) {
            return superclass.cast(y3_2.v((Feed) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(UserNotification.class)) {
            return superclass.cast(s3_2.v((UserNotification) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(User.class)) {
            // Example: a User proxy instance has a runtime class that extends User, so
            // getSuperclass yields User.class, the five tests above it fail, and this branch runs
            // as the sixth comparison.
            return superclass.cast(UserRealmProxy.v((User) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(SocialStatus.class)) {
            return superclass.cast(q3_2.v((SocialStatus) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(RealmString.class)) {
            return superclass.cast(o3_2.v((RealmString) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Wind.class)) {
            return superclass.cast(m3_2.v((Wind) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(WeatherCondition.class)) {
            return superclass.cast(i3_2.v((WeatherCondition) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Weather.class)) {
            return superclass.cast(k3_2.v((Weather) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(MainWeatherValues.class)) {
            return superclass.cast(g3_2.v((MainWeatherValues) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Forecast.class)) {
            return superclass.cast(e3_2.v((Forecast) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(CurrentWeather.class)) {
            return superclass.cast(CurrentWeatherRealmProxy.v((CurrentWeather) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(TrackPoint.class)) {
            return superclass.cast(a3_2.v((TrackPoint) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(TrackEntry.class)) {
            return superclass.cast(Y2_2.v((TrackEntry) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(ObjectLocation.class)) {
            return superclass.cast(W2.v((ObjectLocation) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(ObjectFilter.class)) {
            return superclass.cast(U2_2.v((ObjectFilter) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(CydazoTarget.class)) {
            return superclass.cast(S2_2.v((CydazoTarget) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(DateFromTo.class)) {
            return superclass.cast(Q2_2.v((DateFromTo) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(CachedCydaZoTarget.class)) {
            return superclass.cast(O2_2.v((CachedCydaZoTarget) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(RealmGeoPoint.class)) {
            return superclass.cast(M2_2.v((RealmGeoPoint) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(MeasurementLayerState.class)) {
            return superclass.cast(MeasurementLayerStateRealmProxy.v((MeasurementLayerState) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(MapCoordinatesState.class)) {
            return superclass.cast(MapCoordinatesStateRealmProxy.v((MapCoordinatesState) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(LocalLayerChangelog.class)) {
            return superclass.cast(G2_2.v((LocalLayerChangelog) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(LayersState.class)) {
            return superclass.cast(E2_2.v((LayersState) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(LayerMember.class)) {
            return superclass.cast(LayerMemberRealmProxy.v((LayerMember) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(LayerChangeLog.class)) {
            return superclass.cast(y2_2.v((LayerChangeLog) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Layer.class)) {
            return superclass.cast(C2_2.v((Layer) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(SectorViewSettings.class)) {
            return superclass.cast(w2_2.v((SectorViewSettings) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(SearchHistoryRecordEntity.class)) {
            return superclass.cast(u2_2.v((SearchHistoryRecordEntity) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Map.class)) {
            return superclass.cast(s2_2.v((Map) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(GeoPoint.class)) {
            return superclass.cast(q2_2.v((GeoPoint) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(FrontlineMap.class)) {
            return superclass.cast(o2_2.v((FrontlineMap) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(ElevationMap.class)) {
            return superclass.cast(m2_2.v((ElevationMap) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(BroadcastMapPoint.class)) {
            return superclass.cast(k2_2.v((BroadcastMapPoint) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(UnknownUser.class)) {
            return superclass.cast(UnknownUserRealmProxy.v((UnknownUser) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(ContactRequest.class)) {
            return superclass.cast(g2_2.v((ContactRequest) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Contact.class)) {
            return superclass.cast(e2_2.v((Contact) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Avatar.class)) {
            return superclass.cast(AvatarRealmProxy.v((Avatar) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(UserConfiguration.class)) {
            return superclass.cast(UserConfigurationRealmProxy.v((UserConfiguration) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(RemoteConfiguration.class)) {
            return superclass.cast(Y1_2.v((RemoteConfiguration) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(NotDeliveredMessageStatus.class)) {
            return superclass.cast(NotDeliveredMessageStatusRealmProxy.v((NotDeliveredMessageStatus) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(UserMessages.class)) {
            return superclass.cast(U1_2.v((UserMessages) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(TemporaryMessage.class)) {
            return superclass.cast(TemporaryMessageRealmProxy.v((TemporaryMessage) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(ReactionMap.class)) {
            return superclass.cast(Q1_2.v((ReactionMap) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(GroupMessageReadMap.class)) {
            return superclass.cast(O1_2.v((GroupMessageReadMap) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(ChatMessageLifeTimeMap.class)) {
            return superclass.cast(ChatMessageLifeTimeMapRealmProxy.v((ChatMessageLifeTimeMap) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(ChatMessage.class)) {
            return superclass.cast(M1_2.v((ChatMessage) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(BroadcastGeolocation.class)) {
            return superclass.cast(BroadcastGeolocationRealmProxy.v((BroadcastGeolocation) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(InProgressAudio.class)) {
            return superclass.cast(InProgressAudioRealmProxy.v((InProgressAudio) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(MessageAttachmentInfo.class)) {
            return superclass.cast(E1_2.v((MessageAttachmentInfo) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(AttachmentTrackInfo.class)) {
            return superclass.cast(AttachmentTrackInfoRealmProxy.v((AttachmentTrackInfo) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(AttachmentLayerInfo.class)) {
            return superclass.cast(AttachmentLayerInfoRealmProxy.v((AttachmentLayerInfo) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Member.class)) {
            return superclass.cast(y1_2.v((Member) realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Chat.class)) {
            // The final branch. A proxy of a class that is not listed, or an object whose
            // superclass is not a model at all, goes on to the exception below.
            return superclass.cast(w1_2.v((Chat) realmObject, 0, maxDepth, cache));
        } else {
            // The superclass is what gets reported, so the exception names the class the object
            // extends, not the proxy class itself.
            throw getMissingProxyClassException(superclass);
        }
    }

    /**
     * The inverse of getSimpleClassNameImpl: it turns a stored simple class name back into the
     * model class by comparing the string with each of the 56 names. The comparison is
     * String.equals, so it is exact and case-sensitive, and the names are simple names with no
     * package. For every listed class c, getClazzImpl(getSimpleClassNameImpl(c)) returns c.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // checkClassName runs before any comparison, so whatever the base class rejects fails
        // there. A name it accepts that matches no string here reaches the exception at the end.
        checkClassName(className);

        // The key is only the simple name, so each string has to be unique across the 56 branches.
        // A second branch with the same string would never be reached, because the first match
        // returns.
        if (className.equals("ToolsSettings")) {
            return ToolsSettings.class;
        } else if (className.equals("GridSetting")) {
            return GridSetting.class;
        } else if (className.equals("FeedNotification")) {
            return FeedNotification.class;
        } else if (className.equals("Feed")) {
            // Exact matching keeps "Feed" apart from "FeedNotification". The FeedNotification test
            // above fails for "Feed" because the strings differ in length, and this test fails for
            // "FeedNotification", so neither name is caught by the other's branch.
            return Feed.class;
        } else if (className.equals("UserNotification")) {
            return UserNotification.class;
        } else if (className.equals("User")) {
            return User.class;
        } else if (className.equals("SocialStatus")) {
            return SocialStatus.class;
        } else if (className.equals("RealmString")) {
            return RealmString.class;
        } else if (className.equals("Wind")) {
            return Wind.class;
        } else if (className.equals("WeatherCondition")) {
            return WeatherCondition.class;
        } else if (className.equals("Weather")) {
            return Weather.class;
        } else if (className.equals("MainWeatherValues")) {
            return MainWeatherValues.class;
        } else if (className.equals("Forecast")) {
            return Forecast.class;
        } else if (className.equals("CurrentWeather")) {
            return CurrentWeather.class;
        } else if (className.equals("TrackPoint")) {
            return TrackPoint.class;
        } else if (className.equals("TrackEntry")) {
            return TrackEntry.class;
        } else if (className.equals("ObjectLocation")) {
            return ObjectLocation.class;
        } else if (className.equals("ObjectFilter")) {
            return ObjectFilter.class;
        } else if (className.equals("CydazoTarget")) {
            return CydazoTarget.class;
        } else if (className.equals("DateFromTo")) {
            return DateFromTo.class;
        } else if (className.equals("CachedCydaZoTarget")) {
            // Note the capital Z: "CachedCydaZoTarget" and "CydazoTarget" differ in case as well
            // as in prefix. With a case-sensitive equals, a lookup of "CachedCydazoTarget" matches
            // neither branch and throws.
            return CachedCydaZoTarget.class;
        } else if (className.equals("RealmGeoPoint")) {
            return RealmGeoPoint.class;
        } else if (className.equals("MeasurementLayerState")) {
            return MeasurementLayerState.class;
        } else if (className.equals("MapCoordinatesState")) {
            return MapCoordinatesState.class;
        } else if (className.equals("LocalLayerChangelog")) {
            // "LocalLayerChangelog" is written with a lower-case l in "log", while
            // "LayerChangeLog" a few branches down uses "Log". Each string has to be spelled
            // exactly like its class for the lookup to succeed.
            return LocalLayerChangelog.class;
        } else if (className.equals("LayersState")) {
            return LayersState.class;
        } else if (className.equals("LayerMember")) {
            return LayerMember.class;
        } else if (className.equals("LayerChangeLog")) {
            return LayerChangeLog.class;
        } else if (className.equals("Layer")) {
            return Layer.class;
        } else if (className.equals("SectorViewSettings")) {
            return SectorViewSettings.class;
        } else if (className.equals("SearchHistoryRecordEntity")) {
            return SearchHistoryRecordEntity.class;
        } else if (className.equals("Map")) {
            // Returns the entity Map class imported above. The string "Map" never leads to
            // java.util.Map in this method.
            return Map.class;
        } else if (className.equals("GeoPoint")) {
            return GeoPoint.class;
        } else if (className.equals("FrontlineMap")) {
            return FrontlineMap.class;
        } else if (className.equals("ElevationMap")) {
            return ElevationMap.class;
        } else if (className.equals("BroadcastMapPoint")) {
            return BroadcastMapPoint.class;
        } else if (className.equals("UnknownUser")) {
            return UnknownUser.class;
        } else if (className.equals("ContactRequest")) {
            return ContactRequest.class;
        } else if (className.equals("Contact")) {
            return Contact.class;
        } else if (className.equals("Avatar")) {
            return Avatar.class;
        } else if (className.equals("UserConfiguration")) {
            return UserConfiguration.class;
        } else if (className.equals("RemoteConfiguration")) {
            return RemoteConfiguration.class;
        } else if (className.equals("NotDeliveredMessageStatus")) {
            return NotDeliveredMessageStatus.class;
        } else if (className.equals("UserMessages")) {
            return UserMessages.class;
        } else if (className.equals("TemporaryMessage")) {
            return TemporaryMessage.class;
        } else if (className.equals("ReactionMap")) {
            return ReactionMap.class;
        } else if (className.equals("GroupMessageReadMap")) {
            return GroupMessageReadMap.class;
        } else if (className.equals("ChatMessageLifeTimeMap")) {
            return ChatMessageLifeTimeMap.class;
        } else if (className.equals("ChatMessage")) {
            // "ChatMessage" is tested before "Chat", and "ChatMessageLifeTimeMap" before both, but
            // none of them collide, because equals compares whole strings and a shared prefix
            // counts for nothing.
            return ChatMessage.class;
        } else if (className.equals("BroadcastGeolocation")) {
            return BroadcastGeolocation.class;
        } else if (className.equals("InProgressAudio")) {
            return InProgressAudio.class;
        } else if (className.equals("MessageAttachmentInfo")) {
            return MessageAttachmentInfo.class;
        } else if (className.equals("AttachmentTrackInfo")) {
            return AttachmentTrackInfo.class;
        } else if (className.equals("AttachmentLayerInfo")) {
            return AttachmentLayerInfo.class;
        } else if (className.equals("Member")) {
            return Member.class;
        } else if (className.equals("Chat")) {
            return Chat.class;
        } else {
            // A name that passes checkClassName but is not one of the 56 strings ends here, and
            // the name itself is handed to the exception.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Builds a map from each model class to its expected native schema description, taken from a
     * no-argument static method on that class's helper. A new HashMap is created on every call, so
     * a caller may add to or remove from the returned map without affecting what later calls
     * return. Its keys are the same 56 classes as MODEL_CLASSES, one entry each.
     */
    @Override
    public java.util.Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        java.util.Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(56);
        // The method names differ here too: A for ToolsSettings, H for GridSetting, and y for
        // every other class. None of them takes an argument, so the entries can be built in any
        // order.
        map.put(ToolsSettings.class, ColoredRealmObjectRealmProxy.A());
        map.put(GridSetting.class, A3_2.H());
        map.put(FeedNotification.class, w3_2.y());
        map.put(Feed.class, y3_2.y());
        map.put(UserNotification.class, s3_2.y());
        map.put(User.class, UserRealmProxy.y());
        map.put(SocialStatus.class, q3_2.y());
        map.put(RealmString.class, o3_2.y());
        map.put(Wind.class, m3_2.y());
        map.put(WeatherCondition.class, i3_2.y());
        map.put(Weather.class, k3_2.y());
        map.put(MainWeatherValues.class, g3_2.y());
        map.put(Forecast.class, e3_2.y());
        map.put(CurrentWeather.class, CurrentWeatherRealmProxy.y());
        map.put(TrackPoint.class, a3_2.y());
        map.put(TrackEntry.class, Y2_2.y());
        map.put(ObjectLocation.class, W2.y());
        map.put(ObjectFilter.class, U2_2.y());
        map.put(CydazoTarget.class, S2_2.y());
        map.put(DateFromTo.class, Q2_2.y());
        map.put(CachedCydaZoTarget.class, O2_2.y());
        map.put(RealmGeoPoint.class, M2_2.y());
        map.put(MeasurementLayerState.class, MeasurementLayerStateRealmProxy.y());
        map.put(MapCoordinatesState.class, MapCoordinatesStateRealmProxy.y());
        map.put(LocalLayerChangelog.class, G2_2.y());
        map.put(LayersState.class, E2_2.y());
        map.put(LayerMember.class, LayerMemberRealmProxy.y());
        map.put(LayerChangeLog.class, y2_2.y());
        map.put(Layer.class, C2_2.y());
        map.put(SectorViewSettings.class, w2_2.y());
        map.put(SearchHistoryRecordEntity.class, u2_2.y());
        // The key is the entity Map class. The local variable named map and its type java.util.Map
        // are the collection, which is why the type is spelled out in full where the variable is
        // declared.
        map.put(Map.class, s2_2.y());
        map.put(GeoPoint.class, q2_2.y());
        map.put(FrontlineMap.class, o2_2.y());
        map.put(ElevationMap.class, m2_2.y());
        map.put(BroadcastMapPoint.class, k2_2.y());
        map.put(UnknownUser.class, UnknownUserRealmProxy.y());
        map.put(ContactRequest.class, g2_2.y());
        map.put(Contact.class, e2_2.y());
        map.put(Avatar.class, AvatarRealmProxy.y());
        map.put(UserConfiguration.class, UserConfigurationRealmProxy.y());
        map.put(RemoteConfiguration.class, Y1_2.y());
        map.put(NotDeliveredMessageStatus.class, NotDeliveredMessageStatusRealmProxy.y());
        map.put(UserMessages.class, U1_2.y());
        map.put(TemporaryMessage.class, TemporaryMessageRealmProxy.y());
        map.put(ReactionMap.class, Q1_2.y());
        map.put(GroupMessageReadMap.class, O1_2.y());
        map.put(ChatMessageLifeTimeMap.class, ChatMessageLifeTimeMapRealmProxy.y());
        map.put(ChatMessage.class, M1_2.y());
        map.put(BroadcastGeolocation.class, BroadcastGeolocationRealmProxy.y());
        map.put(InProgressAudio.class, InProgressAudioRealmProxy.y());
        map.put(MessageAttachmentInfo.class, E1_2.y());
        map.put(AttachmentTrackInfo.class, AttachmentTrackInfoRealmProxy.y());
        map.put(AttachmentLayerInfo.class, AttachmentLayerInfoRealmProxy.y());
        map.put(Member.class, y1_2.y());
        map.put(Chat.class, w1_2.y());
        // Every put uses a different key, so the map holds exactly 56 entries. A repeated key
        // would quietly replace the earlier value instead of adding one, and the order of the puts
        // has no effect on the HashMap.
        return map;
    }

    /**
     * Returns the shared unmodifiable set built in the static block without copying it, so every
     * call returns the same instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Returns the stored simple name for a model class; it is the counterpart of getClazzImpl. The
     * names are string literals rather than getSimpleName calls, so they do not follow a renamed
     * class on their own. A renamed model keeps its old string here until this line and its twin
     * in getClazzImpl are changed together.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Every branch uses exact equality, so the argument has to be the model class itself, for
        // example Chat.class. The runtime class of a proxy matches no branch and reaches the
        // exception, unless checkClass has already rejected it.
        checkClass(clazz);

        if (clazz.equals(ToolsSettings.class)) {
            return "ToolsSettings";
        } else if (clazz.equals(GridSetting.class)) {
            return "GridSetting";
        } else if (clazz.equals(FeedNotification.class)) {
            return "FeedNotification";
        } else if (clazz.equals(Feed.class)) {
            return "Feed";
        } else if (clazz.equals(UserNotification.class)) {
            return "UserNotification";
        } else if (clazz.equals(User.class)) {
            return "User";
        } else if (clazz.equals(SocialStatus.class)) {
            return "SocialStatus";
        } else if (clazz.equals(RealmString.class)) {
            return "RealmString";
        } else if (clazz.equals(Wind.class)) {
            return "Wind";
        } else if (clazz.equals(WeatherCondition.class)) {
            return "WeatherCondition";
        } else if (clazz.equals(Weather.class)) {
            return "Weather";
        } else if (clazz.equals(MainWeatherValues.class)) {
            return "MainWeatherValues";
        } else if (clazz.equals(Forecast.class)) {
            return "Forecast";
        } else if (clazz.equals(CurrentWeather.class)) {
            return "CurrentWeather";
        } else if (clazz.equals(TrackPoint.class)) {
            return "TrackPoint";
        } else if (clazz.equals(TrackEntry.class)) {
            return "TrackEntry";
        } else if (clazz.equals(ObjectLocation.class)) {
            return "ObjectLocation";
        } else if (clazz.equals(ObjectFilter.class)) {
            return "ObjectFilter";
        } else if (clazz.equals(CydazoTarget.class)) {
            return "CydazoTarget";
        } else if (clazz.equals(DateFromTo.class)) {
            return "DateFromTo";
        } else if (clazz.equals(CachedCydaZoTarget.class)) {
            return "CachedCydaZoTarget";
        } else if (clazz.equals(RealmGeoPoint.class)) {
            return "RealmGeoPoint";
        } else if (clazz.equals(MeasurementLayerState.class)) {
            return "MeasurementLayerState";
        } else if (clazz.equals(MapCoordinatesState.class)) {
            return "MapCoordinatesState";
        } else if (clazz.equals(LocalLayerChangelog.class)) {
            return "LocalLayerChangelog";
        } else if (clazz.equals(LayersState.class)) {
            return "LayersState";
        } else if (clazz.equals(LayerMember.class)) {
            return "LayerMember";
        } else if (clazz.equals(LayerChangeLog.class)) {
            return "LayerChangeLog";
        } else if (clazz.equals(Layer.class)) {
            return "Layer";
        } else if (clazz.equals(SectorViewSettings.class)) {
            return "SectorViewSettings";
        } else if (clazz.equals(SearchHistoryRecordEntity.class)) {
            return "SearchHistoryRecordEntity";
        } else if (clazz.equals(Map.class)) {
            // The stored name is just "Map", the entity's simple name. There is no package part to
            // tell it apart from another class with the same simple name, which is why each simple
            // name may appear only once in the model set.
            return "Map";
        } else if (clazz.equals(GeoPoint.class)) {
            return "GeoPoint";
        } else if (clazz.equals(FrontlineMap.class)) {
            return "FrontlineMap";
        } else if (clazz.equals(ElevationMap.class)) {
            return "ElevationMap";
        } else if (clazz.equals(BroadcastMapPoint.class)) {
            return "BroadcastMapPoint";
        } else if (clazz.equals(UnknownUser.class)) {
            return "UnknownUser";
        } else if (clazz.equals(ContactRequest.class)) {
            return "ContactRequest";
        } else if (clazz.equals(Contact.class)) {
            return "Contact";
        } else if (clazz.equals(Avatar.class)) {
            return "Avatar";
        } else if (clazz.equals(UserConfiguration.class)) {
            return "UserConfiguration";
        } else if (clazz.equals(RemoteConfiguration.class)) {
            return "RemoteConfiguration";
        } else if (clazz.equals(NotDeliveredMessageStatus.class)) {
            return "NotDeliveredMessageStatus";
        } else if (clazz.equals(UserMessages.class)) {
            return "UserMessages";
        } else if (clazz.equals(TemporaryMessage.class)) {
            return "TemporaryMessage";
        } else if (clazz.equals(ReactionMap.class)) {
            return "ReactionMap";
        } else if (clazz.equals(GroupMessageReadMap.class)) {
            return "GroupMessageReadMap";
        } else if (clazz.equals(ChatMessageLifeTimeMap.class)) {
            return "ChatMessageLifeTimeMap";
        } else if (clazz.equals(ChatMessage.class)) {
            return "ChatMessage";
        } else if (clazz.equals(BroadcastGeolocation.class)) {
            return "BroadcastGeolocation";
        } else if (clazz.equals(InProgressAudio.class)) {
            return "InProgressAudio";
        } else if (clazz.equals(MessageAttachmentInfo.class)) {
            return "MessageAttachmentInfo";
        } else if (clazz.equals(AttachmentTrackInfo.class)) {
            return "AttachmentTrackInfo";
        } else if (clazz.equals(AttachmentLayerInfo.class)) {
            return "AttachmentLayerInfo";
        } else if (clazz.equals(Member.class)) {
            return "Member";
        } else if (clazz.equals(Chat.class)) {
            // Chat and ChatMessage return different strings, so the round trip through
            // getClazzImpl gives back the right class for each one.
            return "Chat";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports whether a model class has a primary key. Only Feed, UserMessages, InProgressAudio
     * and Chat answer true; every other class, listed or not, gets false. The tests use
     * isAssignableFrom rather than equals, so a subclass of one of these four, such as a proxy
     * class, also answers true. No checkClass call or exception happens in this method.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Example: for Feed.class, or any subclass of Feed, this returns true at once. For
        // FeedNotification.class the result depends only on whether it extends one of the four
        // classes tested here; the shared name prefix plays no part.
        if (Feed.class.isAssignableFrom(clazz)) {
            return true;
        } else if (UserMessages.class.isAssignableFrom(clazz)) {
            return true;
        } else if (InProgressAudio.class.isAssignableFrom(clazz)) {
            return true;
        } else if (Chat.class.isAssignableFrom(clazz)) {
            return true;
        } else {
            // Every class that is not assignable to any of the four classes ends here, including
            // classes outside MODEL_CLASSES, so an unknown class gets false instead of
            // getMissingProxyClassException.
            return false;
        }
    }

    /**
     * Writes one object through its class's static insert routine, passing realm, the object and
     * the caller's cache, and returns the long that routine returns unchanged. The class is
     * resolved the same way as in copyOrUpdate, so both proxy instances and plain objects of a
     * model class are accepted. Unlike copyOrUpdate, no column info is looked up here.
     */
    @Override
    public long insert(Realm realm, RealmModel object, java.util.Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // The caller's cache map is passed straight through to the routine; this method neither
        // creates it nor clears it, so the caller decides how long its entries live.
        if (clazz.equals(ToolsSettings.class)) {
            // ToolsSettings and GridSetting use routines named C and K, and the other classes use
            // z. The single-object step in the collection version below calls the same names, so
            // the two methods have to change together when a helper changes.
            return ColoredRealmObjectRealmProxy.C(realm, (ToolsSettings) object, cache);
        } else if (clazz.equals(GridSetting.class)) {
            return A3_2.K(realm, (GridSetting) object, cache);
        } else if (clazz.equals(FeedNotification.class)) {
            return w3_2.z(realm, (FeedNotification) object, cache);
        } else if (clazz.equals(Feed.class)) {
            return y3_2.z(realm, (Feed) object, cache);
        } else if (clazz.equals(UserNotification.class)) {
            return s3_2.z(realm, (UserNotification) object, cache);
        } else if (clazz.equals(User.class)) {
            return UserRealmProxy.z(realm, (User) object, cache);
        } else if (clazz.equals(SocialStatus.class)) {
            return q3_2.z(realm, (SocialStatus) object, cache);
        } else if (clazz.equals(RealmString.class)) {
            return o3_2.z(realm, (RealmString) object, cache);
        } else if (clazz.equals(Wind.class)) {
            return m3_2.z(realm, (Wind) object, cache);
        } else if (clazz.equals(WeatherCondition.class)) {
            return i3_2.z(realm, (WeatherCondition) object, cache);
        } else if (clazz.equals(Weather.class)) {
            return k3_2.z(realm, (Weather) object, cache);
        } else if (clazz.equals(MainWeatherValues.class)) {
            return g3_2.z(realm, (MainWeatherValues) object, cache);
        } else if (clazz.equals(Forecast.class)) {
            return e3_2.z(realm, (Forecast) object, cache);
        } else if (clazz.equals(CurrentWeather.class)) {
            return CurrentWeatherRealmProxy.z(realm, (CurrentWeather) object, cache);
        } else if (clazz.equals(TrackPoint.class)) {
            return a3_2.z(realm, (TrackPoint) object, cache);
        } else if (clazz.equals(TrackEntry.class)) {
            return Y2_2.z(realm, (TrackEntry) object, cache);
        } else if (clazz.equals(ObjectLocation.class)) {
            return W2.z(realm, (ObjectLocation) object, cache);
        } else if (clazz.equals(ObjectFilter.class)) {
            return U2_2.z(realm, (ObjectFilter) object, cache);
        } else if (clazz.equals(CydazoTarget.class)) {
            return S2_2.z(realm, (CydazoTarget) object, cache);
        } else if (clazz.equals(DateFromTo.class)) {
            return Q2_2.z(realm, (DateFromTo) object, cache);
        } else if (clazz.equals(CachedCydaZoTarget.class)) {
            return O2_2.z(realm, (CachedCydaZoTarget) object, cache);
        } else if (clazz.equals(RealmGeoPoint.class)) {
            return M2_2.z(realm, (RealmGeoPoint) object, cache);
        } else if (clazz.equals(MeasurementLayerState.class)) {
            return MeasurementLayerStateRealmProxy.z(realm, (MeasurementLayerState) object, cache);
        } else if (clazz.equals(MapCoordinatesState.class)) {
            return MapCoordinatesStateRealmProxy.z(realm, (MapCoordinatesState) object, cache);
        } else if (clazz.equals(LocalLayerChangelog.class)) {
            return G2_2.z(realm, (LocalLayerChangelog) object, cache);
        } else if (clazz.equals(LayersState.class)) {
            return E2_2.z(realm, (LayersState) object, cache);
        } else if (clazz.equals(LayerMember.class)) {
            return LayerMemberRealmProxy.z(realm, (LayerMember) object, cache);
        } else if (clazz.equals(LayerChangeLog.class)) {
            return y2_2.z(realm, (LayerChangeLog) object, cache);
        } else if (clazz.equals(Layer.class)) {
            return C2_2.z(realm, (Layer) object, cache);
        } else if (clazz.equals(SectorViewSettings.class)) {
            return w2_2.z(realm, (SectorViewSettings) object, cache);
        } else if (clazz.equals(SearchHistoryRecordEntity.class)) {
            return u2_2.z(realm, (SearchHistoryRecordEntity) object, cache);
        } else if (clazz.equals(Map.class)) {
            return s2_2.z(realm, (Map) object, cache);
        } else if (clazz.equals(GeoPoint.class)) {
            return q2_2.z(realm, (GeoPoint) object, cache);
        } else if (clazz.equals(FrontlineMap.class)) {
            return o2_2.z(realm, (FrontlineMap) object, cache);
        } else if (clazz.equals(ElevationMap.class)) {
            return m2_2.z(realm, (ElevationMap) object, cache);
        } else if (clazz.equals(BroadcastMapPoint.class)) {
            return k2_2.z(realm, (BroadcastMapPoint) object, cache);
        } else if (clazz.equals(UnknownUser.class)) {
            return UnknownUserRealmProxy.z(realm, (UnknownUser) object, cache);
        } else if (clazz.equals(ContactRequest.class)) {
            return g2_2.z(realm, (ContactRequest) object, cache);
        } else if (clazz.equals(Contact.class)) {
            return e2_2.z(realm, (Contact) object, cache);
        } else if (clazz.equals(Avatar.class)) {
            return AvatarRealmProxy.z(realm, (Avatar) object, cache);
        } else if (clazz.equals(UserConfiguration.class)) {
            return UserConfigurationRealmProxy.z(realm, (UserConfiguration) object, cache);
        } else if (clazz.equals(RemoteConfiguration.class)) {
            return Y1_2.z(realm, (RemoteConfiguration) object, cache);
        } else if (clazz.equals(NotDeliveredMessageStatus.class)) {
            return NotDeliveredMessageStatusRealmProxy.z(realm, (NotDeliveredMessageStatus) object, cache);
        } else if (clazz.equals(UserMessages.class)) {
            return U1_2.z(realm, (UserMessages) object, cache);
        } else if (clazz.equals(TemporaryMessage.class)) {
            return TemporaryMessageRealmProxy.z(realm, (TemporaryMessage) object, cache);
        } else if (clazz.equals(ReactionMap.class)) {
            return Q1_2.z(realm, (ReactionMap) object, cache);
        } else if (clazz.equals(GroupMessageReadMap.class)) {
            return O1_2.z(realm, (GroupMessageReadMap) object, cache);
        } else if (clazz.equals(ChatMessageLifeTimeMap.class)) {
            return ChatMessageLifeTimeMapRealmProxy.z(realm, (ChatMessageLifeTimeMap) object, cache);
        } else if (clazz.equals(ChatMessage.class)) {
            return M1_2.z(realm, (ChatMessage) object, cache);
        } else if (clazz.equals(BroadcastGeolocation.class)) {
            return BroadcastGeolocationRealmProxy.z(realm, (BroadcastGeolocation) object, cache);
        } else if (clazz.equals(InProgressAudio.class)) {
            return InProgressAudioRealmProxy.z(realm, (InProgressAudio) object, cache);
        } else if (clazz.equals(MessageAttachmentInfo.class)) {
            return E1_2.z(realm, (MessageAttachmentInfo) object, cache);
        } else if (clazz.equals(AttachmentTrackInfo.class)) {
            return AttachmentTrackInfoRealmProxy.z(realm, (AttachmentTrackInfo) object, cache);
        } else if (clazz.equals(AttachmentLayerInfo.class)) {
            return AttachmentLayerInfoRealmProxy.z(realm, (AttachmentLayerInfo) object, cache);
        } else if (clazz.equals(Member.class)) {
            return y1_2.z(realm, (Member) object, cache);
        } else if (clazz.equals(Chat.class)) {
            return w1_2.z(realm, (Chat) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes a whole collection. It takes the class from the first element, inserts that element
     * alone, and then hands the same iterator, now past it, to the class's bulk routine. Every
     * element is assumed to share the first element's class, because the routine is chosen once
     * and not checked again here. An empty collection does nothing: there is no class check and no
     * exception.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> collection) {
        Iterator<? extends RealmModel> iterator = collection.iterator();
        // Sample an object to figure out what type of Realm model we are dealing with.
        if (iterator.hasNext()) {
            // Consumes the first element, so the iterator handed on later starts at the second one
            // and cannot give this element to the bulk routine a second time.
            RealmModel object = iterator.next();

            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // A single cache sized to the whole collection is created here and shared by the first
            // insert and the bulk call, so both steps use one map. The map is local and is dropped
            // when the method returns. Example: for a list of 3 Chat objects the map starts with
            // capacity 3, the first Chat goes through w1_2.z, and the iterator with 2 left goes to
            // w1_2.A.
            java.util.Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(collection.size());
            // These branches repeat the dispatch of the single-object insert above, but the long
            // each routine returns is ignored, because this method returns nothing.
            if (clazz.equals(ToolsSettings.class)) {
                ColoredRealmObjectRealmProxy.C(realm, (ToolsSettings) object, cache);
            } else if (clazz.equals(GridSetting.class)) {
                A3_2.K(realm, (GridSetting) object, cache);
            } else if (clazz.equals(FeedNotification.class)) {
                w3_2.z(realm, (FeedNotification) object, cache);
            } else if (clazz.equals(Feed.class)) {
                y3_2.z(realm, (Feed) object, cache);
            } else if (clazz.equals(UserNotification.class)) {
                s3_2.z(realm, (UserNotification) object, cache);
            } else if (clazz.equals(User.class)) {
                UserRealmProxy.z(realm, (User) object, cache);
            } else if (clazz.equals(SocialStatus.class)) {
                q3_2.z(realm, (SocialStatus) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                o3_2.z(realm, (RealmString) object, cache);
            } else if (clazz.equals(Wind.class)) {
                m3_2.z(realm, (Wind) object, cache);
            } else if (clazz.equals(WeatherCondition.class)) {
                i3_2.z(realm, (WeatherCondition) object, cache);
            } else if (clazz.equals(Weather.class)) {
                k3_2.z(realm, (Weather) object, cache);
            } else if (clazz.equals(MainWeatherValues.class)) {
                g3_2.z(realm, (MainWeatherValues) object, cache);
            } else if (clazz.equals(Forecast.class)) {
                e3_2.z(realm, (Forecast) object, cache);
            } else if (clazz.equals(CurrentWeather.class)) {
                CurrentWeatherRealmProxy.z(realm, (CurrentWeather) object, cache);
            } else if (clazz.equals(TrackPoint.class)) {
                a3_2.z(realm, (TrackPoint) object, cache);
            } else if (clazz.equals(TrackEntry.class)) {
                Y2_2.z(realm, (TrackEntry) object, cache);
            } else if (clazz.equals(ObjectLocation.class)) {
                W2.z(realm, (ObjectLocation) object, cache);
            } else if (clazz.equals(ObjectFilter.class)) {
                U2_2.z(realm, (ObjectFilter) object, cache);
            } else if (clazz.equals(CydazoTarget.class)) {
                S2_2.z(realm, (CydazoTarget) object, cache);
            } else if (clazz.equals(DateFromTo.class)) {
                Q2_2.z(realm, (DateFromTo) object, cache);
            } else if (clazz.equals(CachedCydaZoTarget.class)) {
                O2_2.z(realm, (CachedCydaZoTarget) object, cache);
            } else if (clazz.equals(RealmGeoPoint.class)) {
                M2_2.z(realm, (RealmGeoPoint) object, cache);
            } else if (clazz.equals(MeasurementLayerState.class)) {
                MeasurementLayerStateRealmProxy.z(realm, (MeasurementLayerState) object, cache);
            } else if (clazz.equals(MapCoordinatesState.class)) {
                MapCoordinatesStateRealmProxy.z(realm, (MapCoordinatesState) object, cache);
            } else if (clazz.equals(LocalLayerChangelog.class)) {
                G2_2.z(realm, (LocalLayerChangelog) object, cache);
            } else if (clazz.equals(LayersState.class)) {
                E2_2.z(realm, (LayersState) object, cache);
            } else if (clazz.equals(LayerMember.class)) {
                LayerMemberRealmProxy.z(realm, (LayerMember) object, cache);
            } else if (clazz.equals(LayerChangeLog.class)) {
                y2_2.z(realm, (LayerChangeLog) object, cache);
            } else if (clazz.equals(Layer.class)) {
                C2_2.z(realm, (Layer) object, cache);
            } else if (clazz.equals(SectorViewSettings.class)) {
                w2_2.z(realm, (SectorViewSettings) object, cache);
            } else if (clazz.equals(SearchHistoryRecordEntity.class)) {
                u2_2.z(realm, (SearchHistoryRecordEntity) object, cache);
            } else if (clazz.equals(Map.class)) {
                s2_2.z(realm, (Map) object, cache);
            } else if (clazz.equals(GeoPoint.class)) {
                q2_2.z(realm, (GeoPoint) object, cache);
            } else if (clazz.equals(FrontlineMap.class)) {
                o2_2.z(realm, (FrontlineMap) object, cache);
            } else if (clazz.equals(ElevationMap.class)) {
                m2_2.z(realm, (ElevationMap) object, cache);
            } else if (clazz.equals(BroadcastMapPoint.class)) {
                k2_2.z(realm, (BroadcastMapPoint) object, cache);
            } else if (clazz.equals(UnknownUser.class)) {
                UnknownUserRealmProxy.z(realm, (UnknownUser) object, cache);
            } else if (clazz.equals(ContactRequest.class)) {
                g2_2.z(realm, (ContactRequest) object, cache);
            } else if (clazz.equals(Contact.class)) {
                e2_2.z(realm, (Contact) object, cache);
            } else if (clazz.equals(Avatar.class)) {
                AvatarRealmProxy.z(realm, (Avatar) object, cache);
            } else if (clazz.equals(UserConfiguration.class)) {
                UserConfigurationRealmProxy.z(realm, (UserConfiguration) object, cache);
            } else if (clazz.equals(RemoteConfiguration.class)) {
                Y1_2.z(realm, (RemoteConfiguration) object, cache);
            } else if (clazz.equals(NotDeliveredMessageStatus.class)) {
                NotDeliveredMessageStatusRealmProxy.z(realm, (NotDeliveredMessageStatus) object, cache);
            } else if (clazz.equals(UserMessages.class)) {
                U1_2.z(realm, (UserMessages) object, cache);
            } else if (clazz.equals(TemporaryMessage.class)) {
                TemporaryMessageRealmProxy.z(realm, (TemporaryMessage) object, cache);
            } else if (clazz.equals(ReactionMap.class)) {
                Q1_2.z(realm, (ReactionMap) object, cache);
            } else if (clazz.equals(GroupMessageReadMap.class)) {
                O1_2.z(realm, (GroupMessageReadMap) object, cache);
            } else if (clazz.equals(ChatMessageLifeTimeMap.class)) {
                ChatMessageLifeTimeMapRealmProxy.z(realm, (ChatMessageLifeTimeMap) object, cache);
            } else if (clazz.equals(ChatMessage.class)) {
                M1_2.z(realm, (ChatMessage) object, cache);
            } else if (clazz.equals(BroadcastGeolocation.class)) {
                BroadcastGeolocationRealmProxy.z(realm, (BroadcastGeolocation) object, cache);
            } else if (clazz.equals(InProgressAudio.class)) {
                InProgressAudioRealmProxy.z(realm, (InProgressAudio) object, cache);
            } else if (clazz.equals(MessageAttachmentInfo.class)) {
                E1_2.z(realm, (MessageAttachmentInfo) object, cache);
            } else if (clazz.equals(AttachmentTrackInfo.class)) {
                AttachmentTrackInfoRealmProxy.z(realm, (AttachmentTrackInfo) object, cache);
            } else if (clazz.equals(AttachmentLayerInfo.class)) {
                AttachmentLayerInfoRealmProxy.z(realm, (AttachmentLayerInfo) object, cache);
            } else if (clazz.equals(Member.class)) {
                y1_2.z(realm, (Member) object, cache);
            } else if (clazz.equals(Chat.class)) {
                w1_2.z(realm, (Chat) object, cache);
            } else {
                // A first element of an unlisted class throws before the iterator is used again,
                // so no later element is visited.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped when the collection holds one element, so a single object costs only the
            // call above and no bulk call is made.
            if (iterator.hasNext()) {
                // clazz was fixed from the first element, so this chain tests that same class and
                // picks the matching bulk routine: K then M for GridSetting, C then F for
                // ToolsSettings, and z then A for the rest.
                if (clazz.equals(ToolsSettings.class)) {
                    ColoredRealmObjectRealmProxy.F(realm, iterator, cache);
                } else if (clazz.equals(GridSetting.class)) {
                    A3_2.M(realm, iterator, cache);
                } else if (clazz.equals(FeedNotification.class)) {
                    w3_2.A(realm, iterator, cache);
                } else if (clazz.equals(Feed.class)) {
                    y3_2.A(realm, iterator, cache);
                } else if (clazz.equals(UserNotification.class)) {
                    s3_2.A(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    UserRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(SocialStatus.class)) {
                    q3_2.A(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    o3_2.A(realm, iterator, cache);
                } else if (clazz.equals(Wind.class)) {
                    m3_2.A(realm, iterator, cache);
                } else if (clazz.equals(WeatherCondition.class)) {
                    i3_2.A(realm, iterator, cache);
                } else if (clazz.equals(Weather.class)) {
                    k3_2.A(realm, iterator, cache);
                } else if (clazz.equals(MainWeatherValues.class)) {
                    g3_2.A(realm, iterator, cache);
                } else if (clazz.equals(Forecast.class)) {
                    e3_2.A(realm, iterator, cache);
                } else if (clazz.equals(CurrentWeather.class)) {
                    CurrentWeatherRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(TrackPoint.class)) {
                    a3_2.A(realm, iterator, cache);
                } else if (clazz.equals(TrackEntry.class)) {
                    Y2_2.A(realm, iterator, cache);
                } else if (clazz.equals(ObjectLocation.class)) {
                    W2.A(realm, iterator, cache);
                } else if (clazz.equals(ObjectFilter.class)) {
                    U2_2.A(realm, iterator, cache);
                } else if (clazz.equals(CydazoTarget.class)) {
                    S2_2.A(realm, iterator, cache);
                } else if (clazz.equals(DateFromTo.class)) {
                    Q2_2.A(realm, iterator, cache);
                } else if (clazz.equals(CachedCydaZoTarget.class)) {
                    O2_2.A(realm, iterator, cache);
                } else if (clazz.equals(RealmGeoPoint.class)) {
                    M2_2.A(realm, iterator, cache);
                } else if (clazz.equals(MeasurementLayerState.class)) {
                    MeasurementLayerStateRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(MapCoordinatesState.class)) {
                    MapCoordinatesStateRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(LocalLayerChangelog.class)) {
                    G2_2.A(realm, iterator, cache);
                } else if (clazz.equals(LayersState.class)) {
                    E2_2.A(realm, iterator, cache);
                } else if (clazz.equals(LayerMember.class)) {
                    LayerMemberRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(LayerChangeLog.class)) {
                    y2_2.A(realm, iterator, cache);
                } else if (clazz.equals(Layer.class)) {
                    C2_2.A(realm, iterator, cache);
                } else if (clazz.equals(SectorViewSettings.class)) {
                    w2_2.A(realm, iterator, cache);
                } else if (clazz.equals(SearchHistoryRecordEntity.class)) {
                    u2_2.A(realm, iterator, cache);
                } else if (clazz.equals(Map.class)) {
                    s2_2.A(realm, iterator, cache);
                } else if (clazz.equals(GeoPoint.class)) {
                    q2_2.A(realm, iterator, cache);
                } else if (clazz.equals(FrontlineMap.class)) {
                    o2_2.A(realm, iterator, cache);
                } else if (clazz.equals(ElevationMap.class)) {
                    m2_2.A(realm, iterator, cache);
                } else if (clazz.equals(BroadcastMapPoint.class)) {
                    k2_2.A(realm, iterator, cache);
                } else if (clazz.equals(UnknownUser.class)) {
                    UnknownUserRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(ContactRequest.class)) {
                    g2_2.A(realm, iterator, cache);
                } else if (clazz.equals(Contact.class)) {
                    e2_2.A(realm, iterator, cache);
                } else if (clazz.equals(Avatar.class)) {
                    AvatarRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(UserConfiguration.class)) {
                    UserConfigurationRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(RemoteConfiguration.class)) {
                    Y1_2.A(realm, iterator, cache);
                } else if (clazz.equals(NotDeliveredMessageStatus.class)) {
                    NotDeliveredMessageStatusRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(UserMessages.class)) {
                    U1_2.A(realm, iterator, cache);
                } else if (clazz.equals(TemporaryMessage.class)) {
                    TemporaryMessageRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(ReactionMap.class)) {
                    Q1_2.A(realm, iterator, cache);
                } else if (clazz.equals(GroupMessageReadMap.class)) {
                    O1_2.A(realm, iterator, cache);
                } else if (clazz.equals(ChatMessageLifeTimeMap.class)) {
                    ChatMessageLifeTimeMapRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(ChatMessage.class)) {
                    M1_2.A(realm, iterator, cache);
                } else if (clazz.equals(BroadcastGeolocation.class)) {
                    BroadcastGeolocationRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(InProgressAudio.class)) {
                    InProgressAudioRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(MessageAttachmentInfo.class)) {
                    E1_2.A(realm, iterator, cache);
                } else if (clazz.equals(AttachmentTrackInfo.class)) {
                    AttachmentTrackInfoRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(AttachmentLayerInfo.class)) {
                    AttachmentLayerInfoRealmProxy.A(realm, iterator, cache);
                } else if (clazz.equals(Member.class)) {
                    y1_2.A(realm, iterator, cache);
                } else if (clazz.equals(Chat.class)) {
                    w1_2.A(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Every one of the 56 listed classes answers false, so none of them is an embedded object, and
     * a class outside the list throws instead of answering. The test is exact equality, so the
     * argument has to be the model class itself; the runtime class of a managed Chat proxy matches
     * no branch and throws.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(ToolsSettings.class)) {
            // The answer here agrees with updateEmbeddedObject for every class: each model is
            // non-embedded in both, and that method throws getNotEmbeddedClassException for all of
            // them.
            return false;
        } else if (clazz.equals(GridSetting.class)) {
            return false;
        } else if (clazz.equals(FeedNotification.class)) {
            return false;
        } else if (clazz.equals(Feed.class)) {
            return false;
        } else if (clazz.equals(UserNotification.class)) {
            return false;
        } else if (clazz.equals(User.class)) {
            return false;
        } else if (clazz.equals(SocialStatus.class)) {
            return false;
        } else if (clazz.equals(RealmString.class)) {
            return false;
        } else if (clazz.equals(Wind.class)) {
            return false;
        } else if (clazz.equals(WeatherCondition.class)) {
            return false;
        } else if (clazz.equals(Weather.class)) {
            return false;
        } else if (clazz.equals(MainWeatherValues.class)) {
            return false;
        } else if (clazz.equals(Forecast.class)) {
            return false;
        } else if (clazz.equals(CurrentWeather.class)) {
            return false;
        } else if (clazz.equals(TrackPoint.class)) {
            return false;
        } else if (clazz.equals(TrackEntry.class)) {
            return false;
        } else if (clazz.equals(ObjectLocation.class)) {
            return false;
        } else if (clazz.equals(ObjectFilter.class)) {
            return false;
        } else if (clazz.equals(CydazoTarget.class)) {
            return false;
        } else if (clazz.equals(DateFromTo.class)) {
            return false;
        } else if (clazz.equals(CachedCydaZoTarget.class)) {
            return false;
        } else if (clazz.equals(RealmGeoPoint.class)) {
            return false;
        } else if (clazz.equals(MeasurementLayerState.class)) {
            return false;
        } else if (clazz.equals(MapCoordinatesState.class)) {
            return false;
        } else if (clazz.equals(LocalLayerChangelog.class)) {
            return false;
        } else if (clazz.equals(LayersState.class)) {
            return false;
        } else if (clazz.equals(LayerMember.class)) {
            return false;
        } else if (clazz.equals(LayerChangeLog.class)) {
            return false;
        } else if (clazz.equals(Layer.class)) {
            return false;
        } else if (clazz.equals(SectorViewSettings.class)) {
            return false;
        } else if (clazz.equals(SearchHistoryRecordEntity.class)) {
            return false;
        } else if (clazz.equals(Map.class)) {
            return false;
        } else if (clazz.equals(GeoPoint.class)) {
            return false;
        } else if (clazz.equals(FrontlineMap.class)) {
            return false;
        } else if (clazz.equals(ElevationMap.class)) {
            return false;
        } else if (clazz.equals(BroadcastMapPoint.class)) {
            return false;
        } else if (clazz.equals(UnknownUser.class)) {
            return false;
        } else if (clazz.equals(ContactRequest.class)) {
            return false;
        } else if (clazz.equals(Contact.class)) {
            return false;
        } else if (clazz.equals(Avatar.class)) {
            return false;
        } else if (clazz.equals(UserConfiguration.class)) {
            return false;
        } else if (clazz.equals(RemoteConfiguration.class)) {
            return false;
        } else if (clazz.equals(NotDeliveredMessageStatus.class)) {
            return false;
        } else if (clazz.equals(UserMessages.class)) {
            return false;
        } else if (clazz.equals(TemporaryMessage.class)) {
            return false;
        } else if (clazz.equals(ReactionMap.class)) {
            return false;
        } else if (clazz.equals(GroupMessageReadMap.class)) {
            return false;
        } else if (clazz.equals(ChatMessageLifeTimeMap.class)) {
            return false;
        } else if (clazz.equals(ChatMessage.class)) {
            return false;
        } else if (clazz.equals(BroadcastGeolocation.class)) {
            return false;
        } else if (clazz.equals(InProgressAudio.class)) {
            return false;
        } else if (clazz.equals(MessageAttachmentInfo.class)) {
            return false;
        } else if (clazz.equals(AttachmentTrackInfo.class)) {
            return false;
        } else if (clazz.equals(AttachmentLayerInfo.class)) {
            return false;
        } else if (clazz.equals(Member.class)) {
            return false;
        } else if (clazz.equals(Chat.class)) {
            // Chat, the last model tested, also answers false, so the chain gives no true result
            // for any input; a class either gets false or reaches the exception below.
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an empty proxy for a model class while the realm, row, column info, default-value
     * flag and excluded fields are held in the shared object context, then clears that context.
     * The proxy constructors take no arguments, so nothing here passes those five values to the
     * new object except through the context. The try/finally makes sure clear runs after a normal
     * return and after any exception, so a failed call leaves no row or realm behind for the next
     * one.
     */
    @Override
    public  <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched before the try, so the finally block always has an object to
        // clear. If fetching it failed, nothing would have been set that needed clearing.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm here. A value of any
            // other type fails with ClassCastException inside the try, and the finally still
            // clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context has been set, so its failure is also covered by
            // the finally block below.
            checkClass(clazz);

            if (clazz.equals(ToolsSettings.class)) {
                // clazz.cast checks that the new proxy is an instance of the requested class. For
                // ToolsSettings the object built is a ColoredRealmObjectRealmProxy, so that class
                // has to extend ToolsSettings for the cast to succeed.
                return clazz.cast(new ColoredRealmObjectRealmProxy());
            } else if (clazz.equals(GridSetting.class)) {
                return clazz.cast(new A3_2());
            } else if (clazz.equals(FeedNotification.class)) {
                return clazz.cast(new w3_2());
            } else if (clazz.equals(Feed.class)) {
                return clazz.cast(new y3_2());
            } else if (clazz.equals(UserNotification.class)) {
                return clazz.cast(new s3_2());
            } else if (clazz.equals(User.class)) {
                return clazz.cast(new UserRealmProxy());
            } else if (clazz.equals(SocialStatus.class)) {
                return clazz.cast(new q3_2());
            } else if (clazz.equals(RealmString.class)) {
                return clazz.cast(new o3_2());
            } else if (clazz.equals(Wind.class)) {
                return clazz.cast(new m3_2());
            } else if (clazz.equals(WeatherCondition.class)) {
                return clazz.cast(new i3_2());
            } else if (clazz.equals(Weather.class)) {
                return clazz.cast(new k3_2());
            } else if (clazz.equals(MainWeatherValues.class)) {
                return clazz.cast(new g3_2());
            } else if (clazz.equals(Forecast.class)) {
                return clazz.cast(new e3_2());
            } else if (clazz.equals(CurrentWeather.class)) {
                return clazz.cast(new CurrentWeatherRealmProxy());
            } else if (clazz.equals(TrackPoint.class)) {
                return clazz.cast(new a3_2());
            } else if (clazz.equals(TrackEntry.class)) {
                return clazz.cast(new Y2_2());
            } else if (clazz.equals(ObjectLocation.class)) {
                return clazz.cast(new W2());
            } else if (clazz.equals(ObjectFilter.class)) {
                return clazz.cast(new U2_2());
            } else if (clazz.equals(CydazoTarget.class)) {
                return clazz.cast(new S2_2());
            } else if (clazz.equals(DateFromTo.class)) {
                return clazz.cast(new Q2_2());
            } else if (clazz.equals(CachedCydaZoTarget.class)) {
                return clazz.cast(new O2_2());
            } else if (clazz.equals(RealmGeoPoint.class)) {
                return clazz.cast(new M2_2());
            } else if (clazz.equals(MeasurementLayerState.class)) {
                return clazz.cast(new MeasurementLayerStateRealmProxy());
            } else if (clazz.equals(MapCoordinatesState.class)) {
                return clazz.cast(new MapCoordinatesStateRealmProxy());
            } else if (clazz.equals(LocalLayerChangelog.class)) {
                return clazz.cast(new G2_2());
            } else if (clazz.equals(LayersState.class)) {
                return clazz.cast(new E2_2());
            } else if (clazz.equals(LayerMember.class)) {
                return clazz.cast(new LayerMemberRealmProxy());
            } else if (clazz.equals(LayerChangeLog.class)) {
                return clazz.cast(new y2_2());
            } else if (clazz.equals(Layer.class)) {
                return clazz.cast(new C2_2());
            } else if (clazz.equals(SectorViewSettings.class)) {
                return clazz.cast(new w2_2());
            } else if (clazz.equals(SearchHistoryRecordEntity.class)) {
                return clazz.cast(new u2_2());
            } else if (clazz.equals(Map.class)) {
                return clazz.cast(new s2_2());
            } else if (clazz.equals(GeoPoint.class)) {
                return clazz.cast(new q2_2());
            } else if (clazz.equals(FrontlineMap.class)) {
                return clazz.cast(new o2_2());
            } else if (clazz.equals(ElevationMap.class)) {
                return clazz.cast(new m2_2());
            } else if (clazz.equals(BroadcastMapPoint.class)) {
                return clazz.cast(new k2_2());
            } else if (clazz.equals(UnknownUser.class)) {
                return clazz.cast(new UnknownUserRealmProxy());
            } else if (clazz.equals(ContactRequest.class)) {
                return clazz.cast(new g2_2());
            } else if (clazz.equals(Contact.class)) {
                return clazz.cast(new e2_2());
            } else if (clazz.equals(Avatar.class)) {
                return clazz.cast(new AvatarRealmProxy());
            } else if (clazz.equals(UserConfiguration.class)) {
                return clazz.cast(new UserConfigurationRealmProxy());
            } else if (clazz.equals(RemoteConfiguration.class)) {
                return clazz.cast(new Y1_2());
            } else if (clazz.equals(NotDeliveredMessageStatus.class)) {
                return clazz.cast(new NotDeliveredMessageStatusRealmProxy());
            } else if (clazz.equals(UserMessages.class)) {
                return clazz.cast(new U1_2());
            } else if (clazz.equals(TemporaryMessage.class)) {
                return clazz.cast(new TemporaryMessageRealmProxy());
            } else if (clazz.equals(ReactionMap.class)) {
                return clazz.cast(new Q1_2());
            } else if (clazz.equals(GroupMessageReadMap.class)) {
                return clazz.cast(new O1_2());
            } else if (clazz.equals(ChatMessageLifeTimeMap.class)) {
                return clazz.cast(new ChatMessageLifeTimeMapRealmProxy());
            } else if (clazz.equals(ChatMessage.class)) {
                return clazz.cast(new M1_2());
            } else if (clazz.equals(BroadcastGeolocation.class)) {
                return clazz.cast(new BroadcastGeolocationRealmProxy());
            } else if (clazz.equals(InProgressAudio.class)) {
                return clazz.cast(new InProgressAudioRealmProxy());
            } else if (clazz.equals(MessageAttachmentInfo.class)) {
                return clazz.cast(new E1_2());
            } else if (clazz.equals(AttachmentTrackInfo.class)) {
                return clazz.cast(new AttachmentTrackInfoRealmProxy());
            } else if (clazz.equals(AttachmentLayerInfo.class)) {
                return clazz.cast(new AttachmentLayerInfoRealmProxy());
            } else if (clazz.equals(Member.class)) {
                return clazz.cast(new y1_2());
            } else if (clazz.equals(Chat.class)) {
                // Chat, the last listed model, gets its proxy from w1_2. Any class past this point
                // throws, and the finally still runs.
                return clazz.cast(new w1_2());
            } else {
                throw getMissingProxyClassException(clazz);
            }

        } finally {
            // Runs on every exit, normal or exceptional, so the context never lasts longer than a
            // single construction.
            objectContext.clear();
        }
    }

    /**
     * Always answers true to the base class; no condition or state lies behind the answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

    /**
     * Never completes normally. Each listed class throws getNotEmbeddedClassException with a fully
     * qualified class name, and any other class throws getMissingProxyClassException. This matches
     * isEmbedded, which answers false for all 56 classes, so there is no embedded model whose
     * managed copy this method could update.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedRealmObject, E managedRealmObject, java.util.Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The class comes only from the managed object's superclass, so managedRealmObject has to
        // be a proxy instance for any listed branch to match. A plain object is matched on the
        // class it extends instead.
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) managedRealmObject.getClass().getSuperclass();
        if (clazz.equals(ToolsSettings.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.flow.settings.tools.ToolsSettings");
        } else if (clazz.equals(GridSetting.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.flow.settings.grid.GridSetting");
        } else if (clazz.equals(FeedNotification.class)) {
            // The class name is passed as a string literal, so the exception text stays the same
            // even if the class itself is moved or renamed.
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.user.notification.FeedNotification");
        } else if (clazz.equals(Feed.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.user.notification.Feed");
        } else if (clazz.equals(UserNotification.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.user.UserNotification");
        } else if (clazz.equals(User.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.user.User");
        } else if (clazz.equals(SocialStatus.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.user.SocialStatus");
        } else if (clazz.equals(RealmString.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.user.RealmString");
        } else if (clazz.equals(Wind.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.weather.Wind");
        } else if (clazz.equals(WeatherCondition.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.weather.WeatherCondition");
        } else if (clazz.equals(Weather.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.weather.Weather");
        } else if (clazz.equals(MainWeatherValues.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.weather.MainWeatherValues");
        } else if (clazz.equals(Forecast.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.weather.Forecast");
        } else if (clazz.equals(CurrentWeather.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.weather.CurrentWeather");
        } else if (clazz.equals(TrackPoint.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint");
        } else if (clazz.equals(TrackEntry.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry");
        } else if (clazz.equals(ObjectLocation.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.object.ObjectLocation");
        } else if (clazz.equals(ObjectFilter.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.object.ObjectFilter");
        } else if (clazz.equals(CydazoTarget.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.object.CydazoTarget");
        } else if (clazz.equals(DateFromTo.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.object.DateFromTo");
        } else if (clazz.equals(CachedCydaZoTarget.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.object.CachedCydaZoTarget");
        } else if (clazz.equals(RealmGeoPoint.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.layer.RealmGeoPoint");
        } else if (clazz.equals(MeasurementLayerState.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.layer.MeasurementLayerState");
        } else if (clazz.equals(MapCoordinatesState.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.layer.MapCoordinatesState");
        } else if (clazz.equals(LocalLayerChangelog.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.layer.LocalLayerChangelog");
        } else if (clazz.equals(LayersState.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.layer.LayersState");
        } else if (clazz.equals(LayerMember.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember");
        } else if (clazz.equals(LayerChangeLog.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.layer.LayerChangeLog");
        } else if (clazz.equals(Layer.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.layer.Layer");
        } else if (clazz.equals(SectorViewSettings.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.common.SectorViewSettings");
        } else if (clazz.equals(SearchHistoryRecordEntity.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.common.SearchHistoryRecordEntity");
        } else if (clazz.equals(Map.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.common.Map");
        } else if (clazz.equals(GeoPoint.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.common.GeoPoint");
        } else if (clazz.equals(FrontlineMap.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.common.FrontlineMap");
        } else if (clazz.equals(ElevationMap.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.common.ElevationMap");
        } else if (clazz.equals(BroadcastMapPoint.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.map.common.BroadcastMapPoint");
        } else if (clazz.equals(UnknownUser.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.contacts.UnknownUser");
        } else if (clazz.equals(ContactRequest.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.contacts.ContactRequest");
        } else if (clazz.equals(Contact.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.contacts.Contact");
        } else if (clazz.equals(Avatar.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.contacts.Avatar");
        } else if (clazz.equals(UserConfiguration.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.config.UserConfiguration");
        } else if (clazz.equals(RemoteConfiguration.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.config.RemoteConfiguration");
        } else if (clazz.equals(NotDeliveredMessageStatus.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.message.status.NotDeliveredMessageStatus");
        } else if (clazz.equals(UserMessages.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.message.UserMessages");
        } else if (clazz.equals(TemporaryMessage.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.message.TemporaryMessage");
        } else if (clazz.equals(ReactionMap.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.message.ReactionMap");
        } else if (clazz.equals(GroupMessageReadMap.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.message.GroupMessageReadMap");
        } else if (clazz.equals(ChatMessageLifeTimeMap.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessageLifeTimeMap");
        } else if (clazz.equals(ChatMessage.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage");
        } else if (clazz.equals(BroadcastGeolocation.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.message.BroadcastGeolocation");
        } else if (clazz.equals(InProgressAudio.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.audio.InProgressAudio");
        } else if (clazz.equals(MessageAttachmentInfo.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.attachment.MessageAttachmentInfo");
        } else if (clazz.equals(AttachmentTrackInfo.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentTrackInfo");
        } else if (clazz.equals(AttachmentLayerInfo.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentLayerInfo");
        } else if (clazz.equals(Member.class)) {
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.Member");
        } else if (clazz.equals(Chat.class)) {
            // Chat, the last model, also throws getNotEmbeddedClassException with its fully
            // qualified name.
            throw getNotEmbeddedClassException("com.gardavio.artos.milchat.data.db.entity.chat.Chat");
        } else {
            // Reached only by a class outside the list. It reports the superclass taken from the
            // managed object.
            throw getMissingProxyClassException(clazz);
        }
    }

}
