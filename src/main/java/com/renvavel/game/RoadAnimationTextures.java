/*
 * Loads the textures and the single sound the road game draws from, then cuts sprite sheets and
 * numbered road images into libGDX animations that other code reads straight from public fields.
 * Field initializers run first, in declaration order, so the hero sheet and the first buttons
 * exist before the constructor body starts. The constructor then loads menu, digit, car and
 * explosion images, slices each sheet into a 3-by-4 grid of frames, wraps the 32 road images as
 * whole-texture regions, and builds the animations from those frame arrays. Every texture is
 * created eagerly during construction, and creating textures and sounds needs a running libGDX
 * application, so an instance can only be built after the framework has started.
 */
package com.renvavel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

/**
 * All state is public and mutable, so any screen holding this instance can read or reassign a
 * texture or animation; nothing in the class calls dispose, so the GPU memory behind these
 * textures and the sound stays held until the owner of the instance releases it.
 */
public class RoadAnimationTextures {
    public TextureRegion bgFrames1[];
    /**
     * Each new Texture(path) resolves the path as an internal asset and uploads the image right
     * away; a missing file throws while this object is being constructed.
     */
    public Texture statsTableTexture = new Texture("statsTable.png");
    public Texture statsButtonTexture = new Texture("Buttons/statsButton.png");
    /**
     * One Sound object can be started many times through play(), each call returning its own
     * instance id, so this single loaded beep can overlap itself.
     */
    public Sound point = Gdx.audio.newSound(Gdx.files.internal("beep.wav"));

    public Texture helpButtonTexture = new Texture("Buttons/helpButton.png");
    public TextureRegion heroFrames[];
    public Texture infoLabelTexture = new Texture("infoLabel.png");
    public Texture nearMissTexture = new Texture("nearMiss.png");
    /**
     * Loaded as a field initializer so it already exists when the constructor's first statement
     * splits it; turning it into a constructor assignment placed after that split would hand a
     * null texture to TextureRegion.split.
     */
    public Texture heroAnimationTexture = new Texture("HeroAnimationDD1.png");

    public Texture backButtonTexture = new Texture("Buttons/backButton.png");
    public Texture black;
    public Texture logo;
    /**
     * Loaded once in the constructor; no0 and all twelve place-value fields below are assigned
     * this same object, so disposing it through any one of them invalidates every one of those
     * references.
     */
    private Texture zero;


    /**
     * Loaded from the same file as x, but as a separate Texture object, so the two can be disposed
     * or replaced independently.
     */
    public Texture collisionBgTexture;
    public Texture pauseButtonTexture;
    public Texture paused;
    public Texture replayButtonTexture;

    /**
     * These twelve slots all start out pointing at the zero image; assigning a different digit
     * texture to one slot rebinds only that field and leaves zero and the other slots unchanged.
     */
    public Texture jednosciTexture;
    public Texture dziesiatkiTexture;
    public Texture setkiTexture;
    public Texture tysiaceTexture;
    public Texture decTysiaceTexture;
    public Texture jednosci1Texture;
    public Texture dziesiatki1Texture;
    public Texture setki1Texture;
    public Texture tysiace1Texture;
    public Texture decTysiace1Texture;
    public Texture setkiTysiaceTexture;
    public Texture setkiTysiace1Texture;

    public Texture sky;

    public Texture score;
    public Texture playButtonTexture;
    public Texture totalTexture;

    /**
     * Digit images in name order: no0 reuses the shared zero object, while no1 to no9 and x are
     * each loaded from their own file under Digits.
     */
    public Texture no0;
    public Texture no1;
    public Texture no2;
    public Texture no3;
    public Texture no4;
    public Texture no5;
    public Texture no6;
    public Texture no7;
    public Texture no8;
    public Texture no9;
    public Texture x;
    /**
     * Filled at the end of the constructor with enemyAnimation2 through enemyAnimation12 in that
     * order, eleven entries, so index k holds enemyAnimation(k+2); enemyAnimation1 is reachable
     * only through its own field.
     */
    public ArrayList<Animation<TextureRegion>> enemiesAnimation = new ArrayList<>();
    public Texture exploAnim;
    /**
     * Twelve sprite sheets, each later cut into a 3-by-4 grid of 128-pixel frames for the
     * enemyTextureRegion array with the same number.
     */
    public Texture autoTexture1, autoTexture2, autoTexture3, autoTexture4,
            autoTexture5, autoTexture6, autoTexture7, autoTexture8,
    autoTexture9, autoTexture10, autoTexture11, autoTexture12;

