/*
 * Client-side binder proxy for a remote map delegate. Each method takes a parcel from the base
 * class, writes its arguments in the order the receiving side reads them, and sends it with a
 * fixed transaction code through transactAndRecycle. None of these methods reads a reply, so any
 * result comes back only through the callbacks passed in.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelHelper;

import remote.RemoteObject;

public final class GoogleMapDelegateProxy extends BaseProxy implements MapControlDelegate {
    GoogleMapDelegateProxy(IBinder binder) {
        // The interface descriptor is handed to BaseProxy and tells the remote side which
        // interface these transaction codes belong to.
        super(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    @Override
    public final void setOnMapLoadedCallback(RemoteObject callback) throws RemoteException {
        Parcel data = this.obtainParcel();
        ParcelHelper.writeInterface(data, callback);
        this.transactAndRecycle(4, data);
    }

    @Override
    public final void setMapType(int mapType) throws RemoteException {
        Parcel data = this.obtainParcel();
        data.writeInt(mapType);
        this.transactAndRecycle(16, data);
    }

    @Override
    public final void setMapStyleOptions(MapStyleOptions options, RemoteObject object) throws RemoteException {
        Parcel data = this.obtainParcel();
        // The style options are written before the second object, and the receiving side reads
        // them in that same order; swapping the two writes would misalign both arguments.
        ParcelHelper.writeInterface(data, options);
        ParcelHelper.writeInterface(data, object);
        this.transactAndRecycle(38, data);
    }

    @Override
    public final void setOnCameraChangeListener(OnCameraChangeListener listener) throws RemoteException {
        Parcel data = this.obtainParcel();
        ParcelHelper.writeInterface(data, listener);
        this.transactAndRecycle(42, data);
    }
}
