/*
 * Drives per-frame rendering through a three-step static state. The first frame after surface
 * creation only advances the state. The second builds the menu and play scenes and records the
 * start time. Later frames draw the menu or the play scene according to GameView.controlMode. A
 * surface size change replaces the shared frame buffer and reinitializes the native tools.
 */
package com.jallatro.race;

import android.content.Context;

import com.threed.jpct.FrameBuffer;
import com.jallatro.font.FontLoader;
import com.jallatro.font.TextPainter;
import com.jallatro.jni.JNITools;
import com.jallatro.model.TextureHolder;
import com.jallatro.tools.ImageDrawer;

import javax.microedition.khronos.opengles.GL10;

public final class GameRenderer extends GameTimer {
	private Context context;

	public static int renderState = 0;

	public static Long frameCount = 0L;

	public static GameView listener;

	public Long lastDrawStart = System.currentTimeMillis();

	public Long lastDrawEnd = System.currentTimeMillis();
	
	public GameRenderer(Context context, GameView listener) {
		this.context = context;
		// The view is stored statically, so the most recently built renderer replaces it
		// everywhere.
		GameRenderer.listener = listener;
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		frameCount = frameCount + 1L;
		if (renderState == 0) {
			renderState = 1;
		} else if (renderState == 1) {
			renderState = 2;

			GameView.menuScene.initMenu(gl);
			GameData.startMs = System.currentTimeMillis();
			GameView.playScene.surfaceCreated(gl);

		} else if (renderState == 2) {
			// Control modes other than 0 and 1 draw nothing.
			if (GameView.controlMode == 0) {
				// 当前的控制模式是0,则绘制菜单场景
				GameView.menuScene.drawFrame(gl);
			} else {
				if (GameView.controlMode == 1) {
					// 计时
					lastDrawStart = System.currentTimeMillis();
					GameView.playScene.drawFrame(gl);
					lastDrawEnd = System.currentTimeMillis();
				}
			}
		}
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		GameData.logTiming("sizeChangedbefore");
		if (GameData.frameBuffer != null) {
			GameData.frameBuffer.dispose();
		}
		GameData.frameBuffer = new FrameBuffer(width, height);

		if (RaceScene.frameBuffer != null) {
			RaceScene.frameBuffer.dispose();
		}
		// GameData and RaceScene share one buffer, sized to the new surface.
		RaceScene.frameBuffer = GameData.frameBuffer;
		GameData.logTiming("sizechangeafter");
		JNITools.init(width, height, context.getPackageName(), true);
		GameData.logTiming("\tJNITools.init");
	}

	@Override
	public final void onSurfaceCreated(GL10 gl) {
		FontLoader.setFonts(new TextPainter("car3d_ziti.ttf"), new TextPainter("car3d_ziti.ttf"));
		// Resetting to 0 makes a recreated surface rerun scene setup on its second frame.
		renderState = 0;
		ImageDrawer.textureHolder = TextureHolder.getInstance();
	}
}
