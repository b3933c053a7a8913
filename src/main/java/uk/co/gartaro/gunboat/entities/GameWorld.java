/*
 * Runs a depth-scrolling shooting game as static state: pooled boats, player and enemy bullets,
 * effects and smoke, plus score, health and level tuning. initialise must run once to build the
 * arrays and pools, then reset starts level one, and update is called every frame with the frame
 * time. Each update draws the HUD, which also advances the between-level outro and starts the next
 * level, then moves everything and resolves hits in updatePhysics, then starts attacks and plays
 * the game-over sequence in updateLogic. During play, objects dropped from the arrays are freed
 * back to their pools, so a freed object must not stay in an array.
 */
package uk.co.gartaro.gunboat.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import uk.co.gartaro.gunboat.ControlSystems;
import uk.co.gartaro.gunboat.GameController;
import uk.co.gartaro.gunboat.LevelOutro;
import uk.co.gartaro.gunboat.ResourceManager;
import uk.co.gartaro.gunboat.renderers.FaderRenderer;
import uk.co.gartaro.gunboat.renderers.GuiRenderer;

public class GameWorld
{
    /**
     * Pools are null until initialise runs; shotPool serves both player and enemy bullets.
     */
    private static Pool<SmokeParticle> smokePool;
    public static Pool<Boat> boatPool;
    public static Pool<Bullet> shotPool;
    public static Pool<Effect> effectPool;

    public static Array<Boat> boats;
    private static Array<Effect> effects;
    public static Array<Bullet> shots;
    /**
     * Enemy bullets travel towards the player with falling z, while shots travel away with rising
     * z.
     */
    private static Array<Bullet> enemyShots;
    private static Array<SmokeParticle> smoke;

    public static Player player;

    /**
     * lastShot counts seconds since the last volley; with fireRate 1.5 the gap must exceed about
     * 0.667 s.
     */
    private static float lastShot;
    private static float fireRate = 1.5f;

    /**
     * multiplier counts consecutive kills of boats whose colour equals multColor.
     */
    private static int multiplier;
    private static int health;
    public static int score = 0;


    /**
     * reset overwrites these tuning values with level-one settings, and levelUp raises them.
     */
    public static int level = 0;
    public static int enemies = 10;
    public static float aggression = 0.5f;
    public static int maxAttackers = 1;


    private static Color SmokeColor = new Color(.1f, .1f, .1f, 1);
    private static Color multColor = new Color();

    /**
     * betweenLevels is true while the outro runs; ending is true from the fatal hit, and endTime
     * counts seconds since then.
     */
    private static boolean betweenLevels = true;
    private static boolean ending;
    public static boolean ended;
    private static float endTime = 0f;



    public static void initialise()
    {

        player = new Player();
        boats = new Array<Boat>();
        effects = new Array<Effect>();
        shots = new Array<Bullet>();
        enemyShots = new Array<Bullet>();
        smoke = new Array<SmokeParticle>();

        smokePool = new Pool<SmokeParticle>()
        {
            @Override
            protected SmokeParticle newObject()
            {
                return new SmokeParticle();
            }
        };

        boatPool = new Pool<Boat>()
        {
            @Override
            protected Boat newObject()
            {
                return new Boat();
            }
        };

        shotPool = new Pool<Bullet>()
        {
            @Override
            protected Bullet newObject()
            {
                return new Bullet();
            }
        };

        effectPool = new Pool<Effect>()
        {
            @Override
            protected Effect newObject()
            {
                return new Effect();
            }
        };

    }

    /**
     * For example, from level 4 with 25 enemies this gives level 5, 30 enemies, and one more
     * attacker, since 5 is a multiple of 5.
     */
    public static void levelUp()
    {
        enemies += 5;
        aggression += 0.2f;
        level++;


        if (level % 5 == 0)
            maxAttackers++;

    }


    /**
     * Pools are cleared before the arrays, so the boats, shots and effects in play are dropped
     * rather than freed for reuse.
     */
    public static void reset()
    {
        // 800 is the playfield width also used for boat spawning and wrapping.
        player.x = 800 / 2;

        health = 100;
        score = 0;
        lastShot = 0;

        shotPool.clear();
        boatPool.clear();
        effectPool.clear();

        shots.clear();
        boats.clear();
        effects.clear();


        multColor.set(Color.WHITE);
        multiplier = 1;
        betweenLevels = false;

        ended = false;
        ending = false;
        endTime = 0f;


        level = 1;
        enemies = 10;
        aggression = 0.1f;
        maxAttackers = 1;

        startLevel();
    }

