/*
 * Binder interface to a remote map object, covering camera moves, map-type and location settings,
 * and factory methods that return further delegates. Every call may throw RemoteException because
 * it crosses a binder.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import binder.ProjectionDelegate;

import com.google.android.gms.maps.GoogleMapOptions;

import remote.RemoteObject;

public interface GoogleMapDelegate extends IInterface {

    void setLocationSource(RemoteObject source) throws RemoteException;

    int getMapType() throws RemoteException;

    UiSettingsDelegate getUiSettingsDelegate() throws RemoteException;

    ProjectionDelegate getProjectionDelegate() throws RemoteException;

    MapViewDelegate createMapView(RemoteObject context, GoogleMapOptions options) throws RemoteException;

    void animateCamera(RemoteObject update, int value) throws RemoteException;

    void moveCamera(RemoteObject update, int value) throws RemoteException;
}
