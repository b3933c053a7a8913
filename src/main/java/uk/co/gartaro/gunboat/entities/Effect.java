/*
 * Pooled star-texture effect on the sea layer; init restarts its speeds and sets a 0.5 lifetime,
 * and reset returns its sprite.
 */
package uk.co.gartaro.gunboat.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pool;

import uk.co.gartaro.gunboat.ResourceManager;
import uk.co.gartaro.gunboat.renderers.SeaRenderer;

public class Effect extends GameObject implements Pool.Poolable {

	public float t, dt, life;
	public float dx, ds;
	public SeaRenderer.Renderable sprite;
	/**
	 * Each effect owns its colour, so changing it does not affect other effects.
	 */
	private Color color = new Color();
	
	public void init() {
		alive = true;
		dt = 0;
		dx = 0;
		life = 0.5f;
		sprite = SeaRenderer.newSprite();
		sprite.tx = ResourceManager.octostar;
		sprite.color = color;
		sprite.parent = this;
	}

	@Override
	public void reset() {
		SeaRenderer.releaseSprite(sprite);
	}
	
}
