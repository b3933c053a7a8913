/*
 * Fixes one frame order for every screen: the colour buffer is cleared before any drawing, and GUI
 * elements queued while onRender runs are drawn later in that same frame, with only the fader over
 * them.
 */
package uk.co.gartaro.gunboat.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;

import uk.co.gartaro.gunboat.renderers.FaderRenderer;
import uk.co.gartaro.gunboat.renderers.GuiRenderer;
import uk.co.gartaro.gunboat.renderers.SeaRenderer;
import uk.co.gartaro.gunboat.renderers.SkyRenderer;

/**
 * Draws the sky and the sea under each screen's own onRender, then the queued GUI and the fader
 * over everything.
 */
public abstract class abstractScreen implements Screen {

	/**
	 * Package-private, so only screens in this package can supply it.
	 */
	abstract void onRender(float delta);

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Button calls in onRender test against the touch stored here.
		GuiRenderer.update();
		SkyRenderer.render(delta);
		SeaRenderer.render(delta);
		onRender(delta);
		GuiRenderer.render();
		FaderRenderer.render(delta);
	}
}
