/*
 * Stand-in for the phone's GPU (stubs/): a Robolectric shadow of android.opengl.GLES20, named in
 * robolectric.properties. It hands out non-zero ids, says that every shader compiles and every
 * program links, and names OpenGL ES 2.0; all other calls draw nothing.
 */
package phone;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 {

    private static int nextId = 1;

    private static void newIds(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) ids[offset + i] = nextId++;
    }

    /** Compile and link status are true; anything else asked of a shader or program is 0. */
    private static void status(int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS || pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return nextId++;
    }

    @Implementation
    protected static int glCreateProgram() {
        return nextId++;
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        newIds(n, buffers, offset);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        newIds(n, textures, offset);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        status(pname, params);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        status(pname, params);
    }

    @Implementation
    protected static String glGetString(int name) {
        return "OpenGL ES 2.0";
    }
}
