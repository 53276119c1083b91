/*
 * Client-side binder proxy for a remote map view that forwards lifecycle calls and the async map
 * request. Every method except getView sends a parcel through transactAndRecycle and reads no
 * reply. getView instead takes a reply from transactForReply and turns the returned binder into a
 * RemoteObject.
 */
package maps.delegate;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelHelper;

import remote.RemoteObject;

public final class MapViewDelegateProxy extends BaseProxy implements MapViewDelegate {
    MapViewDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IMapViewDelegate");
    }

    @Override
    public final void getMapAsync(OnMapReadyCallback callback) throws RemoteException {
        Parcel data = this.obtainParcel();
        ParcelHelper.writeInterface(data, callback);
        this.transactAndRecycle(9, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) throws RemoteException {
        Parcel data = this.obtainParcel();
        ParcelHelper.writeParcelable(data, savedInstanceState);
        this.transactAndRecycle(2, data);
    }

    @Override
    public final void onPause() throws RemoteException {
        Parcel data = this.obtainParcel();
        // onPause and onDestroy write no arguments, so the transaction code alone selects the
        // call.
        this.transactAndRecycle(4, data);
    }

    @Override
    public final void onDestroy() throws RemoteException {
        Parcel data = this.obtainParcel();
        this.transactAndRecycle(5, data);
    }

    @Override
    public final RemoteObject getView() throws RemoteException {
        Parcel reply = this.transactForReply(8, this.obtainParcel());
        // The view arrives as a strong binder wrapped through RemoteObject.Stub.asInterface; it
        // has to be read before the reply is recycled, because a recycled parcel must not be read
        // again.
        RemoteObject view = RemoteObject.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return view;
    }
}
