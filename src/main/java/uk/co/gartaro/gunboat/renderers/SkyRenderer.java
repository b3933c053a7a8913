/*
 * Paints the backdrop into the 800 by 480 view each frame: a banded sky gradient, a fixed fan of
 * translucent sun rays, a pulsing sun and drifting clouds. initialise must run first; it stores
 * the shared camera and batch, builds the ray mesh once and scatters random clouds, which
 * renderSky then draws and moves. The batch is paused around the mesh because the mesh is drawn
 * straight through GL.
 */
package uk.co.gartaro.gunboat.renderers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;

import uk.co.gartaro.gunboat.ResourceManager;

/**
 * Class for rendering the scenery (sky, sun and clouds)
 */
public class SkyRenderer {
	private static SkyRenderer instance;
	private OrthographicCamera camera;
	private SpriteBatch batch;
    /**
     * Reused every frame so no colours are allocated while rendering; skyColor is reset at the
     * start of each frame because the gradient loop changes it.
     */
    private Color skyColor = new Color();
    private Color sunColor = new Color();
    private float time;
    private Mesh mesh;
    private Array<Cloud> clouds;

	/**
	 * Created only when GL20 is available; renderSky checks the same flag before using it.
	 */
	private static ShaderProgram shader;

	// a cloud made of several fragments, drifting horizontally at a fixed speed
	private class Cloud {
		public Array<Fragment> fragments;
		public Vector2 position;
		public float speed;

		public Cloud(int fragCount) {
			fragments = new Array<SkyRenderer.Fragment>(fragCount);
			// MathUtils.random on ints is inclusive, so a cloud starts anywhere from x 0 to 800
			// and y 300 to 400, drifting 1 to 4 units per delta unit either way.
			position = new Vector2(MathUtils.random(800), MathUtils.random(300, 400));
			speed = MathUtils.random(1.0f, 4.0f) * (MathUtils.randomBoolean() ? -1 : 1);
			for (int i = 0; i < fragCount; i++) {
				fragments.add(new Fragment());
			}
		}
	}
	
	// fragments of clouds is rendered at an offset and with given scale
	private class Fragment {
		public Rectangle rect = new Rectangle();
		public Color color;

		public Fragment() {
			// Offsets are relative to the cloud position; the alpha of 0.4 to 0.6 lets overlapping
			// fragments build up a denser centre.
			rect.x = MathUtils.random(-100, 100);
			rect.y = MathUtils.random(-50, 50);
			rect.width = MathUtils.random(20, 40);
			rect.height = MathUtils.random(10, 30);
			float c = MathUtils.random(0.8f, 1);
			color = new Color(c, c, c, MathUtils.random(0.4f, 0.6f));
		}
	}

