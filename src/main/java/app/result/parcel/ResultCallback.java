/*
 * Binder interface for a result receiver's callback. Stub is the in-process side and registers
 * itself under DESCRIPTOR. Stub.Proxy wraps a binder that belongs to something else, and its
 * asBinder gives that same binder back so it can be written to a Parcel again.
 */
package app.result.parcel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The callback that a {@link ResultReceiver} carries across a Parcel as a binder.
 */
public interface ResultCallback extends IInterface {
    /**
     * queryLocalInterface on a Stub's binder only returns the Stub when it is asked with this same
     * string.
     */
    String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

    /**
     * The local side: attaches itself under DESCRIPTOR, so that queryLocalInterface on its binder
     * in this process hands the same object back.
     */
    class Stub extends Binder implements ResultCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Wraps a binder that lives elsewhere.
         */
        public static class Proxy implements ResultCallback {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
