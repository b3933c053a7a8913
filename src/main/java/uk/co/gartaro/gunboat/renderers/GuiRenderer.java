package uk.co.gartaro.gunboat.renderers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import uk.co.gartaro.gunboat.ResourceManager;

/**
 * Class for rendering any GUI components (e.g. buttons, text, sprites)
 */
public class GuiRenderer {
	// item allows one of several different types of queued render item
	private interface GuiItem {}

	// contains text to render and rendering parameters
	private class TextItem implements GuiItem, Pool.Poolable {
		public String text;
		public BitmapFont font;
		public float x, y, scale;
		public Color color = new Color();

		public void reset() {
			text = null;
			font = null;
			x = 0;
			y = 0;
			scale = 1;
			color.set(1, 1, 1, 1);
		}
	};

	// contains sprite info and rendering parameters
	private class SpriteItem implements GuiItem, Pool.Poolable {
		public TextureRegion tx;
		public float x, y, scalex, scaley;
		public Color color = new Color();

		public void reset() {
			tx = null;
			x = 0;
			y = 0;
			scalex = 1;
			scaley = 1;
			color.set(1, 1, 1, 1);
		}
	};

	// singleton self reference and instance methods
	public static GuiRenderer instance;
	
	public OrthographicCamera camera;
	private SpriteBatch batch;
	private boolean touched, justtouched;
	
	// pool of items - pool's prevent constant object creation and destruction
	// which can cause frame rate glitches
	private Pool<TextItem> textPool = new Pool<GuiRenderer.TextItem>() {
		@Override
		protected TextItem newObject() {
			return new TextItem();
		}
	};

	private Pool<SpriteItem> spritePool = new Pool<GuiRenderer.SpriteItem>() {
		@Override
		protected SpriteItem newObject() {
			return new SpriteItem();
		}
	};

	private Vector3 touchpos = new Vector3();

	private Array<GuiItem> items = new Array<GuiItem>();

	// private constructor and initialise
	private GuiRenderer() {
	}
	
	/**
	 * Must run before any other static method. A second call keeps the instance but swaps the
	 * camera and batch.
	 */
	public static void initialise(OrthographicCamera camera, SpriteBatch batch) {
		if (instance == null) {
			instance = new GuiRenderer();
		}
		instance.camera = camera;
		instance.batch = batch;
	}

	// sets certain variables we need for the user to be able to interact with buttons. e.g.
	// stores if the user is touching the screen and where that touch was
	public static void update() {
		// Call once per frame before any Button call, since Button tests against the touch stored
		// here.
		instance.touched = Gdx.input.isTouched();
		instance.justtouched= Gdx.input.justTouched();
		instance.touchpos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		// Converts the screen touch, whose y runs downward, into camera coordinates so it matches
		// the x and y passed to Button.
		instance.camera.unproject(instance.touchpos);
	}

	// this should be called once all GUI render calls have been made
	public static void render() {
		instance.renderItems();
	}
	
	public void renderItems() {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// Items are inserted at index 0, so walking backwards draws them in call order and later
		// calls land on top. Removing index i while going backwards leaves the unvisited indices
		// unchanged.
		for (int i = items.size - 1; i >= 0; i--) {
			GuiItem g = items.get(i);
			renderItem(g);
			items.removeIndex(i);
		}
		batch.end();
	}

	private void renderItem(GuiItem g) {
		// for each item, set the appropriate display params before rendering and reset rendering params again afterwards
		if (g instanceof TextItem) {
			TextItem t = (TextItem)g;
			// The font is shared, so scale and colour are put back to 1 and white afterwards so
			// other text drawn with it is not affected.
			t.font.setScale(t.scale);
			t.font.setColor(t.color);
			t.font.draw(batch, t.text, t.x, t.y);
			t.font.setScale(1);
			t.font.setColor(1, 1, 1, 1);
			textPool.free(t);
		} else if (g instanceof SpriteItem) {
			SpriteItem s = (SpriteItem)g;
			batch.setColor(s.color);
			float w = s.tx.getRegionWidth();
			float h = s.tx.getRegionHeight();
			float w2 = w / 2.0f;
			float h2 = h / 2.0f; 
			// The origin is the region centre, so scaling grows about the centre while x, y stay
			// the unscaled bottom-left corner.
			batch.draw(s.tx, s.x, s.y, w2, h2, w, h, s.scalex, s.scaley, 0);
			batch.setColor(1, 1, 1, 1);
		}
	}

