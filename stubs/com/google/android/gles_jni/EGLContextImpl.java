/*
 * Stand-in for Android's EGL context handle (stubs/, test class path only). EGL10's constants build
 * one; the real class loads the native GL implementation, which Robolectric cannot.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
