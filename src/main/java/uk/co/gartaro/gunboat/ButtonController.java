/*
 * Maps touches near the left and right edges to steering and firing: update sets two flags from
 * unprojected pointer positions, which getX and getFire then read, so update must run first each
 * frame.
 */
package uk.co.gartaro.gunboat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class ButtonController implements GameController {

	Vector3 touchpoint = new Vector3();
	private boolean left = false;
	private boolean right = false;
	private float x = 0;
	
	@Override
	public void update(float delta, OrthographicCamera camera) {
		left = false;
		right = false;
		
		for( int i = 0; i < 5; i++ ) {
			if( Gdx.input.isTouched(i) ) {
				touchpoint.set( Gdx.input.getX(i), Gdx.input.getY(i), 0);
				camera.unproject( touchpoint );
				if( touchpoint.x > 700 ) right = true;
				if( touchpoint.x < 100 ) left = true;
			}
		}
		
	}

	@Override
	public float getX() {
		
		// With both edges held no case matches, so x keeps its last value while getFire reports
		// true.
		if( left && ! right ) x = -1;
		if( !left && right ) x = 1;
		if( !left && !right ) x = 0;
		
		return x;
	}

	@Override
	public boolean getFire() {
		return left && right;
 	}

	@Override
	public void drawUIElements() {
	}
	
}
