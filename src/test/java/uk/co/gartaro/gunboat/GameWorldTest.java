/*
 * Places boats by hand and drives the world through the fixture's touches and frames to check
 * steering and volleys from the edge strips, depth-scaled hits, colour-run scoring, boat attacks
 * and the outro into the next level.
 */
package uk.co.gartaro.gunboat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import uk.co.gartaro.gunboat.entities.Boat;
import uk.co.gartaro.gunboat.entities.Bullet;
import uk.co.gartaro.gunboat.entities.GameWorld;

public class GameWorldTest extends GameFixture {

	/** Both strips held for one frame fire a volley from the gun at 400, then let go. */
	private void volley() {
		hold(50, 750);
		frame(0.75f);
		hold();
	}

	@Test
	public void theEdgeStripsSteerTheGunAt100ASecondWithinTheField() {
		// The gun starts at 400 and moves 100 a second: half a second left gives 350, five more
		// would pass 0 and stop at 30; half a second right gives 80, then the right limit 770.
		hold(50);
		frame(0.5f);
		assertEquals(350, GameWorld.player.x, 0.01);
		frame(5f);
		assertEquals(30, GameWorld.player.x, 0.01);
		hold(750);
		frame(0.5f);
		assertEquals(80, GameWorld.player.x, 0.01);
		frame(10f);
		assertEquals(770, GameWorld.player.x, 0.01);
	}

	@Test
	public void bothStripsFireOneVolleyOfTwoAtMostEveryTwoThirdsOfASecond() {
		parkBoats();
		hold(50);
		frame(0.25f);
		hold(50, 750);
		frame(0.5f);
		assertEquals(2, GameWorld.shots.size);
		// The gun keeps moving left while both strips are held.
		assertEquals(325, GameWorld.player.x, 0.01);
		// Half a second after the volley is under two thirds, so nothing fires; a quarter more
		// makes 0.75 and the next pair goes. The left strip alone earlier moved the gun from 400
		// to 375.
		frame(0.5f);
		assertEquals(2, GameWorld.shots.size);
		frame(0.25f);
		assertEquals(4, GameWorld.shots.size);
	}

	@Test
	public void aShotKillsTheBoatItCrossesAndARunOfOneColourRaisesTheMultiplier() {
		parkBoats();
		Boat a = GameWorld.boats.get(0), b = GameWorld.boats.get(1), c = GameWorld.boats.get(2);
		// Separate Color objects with equal values still count as one colour in the run.
		a.sprite.color = new Color(Color.RED);
		b.sprite.color = new Color(Color.RED);
		c.sprite.color = Color.BLUE;
		a.x = 400;
		a.z = 2;
		b.x = 410;
		b.z = 4.2f;

		// Both shots of the volley cross a; the left one kills it, the right one flies on to b.
		volley();
		frame(0.25f);
		// One kill at multiplier 1 scores 100, and the dead boat is freed back to the pool.
		assertEquals(100, GameWorld.score);
		assertFalse(GameWorld.boats.contains(a, true));
		assertEquals(1, GameWorld.boatPool.getFree());
		frame(0.25f);
		// b is the second red in a row, so it scores 200, making 300.
		assertEquals(300, GameWorld.score);

		c.x = 400;
		c.z = 2;
		volley();
		frame(0.25f);
		// Blue breaks the red run, so c adds only 100; three of the ten boats are gone.
		assertEquals(400, GameWorld.score);
		assertEquals(7, GameWorld.boats.size);
	}

	@Test
	public void aShotMissesOutsideTheBoatsDepthScaledHalfWidth() {
		parkBoats();
		Boat a = GameWorld.boats.get(0);
		// At z 4 the half-width is 20, so shots passing 400 +- 20 miss a boat at 445.
		a.x = 445;
		a.z = 4;
		volley();
		for (int i = 0; i < 4; i++) frame(0.25f);
		assertTrue(a.alive);
		assertEquals(0, GameWorld.score);
	}

	@Test
	public void anAttackingBoatWarnsThenFiresAtTheGunAndAHitCostsHealth() throws Exception {
		parkBoats();
		setWorld("health", 60);
		// A near boat far to the side, so its shot must be aimed at the gun's depth -1.
		Boat a = GameWorld.boats.get(0);
		a.x = 100;
		a.z = 1.1f;
		a.attacking = true;
		// The one-second warning spans the four quarter-second frames below, each playing the
		// alert and adding an effect, and by the last the boat has fired.
		a.attackTime = 1;

		for (int i = 0; i < 4; i++) frame(0.25f);
		verify(ResourceManager.alert, times(4)).play();
		assertEquals(4, GameFixture.<Array<?>>world("effects").size);
		Array<Bullet> enemyShots = world("enemyShots");
		assertEquals(1, enemyShots.size);

		// The shot crosses depth -1 about 32 right of the gun.
		for (int i = 0; i < 6; i++) frame(0.25f);
		verify(ResourceManager.playerHit).play();
		// One hit takes 10 of the 60 health, and the smoke only appears on the frame after the
		// hit.
		assertEquals(50, (int) GameFixture.<Integer>world("health"));
		assertEquals(0, GameFixture.<Array<?>>world("smoke").size);
		frame(0.25f);
		assertEquals(1, GameFixture.<Array<?>>world("smoke").size);
	}

	@Test
	public void clearingTheLastBoatShowsTheOutroWhoseContinueStartsTheNextLevel() {
		for (Boat b : GameWorld.boats) b.alive = false;
		frame(0.25f);
		assertEquals(0, GameWorld.boats.size);

		// CONTINUE, 200 by 40 from (300, 100) down, answers from 0.6 s on.
		frame(0.25f);
		// The first click is on the button but too early and the second misses it, so only the
		// third starts level 2.
		click(350, 80);
		assertEquals(0, GameWorld.boats.size);
		click(100, 400);
		assertEquals(0, GameWorld.boats.size);
		click(350, 80);
		assertEquals(2, GameWorld.level);
		assertEquals(15, GameWorld.boats.size);
		assertEquals(0.2f, GameWorld.aggression, 0.001);

		// Two more level-ups still allow one attacker; a third allows two.
		GameWorld.levelUp();
		GameWorld.levelUp();
		assertEquals(1, GameWorld.maxAttackers);
		GameWorld.levelUp();
		assertEquals(2, GameWorld.maxAttackers);
	}
}
