// Stand-in for the device's GL under Robolectric, which has no EGL: a shadow of libGDX's
// AndroidGraphics whose check for OpenGL ES 2.0 finds it, as a phone's GPU does. Nothing is drawn.
package ru.solnodex.stubs;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
