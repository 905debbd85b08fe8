/*
 * Renders each frame as a solid clear color and keeps the GL viewport sized to the surface.
 */
package com.skt.Tmap;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ClearRenderer implements GLSurfaceView.Renderer {

	@Override
	public void onDrawFrame(GL10 gl) {

		// Clears with the color set on the previous frame, so the color set below takes effect
		// from the next frame on.
		GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT );
		GLES20.glClearColor( 0.5f, 1.0f, 0.0f, 1.0f );
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		GLES20.glViewport( 0, 0, width, height );
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {}
}