    /**
     * Twelve 256-pixel frames of the explosion sheet in row-major order, the frame list behind
     * exploAnimation.
     */
    public TextureRegion exploRegion[];


    /**
     * Each array holds the twelve frames of the autoTexture with the same number, rows read left
     * to right from the top, indices 0 to 11.
     */
    public TextureRegion enemyTextureRegion1[];
    public TextureRegion enemyTextureRegion2[];
    public TextureRegion enemyTextureRegion3[];
    public TextureRegion enemyTextureRegion4[];
    public TextureRegion enemyTextureRegion5[];
    public TextureRegion enemyTextureRegion6[];
    public TextureRegion enemyTextureRegion7[];
    public TextureRegion enemyTextureRegion8[];
    public TextureRegion enemyTextureRegion9[];
    public TextureRegion enemyTextureRegion10[];
    public TextureRegion enemyTextureRegion11[];
    public TextureRegion enemyTextureRegion12[];

    /**
     * Each road image is a whole animation frame on its own rather than a tile of a sheet; the
     * number in the name is its position in bgFrames plus one.
     */
    public Texture roadAnimation1, roadAnimation2, roadAnimation3, roadAnimation4,
            roadAnimation5, roadAnimation6, roadAnimation7, roadAnimation8, roadAnimation9,
    roadAnimation10, roadAnimation11, roadAnimation12, roadAnimation13, roadAnimation14,
    roadAnimation15, roadAnimation16, roadAnimation17, roadAnimation18;
    public Texture roadAnimation19, roadAnimation20, roadAnimation21, roadAnimation22,
            roadAnimation23, roadAnimation24, roadAnimation25, roadAnimation26,
    roadAnimation27, roadAnimation28, roadAnimation29, roadAnimation30,
    roadAnimation31, roadAnimation32;


    /**
     * Thirty-two whole-texture regions, bgFrames[k] wrapping roadAnimation(k+1), used as the
     * frames of bgAnimationx.
     */
    public TextureRegion bgFrames[];
    /**
     * Built with 0.2 s per frame over twelve frames, so one pass lasts 2.4 s; at stateTime 0.5 the
     * frame index is (int)(0.5 / 0.2) = 2, the third image.
     */
    public Animation<TextureRegion> exploAnimation;
    /**
     * Like the other enemy animations it uses 0.1 s per frame over twelve frames, a 1.2 s cycle;
     * unlike them it is not added to enemiesAnimation.
     */
    public Animation<TextureRegion> enemyAnimation1;
    /**
     * Uses 0.15 s per frame over 32 road frames, a 4.8 s cycle; at stateTime 1.0 the index is
     * (int)(1.0 / 0.15) = 6, which is road7.
     */
    public Animation<TextureRegion> bgAnimationx;
    public Animation<TextureRegion> enemyAnimation2;
    public Animation<TextureRegion> enemyAnimation3;
    public Animation<TextureRegion> enemyAnimation4;
    public Animation<TextureRegion> enemyAnimation5;
    public Animation<TextureRegion> enemyAnimation6;
    public Animation<TextureRegion> enemyAnimation7;
    public Animation<TextureRegion> enemyAnimation8;
    public Animation<TextureRegion> enemyAnimation9;
    public Animation<TextureRegion> enemyAnimation10;
    public Animation<TextureRegion> enemyAnimation11;
    public Animation<TextureRegion> enemyAnimation12;


