package com.jallatro.race;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the GL side: the renderer that GLSurfaceView calls (GameRenderer) and the two scenes it
 * draws, the menu (GameData) and the race (RaceScene). Each overrides the callbacks it uses under
 * its own names; the others do nothing.
 */
public abstract class BaseScene implements GLSurfaceView.Renderer {

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		onSurfaceCreated(gl);
	}

	public void onSurfaceCreated(GL10 gl) {
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	public void onDrawFrame(GL10 gl) {
	}

	public void initMenu(GL10 gl) {
	}

	public void onResize(GL10 gl, int width, int height) {
	}

	public void surfaceCreated(GL10 gl) {
	}

	public void surfaceChanged(GL10 gl, int width, int height) {
	}

	public void drawFrame(GL10 gl) {
	}
}
