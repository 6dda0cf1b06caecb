// Host part, not app code: a device's equalizer starts flat, each band at 0 mB, where Robolectric's
// equalizer has no band level until one is set. Named in robolectric.properties.
package org.cocos2dx.host;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@Implements(Equalizer.class)
public class HostEqualizer extends ShadowEqualizer {

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        if (parameter.order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_BAND_LEVEL) {
            return Optional.of(ByteBuffer.allocate(2));
        }
        return super.getDefaultParameter(parameter);
    }
}
