package uk.co.gartaro.gunboat.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.Comparator;

import uk.co.gartaro.gunboat.ResourceManager;
import uk.co.gartaro.gunboat.entities.GameObject;
import uk.co.gartaro.gunboat.entities.GameWorld;

/**
 * Class for rendering the sea, manages all sea object renderables and projection
 */
public class SeaRenderer {
	// singleton self-reference and instance methods
	private static SeaRenderer instance;
	private OrthographicCamera camera;
	private SpriteBatch batch;

	// comparator used to sort the list of sea objects by their zlevel so we can render true 3D
	private Comparator<Renderable> renderComparator = new Comparator<Renderable>() {
		@Override
		public int compare(Renderable arg0, Renderable arg1) {
			// Sorts by descending z, so far objects come first.
			return Float.compare(arg1.parent.z, arg0.parent.z);
		}
	};

	// the pooled objects, created here once and reused each frame to prevent constant object destruction and recreation
	// the Renderables are not strictly sprites (though for this initial version they are) but are general game objects 
	// that can be 'rendered' in a general way by the renderer.
	private Pool<Renderable> renderablePool = new Pool<Renderable>() {
		@Override
		protected Renderable newObject() {
			return new Renderable();
		}
	};

	/**
	 * Depth scale per level, 1/(i+1): level 0 is 1.0 and level 9 is 0.1.
	 */
	private float[] ZMap = new float[10];

	private float time;

	private Color seaColor;

	// list of active renderables
	private Array<Renderable> renderables, frontRenderables;
	
	// renderables are pooled and need to be removed again once they are no longer active to free
	// up space in the pool
	public static Renderable newSprite() {
		// The caller must set parent, tx and color before the next render, which uses all three.
		// Free it with releaseSprite, not releaseFrontSprite.
		Renderable r = instance.renderablePool.obtain();
		instance.renderables.add(r);
		return r;		
	}

	// front renderables are drawn in a separate pass after all sea levels have been drawn
	public static Renderable newFrontSprite() {
		Renderable r = instance.renderablePool.obtain();
		instance.frontRenderables.add(r);
		return r;		
	}

	// free the sprite and its associated pooled object
	public static void releaseSprite(Renderable sprite) {
		// Removal is by identity, not equals.
		instance.renderables.removeValue(sprite, true);
		instance.renderablePool.free(sprite);
	}

	// free the front sprite and its associated pooled object
	public static void releaseFrontSprite(Renderable sprite) {
		instance.frontRenderables.removeValue(sprite, true);
		instance.renderablePool.free(sprite);
	}
	
	// private constructor
	private SeaRenderer() {	
		// calcule mapping factors for Z positions to rendering heights
		for (int i = 0; i < 10; i++) {
			ZMap[i] = 1.0f / (i + 1);			
		}
		time = 0;
		seaColor = new Color();
		renderables = new Array<SeaRenderer.Renderable>();
		frontRenderables = new Array<SeaRenderer.Renderable>();
	}
	
	/**
	 * Must run before any other static method.
	 */
	public static void initialise(OrthographicCamera camera, SpriteBatch batch) {
		if (instance == null) {
			instance = new SeaRenderer();			
		}
		
		instance.camera = camera;
		instance.batch = batch;
	}

	public static void render(float delta) {
		instance.renderSea(delta);
	}

