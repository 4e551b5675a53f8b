/*
 * Checks how ResultReceiver rebuilds its callback from a Parcel. A null binder leaves no callback.
 * Writing such a receiver gives it a local callback, and reading that back in the same process
 * returns the very same object. A plain Binder with no attached interface comes back wrapped in a
 * Proxy.
 */
package app.result.parcel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverTest {

    private static ResultReceiver readBack(IBinder binder) {
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(binder);
        // Rewinds to the start so createFromParcel reads the binder that was just written.
        parcel.setDataPosition(0);
        return ResultReceiver.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void nullBinderLeavesNoReceiverAndLocalCallbackComesBackTheSame() {
        ResultReceiver original = readBack(null);
        assertNull(original.receiver);

        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultReceiver copy = ResultReceiver.CREATOR.createFromParcel(parcel);

        // This is checked only after writeToParcel, because that call is where a receiver that
        // read a null binder gains its local callback.
        assertTrue(original.receiver instanceof ResultReceiver.LocalResultCallback);
        assertSame(original.receiver, copy.receiver);
    }

    @Test
    public void foreignBinderIsWrappedInProxy() {
        Binder foreign = new Binder();
        ResultReceiver copy = readBack(foreign);

        // A bare Binder has no interface attached, so no local object matches and the callback
        // must be the Proxy.
        assertTrue(copy.receiver instanceof ResultCallback.Stub.Proxy);
        assertSame(foreign, copy.receiver.asBinder());
    }
}