    /**
     * MathUtils integer ranges are inclusive, so boats get x 0 to 800, depth 1 to 9, and speed 20
     * to 100 in steps of 20 in a random direction.
     */
    private static void startLevel()
    {

        for (int i = 0; i < enemies; i++)
        {
            Boat b = boatPool.obtain();
            b.init();
            b.x = MathUtils.random(800);
            b.z = MathUtils.random(1, 9);

            int v = MathUtils.random(1, 5) * 20;
            b.dx = (MathUtils.randomBoolean() ? 1 : -1) * v;

            boats.add(b);

        }

    }

    public static void update(float delta)
    {
        lastShot += delta;

        // The HUD runs first because it may end the outro and spawn the next level's boats before
        // physics.
        drawGUI(delta);

        updatePhysics(delta);
        updateLogic(delta);


        if (boats.size == 0)
        {
            // The flag makes LevelOutro.reset run once per cleared level rather than every frame
            // the board is empty.
            if (!betweenLevels)
            {
                LevelOutro.reset();
                betweenLevels = true;
            }
        }
    }

    /**
     * Plays the game-over timeline, then starts and fires enemy attacks when neither ending nor
     * between levels.
     */
    private static void updateLogic(float delta)
    {
        if (ending)
        {
            endTime += delta;
            // Probability 3 * delta per frame gives about three explosions a second over the first
            // 6 s.
            if (endTime < 6 && MathUtils.random() < 3 * delta)
            {
                ResourceManager.explosion.play();

                explode(player.x + MathUtils.random(-100, 100), -0.5f, Color.BLACK);
            }

            if (endTime > 4 && endTime < 6)
            {
                FaderRenderer.fadeOut(1.0f);
            }

            if (endTime > 6)
            {
                FaderRenderer.fadeIn(1.0f);
                GuiRenderer.Text("GAME OVER", 100, 300, Color.RED);

            }

            // After 10 s everything is freed; loops run backwards so removeIndex never shifts an
            // unvisited entry.
            if (endTime > 10)
            {
                ended = true;

                for (int i = boats.size - 1; i >= 0; i--)
                {
                    boatPool.free(boats.get(i));
                    boats.removeIndex(i);
                }
                for (int i = effects.size - 1; i >= 0; i--)
                {
                    effectPool.free(effects.get(i));
                    effects.removeIndex(i);
                }
                for (int i = shots.size - 1; i >= 0; i--)
                {
                    shotPool.free(shots.get(i));
                    shots.removeIndex(i);
                }

                for (int i = enemyShots.size - 1; i >= 0; i--)
                {
                    shotPool.free(enemyShots.get(i));
                    enemyShots.removeIndex(i);
                }


            }

        }

        if (betweenLevels || ending)
            return;

        pickAttackers(delta);


        for (int i = boats.size - 1; i >= 0; i--)
        {
            Boat b = boats.get(i);

            if (b.attacking)
            {
                b.attackTime -= delta;

                // Warn the player five times a second while the attack winds up
                if ((int) (b.attackTime * 5) != (int) ((b.attackTime + delta) * 5))
                {
                    // The truncated values differ when attackTime crosses a multiple of 0.2, for
                    // example 0.62 dropping to 0.58 gives 3 against 2.
                    ring(b.x, b.z, b.dx, b.sprite.color);

                    ResourceManager.alert.play();
                }

                // fireAtPlayer clears attacking, so each wind-up fires one shot.
                if (b.attackTime <= 0)
                    fireAtPlayer(b);
            }

        }

    }

    private static void fireAtPlayer(Boat b)
    {
        Bullet shot = shotPool.obtain();
        shot.init();
        shot.sprite.color.set(1, 0, 1, 0.5f);
        shot.x = b.x - 25;

        // Enemy shots lose 2 z per second, so one fired from depth z reaches the player's depth
        // -1 after (z+1)/2 seconds. dx is set to cover the x distance in that time. For example,
        // z 3 and distance 200 give 2 s and dx 100.
        float time = (b.z + 1) / 2;
        float dist = player.x - b.x;
        shot.dx = dist / time;

        // The shot starts at the boat's depth, which the existing timing comment relies on.
        shot.z = b.z;

        enemyShots.add(shot);

        b.attacking = false;

    }

    /**
     * Starts an attack with chance aggression * delta per frame, about aggression attacks per
     * second; at aggression 0.5 and delta 1/60, p is about 0.0083.
     */
    private static void pickAttackers(float delta)
    {
        float p = aggression * delta;

        float r = MathUtils.random();

        if (r > p)
            return;

        int n = 1;

        if (maxAttackers > 1)
            n = MathUtils.random(maxAttackers - 1) + 1;

        for (int i = 0; i < n; i++)
        {
            // Picks may repeat or land on a boat already attacking, so fewer than n attacks can
            // start; random returns null when no boats remain.
            Boat b = boats.random();
            if (b != null && !b.attacking)
            {
                b.attacking = true;
                b.attackTime = 1.0f;
            }

        }
    }

