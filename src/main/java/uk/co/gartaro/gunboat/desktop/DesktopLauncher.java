/*
 * Sets up the window, adds the controller before the application starts, and installs the
 * arrow-key touch emulation only once the application exists.
 */
package uk.co.gartaro.gunboat.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import uk.co.gartaro.gunboat.ButtonController;
import uk.co.gartaro.gunboat.GunBoat;

/**
 * Starts the game in an 800x480 desktop window, steered by the touch button controller.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "GunBoat";
		cfg.width = 800;
		cfg.height = 480;

		GunBoat game = new GunBoat();
		game.addController(new ButtonController());
		// The LWJGL application sets Gdx.input while it is being constructed, so any code that
		// replaces Gdx.input must run after this line.
		new LwjglApplication(game, cfg);
		// The arrow keys stand in for the second and third finger of the phone's touch screen.
		TouchScreen.install();
	}

}
