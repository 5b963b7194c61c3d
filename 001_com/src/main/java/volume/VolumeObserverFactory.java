/*
 * Builds a VolumeObserver from its four arguments; the caller must still call start() to register
 * it.
 */
package volume;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.mmadbridge.a.c_2;

public class VolumeObserverFactory {

    public VolumeObserver create(Handler handler, Context context, VolumeCalculator volumeCalculator, c_2 omidSession) {
        return new VolumeObserver(handler, context, volumeCalculator, omidSession);
    }
}
