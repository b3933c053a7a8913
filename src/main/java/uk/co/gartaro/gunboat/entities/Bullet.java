/*
 * Pooled projectile drawn on the sea renderer's front layer in one fixed translucent yellow shared
 * by every bullet.
 */
package uk.co.gartaro.gunboat.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pool;

import uk.co.gartaro.gunboat.ResourceManager;
import uk.co.gartaro.gunboat.renderers.SeaRenderer;

public class Bullet extends GameObject implements Pool.Poolable {

	public float dx = 0;
	public float prevz;
	public SeaRenderer.Renderable sprite;
	
	private static Color color = new Color( 0.8f, 0.8f, 0, 0.8f );
	
	public void init() {
		alive = true;
		// init resets prevz to -1 each time the bullet is reused from the pool.
		prevz = -1; 
		sprite = SeaRenderer.newFrontSprite();
		sprite.tx = ResourceManager.blankTx;
		sprite.color = color;
		sprite.parent = this;
	}

	
	
	@Override
	public void reset() {
		SeaRenderer.releaseFrontSprite(sprite);
	}

}
