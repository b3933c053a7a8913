/*
 * Draws the title screen with the last and best scores, and starts the game on a touch, the space
 * key or the PLAY button. show() resets the timer and the transition flag, then copies the static
 * GameWorld.score into the last and best scores. onRender() adds each frame's delta to the timer
 * and starts a one-second fade-out once. It switches to the game screen 1.5 seconds later.
 */
package uk.co.gartaro.gunboat.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import uk.co.gartaro.gunboat.GunBoat;
import uk.co.gartaro.gunboat.ResourceManager;
import uk.co.gartaro.gunboat.entities.GameWorld;
import uk.co.gartaro.gunboat.renderers.FaderRenderer;
import uk.co.gartaro.gunboat.renderers.GuiRenderer;

public class TitleScreen extends abstractScreen {
	/**
	 * time is seconds since show(); switchTime is the time value at which the screen switches.
	 */
	private float time, switchTime;
	public int bestScore, lastScore;
	private boolean transition;
	private GunBoat parent;

	public TitleScreen(GunBoat parent) {
		this.time = 0;
		bestScore = 0;
		lastScore = 0;
		transition = false;
		this.parent = parent;
	}

	@Override
    public void show() {
		transition = false;
		time = 0;
		// Best only rises. For example, best 500 and score 300 keeps 500 while last becomes 300.
		if (GameWorld.score>bestScore) {
			bestScore = GameWorld.score;
		}
		lastScore = GameWorld.score;
    }
	
	@Override
    public void onRender(float delta) {
		GuiRenderer.Text("GUN", 320f, 400f);
		GuiRenderer.Text("BOAT", 300f, 300f);
		GuiRenderer.Text("A game about guns.", 0, 200f, 0.5f);
		GuiRenderer.Text("And boats.", 0, 150f, 0.5f);
		// %06d zero-pads to six digits, so 42 shows as 000042.
		GuiRenderer.Text("LAST GAME : " + String.format("%06d", lastScore), 10f, 470f, 0.2f);
		GuiRenderer.Text("BEST : " + String.format("%06d", bestScore), 620f, 470f, 0.2f);
		GuiRenderer.Sprite(ResourceManager.logo, 0f, -30f, 1f);

		time += delta;

		// Start the fade once; the screen switches after the fade has finished
		if (Gdx.input.justTouched() || Gdx.input.isKeyPressed(Keys.SPACE) || GuiRenderer.Button("PLAY", 500f, 100f)) if (!transition) {
			transition = true;
			FaderRenderer.fadeOut(1f);
			// Adding 1.5 seconds leaves half a second after the one-second fade before switching.
			switchTime = time + 1.5f;
		}
		if (transition && time>=switchTime) {
			parent.switchScreen(GunBoat.ScreenType.GAME);
		}
    }

	@Override
    public void resize(int width, int height) {}
	@Override
    public void hide() {}

	@Override
    public void pause() {}
	@Override
    public void resume() {}
	@Override
    public void dispose() {}
}
