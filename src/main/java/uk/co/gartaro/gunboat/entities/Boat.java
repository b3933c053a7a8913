/*
 * Pooled enemy boat drawn through the sea renderer. The constructor fills a shared colour list
 * once. init borrows a sprite and picks a random colour from that list each time the boat is taken
 * from the pool, and reset hands the sprite and any warning sprite back to the renderer.
 */
package uk.co.gartaro.gunboat.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import uk.co.gartaro.gunboat.ResourceManager;
import uk.co.gartaro.gunboat.renderers.SeaRenderer;

public class Boat extends GameObject implements Pool.Poolable {

	public float dx = 0;
	public SeaRenderer.Renderable sprite;
	public SeaRenderer.Renderable attackWarning;
	public float width = 200;
	public boolean attacking;
	public float attackTime;
	
	private static Array<Color> boatColors;
	
	public Boat() {
		
		// The static list is built by the first boat constructed and shared by all later ones.
		if( boatColors == null ) initColors();
		floating = true;
		
	}
	
	public void init() {
		alive = true;
		sprite = SeaRenderer.newSprite();
		sprite.tx = ResourceManager.boat;
		sprite.color = boatColors.random();
		sprite.parent = this;
	}

	private void initColors() {

		boatColors = new Array<Color>();
		
		boatColors.add( colourFromHex( "FF0686" ) );
		boatColors.add( colourFromHex( "FFFB06" ) );
		boatColors.add( colourFromHex( "06FF7F" ) );
		boatColors.add( colourFromHex( "7F06FF" ) );
		boatColors.add( colourFromHex( "0687FF" ) );
		boatColors.add( colourFromHex( "06FFFB" ) );
		
	}
	
	private Color colourFromHex( String hex ) {

		Gdx.app.log("", "colour from hex : " + hex );

		// Expects six hex digits; each pair is read in base 16 and scaled to 0..1, so "FF" gives
		// 255/255 = 1.0.
		String xr = hex.substring(0,2);
		String xg = hex.substring(2,4);
		String xb = hex.substring(4,6);

		Gdx.app.log("", "R=" + xr + " G=" + xg + " B=" + xb );

		float r = Integer.parseInt( xr, 16 )/255.0f;
		float g = Integer.parseInt( xg, 16 )/255.0f;
		float b = Integer.parseInt( xb, 16 )/255.0f;

		Gdx.app.log("", "R=" + r + " G=" + g + " B=" + b);

		return new Color( r, g, b, 1);

	}

	
	@Override
	public void reset() {
		Gdx.app.log("","Releasing boat");
		SeaRenderer.releaseSprite(sprite);
		if( attackWarning != null ) SeaRenderer.releaseSprite(attackWarning);
	}

}
