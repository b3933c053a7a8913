/*
 * Contract for input sources: per-frame update, horizontal steering value, fire state and
 * on-screen controls.
 */
package uk.co.gartaro.gunboat;

import com.badlogic.gdx.graphics.OrthographicCamera;

public interface GameController {
	public abstract void update(float delta, OrthographicCamera camera);
	public abstract float getX();
	public abstract boolean getFire();
	void drawUIElements();
}
