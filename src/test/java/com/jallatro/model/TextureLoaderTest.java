package com.jallatro.model;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureLoaderTest {
	/** A track's textures load under their names; one that an earlier track loaded is kept, not decoded again. */
	@Test
	public void tracksShareTheirCommonTextures() {
		Context context = RuntimeEnvironment.getApplication();
		TextureLoader.loadSdTextures2(context);
		Texture grass = TextureManager.getInstance().getTexture("CAODI.PNG");
		assertNotNull(grass);
		TextureLoader.loadSdTextures3(context);
		assertSame(grass, TextureManager.getInstance().getTexture("CAODI.PNG"));
		assertNotNull(TextureManager.getInstance().getTexture("JIANZHUW.PNG"));
	}
}
