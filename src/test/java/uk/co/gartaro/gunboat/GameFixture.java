/*
 * Rebuilds the game's static state before each test: assets become blank regions and mocked fonts
 * and sounds, the renderers share one mocked camera and batch, and the world starts a fresh level
 * with no aggression. Tests then script touches with hold or click, advance with frame, which
 * keeps a screen render's update order without drawing, and reach private world fields by
 * reflection.
 */
package uk.co.gartaro.gunboat;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;

import org.junit.Before;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import uk.co.gartaro.gunboat.entities.Boat;
import uk.co.gartaro.gunboat.entities.GameWorld;
import uk.co.gartaro.gunboat.renderers.FaderRenderer;
import uk.co.gartaro.gunboat.renderers.GuiRenderer;
import uk.co.gartaro.gunboat.renderers.SeaRenderer;

/**
 * Joins the game as GunBoat.create does, with mocks for Gdx, the assets and the batch. The mocked
 * camera leaves touch points as they are, so the tests touch in world units.
 */
public abstract class GameFixture {

	/**
	 * The mock installed as Gdx.input; hold and click reset it, which also wipes any stubbing a
	 * test added before calling them.
	 */
	protected Input input;
	protected SpriteBatch batch;

	@Before
	public void setUpGame() throws Exception {
		Gdx.app = mock(Application.class);
		Gdx.input = input = mock(Input.class);
		ResourceManager.blankTx = ResourceManager.boat = ResourceManager.gun = new TextureRegion();
		ResourceManager.octostar = ResourceManager.logo = ResourceManager.ring = ResourceManager.blankTx;
		ResourceManager.defaultFont = mock(BitmapFont.class);
		// Every text measures 200 by 40.
		BitmapFont.TextBounds bounds = new BitmapFont.TextBounds();
		bounds.width = 200;
		bounds.height = 40;
		when(ResourceManager.defaultFont.getBounds(anyString())).thenReturn(bounds);
		ResourceManager.gunshot = mock(Sound.class);
		ResourceManager.playerHit = mock(Sound.class);
		ResourceManager.boatKilled = mock(Sound.class);
		ResourceManager.explosion = mock(Sound.class);
		ResourceManager.alert = mock(Sound.class);

		OrthographicCamera camera = mock(OrthographicCamera.class);
		batch = mock(SpriteBatch.class);
		FaderRenderer.initialise(camera, batch);
		GuiRenderer.initialise(camera, batch);
		// Each test starts with an empty sea.
		setField(SeaRenderer.class, "instance", null);
		SeaRenderer.initialise(camera, batch);
		GameWorld.initialise();

		// ControlSystems is static and outlives each test, so it is emptied first; the
		// ButtonController added next then becomes current.
		ControlSystems.current = null;
		ControlSystems.controllers.clear();
		new GunBoat().addController(new ButtonController());
		GameWorld.reset();
		// No boat attacks unless a test makes it.
		GameWorld.aggression = 0;
	}

	/** Holds touch pointers 0, 1, ... at the given x; none when empty. */
	protected void hold(int... xs) {
		// Unstubbed calls answer false and 0, so dropping the last hold's stubs lifts every
		// pointer it held.
		reset(input);
		for (int i = 0; i < xs.length; i++) {
			when(input.isTouched(i)).thenReturn(true);
			when(input.getX(i)).thenReturn(xs[i]);
		}
	}

	/** A frame of a quarter second with a click at x, y, as the GUI reads it. */
	protected void click(int x, int y) {
		reset(input);
		when(input.justTouched()).thenReturn(true);
		when(input.getX()).thenReturn(x);
		when(input.getY()).thenReturn(y);
		frame(0.25f);
		// Resetting again makes the click last just this one frame; any hold set before the click
		// is gone as well.
		reset(input);
	}

	/** One frame of the game screen's world and GUI. */
	protected void frame(float delta) {
		// GUI first, as in a screen render, so buttons tested during the world update see this
		// frame's touch.
		GuiRenderer.update();
		GameWorld.update(delta);
	}

	/** Stops every boat at the right edge, away from the gun's shots. */
	protected void parkBoats() {
		for (Boat b : GameWorld.boats) {
			b.x = 790;
			b.dx = 0;
		}
	}

	@SuppressWarnings("unchecked")
	protected static <T> T world(String name) throws Exception {
		// Only fields declared on GameWorld itself are found, and they are read as statics; the
		// cast is unchecked, so a wrong type fails only where the caller uses the value.
		Field f = GameWorld.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(null);
	}

	protected static void setWorld(String name, Object value) throws Exception {
		setField(GameWorld.class, name, value);
	}

	/** Sets a private field of the object, or a static one when the object is a class. */
	protected static void setField(Object owner, String name, Object value) throws Exception {
		// For a class, a static field is set with a null receiver; for any other object, only
		// fields declared on its own runtime class are found, not inherited ones.
		Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(owner instanceof Class ? null : owner, value);
	}
}
