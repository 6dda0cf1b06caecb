// Host part, not app code: under Robolectric, starts an app service as Android would. Robolectric
// only records startService and binds to nothing; this creates the real service, runs its
// onStartCommand and hands its binder to the app's bindService. Named in robolectric.properties.
package org.cocos2dx.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import static org.robolectric.Shadows.shadowOf;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostContext extends ShadowContextImpl {

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName name = super.startService(intent);
        try {
            Class<? extends Service> type = Class.forName(name.getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            shadowOf(RuntimeEnvironment.getApplication())
                    .setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return name;
    }
}
