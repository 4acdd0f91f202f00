/*
 * Plays the real game end to end: the LWJGL3 loop runs on its own thread, and every test reaches
 * it by posting jobs to the render thread and waiting on the answer, failing at once if the loop
 * has died. Before any test the game's SpriteBatch and font are swapped for recording subclasses,
 * so frame() can list what one frame drew. Preferences go to a fresh temporary directory, so
 * saved() can read the file on disk and prove the game flushed it. Helpers open a new menu or
 * race, place enemy cars and tap stage points. All tests share one game, and each begins with
 * cleared preferences.
 */
package com.renvavel.game;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;

/** Runs the real game in a window (under Xvfb in CI) and plays it as a user would, one test a job. */
public class GameTest {
    /**
     * The one Main that every test drives, built in start and never replaced.
     */
    static Main game;
    static File prefsDir;
    /**
     * Needed because the Lwjgl3Application constructor runs the whole loop and returns only when
     * the app exits.
     */
    static Thread loop;
    /**
     * Written by the loop thread if the app throws; volatile so the polling helpers on the test
     * thread see it.
     */
    static volatile Throwable died;
    /**
     * Last banner state the game asked for, written on the render thread; null until the first
     * request.
     */
    static volatile Boolean banner;
    /**
     * Captured in start, before any helper changes screens, so the launch state can be checked
     * whatever order the tests run in.
     */
    static Object firstScreen;
    static Boolean firstBanner;
    /**
     * Filled by the recording batch and font on the render thread; frame() also clears and copies
     * it only there, so one thread touches it.
     */
    static final List<Object> drawn = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        // A new empty directory, so a run never reads or changes the player's real scores.
        prefsDir = java.nio.file.Files.createTempDirectory("prefs").toFile();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(1280, 800);
        config.setForegroundFPS(60);
        config.setPreferencesConfig(prefsDir.getAbsolutePath() + "/", Files.FileType.Absolute);
        // Records each banner request in a field instead of showing ads, so tests can assert on
        // it.
        game = new Main(new AdsController() {
            public void showBannerAd() { banner = true; }
            public void hideBannerAd() { banner = false; }
        });
        loop = new Thread(() -> {
            try {
                new Lwjgl3Application(game, config);
            } catch (Throwable t) {
                died = t;
            }
        });
        loop.start();
        // getScreen is non-null only once the game's create has set the first screen.
        waitFor(() -> game.getScreen() != null, "the first screen");
        // Runs on the render thread, where the GL objects behind a batch and a font must be made.
        run(() -> {
            firstScreen = game.getScreen();
            firstBanner = banner;
            // The old batch is freed before it is replaced. Only the two draw overloads below are
            // recorded; draws through other overloads do not reach the list.
            game.sb.dispose();
            game.sb = new SpriteBatch() {
                @Override
                public void draw(Texture texture, float x, float y) {
                    drawn.add(texture);
                    super.draw(texture, x, y);
                }

                @Override
                public void draw(TextureRegion region, float x, float y) {
                    // A region is recorded by its texture, so tests can compare animation frames
                    // with Texture fields.
                    drawn.add(region.getTexture());
                    super.draw(region, x, y);
                }
            };
            game.font = new BitmapFont() {
                @Override
                public GlyphLayout draw(Batch batch, CharSequence str, float x, float y) {
                    // Every string the font draws is recorded as plain text, e.g. "Games Played:
                    // 7".
                    drawn.add(str.toString());
                    return super.draw(batch, str, x, y);
                }
            };
        });
    }

    @AfterClass
    public static void stop() throws Exception {
        // Exit is posted so it runs on the render thread; the join gives up after 20 seconds so a
        // hung loop cannot stall the build.
        Gdx.app.postRunnable(() -> Gdx.app.exit());
        loop.join(20000);
    }

    @Before
    public void clearScores() throws Exception {
        run(() -> {
            // Clears the store so scores from an earlier test never carry over; the flush makes
            // the file on disk empty too.
            prefs().clear();
            prefs().flush();
        });
    }

    // ---------------------------------------------------------------- helpers

    static <T> T call(Callable<T> job) throws Exception {
        // Completed on the render thread; an exception thrown by the job, such as a failed
        // assertion, is stored here and reaches the caller through get.
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(job.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Checked between 100 ms waits, so a crashed loop fails the test at once instead of
            // after 30 seconds.
            if (died != null) throw new AssertionError("the game stopped", died);
            try {
                return result.get(100, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (System.currentTimeMillis() > end) fail("the render thread did not answer");
            }
        }
    }

    static void run(Runnable job) throws Exception {
        call(() -> {
            job.run();
            return null;
        });
    }

    /**
     * The condition is evaluated on the render thread, where the game changes its state, and again
     * every 50 ms for up to 30 seconds.
     */
    static void waitFor(BooleanSupplier condition, String what) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            if (died != null) throw new AssertionError("the game stopped", died);
            // Gdx.app is still null until the application constructor has started, and posting a
            // job before then would fail.
            if (Gdx.app != null && call(condition::getAsBoolean)) return;
            if (System.currentTimeMillis() > end) fail("never came: " + what);
            Thread.sleep(50);
        }
    }

    static Preferences prefs() {
        // The name is also the file name that saved reads from the preferences directory.
        return Gdx.app.getPreferences("PreferenceName");
    }

    /** A value as the preferences file on disk holds it. */
    static int saved(String key) throws Exception {
        Properties p = new Properties();
        // Reads the file itself, not the in-memory store, so a value counts only once the game has
        // flushed it.
        try (InputStream in = new FileInputStream(new File(prefsDir, "PreferenceName"))) {
            p.loadFromXML(in);
        }
        // A key the file lacks reads as 0.
        return Integer.parseInt(p.getProperty(key, "0"));
    }

    static void put(String key, int value) throws Exception {
        run(() -> {
            prefs().putInteger(key, value);
            // Flushed so the disk copy matches the store.
            prefs().flush();
        });
    }

    static Stage stage() {
        // Holds only while the current screen has made its Stage the input processor, as the menu
        // and race screens do in these tests.
        return (Stage) Gdx.input.getInputProcessor();
    }

    /** The texture of the topmost image that a touch at this point of the 1280x800 stage reaches. */
    static Texture imageAt(float x, float y) {
        // With touchable true, only actors that accept touches are hit, and the topmost one wins.
        Actor a = stage().hit(x, y, true);
        if (!(a instanceof Image)) return null;
        // Assumes an image's drawable is a TextureRegionDrawable; any other drawable throws
        // ClassCastException here.
        return ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion().getTexture();
    }

    static void tap(float x, float y) throws Exception {
        run(() -> {
            // The processor expects window pixels with y pointing down, so the stage point is
            // converted first. A down and an up are both sent, pointer 0, left button, so click
            // listeners fire.
            Vector2 p = stage().stageToScreenCoordinates(new Vector2(x, y));
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) p.x, (int) p.y, 0, 0);
            input.touchUp((int) p.x, (int) p.y, 0, 0);
        });
    }

    /** What the game drew with its SpriteBatch and font in one whole frame. */
    static List<Object> frame() throws Exception {
        // The copy is posted only after the clear has run, so it runs in a later pass of the loop,
        // after the game has rendered at least one frame.
        run(drawn::clear);
        return call(() -> new ArrayList<>(drawn));
    }

    static MenuScreen menu() throws Exception {
        MenuScreen menu = call(() -> {
            // A new screen each time, so help, stats and title state start fresh.
            MenuScreen m = new MenuScreen(game);
            game.setScreen(m);
            return m;
        });
        // The play button is hit at (640, 240) only once the menu's stage is built and taking
        // input.
        waitFor(() -> imageAt(640, 240) == game.roadAnim.playButtonTexture, "the play button");
        return menu;
    }

    /** Plays from a new menu until the cars come, then clears the road and puts the hero mid-road. */
    static GameScreen race() throws Exception {
        menu();
        tap(640, 240);
        // The screen has already switched by the time the tap returns, so it can be read straight
        // away.
        return started((GameScreen) call(() -> game.getScreen()));
    }

    static GameScreen started(GameScreen race) throws Exception {
        // The first cars come only after the get-ready pause, which takes at least 1.5 seconds.
        // All four car lists are then emptied so no random car interferes, and the hero is put at
        // y 365, the point the other helpers measure from.
        waitFor(() -> !race.enemyCars.isEmpty(), "the first cars");
        run(() -> {
            race.enemyCars.clear();
            race.enemyCars1.clear();
            race.enemyCars2.clear();
            race.enemyCars3.clear();
            race.hero.y = 365;
        });
        return race;
    }

    static Enemy car(float x, float y) {
        Enemy e = new Enemy();
        e.anim = game.roadAnim.enemyAnimation2;
        // A 100x45 car; its texture comes from one of the road animations so it can be drawn.
        e.rect.set(x, y, 100, 45);
        return e;
    }

    /** Puts a wave's car just behind the hero, away from its lane, and waits until the game has let it go. */
    static void pass(GameScreen race) throws Exception {
        // At x -125 its rectangle spans -125 to -25 and sits high at y 700, clear of the hero.
        // After the game removes it, one whole frame passes, so the score textures have been
        // updated before the test looks.
        Enemy c = car(-125, 700);
        run(() -> race.enemyCars.add(c));
        waitFor(() -> !race.enemyCars.contains(c), "the car to pass");
        frame();
    }

    /** Hits a car and waits for the replay button to slide in. */
    static void crash(GameScreen race) throws Exception {
        // Placed exactly on the hero, so the two overlap on the next frame.
        run(() -> race.enemyCars2.add(car(race.hero.x, race.hero.y)));
        crashed();
    }

    /** Waits until the replay button has come all the way in, with the back button and the table. */
    static void crashed() throws Exception {
        // Only the fully arrived button covers this point, so matching it means the replay button,
        // the back button and the table are all shown.
        waitFor(() -> imageAt(540, 220.5f) == game.roadAnim.replayButtonTexture, "the replay button");
    }

    static float heroY(GameScreen race) throws Exception {
        return call(() -> race.hero.y);
    }

    /** How far the hero drove up (or down, below 0) over one whole frame. */
    static float step(GameScreen race) throws Exception {
        float y = heroY(race);
        frame();
        // A hero driving down gives a negative value.
        return heroY(race) - y;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void startShowsTheMenuWithBannerBobbingTitleAndTotal() throws Exception {
        assertTrue(firstScreen instanceof MenuScreen);
        // The banner is shown from the very first screen.
        assertEquals(Boolean.TRUE, firstBanner);

        put("totalScore", 42);
        // With 42 saved, the menu shows no4 as the tens digit and no2 as the units digit.
        MenuScreen menu = menu();
        assertSame(game.roadAnim.statsButtonTexture, call(() -> imageAt(80, 260)));
        assertSame(game.roadAnim.helpButtonTexture, call(() -> imageAt(80, 160)));
        List<Object> shown = frame();
        assertTrue(shown.contains(menu.title.tex));
        assertSame(game.roadAnim.no2, game.roadAnim.jednosciTexture);
        assertSame(game.roadAnim.no4, game.roadAnim.dziesiatkiTexture);

        int low = 1000, high = 0;
        long end = System.currentTimeMillis() + 20000;
        // Samples the title until it has been at or below 311 and at or above 379, or 20 seconds
        // pass; the asserts then keep both ends within 11 pixels.
        while ((low > 311 || high < 379) && System.currentTimeMillis() < end) {
            int y = call(() -> menu.title.getY());
            low = Math.min(low, y);
            high = Math.max(high, y);
        }
        assertTrue("title went down to " + low, low <= 311 && low >= 300);
        assertTrue("title went up to " + high, high >= 379 && high <= 390);
    }

    @Test
    public void helpTogglesTheInfoLabelUnlessStatsAreOpen() throws Exception {
        menu();
        assertFalse(frame().contains(game.roadAnim.infoLabelTexture));
        tap(80, 160);
        assertTrue(frame().contains(game.roadAnim.infoLabelTexture));
        tap(80, 160);
        assertFalse(frame().contains(game.roadAnim.infoLabelTexture));

        // With the stats table open, a help tap is ignored: the table stays and the label does not
        // appear.
        tap(80, 260);
        tap(80, 160);
        List<Object> shown = frame();
        assertFalse(shown.contains(game.roadAnim.infoLabelTexture));
        assertTrue(shown.contains(game.roadAnim.statsTableTexture));
    }

    @Test
    public void statsToggleTheTableFromPreferencesUnlessHelpIsOpen() throws Exception {
        put("gamesPlayed", 7);
        put("lifeTimePoints", 12);
        put("nearMisses", 3);
        menu();
        tap(80, 260);
        List<Object> shown = frame();
        assertTrue(shown.contains(game.roadAnim.statsTableTexture));
        assertTrue(shown.contains("Games Played: 7"));
        assertTrue(shown.contains("Lifetime Points: 12"));
        assertTrue(shown.contains("Near Misses: 3"));
        tap(80, 260);
        assertFalse(frame().contains(game.roadAnim.statsTableTexture));

        // The reverse also holds: with help open, a stats tap leaves the table hidden.
        tap(80, 160);
        tap(80, 260);
        shown = frame();
        assertFalse(shown.contains(game.roadAnim.statsTableTexture));
        assertTrue(shown.contains(game.roadAnim.infoLabelTexture));
    }

    @Test
    public void playHidesTheBannerCountsTheGameAndStartsAfterGetReady() throws Exception {
        put("gamesPlayed", 4);
        MenuScreen menu = menu();
        // Taken before the tap; the same count afterwards shows the menu's stage and its shader
        // were freed.
        int shaders = call(ShaderProgram::getNumManagedShaderPrograms);
        long tapped = System.currentTimeMillis();
        tap(640, 240);
        assertEquals("the menu's stage is freed", shaders, (int) call(ShaderProgram::getNumManagedShaderPrograms));
        // A disposed Texture sets its GL handle to 0.
        assertEquals("the title is freed", 0, menu.title.tex.getTextureObjectHandle());
        assertTrue(call(() -> game.getScreen()) instanceof GameScreen);
        assertEquals(Boolean.FALSE, banner);
        // The game bumps gamesPlayed from 4 to 5 and flushes at once.
        assertEquals(5, saved("gamesPlayed"));

        GameScreen race = started((GameScreen) call(() -> game.getScreen()));
        assertTrue(System.currentTimeMillis() - tapped >= 1500);
        assertNotEquals(0, step(race), 0.001f);
    }

    @Test
    public void aTapOnEitherRoadAreaFlipsTheHero() throws Exception {
        GameScreen race = race();
        // The hero first drives down; taps at x 640 and at x 60 each flip the direction.
        assertTrue("drives down first", step(race) < 0);
        tap(640, 300);
        assertTrue("drives up after a tap", step(race) > 0);
        tap(60, 300);
        assertTrue("drives down after a tap on the left area", step(race) < 0);
    }

    @Test
    public void passedWavesAndNearMissesScore() throws Exception {
        GameScreen race = race();
        pass(race);
        // One passed wave scores 1.
        assertSame(game.roadAnim.no1, game.roadAnim.jednosciTexture);

        Enemy close = car(0, 0);
        run(() -> {
            // 60 pixels right of the hero and 7 above its top edge, taking the hero as 45 high, so
            // the car comes close without touching.
            close.rect.setPosition(race.hero.x + 60, race.hero.y + 45 + 7);
            race.enemyCars.add(close);
        });
        assertTrue(frame().contains(game.roadAnim.nearMissTexture));
        // The near miss adds a point at once, and passing that car adds another, giving 3.
        assertSame(game.roadAnim.no2, game.roadAnim.jednosciTexture);
        waitFor(() -> !race.enemyCars.contains(close), "the near-missed car to pass");
        frame();
        assertSame(game.roadAnim.no3, game.roadAnim.jednosciTexture);

        crash(race);
        // Prefs started cleared, so the run's single near miss and 3 points are saved as they are.
        assertEquals(1, saved("nearMisses"));
        assertEquals(3, saved("lifeTimePoints"));
    }

    @Test
    public void hittingACarEndsTheRunAndSavesTheScores() throws Exception {
        // Starting at high 1, lifetime 10, total 100 and near misses 6, a run scoring 2 should
        // leave high 2, lifetime 12, total 102 and near misses 6.
        put("highScore", 1);
        put("lifeTimePoints", 10);
        put("totalScore", 100);
        put("nearMisses", 6);
        GameScreen race = race();
        pass(race);
        pass(race);

        // Set false first, so TRUE afterwards proves the crash itself showed the banner.
        banner = false;
        crash(race);
        assertEquals(2, saved("highScore"));
        assertEquals(12, saved("lifeTimePoints"));
        assertEquals(102, saved("totalScore"));
        assertEquals(6, saved("nearMisses"));
        assertEquals(Boolean.TRUE, banner);
        assertSame(game.roadAnim.backButtonTexture, call(() -> imageAt(740, 300)));
        List<Object> shown = frame();
        assertTrue(shown.contains(game.roadAnim.exploAnim));
        assertTrue(shown.contains(game.roadAnim.jednosci1Texture));
        // The end-of-run display shows the final score 2 with no2 as its units digit.
        assertSame(game.roadAnim.no2, game.roadAnim.jednosci1Texture);
    }

    @Test
    public void leavingTheRoadEndsTheRunAndKeepsABetterHighScore() throws Exception {
        put("highScore", 5);
        GameScreen race = race();
        // Below the lowest y the road allows, so the run ends with a score of 0, which neither
        // beats the high score of 5 nor adds lifetime points.
        run(() -> race.hero.y = 59);
        crashed();
        assertEquals(5, saved("highScore"));
        assertEquals(0, saved("lifeTimePoints"));
    }

    @Test
    public void thePauseButtonStopsAndGoesOn() throws Exception {
        GameScreen race = race();
        // A car at x 1000 gives something that would move if the pause did not hold.
        run(() -> race.enemyCars.add(car(1000, 700)));
        tap(80, 720);
        assertTrue(frame().contains(game.roadAnim.paused));
        float x = call(() -> race.enemyCars.get(0).rect.x);
        assertEquals(0, step(race), 0f);
        assertEquals(x, call(() -> race.enemyCars.get(0).rect.x), 0f);

        tap(80, 720);
        assertFalse(frame().contains(game.roadAnim.paused));
        assertNotEquals(0, step(race), 0.001f);
    }

    @Test
    public void replayStartsANewRaceAndBackShowsTheNewTotal() throws Exception {
        put("totalScore", 40);
        GameScreen race = race();
        pass(race);
        crash(race);
        // Counted after the first crash, so the same count after the second crash shows the first
        // race's textures were freed.
        int textures = call(Texture::getNumManagedTextures);

        tap(540, 300);
        Object again = call(() -> game.getScreen());
        assertTrue(again instanceof GameScreen);
        assertNotSame(race, again);
        // Prefs started cleared, so the first race counted 1 and the replay makes 2.
        assertEquals(2, saved("gamesPlayed"));

        crash(started((GameScreen) again));
        assertEquals("the old race's textures are freed", textures, (int) call(Texture::getNumManagedTextures));
        tap(740, 300);
        assertTrue(call(() -> game.getScreen()) instanceof MenuScreen);
        frame();
        // The first race scored 1 on top of 40 and the second scored 0, so the menu shows 41: no4
        // as tens, no1 as units.
        assertSame(game.roadAnim.no1, game.roadAnim.jednosciTexture);
        assertSame(game.roadAnim.no4, game.roadAnim.dziesiatkiTexture);
    }

    @Test
    public void minimisingPausesTheRaceAndRestoringGoesOn() throws Exception {
        GameScreen race = race();
        // game.pause is what the backend calls when the window is minimised, and game.resume is
        // what it calls when the window is restored.
        run(game::pause);
        assertTrue(frame().contains(game.roadAnim.paused));
        assertEquals(0, step(race), 0f);

        run(game::resume);
        assertNotEquals(0, step(race), 0.001f);
    }
}
