/*
 * Global registry of input controllers and the one currently in use.
 */
package uk.co.gartaro.gunboat;

import com.badlogic.gdx.utils.Array;

public class ControlSystems {
	
	public static GameController current;
	public static Array<GameController> controllers = new Array<GameController>();
	
}
