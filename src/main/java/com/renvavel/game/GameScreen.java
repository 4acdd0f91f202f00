/*
 * Runs one round of a lane-dodging driving game on libGDX: the hero car moves up or down at a
 * constant speed, and each tap flips its direction, while waves of enemy cars slide in from the
 * right. The constructor loads assets and counters from Preferences, and show() wires the touch
 * listeners and sounds. render() drives each frame in order: timing, near-miss scoring, drawing,
 * hero and enemy movement, then collision checks. A getReady banner tween must finish before
 * start() begins spawning, and spawnEnemy() then repeats about every 0.8 s of game time. The first
 * crash calls collision(), which saves score totals, freezes motion and slides in replay, back and
 * high-score actors whose listeners switch to a new GameScreen or the MenuScreen.
 */
package com.renvavel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class GameScreen implements Screen {
    /**
     * Running total of points across rounds, read from the totalScore preference in the
     * constructor and increased by carsGone on the first collision of the round.
     */
    private int totalScore = 0;
    private int gamesPlayed = 0;
    /**
     * Reloaded from preferences inside collision() just before carsGone is added, so the starting
     * 0 only matters when the key is absent.
     */
    private int lifeTimePoints = 0;
    /**
     * Loaded in the constructor, incremented in render() for each near miss, and written back on
     * the first collision.
     */
    private int nearMisses = 0;
    /**
     * Refreshed from the stored totalScore at the top of every render() call.
     */
    public int totalScore1 = 0;
    /**
     * Y of the previous wave's main car; each new wave is placed within 95 px of it, so wave
     * heights drift from one to the next instead of jumping anywhere on the road.
     */
    private float lastY = 0;
    /**
     * Toggled on release of the pause button and forced by the pause()/resume() lifecycle calls;
     * while set, deltaTime is not refreshed, the near-miss timer stops and no wave spawns.
     */
    private boolean GAMEPAUSED = false;
    /**
     * collision is the flag render() reads to switch to the crash view, while oneTime guards
     * collision() so its saving and game-over setup run once per round.
     */
    private boolean collision = false;
    private boolean oneTime = false;
    /**
     * Set once by start(); render() spawns waves only after it is true.
     */
    private boolean spawn = false;
    /**
     * Becomes true once the getReady banner rises past y 800; until then there is no spawn timing,
     * pause overlay or near-miss banner.
     */
    private boolean twoSecond = false;
    /**
     * Makes render() call ready() only on the first frame.
     */
    private boolean ready = true;
    private boolean changeDirection = true;
    /**
     * Checked every frame to resume or pause the engine sound; the pause button flips it together
     * with GAMEPAUSED.
     */
    private boolean soundIsPlaying = true;
    /**
     * Recomputed every frame; while true the near-miss texture is drawn above the hero.
     */
    private boolean nearMiss = false;
    /**
     * Shared store for highScore, totalScore, lifeTimePoints, nearMisses and gamesPlayed; as a
     * field initializer it needs Gdx.app to exist when the screen is built.
     */
    Preferences prefs = Gdx.app.getPreferences("PreferenceName");

    /**
     * Pixels per second that every enemy moves left; collision() sets it to 0. At 400, a car
     * spawned at x 1400 reaches the hero's x of 80 after 1320 / 400 = 3.3 s.
     */
    private int enemySpeed = 400;
    /**
     * Stays 0 during the intro so direction taps don't move the hero; start() sets it to 200 px/s
     * and collision() back to 0.
     */
    private int heroSpeed = 0;
    /**
     * Frame time used for all movement and timers in render().
     */
    private float deltaTime = 0;

    int replayButtonX;
    int replayButtonY;
    int highScore = 0;
    /**
     * Seconds since the last wave; it accumulates only after the intro, spawnEnemy() resets it,
     * and a new wave spawns once it exceeds 0.8.
     */
    private float lastCarTime = 0;
    /**
     * true moves the hero down (y decreases) and false moves it up; a press on either touch zone
     * flips it.
     */
    private boolean direction = true;
    Animation<TextureRegion> bgAnimationx;
    /**
     * Shared clock for the hero, background, enemy and explosion animations, advanced by
     * deltaTime.
     */
    public float stateTime = 0;
    /**
     * Decimal digits of carsGone filled by count(), lowest first, each choosing one digit texture
     * for the score display.
     */
    private int jednosci = 0;
    private int dziesiatki = 0;
    private int setki = 0;
    private int tysiace = 0;
    private int decTysiace = 0;
    private int setkiTysiace = 0;

    /**
     * The same six digits, taken from the stored highScore preference.
     */
    private int jednosci1 = 0;
    private int dziesiatki1 = 0;
    private int setki1 = 0;
    private int tysiace1 = 0;
    private int decTysiace1 = 0;
    private int setkiTysiace1 = 0;
    final Main game;
    private Sound engineSound;
    private Sound crashSound;
    private Stage gameOverStage;
    private Image replayButton, highScores, getReady, backButton, touchable, touchable1, pauseButton;
    private Texture highScoresTexture, getReadyTexture, touchableTexture;

    OrthographicCamera camera;
    Rectangle hero;
    Array<Rectangle> enemies;
    TextureRegion currentHeroFrame;
    TextureRegion bgFrame;
    TextureRegion[] bgFrames;

    /**
     * Main car of each wave; only these add to carsGone when they pass, and they earn near misses
     * when passing just above the hero.
     */
    ArrayList<Enemy> enemyCars;

    /**
     * Partner placed 190 px below each main car; these earn near misses when passing just below
     * the hero.
     */
    ArrayList<Enemy> enemyCars1;
    /**
     * Optional extra above the main car, added only when the main car sits at y 420 or lower.
     */
    Array<Enemy> enemyCars2;

    /**
     * Optional extra below the partner, added only when the partner sits at y 165 or higher.
     */
    Array<Enemy> enemyCars3;

    RoadAnimationTextures roadAnim;
    Random rand;
    /**
     * This round's score: one point per main car that passes the hero and one per near miss.
     */
    private int carsGone;
    Animation<TextureRegion> heroAnimation;
    /**
     * Working references filled by spawnEnemy(); the lists above keep the cars.
     */
    Enemy enemy, enemy1, enemy2, enemy3;

    /**
     * Seconds since the last near miss, or since the screen opened; an award needs more than 0.5
     * s, and the near-miss banner shows while it is below 0.2 s.
     */
    private float doublePoint;

    /**
     * Builds assets and initial state. Each construction counts as a played game, because
     * gamesPlayed is incremented and flushed here, and this includes screens created by the replay
     * button.
     */
    public GameScreen (final Main gam) {

        game = gam;

        // The stage uses a fixed 1280x800 world stretched to the window, matching the camera below
        // so stage and batch coordinates agree.
        gameOverStage = new Stage(new StretchViewport(1280, 800));
        replayButton = new Image(game.roadAnim.replayButtonTexture);
        highScoresTexture = new Texture("HighScoresTable.png");
        highScores = new Image(highScoresTexture);


        getReadyTexture = new Texture("getReady.png");
        getReady = new Image(getReadyTexture);
        backButton = new Image(game.roadAnim.backButtonTexture);
        touchableTexture = new Texture("Buttons/touchable.png");
        touchable = new Image(touchableTexture);
        // Both touch zones share one texture, so their areas depend on that image's size; show()
        // gives each the same direction-flipping listener.
        touchable.setPosition(0,-120);
        touchable1 = new Image(touchableTexture);
        touchable1.setPosition(120,0);
        pauseButton = new Image(game.roadAnim.pauseButtonTexture);

        // Game-over actors start above the 800-px-high view and slide in from collision();
        // getReady starts below it and rises in ready().
        replayButton.setPosition(480, 900);

        backButton.setPosition(640, 900);

        highScores.setPosition(490, 900);
        getReady.setPosition(461, -100);
        pauseButton.setPosition(40,680);


        // A missing key reads as 0.
        totalScore = prefs.getInteger("totalScore");
        // Seeds the height of the first wave.
        lastY = MathUtils.random(265,490);

        // Read, increment and flush at once, so the count is stored even if the round never
        // reaches a crash.
        gamesPlayed = prefs.getInteger("gamesPlayed", gamesPlayed);
        gamesPlayed++;
        prefs.putInteger("gamesPlayed", gamesPlayed);
        prefs.flush();

        nearMisses = prefs.getInteger("nearMisses", nearMisses);


        // 0.03125 s per frame is 32 background frames per second; the hero animation runs at 10
        // frames per second.
        bgAnimationx = new Animation(0.03125f, game.roadAnim.bgFrames);

        heroAnimation = new Animation(0.1f, game.roadAnim.heroFrames);

        camera = new OrthographicCamera();
        camera.setToOrtho(false, 1280, 800);

        // The hero starts at x 80, y 365, inside the 60–540 band checked at the end of render();
        // its 115 width also bounds the near-miss x window.
        hero = new Rectangle();
        hero.x = 80;
        hero.y = 365;
        hero.height = 45;
        hero.width = 115;


        enemyCars = new ArrayList<Enemy>();
        enemyCars1 = new ArrayList<Enemy>();
        enemyCars2 = new Array<Enemy>();
        enemyCars3 = new Array<Enemy>();
    }

    /**
     * Builds one wave at x 1400, past the right edge of the 1280-wide view: a main car near lastY,
     * a partner 190 px below it, and extras above and below when there is room. It uses rand,
     * which show() creates, so it must not run before show(). Example: a main car at 300 puts the
     * partner at 110; an upper extra goes in 370–450 because 520−300 ≥ 100, and no lower extra is
     * added because 110−65 < 100.
     */
    private void spawnEnemy() {
        enemy = new Enemy();
        enemy1 = new Enemy();
        // Each car picks a random animation from the shared list.
        enemy.anim = game.roadAnim.enemiesAnimation.get(rand.nextInt(game.roadAnim.enemiesAnimation.size()));
        enemy1.anim = game.roadAnim.enemiesAnimation.get(rand.nextInt(game.roadAnim.enemiesAnimation.size()));

        enemy.rect.width = 100;
        enemy.rect.height = 45;
        enemy1.rect.width = 100;
        enemy1.rect.height = 45;
        enemy.rect.x = 1400;
        enemy1.rect.x = 1400;

        // Random Position
        enemy.rect.y = MathUtils.random(lastY - 95, lastY + 95);
        // Clamps the main car to 270–530. Example: lastY 490 can yield 585, which becomes 530.
        if (enemy.rect.y >= 530) {
            enemy.rect.y = 530;
        }
        if (enemy.rect.y <= 270) {
            enemy.rect.y = 270;
        }

        // The partner is placed before the second clamp, so a main car at 530 leaves its partner
        // at 340 while the main car itself drops to 520; otherwise the spacing is exactly 190.
        enemy1.rect.y = enemy.rect.y - 190;
        if (enemy.rect.y >= 520) {
            enemy.rect.y = 520;
        }

        // With the main car at 420 or lower, the extra gets a random y between 70 px above the
        // main car and 450.
        if (520 - enemy.rect.y >= 100) {
            enemy2 = new Enemy();
            enemy2.rect.width = 100;
            enemy2.rect.height = 45;
            enemy2.rect.x = 1400;
            enemy2.anim =  game.roadAnim.enemiesAnimation.get(rand.nextInt(game.roadAnim.enemiesAnimation.size()));

            enemy2.rect.y = MathUtils.random(enemy.rect.y + 70, 450);
            enemyCars2.add(enemy2);
        }

        // With the partner at 165 or higher, the extra gets a random y between 140 and 70 px below
        // the partner.
        if (enemy1.rect.y - 65 >= 100) {
            enemy3 = new Enemy();
            enemy3.rect.width = 100;
            enemy3.rect.height = 45;
            enemy3.rect.x = 1400;
            enemy3.anim =  game.roadAnim.enemiesAnimation.get(rand.nextInt(game.roadAnim.enemiesAnimation.size()));

            enemy3.rect.y = MathUtils.random(140, enemy1.rect.y - 70);

            enemyCars3.add(enemy3);
        }

                enemyCars1.add(enemy1);
        enemyCars.add(enemy);

            // Updated last so the next wave is placed relative to this main car's clamped height,
            // and the 0.8 s spawn interval restarts.
            lastY = enemy.rect.y;
            lastCarTime = 0;
    }

    @Override
    public void show () {
        // show() runs after the constructor, so rand exists before start() can call spawnEnemy().
        rand = new Random();

        gameOverStage.addActor(touchable);
        gameOverStage.addActor(touchable1);
        engineSound = Gdx.audio.newSound(Gdx.files.internal("warkot.ogg"));
        crashSound = Gdx.audio.newSound(Gdx.files.internal("crash.mp3"));
        // All input goes to gameOverStage, so both steering and the buttons work only through the
        // listeners attached to stage actors.
        Gdx.input.setInputProcessor(gameOverStage);
        // Returning true from touchDown makes the stage send the matching touchUp here; the pause
        // state and sound flag flip on release.
        pauseButton.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pauseButton.setScale(0.95f);
                changeDirection = !changeDirection;

                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                pauseButton.addAction(Actions.scaleTo(0.95f, 0.95f));
                GAMEPAUSED  = !GAMEPAUSED;
                soundIsPlaying = !soundIsPlaying;
            }
        });
        // Clears the stage and disposes this screen before switching, so the sounds and textures
        // this screen created are freed.
        backButton.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setScale(0.95f);
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                backButton.addAction(Actions.scaleTo(0.95f, 0.95f));
                gameOverStage.clear();
                dispose();
                game.adsController.hideBannerAd();
                game.setScreen(new MenuScreen(game));
            }
        });

        // Each press flips direction and starts another engine-sound instance at volume 0.3.
        touchable.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                direction = ! direction;
                engineSound.play(0.3f);

                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        touchable1.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                direction = ! direction;
                engineSound.play(0.3f);

                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });

        // Starts a fresh GameScreen, whose constructor reloads preferences and counts another
        // game.
        replayButton.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                replayButton.setScale(0.95f);
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                replayButton.addAction(Actions.scaleTo(0.95f, 0.95f));
                gameOverStage.clear();
                dispose();
                game.adsController.hideBannerAd();
                game.setScreen(new GameScreen(game));
            }
        });
    }

    @Override
    public void render (float delta) {
        // The default only applies when the key is absent.
        totalScore1 = prefs.getInteger("totalScore", totalScore);


        // After the intro and before a crash, pausing zeroes deltaTime so all movement and timers
        // below stand still.
        if (!collision && twoSecond && GAMEPAUSED) {
            deltaTime = 0;
        }

        if (!GAMEPAUSED) {
            deltaTime = Gdx.graphics.getDeltaTime();
        }



        // Applied every frame, so the engine sound follows the pause toggle.
        if (soundIsPlaying) {
            engineSound.resume();
        } else {
            engineSound.pause();
        }



        Gdx.gl.glClearColor(0, 0, 0.2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        // stateTime also advances after a crash, which keeps the explosion animation running while
        // both speeds are 0.
        stateTime += deltaTime;
        // constantly iterate over frames for time period
       currentHeroFrame = heroAnimation.getKeyFrame(stateTime, true);
        bgFrame = bgAnimationx.getKeyFrame(stateTime, true);
        game.sb.setProjectionMatrix(camera.combined);




        // nearmiss
        if (!collision && !GAMEPAUSED) {
            // The near-miss timer stops during a pause and after a crash.
            doublePoint += deltaTime;
        }

        // Example: a near miss resets doublePoint to 0, so the banner shows until 0.2 s have
        // passed and the next award needs more than 0.5 s.
        if (doublePoint >= 0 && doublePoint < 0.2f   && !collision && !GAMEPAUSED && twoSecond) {
            nearMiss = true;

        } else {
            nearMiss = false;
        }


            // getReady's tween ends at y 900, so this becomes true about 0.41 s into its last 0.5
            // s leg, where 370 to 900 passes 800 at 430/530 of the way, roughly 1.9 s after
            // ready(). From then on each frame advances the spawn timer, re-adds the pause button
            // and calls start(), which acts only once.
            if (getReady.getY() > 800) {
                lastCarTime += deltaTime;
                twoSecond = true;
                gameOverStage.addActor(pauseButton);
                start();


            }
            // Runs on the first frame only, since ready() clears the flag.
            if (ready) {
                ready();
            }

            // Refreshes the digit textures every frame from carsGone and the stored highScore.
            count();

        for(Enemy enemy : enemyCars) {
            // A main car counts when its bottom edge is 0–15 px above the hero's top (hero height
            // 45) and its left edge is within the hero's 115-px width. Example: hero.y 365 and car
            // y 415 give 415−365−45 = 5, which counts while the car's x is between 80 and 195.
            // Both lists share doublePoint, so at most one award comes per 0.5 s.
            if (enemy.rect.y - hero.y - 45 < 15
                    && enemy.rect.y - hero.y - 45  > 0
                    && enemy.rect.x > hero.x
                    && enemy.rect.x < hero.x + 115 && doublePoint > 0.5f) {
                carsGone++;
                nearMisses++;
                game.roadAnim.point.play(0.5f);
                doublePoint = 0;



            }
        }

        for(Enemy enemy1 : enemyCars1) {
                // Mirror test for partner cars whose top edge is 0–15 px below the hero's bottom
                // edge.
                if (hero.y - enemy1.rect.y - 45 < 15
                    && hero.y - enemy1.rect.y - 45  > 0
                    && enemy1.rect.x > hero.x
                    && enemy1.rect.x < hero.x + 115 && doublePoint > 0.5f) {
                carsGone++;
                nearMisses++;
                game.roadAnim.point.play(0.5f);
                doublePoint= 0;
            }
        }


            // First batch pass: sky, background, live score, cars and hero, then the explosion,
            // pause and near-miss overlays.
            game.sb.begin();

            game.sb.draw(game.roadAnim.sky, 0, 600);
            // After a crash, the texture stored by collision() replaces the moving road.
            if (! collision) {
                game.sb.draw(bgFrame, 0, 0);
            }
            if (collision) {

                game.sb.draw(game.roadAnim.collisionBgTexture, 0, 0);
            }

        if (!collision) {
            // Live score digits are drawn right to left, 20 px apart, using the textures count()
            // chose; they are hidden after a crash.
            game.sb.draw(game.roadAnim.score, 500, 700);
            game.sb.draw(game.roadAnim.jednosciTexture, 710, 700);
            game.sb.draw(game.roadAnim.dziesiatkiTexture, 690, 700);
            game.sb.draw(game.roadAnim.setkiTexture, 670, 700);
            game.sb.draw(game.roadAnim.tysiaceTexture, 650, 700);
            game.sb.draw(game.roadAnim.decTysiaceTexture, 630, 700);
            game.sb.draw(game.roadAnim.setkiTysiaceTexture, 610, 700);
        }

                // Upper extras go first and lower extras last, with the hero between main and
                // partner cars, so lower cars are drawn over higher ones.
                for (Enemy enemy2 : enemyCars2) {
                    game.sb.draw(enemy2.anim.getKeyFrame(stateTime, true), enemy2.rect.x, enemy2.rect.y);
                }

                for (Enemy enemy : enemyCars) {
                    game.sb.draw(enemy.anim.getKeyFrame(stateTime, true), enemy.rect.x, enemy.rect.y);
                }
            game.sb.draw(currentHeroFrame, hero.x, hero.y);

                for (Enemy enemy1 : enemyCars1) {
                    game.sb.draw(enemy1.anim.getKeyFrame(stateTime, true), enemy1.rect.x, enemy1.rect.y);
                }
                for (Enemy enemy3 : enemyCars3) {
                    game.sb.draw(enemy3.anim.getKeyFrame(stateTime, true), enemy3.rect.x, enemy3.rect.y);
                }
        if (collision) {
            // The explosion is drawn 50 px left of and below the hero's corner.
            game.sb.draw(game.roadAnim.exploAnimation.getKeyFrame(stateTime, true),  hero.x - 50,hero.y - 50);
        }

        // The pause overlay appears only after the intro and before a crash.
        if (GAMEPAUSED && twoSecond && !collision) {
            game.sb.draw(game.roadAnim.paused, 0,0);
        }
            if (nearMiss) {
            game.sb.draw(game.roadAnim.nearMissTexture, hero.x - 50, hero.y + 70);

        }
        game.sb.end();

        // The stage is drawn between the two batch passes, so the game-over digits below land on
        // top of the highScores image.
        gameOverStage.act();
        gameOverStage.draw();

        game.sb.begin();

        if (collision) {
            // moveTo ends exactly on its target, so this becomes true when the 0.5 s slide to 480
            // finishes; the top row is this round's score and the row 70 px lower is the stored
            // high score.
            if (highScores.getY() == 480) {
                game.sb.draw(game.roadAnim.jednosciTexture, 680, 560);
                game.sb.draw(game.roadAnim.dziesiatkiTexture, 660, 560);
                game.sb.draw(game.roadAnim.setkiTexture, 640, 560);
                game.sb.draw(game.roadAnim.tysiaceTexture, 620, 560);
                game.sb.draw(game.roadAnim.decTysiaceTexture, 600, 560);
                game.sb.draw(game.roadAnim.setkiTysiaceTexture, 580, 560);

                game.sb.draw(game.roadAnim.jednosci1Texture, 680, 490);
                game.sb.draw(game.roadAnim.dziesiatki1Texture, 660, 490);
                game.sb.draw(game.roadAnim.setki1Texture, 640, 490);
                game.sb.draw(game.roadAnim.tysiace1Texture, 620, 490);
                game.sb.draw(game.roadAnim.decTysiace1Texture, 600, 490);
                game.sb.draw(game.roadAnim.setkiTysiace1Texture, 580, 490);


            }
        }
        game.sb.end();






        // Hero movement happens after drawing, and with heroSpeed 0 during the intro the direction
        // taps have no effect yet.
        if (direction) {
            hero.y -= heroSpeed * deltaTime;
        } else {
            hero.y += heroSpeed * deltaTime;
        }

        // A wave needs the game running, more than 0.8 s since the last one, and start() having
        // run.
        if (!GAMEPAUSED && lastCarTime > 0.8f && spawn) {
            spawnEnemy();
        }

        // Each list moves its cars left by enemySpeed*deltaTime, drops cars once they are more
        // than 200 px left of the hero (x below −120 with the hero at 80), and drops any car
        // overlapping the hero while calling collision().
        Iterator<Enemy> iter = enemyCars.iterator();
        while (iter.hasNext()) {
            Enemy enemy = iter.next();
            enemy.rect.x -= enemySpeed * deltaTime;
            if (enemy.rect.x + 200 < hero.x) {
                // Only main cars score when passing, so each wave is worth one point.
                carsGone++;
                iter.remove();
            }
            if(enemy.rect.overlaps(hero)) {
                iter.remove();
                collision();
            }
        }
        // Partner cars are dropped without scoring.
        Iterator<Enemy> iter1 = enemyCars1.iterator();
        while (iter1.hasNext()) {
            Enemy enemy1 = iter1.next();
            enemy1.rect.x -= enemySpeed * deltaTime;
            if (enemy1.rect.x + 200 < hero.x) {
                iter1.remove();
            }

            if(enemy1.rect.overlaps(hero)) {
                iter1.remove();
                collision();
            }
        }

        // Extras score nothing; they matter only for collisions.
        Iterator<Enemy> iter2 = enemyCars2.iterator();
        while (iter2.hasNext()) {
            Enemy enemy2 = iter2.next();
            enemy2.rect.x -= enemySpeed * deltaTime;
            if (enemy2.rect.x + 200 < hero.x) {
                iter2.remove();
            }

            if(enemy2.rect.overlaps(hero)) {
                iter2.remove();
                collision();
            }
        }

        Iterator<Enemy> iter3 = enemyCars3.iterator();
        while (iter3.hasNext()) {
            Enemy enemy3 = iter3.next();
            enemy3.rect.x -= enemySpeed * deltaTime;
            if (enemy3.rect.x + 200 < hero.x) {
                iter3.remove();
            }

            if(enemy3.rect.overlaps(hero)) {
                iter3.remove();
                collision();
            }
        }

        // Leaving the 60–540 band ends the round; since heroSpeed is then 0 the hero stays outside
        // and this keeps calling collision(), where oneTime makes later calls do nothing.
        if(hero.y < 60 || hero.y > 540) {
            collision();
        }
    }

    /**
     * On the first call of a round it saves a new high score if carsGone beats the stored one,
     * adds carsGone to lifeTimePoints and totalScore, stores nearMisses, then stops motion, plays
     * the crash sound, moves the pause button out of view and slides in the game-over actors.
     */
    private void collision() {
        if (!oneTime) {

            oneTime = true;

            // Strictly greater, so tying the stored high score writes nothing; a missing key reads
            // as 0.
            if (carsGone > prefs.getInteger("highScore")) {
                highScore = carsGone;
                prefs.putInteger("highScore", highScore);
                prefs.flush();
            }

            // Re-read from preferences so the sum includes earlier rounds.
            lifeTimePoints = prefs.getInteger("lifeTimePoints", lifeTimePoints);
            lifeTimePoints+=carsGone;
            prefs.putInteger("lifeTimePoints", lifeTimePoints);

            totalScore+=carsGone;
            prefs.putInteger("nearMisses", nearMisses);
            prefs.putInteger("totalScore", totalScore);
            prefs.flush();

            collision = true;
            heroSpeed = 0;
            enemySpeed = 0;
            // Keeps the texture behind the current background frame, which render() draws instead
            // of the animation from now on.
            game.roadAnim.collisionBgTexture = bgFrame.getTexture();
            engineSound.dispose();
            crashSound.play();
            pauseButton.setPosition(-200, 200);





            gameOverStage.addActor(backButton);
            gameOverStage.addActor(replayButton);
            gameOverStage.addActor(highScores);
            // Each slide takes 0.5 s; render() waits for highScores to reach y 480 before drawing
            // the digits.
            highScores.addAction(Actions.moveTo(490, 480, 0.5f));
            replayButton.addAction(Actions.moveTo(460, 220, 0.5f));
            backButton.addAction(Actions.moveTo(660, 220, 0.5f));
            game.adsController.showBannerAd();

            System.out.println(lifeTimePoints);
            System.out.println(nearMisses);

            System.out.println(gamesPlayed);



        }

    }

    /**
     * Called every frame after the intro; the spawn flag lets its body run once, setting the hero
     * speed and spawning the first wave immediately instead of after 0.8 s.
     */
    private void start() {

        if (twoSecond && !spawn) {
            spawn = true;
            heroSpeed = 200;
            spawnEnemy();
        }

    }

    /**
     * Slides getReady from y −100 up to 370 in 0.5 s, holds 1 s with a moveTo to the same spot,
     * then lifts it to 900 in 0.5 s; render() watches that last move to begin play.
     */
    private void ready() {
        ready = false;

        gameOverStage.addActor(getReady);
        getReady.addAction(Actions.sequence(Actions.moveTo(461, 370, 0.5f), Actions.moveTo(461, 370, 1f), Actions.moveTo(461, 900, 0.5f)));


    }

    @Override
    public void resize (int width, int height) {
    }

    /**
     * The lifecycle pause forces GAMEPAUSED on and resume clears it, without touching
     * soundIsPlaying.
     */
    @Override
    public void pause () {
        GAMEPAUSED = true;
    }

    @Override
    public void resume () {
        GAMEPAUSED = false;
    }

    @Override
    public void hide () {
    }

    /**
     * Splits carsGone and the stored highScore into six decimal digits and assigns the matching
     * no0–no9 texture to each digit slot in game.roadAnim. Each digit is (n % 10^(k+1) − n % 10^k)
     * / 10^k. Example: 1234 gives 4, 3, 2, 1, 0, 0; values of a million or more lose their top
     * digits, so 1234567 shows 234567.
     */
    private void count() {
        jednosci = carsGone % 10;
        dziesiatki = (carsGone % 100 - carsGone % 10)/10;
        setki = (carsGone % 1000 - carsGone % 100)/100;
        tysiace = (carsGone % 10000 - carsGone % 1000)/1000;
        decTysiace = (carsGone % 100000 - carsGone % 10000)/10000;
        setkiTysiace = (carsGone % 1000000 - carsGone % 100000)/100000;


        if (jednosci1 == 0) {
            game.roadAnim.jednosci1Texture = game.roadAnim.no0;
        }
        if (jednosci1 == 1) {
            game.roadAnim.jednosci1Texture = game.roadAnim.no1;
        }
        if (jednosci1 == 2) {
            game.roadAnim.jednosci1Texture = game.roadAnim.no2;
        }
        if (jednosci1 == 3) {
            game.roadAnim.jednosci1Texture = game.roadAnim.no3;
        }
        if (jednosci1 == 4) {
            game.roadAnim.jednosci1Texture = game.roadAnim.no4;
        }
        if (jednosci1 == 5) {
            game.roadAnim.jednosci1Texture = game.roadAnim.no5;
        }
        if (jednosci1 == 6) {
            game.roadAnim.jednosci1Texture = game.roadAnim.no6;
        }
        if (jednosci1 == 7) {
            game.roadAnim.jednosci1Texture = game.roadAnim.no7;
        }
        if (jednosci1 == 8) {
            game.roadAnim.jednosci1Texture = game.roadAnim.no8;
        }
        if (jednosci1 == 9) {
            game.roadAnim.jednosci1Texture = game.roadAnim.no9;
        }



        if (dziesiatki1 == 0) {
            game.roadAnim.dziesiatki1Texture = game.roadAnim.no0;
        }
        if (dziesiatki1 == 1) {
            game.roadAnim.dziesiatki1Texture = game.roadAnim.no1;
        }
        if (dziesiatki1 == 2) {
            game.roadAnim.dziesiatki1Texture = game.roadAnim.no2;
        }
        if (dziesiatki1 == 3) {
            game.roadAnim.dziesiatki1Texture = game.roadAnim.no3;
        }
        if (dziesiatki1 == 4) {
            game.roadAnim.dziesiatki1Texture = game.roadAnim.no4;
        }
        if (dziesiatki1 == 5) {
            game.roadAnim.dziesiatki1Texture = game.roadAnim.no5;
        }
        if (dziesiatki1 == 6) {
            game.roadAnim.dziesiatki1Texture = game.roadAnim.no6;
        }
        if (dziesiatki1 == 7) {
            game.roadAnim.dziesiatki1Texture = game.roadAnim.no7;
        }
        if (dziesiatki1 == 8) {
            game.roadAnim.dziesiatki1Texture = game.roadAnim.no8;
        }
        if (dziesiatki1 == 9) {
            game.roadAnim.dziesiatki1Texture = game.roadAnim.no9;
        }




        if (setki1 == 0) {
            game.roadAnim.setki1Texture = game.roadAnim.no0;
        }
        if (setki1 == 1) {
            game.roadAnim.setki1Texture = game.roadAnim.no1;
        }
        if (setki1 == 2) {
            game.roadAnim.setki1Texture = game.roadAnim.no2;
        }
        if (setki1 == 3) {
            game.roadAnim.setki1Texture = game.roadAnim.no3;
        }
        if (setki1 == 4) {
            game.roadAnim.setki1Texture = game.roadAnim.no4;
        }
        if (setki1 == 5) {
            game.roadAnim.setki1Texture = game.roadAnim.no5;
        }
        if (setki1 == 6) {
            game.roadAnim.setki1Texture = game.roadAnim.no6;
        }
        if (setki1 == 7) {
            game.roadAnim.setki1Texture = game.roadAnim.no7;
        }
        if (setki1 == 8) {
            game.roadAnim.setki1Texture = game.roadAnim.no8;
        }
        if (setki1 == 9) {
            game.roadAnim.setki1Texture = game.roadAnim.no9;
        }




        if (tysiace1 == 0) {
            game.roadAnim.tysiace1Texture = game.roadAnim.no0;
        }
        if (tysiace1 == 1) {
            game.roadAnim.tysiace1Texture = game.roadAnim.no1;
        }
        if (tysiace1 == 2) {
            game.roadAnim.tysiace1Texture = game.roadAnim.no2;
        }
        if (tysiace1 == 3) {
            game.roadAnim.tysiace1Texture = game.roadAnim.no3;
        }
        if (tysiace1 == 4) {
            game.roadAnim.tysiace1Texture = game.roadAnim.no4;
        }
        if (tysiace1 == 5) {
            game.roadAnim.tysiace1Texture = game.roadAnim.no5;
        }
        if (tysiace1 == 6) {
            game.roadAnim.tysiace1Texture = game.roadAnim.no6;
        }
        if (tysiace1 == 7) {
            game.roadAnim.tysiace1Texture = game.roadAnim.no7;
        }
        if (tysiace1 == 8) {
            game.roadAnim.tysiace1Texture = game.roadAnim.no8;
        }
        if (tysiace1 == 9) {
            game.roadAnim.tysiace1Texture = game.roadAnim.no9;
        }


        if (decTysiace1 == 0) {
            game.roadAnim.decTysiace1Texture = game.roadAnim.no0;
        }
        if (decTysiace1 == 1) {
            game.roadAnim.decTysiace1Texture = game.roadAnim.no1;
        }
        if (decTysiace1 == 2) {
            game.roadAnim.decTysiace1Texture = game.roadAnim.no2;
        }
        if (decTysiace1 == 3) {
            game.roadAnim.decTysiace1Texture = game.roadAnim.no3;
        }
        if (decTysiace1 == 4) {
            game.roadAnim.decTysiace1Texture = game.roadAnim.no4;
        }
        if (decTysiace1 == 5) {
            game.roadAnim.decTysiace1Texture = game.roadAnim.no5;
        }
        if (decTysiace1 == 6) {
            game.roadAnim.decTysiace1Texture = game.roadAnim.no6;
        }
        if (decTysiace1 == 7) {
            game.roadAnim.decTysiace1Texture = game.roadAnim.no7;
        }
        if (decTysiace1 == 8) {
            game.roadAnim.decTysiace1Texture = game.roadAnim.no8;
        }
        if (decTysiace1 == 9) {
            game.roadAnim.decTysiace1Texture = game.roadAnim.no9;
        }


        if (setkiTysiace1 == 0) {
            game.roadAnim.setkiTysiace1Texture = game.roadAnim.no0;
        }
        if (setkiTysiace1 == 1) {
            game.roadAnim.setkiTysiace1Texture = game.roadAnim.no1;
        }
        if (setkiTysiace1 == 2) {
            game.roadAnim.setkiTysiace1Texture = game.roadAnim.no2;
        }
        if (setkiTysiace1 == 3) {
            game.roadAnim.setkiTysiace1Texture = game.roadAnim.no3;
        }
        if (setkiTysiace1 == 4) {
            game.roadAnim.setkiTysiace1Texture = game.roadAnim.no4;
        }
        if (setkiTysiace1 == 5) {
            game.roadAnim.setkiTysiace1Texture = game.roadAnim.no5;
        }
        if (setkiTysiace1 == 6) {
            game.roadAnim.setkiTysiace1Texture = game.roadAnim.no6;
        }
        if (setkiTysiace1 == 7) {
            game.roadAnim.setkiTysiace1Texture = game.roadAnim.no7;
        }
        if (setkiTysiace1 == 8) {
            game.roadAnim.setkiTysiace1Texture = game.roadAnim.no8;
        }
        if (setkiTysiace1 == 9) {
            game.roadAnim.setkiTysiace1Texture = game.roadAnim.no9;
        }

        // Read from preferences on each call, so a record saved by collision() reaches these
        // digits without any other update.
        jednosci1 = (prefs.getInteger("highScore") % 10);
        dziesiatki1 = (prefs.getInteger("highScore") % 100 - prefs.getInteger("highScore") % 10)/10;
        setki1 = (prefs.getInteger("highScore") % 1000 - prefs.getInteger("highScore") % 100)/100;
        tysiace1 = (prefs.getInteger("highScore") % 10000 - prefs.getInteger("highScore") % 1000)/1000;
        decTysiace1 = (prefs.getInteger("highScore") % 100000 - prefs.getInteger("highScore") % 10000)/10000;
        setkiTysiace1 = (prefs.getInteger("highScore") % 1000000 - prefs.getInteger("highScore") % 100000)/100000;


        if (jednosci == 0) {
            game.roadAnim.jednosciTexture = game.roadAnim.no0;
        }
        if (jednosci == 1) {
            game.roadAnim.jednosciTexture = game.roadAnim.no1;
        }
        if (jednosci == 2) {
            game.roadAnim.jednosciTexture = game.roadAnim.no2;
        }
        if (jednosci == 3) {
            game.roadAnim.jednosciTexture = game.roadAnim.no3;
        }
        if (jednosci == 4) {
            game.roadAnim.jednosciTexture = game.roadAnim.no4;
        }
        if (jednosci == 5) {
            game.roadAnim.jednosciTexture = game.roadAnim.no5;
        }
        if (jednosci == 6) {
            game.roadAnim.jednosciTexture = game.roadAnim.no6;
        }
        if (jednosci == 7) {
            game.roadAnim.jednosciTexture = game.roadAnim.no7;
        }
        if (jednosci == 8) {
            game.roadAnim.jednosciTexture = game.roadAnim.no8;
        }
        if (jednosci == 9) {
            game.roadAnim.jednosciTexture = game.roadAnim.no9;
        }



        if (dziesiatki == 0) {
            game.roadAnim.dziesiatkiTexture = game.roadAnim.no0;
        }
        if (dziesiatki == 1) {
            game.roadAnim.dziesiatkiTexture = game.roadAnim.no1;
        }
        if (dziesiatki == 2) {
            game.roadAnim.dziesiatkiTexture = game.roadAnim.no2;
        }
        if (dziesiatki == 3) {
            game.roadAnim.dziesiatkiTexture = game.roadAnim.no3;
        }
        if (dziesiatki == 4) {
            game.roadAnim.dziesiatkiTexture = game.roadAnim.no4;
        }
        if (dziesiatki == 5) {
            game.roadAnim.dziesiatkiTexture = game.roadAnim.no5;
        }
        if (dziesiatki == 6) {
            game.roadAnim.dziesiatkiTexture = game.roadAnim.no6;
        }
        if (dziesiatki == 7) {
            game.roadAnim.dziesiatkiTexture = game.roadAnim.no7;
        }
        if (dziesiatki == 8) {
            game.roadAnim.dziesiatkiTexture = game.roadAnim.no8;
        }
        if (dziesiatki == 9) {
            game.roadAnim.dziesiatkiTexture = game.roadAnim.no9;
        }




        if (setki == 0) {
            game.roadAnim.setkiTexture = game.roadAnim.no0;
        }
        if (setki == 1) {
            game.roadAnim.setkiTexture = game.roadAnim.no1;
        }
        if (setki == 2) {
            game.roadAnim.setkiTexture = game.roadAnim.no2;
        }
        if (setki == 3) {
            game.roadAnim.setkiTexture = game.roadAnim.no3;
        }
        if (setki == 4) {
            game.roadAnim.setkiTexture = game.roadAnim.no4;
        }
        if (setki == 5) {
            game.roadAnim.setkiTexture = game.roadAnim.no5;
        }
        if (setki == 6) {
            game.roadAnim.setkiTexture = game.roadAnim.no6;
        }
        if (setki == 7) {
            game.roadAnim.setkiTexture = game.roadAnim.no7;
        }
        if (setki == 8) {
            game.roadAnim.setkiTexture = game.roadAnim.no8;
        }
        if (setki == 9) {
            game.roadAnim.setkiTexture = game.roadAnim.no9;
        }




        if (tysiace == 0) {
            game.roadAnim.tysiaceTexture = game.roadAnim.no0;
        }
        if (tysiace == 1) {
            game.roadAnim.tysiaceTexture = game.roadAnim.no1;
        }
        if (tysiace == 2) {
            game.roadAnim.tysiaceTexture = game.roadAnim.no2;
        }
        if (tysiace == 3) {
            game.roadAnim.tysiaceTexture = game.roadAnim.no3;
        }
        if (tysiace == 4) {
            game.roadAnim.tysiaceTexture = game.roadAnim.no4;
        }
        if (tysiace == 5) {
            game.roadAnim.tysiaceTexture = game.roadAnim.no5;
        }
        if (tysiace == 6) {
            game.roadAnim.tysiaceTexture = game.roadAnim.no6;
        }
        if (tysiace == 7) {
            game.roadAnim.tysiaceTexture = game.roadAnim.no7;
        }
        if (tysiace == 8) {
            game.roadAnim.tysiaceTexture = game.roadAnim.no8;
        }
        if (tysiace == 9) {
            game.roadAnim.tysiaceTexture = game.roadAnim.no9;
        }


        if (decTysiace == 0) {
            game.roadAnim.decTysiaceTexture = game.roadAnim.no0;
        }
        if (decTysiace == 1) {
            game.roadAnim.decTysiaceTexture = game.roadAnim.no1;
        }
        if (decTysiace == 2) {
            game.roadAnim.decTysiaceTexture = game.roadAnim.no2;
        }
        if (decTysiace == 3) {
            game.roadAnim.decTysiaceTexture = game.roadAnim.no3;
        }
        if (decTysiace == 4) {
            game.roadAnim.decTysiaceTexture = game.roadAnim.no4;
        }
        if (decTysiace == 5) {
            game.roadAnim.decTysiaceTexture = game.roadAnim.no5;
        }
        if (decTysiace == 6) {
            game.roadAnim.decTysiaceTexture = game.roadAnim.no6;
        }
        if (decTysiace == 7) {
            game.roadAnim.decTysiaceTexture = game.roadAnim.no7;
        }
        if (decTysiace == 8) {
            game.roadAnim.decTysiaceTexture = game.roadAnim.no8;
        }
        if (decTysiace == 9) {
            game.roadAnim.decTysiaceTexture = game.roadAnim.no9;
        }


        if (setkiTysiace == 0) {
            game.roadAnim.setkiTysiaceTexture = game.roadAnim.no0;
        }
        if (setkiTysiace == 1) {
            game.roadAnim.setkiTysiaceTexture = game.roadAnim.no1;
        }
        if (setkiTysiace == 2) {
            game.roadAnim.setkiTysiaceTexture = game.roadAnim.no2;
        }
        if (setkiTysiace == 3) {
            game.roadAnim.setkiTysiaceTexture = game.roadAnim.no3;
        }
        if (setkiTysiace == 4) {
            game.roadAnim.setkiTysiaceTexture = game.roadAnim.no4;
        }
        if (setkiTysiace == 5) {
            game.roadAnim.setkiTysiaceTexture = game.roadAnim.no5;
        }
        if (setkiTysiace == 6) {
            game.roadAnim.setkiTysiaceTexture = game.roadAnim.no6;
        }
        if (setkiTysiace == 7) {
            game.roadAnim.setkiTysiaceTexture = game.roadAnim.no7;
        }
        if (setkiTysiace == 8) {
            game.roadAnim.setkiTysiaceTexture = game.roadAnim.no8;
        }
        if (setkiTysiace == 9) {
            game.roadAnim.setkiTysiaceTexture = game.roadAnim.no9;
        }
    }

    @Override
    public void dispose () {
        engineSound.dispose();
        crashSound.dispose();
        gameOverStage.dispose();
        highScoresTexture.dispose();
        getReadyTexture.dispose();
        touchableTexture.dispose();
    }

}
