/*
 * Carries a result callback across process boundaries as a single binder. Unparceling turns the
 * binder into the in-process callback object when one is registered under the callback descriptor,
 * and into a proxy otherwise. Parceling writes the held callback's binder, creating a local stub
 * first if none exists yet, so a receiver built in this process and sent out can later be called
 * back through that stub.
 */
package app.result.parcel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    public ResultCallback receiver;

    /**
     * A null binder in the parcel leaves the receiver null, so a later writeToParcel on this
     * instance installs a fresh local stub instead of failing.
     */
    public ResultReceiver(Parcel in) {
        IBinder binder = in.readStrongBinder();
        if (binder == null) {
            receiver = null;
        } else {
            // Use the local implementation when the binder lives in this process, else wrap it
            IInterface localInterface = binder.queryLocalInterface(ResultCallback.DESCRIPTOR);
            receiver = localInterface instanceof ResultCallback
                    ? (ResultCallback) localInterface
                    : new ResultCallback.Stub.Proxy(binder);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Locked so that two concurrent writes on the same instance create only one stub and both
        // send the same binder.
        synchronized (this) {
            if (receiver == null) {
                receiver = new LocalResultCallback();
            }
            out.writeStrongBinder(receiver.asBinder());
        }
    }

    public void onResult(int resultCode, Bundle resultData) {
    }

    public static final Creator<ResultReceiver> CREATOR =
            new Creator<ResultReceiver>() {
                @Override
                public ResultReceiver createFromParcel(Parcel in) {
                    return new ResultReceiver(in);
                }

                @Override
                public ResultReceiver[] newArray(int size) {
                    return new ResultReceiver[size];
                }
            };

    public class LocalResultCallback extends ResultCallback.Stub {
    }
}
