/*
 * Main menu screen that reads the stored total score once and splits it into six decimal digits on
 * every frame. It swaps the matching digit textures into the shared RoadAnimationTextures, then
 * draws a looping background, a bobbing title and the score. A scene2d stage holds the logo, which
 * glides and then fades out; after that the stage holds the play, help and stats buttons. Help and
 * stats toggle overlays that exclude each other, and stats reads its counters from the same
 * Preferences. Releasing play hides the banner ad, switches to a new GameScreen and disposes this
 * screen's stage and title texture.
 */
package com.renvavel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class MenuScreen implements Screen {
    /**
     * The constructor reads totalScore from this store, and the stats overlay reads gamesPlayed,
     * lifeTimePoints and nearMisses from it; a missing key reads as 0.
     */
    Preferences prefs = Gdx.app.getPreferences("PreferenceName");
    private Stage mainMenu;
    private Image logo;
    private Image playButton;
    private Image statsButton;
    private Image helpButton;
    TextureRegion bgFrame;
    WelcomeText title;
    /**
     * Seconds accumulated in render, used as the time for the looping background animation.
     */
    private float stateTime = 0;
    /**
     * Read only in the constructor, so a changed stored score appears only when a new MenuScreen
     * is created.
     */
    private int totalScore=0;
    /**
     * Digit fields filled by count(), holding the ones place up to the hundred-thousands place of
     * totalScore.
     */
    private int jednosci=0;
    private int dziesiatki= 0;
    private int setki= 0;
    private int tysiace= 0;
    private int decTysiace= 0;
    private int setkiTysiace= 0;
    /**
     * Overlay flags; each listener flips its flag only while the other flag is false, so at most
     * one of them is true.
     */
    private boolean help = false;
    private boolean stats = false;
    final Main game;
    OrthographicCamera camera;

    public MenuScreen(final Main gam) {
        game = gam;
        totalScore = prefs.getInteger("totalScore");
        camera = new OrthographicCamera();
        // Fixed 1280x800 world with y pointing up, matching the stage's StretchViewport; every
        // draw position below uses these units.
        camera.setToOrtho(false, 1280,800);
    }

    @Override

    public void show() {
        // The banner is shown on entering the menu and hidden again only when play is released.
        game.adsController.showBannerAd();
        title = new WelcomeText(340,340);
        logo = new Image(game.roadAnim.logo);
        mainMenu = new Stage(new StretchViewport(1280,800));
        // The stage must be the input processor, or the button listeners never fire.
        Gdx.input.setInputProcessor(mainMenu);
        statsButton = new Image(game.roadAnim.statsButtonTexture);
        helpButton = new Image(game.roadAnim.helpButtonTexture);
        helpButton.setPosition(40,120);
        statsButton.setPosition(40,220);
        playButton = new Image(game.roadAnim.playButtonTexture);

        playButton.addListener(new InputListener() {
            // Returning true claims the touch, which scene2d requires before it delivers touchUp;
            // the slight shrink gives press feedback.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playButton.setScale(.95f);
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                playButton.setScale(1.0f);
                // setScreen runs this screen's empty hide() and then the new screen's show();
                // after that, dispose() releases this stage and the title texture.
                game.adsController.hideBannerAd();
                game.setScreen(new GameScreen(game));
                mainMenu.clear();
                dispose();
            }
        });

        helpButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(!stats){
                    help = !help;
                }
            }
        });


        statsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(!help){
                    stats = !stats;
                }
            }
        });

        mainMenu.addActor(logo);
        // The logo glides to the origin over 3 s, then fades over 2 s; render waits for this
        // sequence to finish before it adds the buttons.
        logo.addAction(Actions.sequence(Actions.moveTo(0, 0, 3), Actions.fadeOut(2)));
    }


    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0.2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Digit textures are refreshed every frame, before anything is drawn.
        count();
        mainMenu.draw();
        mainMenu.act();
        stateTime += Gdx.graphics.getDeltaTime();
        // Once the logo's sequence is done, the buttons are added on every frame; addActor first
        // removes an actor from its current parent, so the buttons are not duplicated.
        if(!logo.hasActions()){
            mainMenu.addActor(helpButton);
            mainMenu.addActor(playButton);
            mainMenu.addActor(statsButton);
            playButton.setPosition(550,150);
        }
        // The looping key frame is picked by the elapsed stateTime.
        bgFrame = game.roadAnim.bgAnimationx.getKeyFrame(stateTime, true);
        camera.update();
        // The batch must use this camera's matrix so its 1280x800 coordinates line up with the
        // stage.
        game.sb.setProjectionMatrix(camera.combined);

        game.sb.begin();
        game.sb.draw(game.roadAnim.sky,0,600);
        game.sb.draw(bgFrame,0,0);
        game.sb.draw(title.tex,title.getX(),title.getY());

        // Digits are drawn right to left: the ones place sits at x=190, and each higher place sits
        // 20 units further left, down to x=90.
        game.sb.draw(game.roadAnim.totalTexture,40,730);
        game.sb.draw(game.roadAnim.jednosciTexture,190,690);
        game.sb.draw(game.roadAnim.dziesiatkiTexture,170,690);
        game.sb.draw(game.roadAnim.setkiTexture,150,690);
        game.sb.draw(game.roadAnim.tysiaceTexture,130,690);
        game.sb.draw(game.roadAnim.decTysiaceTexture,110,690);
        game.sb.draw(game.roadAnim.setkiTysiaceTexture,90,690);
        game.sb.end();

        mainMenu.draw();
        mainMenu.act();
        // The title bobs between two bounds: it moves down at 50 units/s until y drops below 310,
        // then up at 100 units/s until y passes 380. At 60 fps, one step is about 0.83 down or
        // 1.67 up. Both checks run in the same frame, so the frame that turns the title around at
        // the bottom also applies one upward step.
        if(title.down){
            title.y -= 50.0f*Gdx.graphics.getDeltaTime();
            if(title.getY() < 310){
                title.down = !title.down;
            }
        }
        if(!title.down){
            title.y +=  100.0f*Gdx.graphics.getDeltaTime();
            if(title.getY() > 380){
                title.down = !title.down;
            }
        }
        game.sb.begin();
        // Each overlay is drawn only when its own flag is set and the other flag is clear.
        if(help && !stats) {
            game.sb.draw(game.roadAnim.infoLabelTexture, 240, 0);
        }
        if(!help && stats) {
            game.sb.draw(game.roadAnim.statsTableTexture, 40, 320);
            // The counts are read from Preferences on every frame while the stats table is open.
            game.font.draw(game.sb, "Games Played: " + prefs.getInteger("gamesPlayed"), 65,425);
            game.font.draw(game.sb, "Lifetime Points: " + prefs.getInteger("lifeTimePoints"), 65,395);
            game.font.draw(game.sb, "Near Misses: " + prefs.getInteger("nearMisses"), 65,365);
        }
        game.sb.end();
    }


    @Override
    public void resize(int width, int height) {}

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void hide() {}

    @Override
    public void dispose() {
        // Only the stage and the title texture belong to this screen; the textures in
        // game.roadAnim are shared and are left alone.
        mainMenu.dispose();
        title.tex.dispose();
    }

    /**
     * Splits totalScore into its six lowest decimal digits and points each shared digit texture at
     * the matching no0 to no9 texture. Each place is (score % 10^(k+1) − score % 10^k) / 10^k. For
     * 4725, tens = (25 − 5)/10 = 2, hundreds = (725 − 25)/100 = 7 and thousands = (4725 −
     * 725)/1000 = 4. Places above the hundred-thousands are dropped, so 1234567 shows as 234567. A
     * negative score gives negative digits that match no branch, which leaves the previous texture
     * in place.
     */
    private void count(){
        jednosci = totalScore%10;
        dziesiatki =(totalScore%100-totalScore%10)/10;
        setki =(totalScore%1000-totalScore%100)/100;
        tysiace =(totalScore%10000-totalScore%1000)/1000;
        decTysiace =(totalScore%100000-totalScore%10000)/10000;
        setkiTysiace =(totalScore%1000000-totalScore%100000)/100000;
        // Exactly one of these ten branches matches a digit from 0 to 9; this place is drawn at
        // x=190.
        if(jednosci==0){game.roadAnim.jednosciTexture = game.roadAnim.no0;}
        if(jednosci==1){game.roadAnim.jednosciTexture = game.roadAnim.no1;}
        if(jednosci==2){game.roadAnim.jednosciTexture = game.roadAnim.no2;}
        if(jednosci==3){game.roadAnim.jednosciTexture = game.roadAnim.no3;}
        if(jednosci==4){game.roadAnim.jednosciTexture = game.roadAnim.no4;}
        if(jednosci==5){game.roadAnim.jednosciTexture = game.roadAnim.no5;}
        if(jednosci==6){game.roadAnim.jednosciTexture = game.roadAnim.no6;}
        if(jednosci==7){game.roadAnim.jednosciTexture = game.roadAnim.no7;}
        if(jednosci==8){game.roadAnim.jednosciTexture = game.roadAnim.no8;}
        if(jednosci==9){game.roadAnim.jednosciTexture = game.roadAnim.no9;}

        // The same ten-way mapping applies to the tens place, drawn at x=170.
        if(dziesiatki==0){game.roadAnim.dziesiatkiTexture = game.roadAnim.no0;}
        if(dziesiatki==1){game.roadAnim.dziesiatkiTexture = game.roadAnim.no1;}
        if(dziesiatki==2){game.roadAnim.dziesiatkiTexture = game.roadAnim.no2;}
        if(dziesiatki==3){game.roadAnim.dziesiatkiTexture = game.roadAnim.no3;}
        if(dziesiatki==4){game.roadAnim.dziesiatkiTexture = game.roadAnim.no4;}
        if(dziesiatki==5){game.roadAnim.dziesiatkiTexture = game.roadAnim.no5;}
        if(dziesiatki==6){game.roadAnim.dziesiatkiTexture = game.roadAnim.no6;}
        if(dziesiatki==7){game.roadAnim.dziesiatkiTexture = game.roadAnim.no7;}
        if(dziesiatki==8){game.roadAnim.dziesiatkiTexture = game.roadAnim.no8;}
        if(dziesiatki==9){game.roadAnim.dziesiatkiTexture = game.roadAnim.no9;}

        // Hundreds place, drawn at x=150.
        if(setki==0){game.roadAnim.setkiTexture = game.roadAnim.no0;}
        if(setki==1){game.roadAnim.setkiTexture = game.roadAnim.no1;}
        if(setki==2){game.roadAnim.setkiTexture = game.roadAnim.no2;}
        if(setki==3){game.roadAnim.setkiTexture = game.roadAnim.no3;}
        if(setki==4){game.roadAnim.setkiTexture = game.roadAnim.no4;}
        if(setki==5){game.roadAnim.setkiTexture = game.roadAnim.no5;}
        if(setki==6){game.roadAnim.setkiTexture = game.roadAnim.no6;}
        if(setki==7){game.roadAnim.setkiTexture = game.roadAnim.no7;}
        if(setki==8){game.roadAnim.setkiTexture = game.roadAnim.no8;}
        if(setki==9){game.roadAnim.setkiTexture = game.roadAnim.no9;}

        // Thousands place, drawn at x=130.
        if(tysiace==0){game.roadAnim.tysiaceTexture = game.roadAnim.no0;}
        if(tysiace==1){game.roadAnim.tysiaceTexture = game.roadAnim.no1;}
        if(tysiace==2){game.roadAnim.tysiaceTexture = game.roadAnim.no2;}
        if(tysiace==3){game.roadAnim.tysiaceTexture = game.roadAnim.no3;}
        if(tysiace==4){game.roadAnim.tysiaceTexture = game.roadAnim.no4;}
        if(tysiace==5){game.roadAnim.tysiaceTexture = game.roadAnim.no5;}
        if(tysiace==6){game.roadAnim.tysiaceTexture = game.roadAnim.no6;}
        if(tysiace==7){game.roadAnim.tysiaceTexture = game.roadAnim.no7;}
        if(tysiace==8){game.roadAnim.tysiaceTexture = game.roadAnim.no8;}
        if(tysiace==9){game.roadAnim.tysiaceTexture = game.roadAnim.no9;}

        // Ten-thousands place, drawn at x=110.
        if(decTysiace==0){game.roadAnim.decTysiaceTexture = game.roadAnim.no0;}
        if(decTysiace==1){game.roadAnim.decTysiaceTexture = game.roadAnim.no1;}
        if(decTysiace==2){game.roadAnim.decTysiaceTexture = game.roadAnim.no2;}
        if(decTysiace==3){game.roadAnim.decTysiaceTexture = game.roadAnim.no3;}
        if(decTysiace==4){game.roadAnim.decTysiaceTexture = game.roadAnim.no4;}
        if(decTysiace==5){game.roadAnim.decTysiaceTexture = game.roadAnim.no5;}
        if(decTysiace==6){game.roadAnim.decTysiaceTexture = game.roadAnim.no6;}
        if(decTysiace==7){game.roadAnim.decTysiaceTexture = game.roadAnim.no7;}
        if(decTysiace==8){game.roadAnim.decTysiaceTexture = game.roadAnim.no8;}
        if(decTysiace==9){game.roadAnim.decTysiaceTexture = game.roadAnim.no9;}

        // Hundred-thousands place, drawn at x=90; this is the highest place kept.
        if(setkiTysiace==0){game.roadAnim.setkiTysiaceTexture = game.roadAnim.no0;}
        if(setkiTysiace==1){game.roadAnim.setkiTysiaceTexture = game.roadAnim.no1;}
        if(setkiTysiace==2){game.roadAnim.setkiTysiaceTexture = game.roadAnim.no2;}
        if(setkiTysiace==3){game.roadAnim.setkiTysiaceTexture = game.roadAnim.no3;}
        if(setkiTysiace==4){game.roadAnim.setkiTysiaceTexture = game.roadAnim.no4;}
        if(setkiTysiace==5){game.roadAnim.setkiTysiaceTexture = game.roadAnim.no5;}
        if(setkiTysiace==6){game.roadAnim.setkiTysiaceTexture = game.roadAnim.no6;}
        if(setkiTysiace==7){game.roadAnim.setkiTysiaceTexture = game.roadAnim.no7;}
        if(setkiTysiace==8){game.roadAnim.setkiTysiaceTexture = game.roadAnim.no8;}
        if(setkiTysiace==9){game.roadAnim.setkiTysiaceTexture = game.roadAnim.no9;}

    }


}