	private void renderSea(float delta) {
		batch.setProjectionMatrix(camera.combined);
		time += delta;
		final float origin = 200;
		float y = origin;

		batch.begin();
		seaColor.set(0.2f, 0.3f, 1.0f, 1.0f);

		// renderables are sorted by Z level
		renderables.sort(renderComparator);
		frontRenderables.sort(renderComparator);

		// current boat counter
		int cb = 0;
		// for each Z level, render all sprites for that Z level then the sea
		for (int zi = 9; zi >= 0; zi--) {
			// the gap between water drawing, varying according to depth
			float gap = Math.max(2.0f, ZMap[zi] * 800.0f / 40.0f);

			batch.setColor(1, 1, 1, 1);
			// cb carries across levels. Because the list is sorted, each level takes every
			// remaining object with z greater than zi-1. A z of 3.5 is drawn at level 4, anything
			// above 9 at level 9, and z of -1 or less never.
			while (cb < renderables.size) {
				// go through each renderable that can be rendered at this Z level
				Renderable b = renderables.get(cb);
				if (b.parent.z <= zi - 1) {
					break;
				}
				cb++;

				float boatx = b.parent.x;	
				// work out the wave height for the object if it's parent can float. this is used to 
				// ensure boats appear to rock over the waves
				float yvar = 0;
				if (b.parent.floating) {
					// Uses the same phase as the water bars at this x, so floating objects ride
					// the wave. The +0.5 makes the range -0.5 to 1.5 times 18*ZMap.
					yvar = 18 * ZMap[zi] * (MathUtils.sinDeg(boatx * 1.5f + y + time * (zi*10+100) * ZMap[zi]) + 0.5f);
				}
				
				float boaty = 100 + y + yvar;
				// draw each sprite at the current Z position and with appropriate width, height and rotation 
				// to match its parent object's orientation
				float boatw = b.tx.getRegionWidth() * b.scale;
				float boath = b.tx.getRegionHeight() * b.scale;
				batch.setColor(b.color);
				// The origin is the scaled centre, so rotation turns the sprite about its middle.
				batch.draw(b.tx, boatx - boatw / 2.0f * ZMap[zi], boaty - boath / 2.0f * ZMap[zi], boatw / 2.0f * ZMap[zi], boath / 2.0f * ZMap[zi], boatw * ZMap[zi], boath * ZMap[zi], 1.0f, 1.0f, b.rotation);
			}
			
			// draw water using batch calls with a solid white pixel
			float barx = 0;
			batch.setColor(seaColor);
			while (barx < 800) {
				// draw a series of thin rectangles using a pattern to simulate waves
				float barh = 20 * ZMap[zi];
				float phi = 1.5f * barx + y + time * (zi*10+100) * ZMap[zi];
				float ybar = y + barh * MathUtils.sinDeg(phi);
				// Each bar is 100 tall, so it hangs below the wave line and hides what lies
				// behind.
				batch.draw(ResourceManager.blankTx, barx, ybar, gap, 100);
				barx += gap;
			}
			
			// Water darkens by 20% in red and green per nearer level, while blue is kept.
			seaColor.r -= seaColor.r * 0.2f;
			seaColor.g -= seaColor.g * 0.2f;
			// Level spacing shrinks with depth: 80 at level 0, 8 at level 9.
			y -= ZMap[zi] * 80;			
		}

		// The second pass restarts from the far level, so front objects draw over all water.
		cb = 0;
		y = origin;
		float pby = y;
		// draw the front renderables
		for (int zi = 9; zi >= 0; zi--) {
			while (cb < frontRenderables.size) {
				Renderable b = frontRenderables.get(cb);
				if (b.parent.z <= zi - 1) {
					break;
				}
				cb++;

				float boatx = b.parent.x;	
				float boaty = 100 + y;

				// interpolate between this level and the previous one by the fractional part of Z
				float fz = b.parent.z - (int)b.parent.z;
				// pby is the farther level's line, so offs is negative and the sprite is lifted
				// toward it by the fractional z. At z 3.5 it sits halfway between levels 4 and 5.
				float offs = (y - pby) * fz;
				boaty -= offs;
				
				float boatw = b.tx.getRegionWidth() * b.scale;
				float boath = b.tx.getRegionHeight() * b.scale;
				batch.setColor(b.color);
				// Unlike the first pass, there is no rotation and boaty is the bottom edge, not
				// the centre.
				batch.draw(b.tx, boatx - boatw / 2 * ZMap[zi], boaty, boatw * ZMap[zi], boath * ZMap[zi]);
			}
			
			pby = y;
			y -= ZMap[zi] * 80;
		}
		
		// draw the land
		batch.setColor(0.4f, 0.45f, .4f, 1);
		batch.draw(ResourceManager.blankTx, 0, 0, 800, 100);
		batch.setColor(0.2f, 0.25f, 0.2f, 1);
		batch.draw(ResourceManager.blankTx, 0, 60, 800, 10);
		batch.draw(ResourceManager.blankTx, 0, 30, 800, 10);
		
		// draw the player's gun (placed here so that it renders over the land)
		float gunx = GameWorld.player.x;
		batch.setColor(1, 1, 1, 1);
		batch.draw(ResourceManager.gun, gunx - 64, 10);
		
		batch.end();
	}

	// Renderable is a dumb object attached to a parent object. In this initial version it
	// is assumed to contain a single sprite and parameters for rendering it
	public class Renderable implements Pool.Poolable {
		public GameObject parent;

		public float scale;
		public float rotation;

		public TextureRegion tx;
		public Color color;

		public Renderable() {
			reset();
		}

		public void reset() {
			parent = null;
			scale = 1.0f;
			rotation = 0;
			tx = null;
		}
	}
}
