package uk.co.gartaro.gunboat;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import uk.co.gartaro.gunboat.entities.GameWorld;
import uk.co.gartaro.gunboat.renderers.FaderRenderer;
import uk.co.gartaro.gunboat.renderers.GuiRenderer;
import uk.co.gartaro.gunboat.renderers.SeaRenderer;
import uk.co.gartaro.gunboat.renderers.SkyRenderer;
import uk.co.gartaro.gunboat.screens.GameScreen;
import uk.co.gartaro.gunboat.screens.TitleScreen;

/**
 * Builds the shared camera and sprite batch, then leaves per-frame work to the current screen.
 */
public class GunBoat extends Game implements ApplicationListener {

	private SpriteBatch batch;
	private OrthographicCamera camera;
	private GameScreen game;
	private TitleScreen title;

	/**
	 * Creates renderers and objects, sets camera and screens up for future use.
	 * Switches straight to the Title Screen.
	 */

	@Override
	public void create() {

		// create and move camera
		camera = new OrthographicCamera(800, 480);
		// Moves the camera centre to (400, 240), so world (0, 0) is the bottom-left corner of the
		// 800x480 view.
		camera.translate(400, 240);
		camera.update();

		// create sprite rendering batch
		batch = new SpriteBatch();

		// initialisations crap
		ResourceManager.initialise();
		// Resources load first and the screens are built last, after every renderer and the world
		// are initialised.
		SkyRenderer.initialise(camera, batch);
		FaderRenderer.initialise(camera, batch);
		GuiRenderer.initialise(camera, batch);
		SeaRenderer.initialise(camera, batch);

		GameWorld.initialise();

		// create and set screen
		game = new GameScreen(this);
		title = new TitleScreen(this);
		setScreen(title);

	}

	/**
	 * Switches to the given screen
	 * 
	 * @param screen the screen to show
	 */
	public void switchScreen(ScreenType screen) {

		Gdx.app.log("", "Switching to screen " + screen.toString());

		switch (screen) {
		case GAME:
			setScreen(game);
			break;
		case TITLE:
			setScreen(title);
			break;
		}

	}

	/**
	 * Disposes the sprite batch.
	 */
	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Enumeration for screen types.
	 *
	 */
	public enum ScreenType {
		GAME, TITLE
	}

	/**
	 * Only the first controller added becomes current; later ones are just listed.
	 */
	public void addController(GameController c) {
		ControlSystems.controllers.add(c);
		if( ControlSystems.current == null ) ControlSystems.current = c;
	}

}