    /**
     * Steps run in a fixed order because later ones read what earlier ones loaded: sheets must
     * exist before they are split, and frame arrays must be filled before the animations that wrap
     * them are built.
     */
    public RoadAnimationTextures() {

        // split returns rows of columns, height/128 rows and width/128 columns by integer
        // division, so the sheet must be at least 512 by 384 pixels for the 3-by-4 loop below; a
        // smaller sheet makes tmp1 too short and the loop throws ArrayIndexOutOfBoundsException,
        // while tiles beyond that grid are ignored.
        TextureRegion[][] tmp1 = TextureRegion.split(heroAnimationTexture, 128, 128);
        heroFrames = new TextureRegion[12];
        int index1 = 0;
        // Copies the grid row by row, so cell [i][j] lands at index i*4+j; for example row 1,
        // column 2 becomes heroFrames[6].
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                heroFrames[index1++] = tmp1[i][j];
            }
        }
        {

            // This braced block is only a nested scope; the fields it assigns keep their values
            // after it ends.
            black = new Texture("black.png");
            logo = new Texture("LeftHandFreeGamesLogo.png");
            zero = new Texture("Digits/0.png");


            collisionBgTexture = new Texture("Digits/x.png");
            pauseButtonTexture = new Texture("Buttons/pauseButton.png");
            paused = new Texture("pausedState.png");
            replayButtonTexture = new Texture("Buttons/replayButton1.png");

            jednosciTexture = zero;
            dziesiatkiTexture = zero;
            setkiTexture = zero;
            tysiaceTexture = zero;
            decTysiaceTexture = zero;
            jednosci1Texture = zero;
            dziesiatki1Texture = zero;
            setki1Texture = zero;
            tysiace1Texture = zero;
            decTysiace1Texture = zero;
            setkiTysiaceTexture = zero;
            setkiTysiace1Texture = zero;

            sky = new Texture("sky.png");

            score = new Texture("score.png");
            playButtonTexture = new Texture("Buttons/playButton1.png");
            totalTexture = new Texture("total.png");

            no0 = zero;
            no1 = new Texture("Digits/1.png");
            no2 = new Texture("Digits/2.png");
            no3 = new Texture("Digits/3.png");
            no4 = new Texture("Digits/4.png");
            no5 = new Texture("Digits/5.png");
            no6 = new Texture("Digits/6.png");
            no7 = new Texture("Digits/7.png");
            no8 = new Texture("Digits/8.png");
            no9 = new Texture("Digits/9.png");
            x = new Texture("Digits/x.png");

        }


        // Loaded before the split below reads it; the explosion sheet is cut into 256-pixel tiles,
        // unlike the 128-pixel car and hero sheets.
        exploAnim = new Texture("exploAnim.png");
        autoTexture1 = new Texture("animations/BlueCarAnimation.png");
        autoTexture2 = new Texture("animations/BlueCarAnimation1.png");
        autoTexture3 = new Texture("animations/DarkCarAnimation.png");
        autoTexture4 = new Texture("animations/FrogCarAnimation.png");
        autoTexture5 = new Texture("animations/GreenCarAnimation.png");
        autoTexture6 = new Texture("animations/HoboAnimation.png");
        autoTexture7 = new Texture("animations/LilcaCarAnimation.png");
        autoTexture8 = new Texture("animations/OnaAnimation.png");
        autoTexture9 = new Texture("animations/PistacjaCarAnimation.png");
        autoTexture10 = new Texture("animations/PurpleCarAnimation.png");
        autoTexture11 = new Texture("animations/RedCarAnimation.png");
        autoTexture12 = new Texture("animations/RepairCarAnimation.png");

        ////////////// EXPLOSION ANIMATION CODE //////////////////////////////////

        TextureRegion[][] tmp3;
        // With 256-pixel tiles the 3-by-4 loop needs a sheet at least 1024 by 768 pixels; the last
        // cell tmp3[2][3] maps to index 2*4+3 = 11, the final slot.
        tmp3 = TextureRegion.split(exploAnim, 256, 256);
        exploRegion = new TextureRegion[12];
        int index3 = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                exploRegion[index3++] = tmp3[i][j];
            }
        }

        ////////////// AUTO1 ANIMATION CODE/////////////////////////////////////////

        TextureRegion[][] tmp4;
        // Every car sheet goes through the same steps as the hero sheet: split into 128-pixel
        // tiles, then copy three rows of four into a fresh twelve-slot array, so each sheet must
        // hold at least 512 by 384 pixels.
        tmp4 = TextureRegion.split(autoTexture1, 128, 128);
        enemyTextureRegion1 = new TextureRegion[12];
        int index4 = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                enemyTextureRegion1[index4++] = tmp4[i][j];
            }
        }
        ////////////// AUTO2 ANIMATION CODE/////////////////////////////////////////

        TextureRegion[][] tmp5;
        tmp5 = TextureRegion.split(autoTexture2, 128, 128);
        enemyTextureRegion2 = new TextureRegion[12];
        int index5 = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                enemyTextureRegion2[index5++] = tmp5[i][j];
            }
        }

        ////////////// AUTO3 ANIMATION CODE/////////////////////////////////////////

        TextureRegion[][] tmp6;
        tmp6 = TextureRegion.split(autoTexture3, 128, 128);
        enemyTextureRegion3 = new TextureRegion[12];
        int index6 = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                enemyTextureRegion3[index6++] = tmp6[i][j];
            }
        }

        ////////////// AUTO4 ANIMATION CODE/////////////////////////////////////////

        TextureRegion[][] tmp7;
        tmp7 = TextureRegion.split(autoTexture4, 128, 128);
        enemyTextureRegion4 = new TextureRegion[12];
        int index7 = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                enemyTextureRegion4[index7++] = tmp7[i][j];
            }
        }

        ////////////// AUTO5 ANIMATION CODE/////////////////////////////////////////

        TextureRegion[][] tmp8;
        tmp8 = TextureRegion.split(autoTexture5, 128, 128);
        enemyTextureRegion5 = new TextureRegion[12];
        int index8 = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                enemyTextureRegion5[index8++] = tmp8[i][j];
            }
        }

        ////////////// AUTO6 ANIMATION CODE/////////////////////////////////////////

        TextureRegion[][] tmp9;
        tmp9 = TextureRegion.split(autoTexture6, 128, 128);
        enemyTextureRegion6 = new TextureRegion[12];
        int index9 = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                enemyTextureRegion6[index9++] = tmp9[i][j];
            }
        }

        ////////////// AUTO7 ANIMATION CODE/////////////////////////////////////////

        TextureRegion[][] tmp10;
        tmp10 = TextureRegion.split(autoTexture7, 128, 128);
        enemyTextureRegion7 = new TextureRegion[12];
        int index10 = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                enemyTextureRegion7[index10++] = tmp10[i][j];
            }
        }

        ////////////// AUTO8 ANIMATION CODE/////////////////////////////////////////

        TextureRegion[][] tmp11;
        tmp11 = TextureRegion.split(autoTexture8, 128, 128);
        enemyTextureRegion8 = new TextureRegion[12];
        int index11 = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                enemyTextureRegion8[index11++] = tmp11[i][j];
            }
        }

        ////////////// AUTO9 ANIMATION CODE/////////////////////////////////////////

        TextureRegion[][] tmp12;
        tmp12 = TextureRegion.split(autoTexture9, 128, 128);
        enemyTextureRegion9 = new TextureRegion[12];
        int index12 = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                enemyTextureRegion9[index12++] = tmp12[i][j];
            }
        }

        ////////////// AUTO10 ANIMATION CODE/////////////////////////////////////////

        TextureRegion[][] tmp13;
        tmp13 = TextureRegion.split(autoTexture10, 128, 128);
        enemyTextureRegion10 = new TextureRegion[12];
        int index13 = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                enemyTextureRegion10[index13++] = tmp13[i][j];
            }
        }

        ////////////// AUTO11 ANIMATION CODE/////////////////////////////////////////

        TextureRegion[][] tmp14;
        tmp14 = TextureRegion.split(autoTexture11, 128, 128);
        enemyTextureRegion11 = new TextureRegion[12];
        int index14 = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                enemyTextureRegion11[index14++] = tmp14[i][j];
            }
        }

        ////////////// AUTO12 ANIMATION CODE/////////////////////////////////////////

        TextureRegion[][] tmp15;
        // The last sheet fills enemyTextureRegion12 the same way; that array becomes the frames of
        // enemyAnimation12, the final list entry.
        tmp15 = TextureRegion.split(autoTexture12, 128, 128);
        enemyTextureRegion12 = new TextureRegion[12];
        int index15 = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                enemyTextureRegion12[index15++] = tmp15[i][j];
            }
        }

        ////////////// FRAMES FOR BG ANIMATION ///////////////////////////////////////////////

        roadAnimation1 = new Texture("roadAnimation/road1.png");
        // Files road1 to road32 load into roadAnimation1 to roadAnimation32 in numeric order, and
        // that order decides the playback order of the background.
        roadAnimation2 = new Texture("roadAnimation/road2.png");
        roadAnimation3 = new Texture("roadAnimation/road3.png");
        roadAnimation4 = new Texture("roadAnimation/road4.png");
        roadAnimation5 = new Texture("roadAnimation/road5.png");
        roadAnimation6 = new Texture("roadAnimation/road6.png");
        roadAnimation7 = new Texture("roadAnimation/road7.png");
        roadAnimation8 = new Texture("roadAnimation/road8.png");
        roadAnimation9 = new Texture("roadAnimation/road9.png");
        roadAnimation10 = new Texture("roadAnimation/road10.png");
        roadAnimation11 = new Texture("roadAnimation/road11.png");
        roadAnimation12 = new Texture("roadAnimation/road12.png");
        roadAnimation13 = new Texture("roadAnimation/road13.png");
        roadAnimation14 = new Texture("roadAnimation/road14.png");
        roadAnimation15 = new Texture("roadAnimation/road15.png");
        roadAnimation16 = new Texture("roadAnimation/road16.png");
        roadAnimation17 = new Texture("roadAnimation/road17.png");
        roadAnimation18 = new Texture("roadAnimation/road18.png");
        roadAnimation19 = new Texture("roadAnimation/road19.png");
        roadAnimation20 = new Texture("roadAnimation/road20.png");
        roadAnimation21 = new Texture("roadAnimation/road21.png");
        roadAnimation22 = new Texture("roadAnimation/road22.png");
        roadAnimation23 = new Texture("roadAnimation/road23.png");
        roadAnimation24 = new Texture("roadAnimation/road24.png");
        roadAnimation25 = new Texture("roadAnimation/road25.png");
        roadAnimation26 = new Texture("roadAnimation/road26.png");
        roadAnimation27 = new Texture("roadAnimation/road27.png");
        roadAnimation28 = new Texture("roadAnimation/road28.png");
        roadAnimation29 = new Texture("roadAnimation/road29.png");
        roadAnimation30 = new Texture("roadAnimation/road30.png");
        roadAnimation31 = new Texture("roadAnimation/road31.png");
        roadAnimation32 = new Texture("roadAnimation/road32.png");



        // The array length of 32 matches the road textures exactly; each TextureRegion(texture)
        // covers the whole image, so every frame keeps its file's full size.
        bgFrames = new TextureRegion[32];
        bgFrames[0] = new TextureRegion(roadAnimation1);
        bgFrames[1] = new TextureRegion(roadAnimation2);
        bgFrames[2] = new TextureRegion(roadAnimation3);
        bgFrames[3] = new TextureRegion(roadAnimation4);
        bgFrames[4] = new TextureRegion(roadAnimation5);
        bgFrames[5] = new TextureRegion(roadAnimation6);
        bgFrames[6] = new TextureRegion(roadAnimation7);
        bgFrames[7] = new TextureRegion(roadAnimation8);
        bgFrames[8] = new TextureRegion(roadAnimation9);
        bgFrames[9] = new TextureRegion(roadAnimation10);
        bgFrames[10] = new TextureRegion(roadAnimation11);
        bgFrames[11] = new TextureRegion(roadAnimation12);
        bgFrames[12] = new TextureRegion(roadAnimation13);
        bgFrames[13] = new TextureRegion(roadAnimation14);
        bgFrames[14] = new TextureRegion(roadAnimation15);
        bgFrames[15] = new TextureRegion(roadAnimation16);
        bgFrames[16] = new TextureRegion(roadAnimation17);
        bgFrames[17] = new TextureRegion(roadAnimation18);
        bgFrames[18] = new TextureRegion(roadAnimation19);
        bgFrames[19] = new TextureRegion(roadAnimation20);
        bgFrames[20] = new TextureRegion(roadAnimation21);
        bgFrames[21] = new TextureRegion(roadAnimation22);
        bgFrames[22] = new TextureRegion(roadAnimation23);
        bgFrames[23] = new TextureRegion(roadAnimation24);
        bgFrames[24] = new TextureRegion(roadAnimation25);
        bgFrames[25] = new TextureRegion(roadAnimation26);
        bgFrames[26] = new TextureRegion(roadAnimation27);
        bgFrames[27] = new TextureRegion(roadAnimation28);
        bgFrames[28] = new TextureRegion(roadAnimation29);
        bgFrames[29] = new TextureRegion(roadAnimation30);
        bgFrames[30] = new TextureRegion(roadAnimation31);
        bgFrames[31] = new TextureRegion(roadAnimation32);


        ///////////////////Explosion Animation ////////////////////////////////////////////

        exploAnimation = new Animation(0.2f, exploRegion);

        ///////////////////Traffic Animation ////////////////////////////////////////////

        enemyAnimation1 = new Animation(0.1f, enemyTextureRegion1);

        ///////////////////Advanced Background Animation ////////////////////////////////////////////

        bgAnimationx = new Animation(0.15F, bgFrames);

        ////////////////////////////////Traffic Animations ///////////////////////////////////////

        enemyAnimation2 = new Animation(0.1f, enemyTextureRegion2);
        // Added first, so enemiesAnimation.get(0) returns this animation; each following add
        // appends one more, ending at index 10.
        enemiesAnimation.add(enemyAnimation2);

        enemyAnimation3 = new Animation(0.1f, enemyTextureRegion3);
        enemiesAnimation.add(enemyAnimation3);

        enemyAnimation4 = new Animation(0.1f, enemyTextureRegion4);
        enemiesAnimation.add(enemyAnimation4);

        enemyAnimation5 = new Animation(0.1f, enemyTextureRegion5);
        enemiesAnimation.add(enemyAnimation5);

        enemyAnimation6 = new Animation(0.1f, enemyTextureRegion6);
        enemiesAnimation.add(enemyAnimation6);

        enemyAnimation7 = new Animation(0.1f, enemyTextureRegion7);
        enemiesAnimation.add(enemyAnimation7);

        enemyAnimation8 = new Animation(0.1f, enemyTextureRegion8);
        enemiesAnimation.add(enemyAnimation8);

        enemyAnimation9 = new Animation(0.1f, enemyTextureRegion9);
        enemiesAnimation.add(enemyAnimation9);

        enemyAnimation10 = new Animation(0.1f, enemyTextureRegion10);
        enemiesAnimation.add(enemyAnimation10);

        enemyAnimation11 = new Animation(0.1f, enemyTextureRegion11);
        enemiesAnimation.add(enemyAnimation11);

        // Last addition, index 10; the list size is now 11, so valid indices for callers run from
        // 0 to 10.
        enemyAnimation12 = new Animation(0.1f, enemyTextureRegion12);
        enemiesAnimation.add(enemyAnimation12);


    }

}
