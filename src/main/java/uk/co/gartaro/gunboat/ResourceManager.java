/*
 * Loads every texture, the font and the sounds into static fields that other code reads directly.
 * initialise must run before any of these fields is used, since they stay null until then; nothing
 * here disposes them.
 */
package uk.co.gartaro.gunboat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ResourceManager {

	public static TextureRegion boat, gun, octostar, blankTx, logo, ring;

	public static BitmapFont defaultFont;

	public static Sound gunshot;
	public static Sound playerHit;
	public static Sound boatKilled;
	public static Sound explosion;
	public static Sound alert;


	public static void initialise() {

		// Each image is its own Texture, wrapped in a region that covers the whole texture, with
		// paths relative to the internal assets.
		blankTx = new TextureRegion( new Texture( Gdx.files.internal("textures/blank.png") ) );
		boat = new TextureRegion( new Texture( Gdx.files.internal("textures/boat.png") ) );
		gun = new TextureRegion( new Texture( Gdx.files.internal("textures/gun.png") ) );
		octostar = new TextureRegion( new Texture( Gdx.files.internal("textures/octostar.png") ) );
		logo = new TextureRegion( new Texture( Gdx.files.internal("textures/gartaro.png") ) );
		ring = new TextureRegion( new Texture( Gdx.files.internal("textures/ring.png") ) );

		// The false argument keeps the font unflipped, which suits a y-up camera.
		defaultFont = new BitmapFont(Gdx.files.internal("fonts/default.fnt"),false);

		gunshot = Gdx.audio.newSound(Gdx.files.internal("sounds/gun.wav"));
		playerHit = Gdx.audio.newSound(Gdx.files.internal("sounds/hit.wav"));
		explosion = Gdx.audio.newSound(Gdx.files.internal("sounds/explode.wav"));
		boatKilled = Gdx.audio.newSound(Gdx.files.internal("sounds/kill.wav"));
		alert = Gdx.audio.newSound(Gdx.files.internal("sounds/alert.wav"));

	}

}