	// button is just a wrapper for text that returns whether a touch at the given position was made this frame
	public static boolean Button(String text, float x, float y, float scale) { return Button(ResourceManager.defaultFont, text, x, y, scale, Color.WHITE); }
	public static boolean Button(String text, float x, float y) { return Button(ResourceManager.defaultFont, text, x, y, 1.0f, Color.WHITE);	}
	private static boolean Button(BitmapFont font, String text, float x, float y, float scale) { return Button(ResourceManager.defaultFont, text, x, y, scale, Color.WHITE); }
	public static boolean Button(String text, float x, float y, float scale, Color color) { return Button(ResourceManager.defaultFont, text, x, y, scale, color); }
	public static boolean Button(String text, float x, float y, Color color) { return Button(ResourceManager.defaultFont, text, x, y, 1.0f, color); }
	/**
	 * Queues the text and hit-tests it at once against the last update(). It is true only on the
	 * frame the touch starts.
	 */
	private static boolean Button(BitmapFont font, String text, float x, float y, float scale, Color color) {
		TextItem item = instance.textPool.obtain();
		item.font = font;
		item.text = text;
		item.color.set(color);
		item.x = x;
		item.y = y;
		item.scale = scale;
		instance.items.insert(0, item);
		// getBounds uses the font's current scale, so the scale is set for measuring and then
		// restored.
		font.setScale(scale);
		BitmapFont.TextBounds bounds = font.getBounds(text);
		font.setScale(1.0f);
		
		// The text y is its top edge, so the hit box extends downward by the text height.
		r.set(x, y - bounds.height, bounds.width, bounds.height);
		if (instance.justtouched) {
			Gdx.app.log("", String.format("Checking touch point %s against %s", instance.touchpos, r));
		}
		return instance.justtouched && r.contains(instance.touchpos.x, instance.touchpos.y);
	}

	/**
	 * One shared rectangle, reused on every Button call to avoid allocating.
	 */
	private static Rectangle r = new Rectangle();

	public static void Text(String text, float x, float y, float scale) { Text(ResourceManager.defaultFont, text, x, y, scale, Color.WHITE); }
	public static void Text(String text, float x, float y) { Text(ResourceManager.defaultFont, text, x, y, 1.0f, Color.WHITE); }
	private static void Text(BitmapFont font, String text, float x, float y, float scale) { Text(ResourceManager.defaultFont, text, x, y, scale, Color.WHITE); }
	public static void Text(String text, float x, float y, float scale, Color color) { Text(ResourceManager.defaultFont, text, x, y, scale, color); }
	public static void Text(String text, float x, float y, Color color) { Text(ResourceManager.defaultFont, text, x, y, 1.0f, color); }
	private static void Text(BitmapFont font, String text, float x, float y, float scale, Color color) {
		TextItem item = instance.textPool.obtain();
		item.font = font;
		item.text = text;
		item.color.set(color);
		item.x = x;
		item.y = y;
		item.scale = scale;
		instance.items.insert(0, item);
	}

	public static void Sprite(TextureRegion tx, float x, float y, float scalex, float scaley) { Sprite(tx, x, y, scalex, scaley, Color.WHITE);	}
	public static void Sprite(TextureRegion tx, float x, float y, float scale) { Sprite(tx, x, y, scale, Color.WHITE);	}
	public static void Sprite(TextureRegion tx, float x, float y, float scale, Color color) { Sprite(tx, x, y, scale, scale, color);	}
	public static void Sprite(TextureRegion tx, float x, float y, float scalex, float scaley, Color color) {
		SpriteItem item = instance.spritePool.obtain();
		item.tx = tx;
		item.x = x;
		item.y = y;
		item.scalex = scalex;
		item.scaley = scaley;
		item.color.set(color);
		instance.items.insert(0, item);
	}

}
