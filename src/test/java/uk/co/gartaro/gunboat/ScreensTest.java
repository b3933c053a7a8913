/*
 * Checks the screens and renderers around the world: the title's fade into a new game, the sky's
 * projection under GL20, the sea's depth order and scaling, the fader's clamped alpha, a single
 * game over with score keeping, and which controller becomes current.
 */
package uk.co.gartaro.gunboat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;

import uk.co.gartaro.gunboat.GunBoat.ScreenType;
import uk.co.gartaro.gunboat.entities.Boat;
import uk.co.gartaro.gunboat.entities.GameWorld;
import uk.co.gartaro.gunboat.renderers.FaderRenderer;
import uk.co.gartaro.gunboat.renderers.SeaRenderer;
import uk.co.gartaro.gunboat.renderers.SkyRenderer;
import uk.co.gartaro.gunboat.screens.GameScreen;
import uk.co.gartaro.gunboat.screens.TitleScreen;

public class ScreensTest extends GameFixture {

	private GunBoat parent = mock(GunBoat.class);

	@Test
	public void spaceOnTheTitleFadesOutThenStartsANewGame() {
		TitleScreen title = new TitleScreen(parent);
		title.show();
		// Held throughout, SPACE starts the fade once.
		when(input.isKeyPressed(Keys.SPACE)).thenReturn(true);
		title.onRender(0.5f);
		title.onRender(1f);
		// A second and a half of frames, counting the one that started the fade, is not yet
		// enough; half a second more switches exactly once.
		verify(parent, never()).switchScreen(ScreenType.GAME);
		title.onRender(0.5f);
		verify(parent).switchScreen(ScreenType.GAME);

		new GameScreen(parent).show();
		assertEquals(10, GameWorld.boats.size);
		assertEquals(1, GameWorld.level);
		assertEquals(0, GameWorld.score);
	}

	@Test
	public void underGL20TheSunRaysAreDrawnThroughTheCamerasProjection() throws Exception {
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.isGL20Available()).thenReturn(true);
		Gdx.gl = mock(GLCommon.class);
		SkyRenderer sky = new SkyRenderer();
		// A real camera: the fixture's mock is built without running constructors, so its combined
		// would be null and the check could not tell the projection from nothing.
		OrthographicCamera camera = new OrthographicCamera();
		ShaderProgram shader = mock(ShaderProgram.class);
		setField(SkyRenderer.class, "instance", sky);
		setField(SkyRenderer.class, "shader", shader);
		setField(sky, "camera", camera);
		setField(sky, "batch", batch);
		setField(sky, "mesh", mock(Mesh.class));
		setField(sky, "clouds", new Array<Object>());
		SkyRenderer.render(0.25f);
		verify(shader).setUniformMatrix("u_projTrans", camera.combined);
	}

	@Test
	public void theSeaDrawsEachBoatAtTheLevelOfItsDepth() {
		// The anonymous subclass gives the empty region a width of 60 for the sea to scale.
		TextureRegion tx = new TextureRegion() {
			@Override
			public int getRegionWidth() {
				return 60;
			}
		};
		// z 3.6 lies within 1 of both 3 and 4.4, so only an exact sort puts the 4.4 boats first.
		for (int i = 0; i < GameWorld.boats.size; i++) {
			Boat b = GameWorld.boats.get(i);
			b.z = i == 0 ? 3 : i == 1 ? 3.6f : 4.4f;
			b.sprite.tx = tx;
		}
		// Width 60 times a sixth is 10 at scale 1; times(8) is exact, so no other boat may be
		// drawn with this region at that width and scale.
		SeaRenderer.render(0.25f);
		// Level 5 takes the eight boats at z 4.4 and draws them a sixth as wide.
		verify(batch, times(8)).draw(same(tx), anyFloat(), anyFloat(), anyFloat(), anyFloat(), eq(60 * (1f / 6)),
				anyFloat(), eq(1f), eq(1f), anyFloat());
	}

	@Test
	public void aTouchStartsAFadeWhoseAlphaStaysWithinZeroAndOne() {
		TitleScreen title = new TitleScreen(parent);
		when(input.justTouched()).thenReturn(true);
		title.onRender(0.25f);
		// The fade-out takes a second, so half a second gives alpha 0.5, and two more seconds
		// would pass 1 but stay at 1.
		FaderRenderer.render(0.5f);
		verify(batch).setColor(0, 0, 0, 0.5f);
		FaderRenderer.render(2f);
		verify(batch).setColor(0, 0, 0, 1f);
		// Though the fader already shows full black, the switch still waits on the title's own
		// frames.
		title.onRender(1f);
		verify(parent, never()).switchScreen(ScreenType.GAME);
		title.onRender(0.5f);
		verify(parent).switchScreen(ScreenType.GAME);

		// Fading in from black over a second: a quarter second leaves 0.75, and two more would
		// drop below 0 but stop at 0.
		FaderRenderer.fadeIn(1f);
		FaderRenderer.render(0.25f);
		verify(batch).setColor(0, 0, 0, 0.75f);
		FaderRenderer.render(2f);
		verify(batch).setColor(0, 0, 0, 0f);
	}

	@Test
	public void losingTheLastHealthEndsTheGameOnceAndTheTitleKeepsTheScores() throws Exception {
		GameScreen game = new GameScreen(parent);
		TitleScreen title = new TitleScreen(parent);
		title.bestScore = 200;
		game.show();
		GameWorld.aggression = 0;
		GameWorld.score = 300;
		setWorld("health", 10);
		parkBoats();
		// a's shot ends the game after 3 s, b's lands 2 s into the ending and must not restart it.
		Boat a = GameWorld.boats.get(0), b = GameWorld.boats.get(1);
		a.x = b.x = 400;
		a.z = 4.1f;
		b.z = 8.1f;
		a.attacking = b.attacking = true;
		a.attackTime = b.attackTime = 0.25f;

		// 52 quarter-second frames make 13 s: both hits have played their sound, yet the ending
		// still runs.
		for (int i = 0; i < 52; i++) game.onRender(0.25f);
		assertFalse(GameWorld.ended);
		verify(ResourceManager.playerHit, times(2)).play();
		// The 53rd frame ends it: every list is emptied, all ten boats are back in the pool, and
		// the same onRender switches to the title once.
		game.onRender(0.25f);
		assertTrue(GameWorld.ended);
		assertEquals(0, GameWorld.boats.size);
		assertEquals(0, GameWorld.shots.size);
		assertEquals(0, GameFixture.<Array<?>>world("enemyShots").size);
		assertEquals(0, GameFixture.<Array<?>>world("effects").size);
		assertEquals(10, GameWorld.boatPool.getFree());
		verify(parent).switchScreen(ScreenType.TITLE);

		// show keeps the world's score as the last one and raises the best only when it is beaten:
		// 300 over 200 becomes best, while 100 leaves 300.
		title.show();
		assertEquals(300, title.lastScore);
		assertEquals(300, title.bestScore);
		GameWorld.score = 100;
		title.show();
		assertEquals(100, title.lastScore);
		assertEquals(300, title.bestScore);
	}

	@Test
	public void theFirstControllerAddedBecomesCurrentAndLaterOnesAreListed() {
		// Emptied first, as the fixture has already added a ButtonController that is current.
		ControlSystems.current = null;
		ControlSystems.controllers.clear();
		GameController first = mock(GameController.class), second = mock(GameController.class);
		GunBoat gunBoat = new GunBoat();
		gunBoat.addController(first);
		gunBoat.addController(second);
		assertSame(first, ControlSystems.current);
		assertEquals(2, ControlSystems.controllers.size);
	}
}
