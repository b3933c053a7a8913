/*
 * Draws a black rectangle over the 800 by 480 view, with an alpha equal to a fade level from 0
 * (clear) to 1 (black). initialise must run first to create the singleton and store the shared
 * camera and batch. fadeIn and fadeOut only set a signed speed, and renderFader then moves the
 * level each frame until it reaches a bound.
 */
package uk.co.gartaro.gunboat.renderers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import uk.co.gartaro.gunboat.ResourceManager;

public class FaderRenderer {
	public static FaderRenderer instance;

	private SpriteBatch batch;
	private OrthographicCamera camera;
	private float fade = 0;
	private boolean fading = false;
	private float fadeDirection = 0;

	private FaderRenderer() {

	}

	public static void initialise(OrthographicCamera camera, SpriteBatch batch) {
		if (instance == null) {
			instance = new FaderRenderer();
		}

		instance.batch = batch;
		instance.camera = camera;
	}

	public void renderFader(float delta) {
		if (fading) {
			// Speed is in fade units per delta unit, so with speed 2 and delta 0.1 a fade from 0
			// reaches black after five frames.
			fade += fadeDirection * delta;
			if (fade <= 0) {
				fade = 0;
				fading = false;
			} else if (fade >= 1) {
				fade = 1;
				fading = false;
			}
		}

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.setColor(0, 0, 0, fade);
		batch.draw(ResourceManager.blankTx, 0, 0, 800, 480);
		batch.setColor(1, 1, 1, 1);
		batch.end();
	}

	public static void render(float delta) {
		instance.renderFader(delta);
	}

	public static void fadeIn(float speed) {
		instance.fading = true;
		instance.fadeDirection = -1.0f * speed;
	}

	public static void fadeOut(float speed) {
		instance.fading = true;
		instance.fadeDirection = speed;
	}
}