	public static void initialise(OrthographicCamera camera, SpriteBatch batch) {
		if (instance == null) {
			instance = new SkyRenderer();			
		}
		instance.camera = camera;
		instance.batch = batch;
		
		// create a custom mesh to draw the rays of sunlight
		if (Gdx.graphics.isGL20Available()) {
			shader = SpriteBatch.createDefaultShader();  
		}
		
		// Rays fan from the top-right corner: t takes 0, 20 up to 140, giving eight triangles of
		// three vertices (x, y, z, packed colour), each spanning 10 degrees. At t 0 the far points
		// are (-200, 480) and about (-185, 306).
		final int sunx = 800, suny = 480;
		Color rayColor = new Color();
		rayColor.set(1, 0.7137255f, 0.12156863f, 0.5f);

		FloatArray verts = new FloatArray();
		IntArray idcs = new IntArray();
		int idx = 0;
		for (int t = 0; t < 150; t+=20) {
			// add each point of the triangle : origin, then two far points 10 degrees apart
			verts.add(sunx);
			verts.add(suny);
			verts.add(0);
			verts.add(rayColor.toFloatBits());
			idcs.add(idx++);

			float x = sunx - 1000 * MathUtils.cosDeg(t);
			float y = suny - 1000 * MathUtils.sinDeg(t);
			verts.add(x);
			verts.add(y);
			verts.add(0);
			verts.add(rayColor.toFloatBits());
			idcs.add(idx++);

			x = sunx - 1000 * MathUtils.cosDeg(t + 10);
			y = suny - 1000 * MathUtils.sinDeg(t + 10);
			verts.add(x);
			verts.add(y);
			verts.add(0);
			verts.add(rayColor.toFloatBits());
			idcs.add(idx++);
		}

		// build the mesh
		instance.mesh = new Mesh(true, verts.size, idcs.size, 
					new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"), 
					new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color"));
		instance.mesh.setVertices(verts.items);
		// Mesh takes short indices; the 24 indices fit easily.
		short[] shortIdcs = new short[idcs.size];
		for (int i = 0; i < idcs.size; i++) {
			shortIdcs[i] = (short)idcs.get(i);
		}
		
		instance.mesh.setIndices(shortIdcs);
		
		// create a bunch of clouds
		instance.clouds = new Array<SkyRenderer.Cloud>();
		// Between 3 and 8 clouds, each with 20 to 35 fragments.
		int cloudCount = MathUtils.random(3, 8);
		for (int i = 0; i < cloudCount; i++) {
			instance.clouds.add(instance.new Cloud(MathUtils.random(20, 35)));
		}
	}

	public static void render(float delta) {
		instance.renderSky(delta);
	}
	
	private void renderSky(float delta) {
		time += delta;
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		skyColor.set(55f/255f, 93f/255f, 1, 1);
		// Each band is three quarters the height of the one above and a quarter closer to white:
		// 60, 45, 33.75 and so on. The loop stops after 15 bands, which cover about 237 units down
		// from the top.
		float y = 480, yreduce = 60;
		// we draw a collection of rectangles of decreasing height, fading towards white, to get a smooth transition
		while (yreduce > 1) {
			batch.setColor(skyColor);
			batch.draw(ResourceManager.blankTx, 0, y - yreduce, 800, yreduce);
			skyColor.r += (1-skyColor.r) * 0.25f;
			skyColor.g += (1-skyColor.g) * 0.25f;
			skyColor.b += (1-skyColor.b) * 0.25f;
			y -= yreduce;
			yreduce *= 0.75f;
		}	

		// The batch must be ended before the mesh issues its own GL draw.
		batch.end();
		
		// render the sunrays using the mesh
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		if (Gdx.graphics.isGL20Available()) {
			shader.begin();
			shader.setUniformMatrix("u_projTrans", camera.combined);
			mesh.render(shader, GL10.GL_TRIANGLES);
			shader.end();
		} else {
			mesh.render(GL10.GL_TRIANGLES);
		}
		
		// draw the glowing sun
		batch.begin();
		sunColor.set(251f/255f, 1, 45f/255f, 0.4f);			
		batch.setColor(sunColor);
		batch.enableBlending();
		float sx = 750, sy = 430, ss = 50;
		// Two translucent squares grow and shrink around the 50-unit core, 2 radians out of phase,
		// with sides between 30 and 70.
		float oscf1 = 10 * MathUtils.sin(time);
		float oscf2 = 10 * MathUtils.sin(time + 2);
		batch.draw(ResourceManager.blankTx, sx - oscf1, sy - oscf1, ss + oscf1 * 2, ss + oscf1 * 2);
		batch.draw(ResourceManager.blankTx, sx - oscf2, sy - oscf2, ss + oscf2 * 2, ss + oscf2 * 2);
		sunColor.a = 1;
		batch.setColor(sunColor);
		batch.draw(ResourceManager.blankTx, sx, sy, ss, ss);
		
		// draw the bunch of clouds
		for (int i = 0; i < clouds.size; i++) {
			Cloud c = clouds.get(i);
			for (int j = 0; j < c.fragments.size; j++) {
				Fragment f = c.fragments.get(j);
				batch.setColor(f.color);
				batch.draw(ResourceManager.blankTx, c.position.x + f.rect.x, c.position.y + f.rect.y, f.rect.width, f.rect.height);
			}
			c.position.x += c.speed * delta;
			// Fragments reach at most 100 units left and 140 units right of the position, so the
			// wrap points at -200 and 1000 keep every fragment off-screen during the jump.
			if (c.position.x < -200) {
				c.position.x = 1000;
			} else if (c.position.x > 1000) {
				c.position.x = -200;
			}
		}
		
		// Resets the tint so later draws on the shared batch are not coloured by the last
		// fragment.
		batch.setColor(Color.WHITE);
		batch.end();
	}
}