    /**
     * Hit tests run before this frame's moves, so they use the prevz and z stored by the previous
     * frame's move.
     */
    private static void updatePhysics(float delta)
    {
        for (int i = smoke.size - 1; i >= 0; i--)
        {
            SmokeParticle s = smoke.get(i);

            s.y += s.dy * delta;

            SmokeColor.a = s.alpha;
            // Alpha shrinks by a factor of 1 - delta each frame; at 60 frames a second it halves
            // in about 41 frames and drops below 0.01 in about 4.6 s.
            s.alpha *= 1 - delta;


            float x = s.x + MathUtils.sinDeg((s.y * s.frequency * delta) + s.offset) * s.amplitude;
            float y = s.y;

            GuiRenderer.Sprite(ResourceManager.blankTx, x, y, MathUtils.random(0.9f, 1.1f), SmokeColor);

            if (s.alpha <= 0.01f)
            {
                smokePool.free(s);
                smoke.removeIndex(i);
            }

        }

        // One particle is added every frame while health is at or below 50.
        if (health <= 50)
            spawnSmoke();


        if (!betweenLevels && !ending)
        {
            GameController ctrl = ControlSystems.current;

            if (ctrl != null)
            {
                ctrl.update(delta, GuiRenderer.instance.camera);

                // Input moves the player at up to 100 units a second, clamped to 30 to 770.
                player.x += ctrl.getX() * delta * 100;
                player.x = Math.max(30, Math.min(770, player.x));

                if (ctrl.getFire())
                {
                    if (lastShot > 1.0f / fireRate)
                    {
                        fire();
                        lastShot = 0;
                    }
                }
            }
        }

        // A shot hits when it lies within the boat's half-width scaled by 1/(z+1) and its last
        // move crossed the boat's depth; for a boat at z 3 and width 100, s is 0.25 and w2 is
        // 12.5.
        for (int i = 0; i < boats.size; i++)
        {
            Boat b = boats.get(i);

            for (int j = 0; j < shots.size; j++)
            {
                Bullet p = shots.get(j);

                if (!p.alive || !b.alive)
                    continue;

                float s = 1f / (b.z + 1f);

                float w2 = (b.width / 2f) * s;

                if (p.x < b.x - w2 || p.x > b.x + w2)
                    continue;

                if (!(p.prevz < b.z))
                    continue;

                if (!(p.z > b.z))
                    continue;

                Gdx.app.log("", "Collided bullet with boat");

                // Clearing alive stops one bullet from hitting several boats, and a second bullet
                // from hitting the same boat again.
                p.alive = false;
                b.alive = false;

                explode(b.x, b.z, b.sprite.color);

                // A kill matching the previous colour adds to the multiplier, any other colour
                // restarts it at 1, so the third same-coloured kill in a row scores 300.
                if (b.sprite.color.equals(multColor))
                {
                    multiplier += 1;
                } else
                {
                    multColor.set(b.sprite.color);
                    multiplier = 1;
                }

                ResourceManager.boatKilled.play();

                score += (100 * multiplier);
            }
        }

        // An enemy shot hits when within 50 of the player and its last move crossed depth -1
        // downwards.
        if (!betweenLevels)
        {
            for (int i = 0; i < enemyShots.size; i++)
            {
                Bullet p = enemyShots.get(i);

                if (!p.alive)
                    continue;

                float w2 = 50;

                if (p.x < player.x - w2 || p.x > player.x + w2)
                    continue;

                if (!(p.prevz > -1))
                    continue;

                if (!(p.z < -1))
                    continue;

                Gdx.app.log("", "Collided bullet with player");

                p.alive = false;

                explode(player.x, -0.9f, Color.BLACK);

                // Each hit costs 10, so a full 100 health lasts ten hits; only the hit that
                // reaches 0 starts the ending.
                health -= 10;

                if (health < 0)
                    health = 0;

                ResourceManager.playerHit.play();

                if (health <= 0)
                    if (!ending)
                    {
                        ending = true;
                        endTime = 0;
                    }
            }
        }

        for (int i = boats.size - 1; i >= 0; i--)
        {
            Boat b = boats.get(i);

            float s = 1f / (b.z + 1f);
            // Dividing by z+1 makes deeper boats move and wrap more slowly, and the 150 * s margin
            // lets them leave the screen fully before reappearing.
            b.x += b.dx * delta * s;

            // Wrap boats around once they leave the screen
            if (b.x > 800 + (150 * s))
            {
                b.x = -150 * s;
            }

            if (b.x < -150 * s)
            {
                b.x = 800 + (150 * s);
            }

            // Boats killed above are removed here in the same frame, after their last move.
            if (!b.alive)
            {
                boats.removeIndex(i);
                boatPool.free(b);
            }


        }

        for (int i = shots.size - 1; i >= 0; i--)
        {
            Bullet p = shots.get(i);
            // prevz records the depth before the move for the crossing tests in the next frame.
            p.prevz = p.z;
            p.z += 5.0f * delta;
            p.x += p.dx * delta;

            // Shots rise 5 z a second from -0.5, so they pass the deepest boat depth 9 and are
            // dropped at 10 after about 2.1 s.
            if (p.z >= 10 || !p.alive)
            {
                shots.removeIndex(i);
                shotPool.free(p);
            }
        }

        for (int i = enemyShots.size - 1; i >= 0; i--)
        {
            Bullet p = enemyShots.get(i);
            p.prevz = p.z;
            p.z -= 2.0f * delta;
            p.x += p.dx * delta;

            // Enemy shots are kept until they pass below -2, beyond the player's depth of -1.
            if (p.z < -2 || !p.alive)
            {
                enemyShots.removeIndex(i);
                shotPool.free(p);
            }
        }

        // Effects spin by dt and grow by ds per second, shift the sprite's parent by dx scaled by
        // depth, and expire when their life runs out.
        for (int i = effects.size - 1; i >= 0; i--)
        {
            Effect e = effects.get(i);
            float s = 1f / (e.z + 1f);
            e.sprite.rotation += e.dt * delta;
            e.sprite.scale += e.ds * delta;
            GameObject p = e.sprite.parent;
            p.x += e.dx * delta * s;
            e.life -= delta;

            if (!e.alive || e.life <= 0)
            {
                effects.removeIndex(i);
                effectPool.free(e);
            }


        }
    }

