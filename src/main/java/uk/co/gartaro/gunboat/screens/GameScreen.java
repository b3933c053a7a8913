/*
 * Runs one game per visit: show resets the world and fades in, then each frame advances the world,
 * draws the current controller's controls and returns to the title once the world reports the end.
 */
package uk.co.gartaro.gunboat.screens;

import uk.co.gartaro.gunboat.ControlSystems;
import uk.co.gartaro.gunboat.GunBoat;
import uk.co.gartaro.gunboat.entities.GameWorld;
import uk.co.gartaro.gunboat.renderers.FaderRenderer;

public class GameScreen extends abstractScreen {
	private GunBoat parent;

	public GameScreen(GunBoat parent) {
		this.parent = parent;
	}

	@Override
    public void show() {
		// Each visit starts a new game; the title faded out before switching here.
		GameWorld.reset();
		FaderRenderer.fadeIn(1f);
    }

	@Override
    public void onRender(float delta) {
		GameWorld.update(delta);
		// No controller is current until one has been added, so the null test skips drawing then
		// instead of throwing.
		if (ControlSystems.current != null) ControlSystems.current.drawUIElements();
		// Back to the title once the game over sequence has finished.
		if (GameWorld.ended) {
			parent.switchScreen(GunBoat.ScreenType.TITLE);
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
