/*
 * Holds one smoke puff's position, sway and fade for GameWorld, which moves and draws it; init
 * randomises rise speed 100 to 200 and must follow each pool obtain, since reset changes nothing.
 */
package uk.co.gartaro.gunboat.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;

public class SmokeParticle extends GameObject implements Pool.Poolable {
    public float x;
    public float y;
    public int dy;
    public float alpha = 1;
    public int offset;
    public int amplitude;
    public int frequency;

    public void init() {
        alpha = 1;
        y = 50;
        dy = MathUtils.random(10, 20) * 10;
        offset = MathUtils.random(360);
        amplitude = MathUtils.random(5, 10);
        frequency = MathUtils.random(10, 40) * 10;
    }

    @Override
    public void reset() {
    }
}
