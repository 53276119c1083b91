/*
 * Wraps a MeasurementApi behind the AnalyticsConnector interface as one lazily created,
 * process-wide instance. Event, user-property and conditional-property calls pass their arguments
 * through static checks on c_2. They forward to the api only when those checks pass and otherwise
 * return without any error. Listener registration keeps at most one listener object per accepted
 * type string in a concurrent map. When firebaseApp.u() is true at creation, the instance also
 * subscribes to registry events whose payload switches data collection on the api.
 */
package app.analytics3;

import events.ComponentRegistry;
import measurement.MeasurementApi;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.a1_2;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.b_2;
import com.google.firebase.analytics.connector.internal.c_2;
import com.google.firebase.analytics.connector.internal.d_2;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * the {@link AnalyticsConnector} implementation that wraps Google Measurement SDK facade.
 */
public class FirebaseAnalyticsConnector implements AnalyticsConnector {
    /**
     * Volatile so the unlocked read in getInstance sees either null or a fully constructed
     * connector, which the double-checked locking there depends on.
     */
    private static volatile AnalyticsConnector instance;
    private final MeasurementApi connectorApi;
    /**
     * Maps a listener type string to the object built for it in registerListener; the concurrent
     * map lets lookups and inserts come from different threads without outside locking.
     */
    final Map<String, Object> listeners;


    private FirebaseAnalyticsConnector(MeasurementApi api) {
        // A null api fails here, so none of the forwarding methods needs its own null check.
        Preconditions.checkNotNull(api);
        connectorApi = api;
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * Get or create a new instance of the {@link AnalyticsConnector} implementation.
     *
     * @param firebaseApp firebase app to get connector for.
     * @param context     application context
     * @param subscriber  used to follow changes of the default data collection setting.
     * @return existing instance or a newly created one.
     */
    public static AnalyticsConnector getInstance(
            FirebaseApp firebaseApp,
            Context context,
            ComponentRegistry subscriber) {
        // All four values must be non-null, including the application context; a failure throws
        // before any lock is taken or any instance is created.
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());

        // The outer check skips the lock once the instance exists; the inner one stops a thread
        // that waited on the lock from creating a second connector.
        if (instance == null) {
            synchronized (FirebaseAnalyticsConnector.class) {
                if (instance == null) {
                    // Holds at most the one flag put below and stays empty when that branch is not
                    // taken.
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.u()) {
                        // The subscription is made before the instance is assigned. Runnable::run
                        // delivers each event on the publishing thread, and the handler then takes
                        // the class lock. An event from another thread therefore waits until
                        // creation finishes, while one delivered on this thread during creation
                        // would fail the null check.
                        subscriber.subscribe(
                                com.google.firebase.b_2.class,
                                Runnable::run,
                                event -> {
                                    boolean isEnabled = ((com.google.firebase.b_2) event.getPayload()).a;
                                    synchronized (FirebaseAnalyticsConnector.class) {
                                        Preconditions.checkNotNull(instance);
                                        (((FirebaseAnalyticsConnector) instance).connectorApi).setDataCollectionEnabled(isEnabled);
                                    }
                                });
                        bundle.putBoolean(
                                "dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }

                    // Assigned only after the constructor returns, so other threads never read a
                    // half-built connector.
                    instance = new FirebaseAnalyticsConnector(a1_2.f(context, null, null, null, bundle).x());
                }
            }
        }

        return instance;
    }

    /**
     * Empty names count as unregistered, and a null name throws on isEmpty; the result is true
     * only for a non-empty name mapped to a non-null object.
     */
    private boolean hasListener(String listener) {
        return !listener.isEmpty() && listeners.containsKey(listener) && listeners.get(listener) != null;
    }

    @Override
    public void logEvent(String origin, String name, Bundle extras) {
        // Null extras become an empty Bundle so the checks and the api always receive one.
        if (extras == null) {
            extras = new Bundle();
        }
        // The three checks run in order and stop at the first failure; a rejected event is dropped
        // without error, and c_2.d runs only for accepted events, just before forwarding.
        if (!c_2.j(origin)
                || !c_2.e(name, extras)
                || !c_2.g(origin, name, extras)) {
            return;
        }
        c_2.d(origin, name, extras);
        connectorApi.logEvent(origin, name, extras);
    }

    @Override
    public void setUserListener(ConditionalUserProperty userProperty) {
        // A property that fails the check is ignored; one that passes is converted by c_2.a before
        // it reaches the api.
        if (!c_2.h(userProperty)) {
            return;
        }
        connectorApi.setConditionalUserProperty(c_2.a(userProperty));
    }

    @Override
    public void setUserProperty(
            String origin, String name, Object value) {
        // Both checks must pass; otherwise the property is not set and nothing signals it.
        if (!c_2.j(origin)
                || !c_2.f(origin, name)) {
            return;
        }
        connectorApi.setUserProperty(origin, name, value);
    }

    @Override
    public void clearConditionalUserProperty(
            String origin, String name, Bundle params) {
        // A null name skips the check and is forwarded directly; any other name reaches the api
        // only when c_2.e accepts it with the params.
        if (name == null || c_2.e(name, params)) {
            connectorApi.clearConditionalUserProperty(origin, name, params);
        }
    }

    @Override
    public Map<String, Object> getUserProperties(boolean includeInternal) {
        // Null origin and null name prefix are passed along with the flag, so the result is
        // whatever the api returns for them.
        return connectorApi.getUserProperties(null, null, includeInternal);
    }

    @Override
    public int getMaxUserProperties(String origin) {
        return connectorApi.getMaxUserProperties(origin);
    }

    @Override
    public ListenerRegistration registerListener(
            String type, AnalyticsListener listener) {
        // A null listener throws even for a type that would be rejected below.
        Preconditions.checkNotNull(listener);
        if (!c_2.j(type)) {
            return null;
        }
        // Don't register the previously registered type of listeners again.
        if (hasListener(type)) {
            return null;
        }
        // Register a listener for one of the supported types.
        MeasurementApi api = connectorApi;
        Object listenerToRegister = null;
        // Only "fiam" and "clx" produce a listener object; any other accepted type stores nothing
        // and returns null.
        if ("fiam".equals(type)) {
            listenerToRegister = new b_2(api, listener);
        } else if ("clx".equals(type)) {
            listenerToRegister = new d_2(api, listener);
        }
        if (listenerToRegister != null) {
            // Stored under its type, so a later registration of the same type returns null through
            // hasListener.
            listeners.put(type, listenerToRegister);
            return new ListenerRegistration() {};
        }
        return null;
    }

    @Override
    public List<ConditionalUserProperty> getConditionalUserProperties(
            String origin, String propertyNamePrefix) {
        // Each bundle from the api is converted by c_2.c, in the api's order, into a new list; an
        // empty api result gives an empty list.
        List<Bundle> conditionalUserProperties =
                connectorApi.getConditionalUserProperties(origin, propertyNamePrefix);
        List<ConditionalUserProperty> userProperties =
                new ArrayList<>();
        for (Bundle conditionalUserProperty : conditionalUserProperties) {
            userProperties.add(
                    c_2.c(conditionalUserProperty));
        }
        return userProperties;
    }
}