    private static void drawGUI(float delta)
    {
        GuiRenderer.Text(String.format("%06d", score), 0, 470, 0.20f);
        GuiRenderer.Sprite(ResourceManager.blankTx, 220, 460, 1f, multColor);
        GuiRenderer.Text(String.format("X%02d", multiplier), 240, 470, 0.20f);
        GuiRenderer.Text(String.format("LEVEL:%02d", level), 0, 450, 0.20f);


        GuiRenderer.Text("LIFE", 500, 470, 0.20f);

        Color color = Color.GREEN;

        if (health <= 50) color = Color.YELLOW;
        if (health <= 20) color = Color.RED;

        // The bar's width scale is health / 16, so full health gives 6.25; it turns yellow at 50
        // and red at 20.
        GuiRenderer.Sprite(ResourceManager.blankTx, 520, 440, health / 16f, 1.0f, color);

        if (betweenLevels)
        {
            // When the outro reports done, the next level is raised and spawned here.
            if (LevelOutro.update(delta))
            {
                betweenLevels = false;
                levelUp();
                startLevel();
            }
        }


    }

    private static void spawnSmoke()
    {
        SmokeParticle s = smokePool.obtain();
        s.init();
        s.x = player.x + MathUtils.random(-50, 50);

        smoke.add(s);

    }

    /**
     * The ring drifts with the warning boat's speed and grows from scale 2 by 5 a second over its
     * 2 s life.
     */
    private static void ring(float x, float z, float dx, Color color)
    {
        Effect e = effectPool.obtain();
        e.init();

        e.x = x;
        e.dx = dx;
        e.z = z;
        e.sprite.tx = ResourceManager.ring;
        e.sprite.color.set(color);
        e.sprite.color.a = 0.8f;
        e.sprite.scale = 2;
        e.dt = 0;
        e.ds = 5;
        e.life = 2;

        effects.add(e);

    }

    /**
     * Makes ten faint effects, five pairs spinning in opposite directions, with the second of each
     * pair growing at 5 down to 1.
     */
    private static void explode(float x, float z, Color color)
    {
        for (int i = 5; i > 0; i--)
        {
            Effect e = effectPool.obtain();
            e.init();

            e.x = x;
            e.z = z;
            e.sprite.color.set(color);
            e.sprite.color.a = 0.1f;
            e.sprite.scale = 0;
            e.dt = 180;
            e.ds = 5;
            e.life = 1;

            effects.add(e);


            e = effectPool.obtain();
            e.init();

            e.x = x;
            e.z = z;
            e.sprite.color.set(color);
            e.sprite.color.a = 0.1f;
            e.sprite.scale = 0;
            e.dt = -180;
            e.ds = i;
            e.life = 1;

            effects.add(e);

        }
    }

    /**
     * The two shots start 50 apart and converge at 12.5 a second, so they cross at player.x after
     * 2 s, by which z has reached 9.5.
     */
    private static void fire()
    {
        ResourceManager.gunshot.play();

        Bullet shot = shotPool.obtain();
        shot.init();
        shot.x = player.x - 25;
        shot.dx = 12.5f;
        shot.z = -0.5f;

        shots.add(shot);

        shot = shotPool.obtain();
        shot.init();
        shot.x = player.x + 25;
        shot.dx = -12.5f;
        shot.z = -0.5f;

        shots.add(shot);

    }
}
