/*
 * Draws the end-of-level panel and reports when the player chooses to continue. update is called
 * each frame with the frame time: it grows a background panel, shows the clear message after half
 * a second, and after 0.6 seconds shows the bonus art and a button, returning true when that
 * button reports a click. reset rewinds the shared timer for the next level.
 */
package uk.co.gartaro.gunboat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import uk.co.gartaro.gunboat.renderers.GuiRenderer;

public class LevelOutro {

	private static Color spudColor1, spudColor2;
	
	public static float time = 0;
	private static boolean setup = false;
	
	public static boolean update(float delta) {
		
		// The panel height reaches full size after 0.5 s; for example, time 0.25 gives a scale of
		// 0.5.
		float scale = Math.min(time*2,1);
		
		//background
		GuiRenderer.Sprite( ResourceManager.blankTx, 400, 240, 25, 25*scale);
		
		time = time + delta;
		if(time > 0.5f) {
			
			GuiRenderer.Text("LEVEL CLEAR", 220, 430, 0.5f, Color.BLACK);
			
		}
		
		if(time > 0.6f) {
		
			// The colours are built only once, on the first frame past 0.6 s; reset does not clear
			// the setup flag, so they are kept.
			if(! setup) doSetup(); 
			
			//spud bonus text
			GuiRenderer.Text("EPIC SPUD BONUS!!!", 240, 360, 0.25f, Color.BLACK);
		
			//potatoes
			GuiRenderer.Sprite(ResourceManager.blankTx, 400,240,6*12.5f/12.0f,9*12.5f/12.0f, spudColor2);
			GuiRenderer.Sprite(ResourceManager.blankTx, 380,200,6*12.5f/12.0f,9*12.5f/12.0f, spudColor2);
			
			GuiRenderer.Sprite(ResourceManager.blankTx, 380,290,2,2, spudColor1);
			GuiRenderer.Sprite(ResourceManager.blankTx, 425,185,2,2, spudColor1);
			GuiRenderer.Sprite(ResourceManager.blankTx, 360,160,2,2, spudColor1);
			GuiRenderer.Sprite(ResourceManager.blankTx, 370,240,2,2, spudColor1);
			
			if (GuiRenderer.Button("CONTINUE", 300, 100, 0.5f, Color.BLACK)) {
				Gdx.app.log("GUI", "Button clicked");
				return true;
			}
		
		}
		
		return false;
		
	}
	
	private static void doSetup( ) {
		
		setup = true;
		spudColor1 = colourFromHex("b36f04");
		spudColor2 = colourFromHex("dcd172");
		
	}
	
	public static void reset() {
		
		time = 0;
		
	}
	
	private static Color colourFromHex( String hex ) {

		Gdx.app.log("", "colour from hex : " + hex );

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
	
}
