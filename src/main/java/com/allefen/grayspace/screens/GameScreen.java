/*
 * GameScreen builds the in-game scene out of three layers drawn each frame: a background stage,
 * the world renderer, and a UI stage holding the pause button, pause panel, game-over panel and
 * countdown label. Most state is static, so other code can reach the stage, buttons, labels,
 * settings and high score through static accessors; the constructor must run first because those
 * helpers read fields it sets. Panels slide on and off screen through transitionY tweens, which
 * the shared TweenManager advances only inside render. The static paused flag stops world updates
 * during the pause panel and the countdown, and settings and high score are written to Preferences
 * and flushed on every change.
 */
package com.allefen.grayspace.screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.allefen.grayspace.GraySpace;
import com.allefen.grayspace.gamehelpers.AssetLoader;
import com.allefen.grayspace.gamehelpers.Jukebox;
import com.allefen.grayspace.gameworld.GameRenderer;
import com.allefen.grayspace.gameworld.GameWorld;
import com.allefen.grayspace.gdxswiper.SwipeHandler;
import com.allefen.grayspace.tween.ActorAccessor;

public class GameScreen implements Screen {

    /**
     * Static, so constructing another GameScreen overwrites these values for every caller of the
     * static accessors.
     */
    private static GraySpace game;
    private static GameRenderer renderer;

    private static Stage stage;
    private static Stage stageBackground;

    private static TextButton.TextButtonStyle textButtonStyle;

    private TextureAtlas atlas;
    private static Skin skin;
    private static TextButton buttonPause, buttonMenu, buttonRestart, buttonResume;
    private static Label labelScore, labelHighScore, labelCountdown;
    private static Table tableGameOver, tablePause, tableCountdown;

    private static TweenManager tweenManager;
    /**
     * Actors parked at this coordinate sit far outside any visible area; transitionY moves them
     * between here and on-screen positions.
     */
    public static final float OFFSCREEN = -3000;

    private static Image backgroundImage;
    private static Texture backgroundTexture;

    private static GameWorld world;
    private static int highScore;
    public static Preferences prefs;
    public static final String HIGHSCORE_KEY = "HIGHSCORE", SOUND_KEY = "SOUND", VIBRATE_KEY = "VIBRATE",
                                MUSIC_KEY = "MUSIC";

    /**
     * The setters below persist these values; writing the public fields directly changes them only
     * for the current run.
     */
    public static boolean settingsSound, settingsVibrate, settingsMusic;
    /**
     * True while the pause panel is up and during the start countdown; render skips world.update
     * while it is set.
     */
    private static boolean paused = false;

    private static float screenWidth, screenHeight, screenDiagonal, paddingY;
    /**
     * Per-instance sizes derived from the screen size in the constructor; resize does not
     * recompute them.
     */
    private float paddingX, ROW_PADDING, BUTTON_WIDTH;
    public static float ONSCREEN_Y, ONSCREEN_X;

    private static SwipeHandler swipe;

    public GameScreen(GraySpace game) {
        GameScreen.game = game;

    	screenWidth = Gdx.graphics.getWidth();
    	screenHeight = Gdx.graphics.getHeight();
    	// The first operand is cast to double. For 1920x1080 the result is sqrt(3686400 +
    	// 1166400), about 2202.9.
    	screenDiagonal = (float)Math.sqrt((double)screenWidth * screenWidth + screenHeight * screenHeight);
        // For a 1920x1080 screen these give ROW_PADDING 43.2, BUTTON_WIDTH 480, ONSCREEN_Y 108 and
        // ONSCREEN_X 640; getScreenWidth reads the static field assigned just above.
        ROW_PADDING = screenHeight / 25;
        BUTTON_WIDTH = getScreenWidth() / 4;
        ONSCREEN_Y = 1 * screenHeight / 10;
        ONSCREEN_X = screenWidth/3;
		
    	// Assets must be loaded before the fonts are requested further down for buttons, labels
    	// and checkboxes.
    	AssetLoader.load();
        swipe = new SwipeHandler(10);

        swipe.minDistance = 10;
        swipe.initialDistance = 10;

        // Load High Score and Settings
        prefs = Gdx.app.getPreferences("com.example.asteroid.defense.settings");
        // On first run the high score starts at 0 and sound, vibrate and music all default to on.
        highScore = prefs.getInteger(HIGHSCORE_KEY, 0);
        settingsSound = prefs.getBoolean(SOUND_KEY, true);
        settingsVibrate = prefs.getBoolean(VIBRATE_KEY, true);
        settingsMusic = prefs.getBoolean(MUSIC_KEY, true);

        stage = new Stage();
        stageBackground = new Stage();

        atlas = new TextureAtlas("ui/ui.pack");
        // The skin supplies the named drawables used below, so it must exist before
        // getTextButtonStyle is first called.
        skin = new Skin(atlas);

        paddingX = getScreenWidth()/60;
        paddingY = getScreenHeight()/45;

        // TextButton definition IMPORTANT!
        textButtonStyle = getTextButtonStyle();

        backgroundTexture = new Texture(Gdx.files.internal("data/background.png"));
        backgroundImage = new Image(backgroundTexture);
        backgroundImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        stageBackground.addActor(backgroundImage);


        // Pause Button (during gameplay)...
        buttonPause = new TextButton("||", textButtonStyle);
        // Pausing lowers the music to 0.4, slides the pause button away and the pause panel down
        // to ONSCREEN_Y, and sets paused so render stops advancing the world.
        buttonPause.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Jukebox.play(Jukebox.CLICK);

                Jukebox.play(Jukebox.SWIPE);
                Jukebox.setMusicVolume(0.4f);
                transitionY(buttonPause, OFFSCREEN);
                transitionY(tablePause, ONSCREEN_Y);
                paused = true;
            }
        });
        stage.addActor(buttonPause);

        // Pause menu stuff...
        textButtonStyle.font = AssetLoader.getFontMenuItems();


        // The resume button that gets shown during the pause screen
        buttonResume = new TextButton("Resume", textButtonStyle);
        buttonResume.setWidth(BUTTON_WIDTH);
        // Resume reverses the pause click: full music volume, pause button back to paddingY, panel
        // back off screen, world running again.
        buttonResume.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Jukebox.play(Jukebox.CLICK);

                Jukebox.play(Jukebox.SWIPE);
                Jukebox.setMusicVolume(1f);
                transitionY(buttonPause, paddingY);
                transitionY(tablePause, OFFSCREEN);
                paused = false;
            }
        });

        // One LabelStyle instance is shared by every label here; its font is reassigned before
        // each later group of labels is built.
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = AssetLoader.getFontScore();
        Label labelPaused = new Label("Paused", labelStyle);


        CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle();
        checkBoxStyle.font = AssetLoader.getFontMenuItems();
        checkBoxStyle.checkboxOn =  skin.getDrawable("checked");
        checkBoxStyle.checkboxOff = skin.getDrawable("unchecked");
        checkBoxStyle.pressedOffsetX = 1;
        checkBoxStyle.pressedOffsetY = -1;

        // The leading spaces in the texts keep the words apart from the box image.
        final CheckBox cbVibrate = new CheckBox("    Vibrate", checkBoxStyle);
        final CheckBox cbSound = new CheckBox("     Sound", checkBoxStyle);
        final CheckBox cbMusic = new CheckBox("     Music", checkBoxStyle);

        // Initial states are set before any listener is attached, so these calls do not trigger
        // the click sound or a preferences write.
        cbVibrate.setChecked(settingsVibrate);
        cbSound.setChecked(settingsSound);
        cbMusic.setChecked(settingsMusic);


        cbVibrate.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Jukebox.play(Jukebox.CLICK);
                // The setter stores the value, writes it to preferences and flushes at once.
                GameScreen.setSettingsVibrate(cbVibrate.isChecked());
            }
        });

        cbSound.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Jukebox.play(Jukebox.CLICK);
                GameScreen.setSettingsSound(cbSound.isChecked());
            }
        });

        cbMusic.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Jukebox.play(Jukebox.CLICK);
                // Besides persisting, setSettingsMusic starts looping or stops the music track
                // immediately.
                GameScreen.setSettingsMusic(cbMusic.isChecked());
            }
        });



        final TextButton buttonMainMenuPause = new TextButton("Main Menu", textButtonStyle);
        buttonMainMenuPause.setWidth(BUTTON_WIDTH);
        buttonMainMenuPause.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Jukebox.play(Jukebox.CLICK);
                Jukebox.setMusicVolume(1f);
                // Leaving restores full music volume; returning to this screen later runs show(),
                // which repositions the panels and starts a new game.
                game.setScreen(game.mainMenuScreen);
            }
        });
        tablePause = new Table();
        // The panel is a third of the screen wide and four fifths tall (640x864 at 1920x1080);
        // show() later sets x to screenWidth/3, centring it, so only Y has to be tweened.
        tablePause.setBounds(OFFSCREEN, OFFSCREEN, screenWidth / 3, screenHeight *4/5);
        tablePause.background(skin.getDrawable("table"));
        // expand lets the title row take the spare height, which pushes the settings and buttons
        // toward the bottom of the panel.
        tablePause.add(labelPaused).spaceBottom(ROW_PADDING).expand();
        tablePause.row();

        // Vibration is only offered on devices that can vibrate
        if (Gdx.app.getType() != Application.ApplicationType.Desktop && Gdx.app.getType() != Application.ApplicationType.WebGL) {
            // The row is added only on other platforms, so the rows below shift up on desktop and
            // web.
            tablePause.add(cbVibrate).spaceBottom(ROW_PADDING);
            tablePause.row();
        }

        tablePause.add(cbSound).spaceBottom(ROW_PADDING);
        tablePause.row();

        tablePause.add(cbMusic).spaceBottom(ROW_PADDING);
        tablePause.row();

        tablePause.add(buttonResume).spaceBottom(ROW_PADDING/2).minWidth(BUTTON_WIDTH).bottom(); // Spacing for retry menu
        tablePause.row();
        tablePause.add(buttonMainMenuPause).minWidth(BUTTON_WIDTH).bottom();
        stage.addActor(tablePause);


        // Game Over menu stuff...
        textButtonStyle.font = AssetLoader.getFontMenuItems();

        // Restart slides the game-over panel away and calls newGame, whose countdown hides the
        // pause button again until "GO!".
        buttonRestart = new TextButton("Restart", textButtonStyle);
        buttonRestart.setWidth(BUTTON_WIDTH);
        buttonRestart.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Jukebox.play(Jukebox.CLICK);

                transitionY(buttonPause, paddingY);
                transitionY(tableGameOver, OFFSCREEN);

                // newGame shows a countdown before play resumes
                newGame();
            }
        });

        buttonMenu = new TextButton("Main Menu", textButtonStyle);
        buttonMenu.setWidth(BUTTON_WIDTH);
        buttonMenu.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Jukebox.play(Jukebox.CLICK);
                Jukebox.setMusicVolume(1f);

                game.setScreen(game.mainMenuScreen);
            }
        });

        labelStyle.font = AssetLoader.getFontScore();
        Label labelGameOver = new Label("Game Over", labelStyle);


        labelStyle.font = AssetLoader.getFontMenuItems();
        labelScore = new Label("Your Score: ", labelStyle);
        labelHighScore = new Label("High Score: ", labelStyle);

        // Only the size is set here; show() places the panel at x screenWidth/3 and off screen in
        // Y.
        tableGameOver = new Table();
        tableGameOver.setSize(screenWidth / 3, screenHeight * 4/5);
        tableGameOver.background(skin.getDrawable("table"));
        tableGameOver.add(labelGameOver).spaceBottom(ROW_PADDING).expand();
        tableGameOver.row();
        tableGameOver.add(labelScore).spaceBottom(ROW_PADDING);
        tableGameOver.row();
        // Double spacing separates the score rows from the two buttons.
        tableGameOver.add(labelHighScore).spaceBottom(ROW_PADDING*2);
        tableGameOver.row();
        tableGameOver.add(buttonRestart).spaceBottom(ROW_PADDING/2).minWidth(BUTTON_WIDTH).bottom(); // Spacing for retry menu
        tableGameOver.row();
        tableGameOver.add(buttonMenu).minWidth(BUTTON_WIDTH).bottom();

        stage.addActor(tableGameOver);

        tableCountdown = new Table();
        tableCountdown.setSize(screenWidth/5, screenHeight/5);
        // A fifth-wide table at two fifths across is centred (768 to 1152 on a 1920 screen); y of
        // minus its height leaves it just below the bottom edge.
        tableCountdown.setPosition(getScreenWidth() * 2/5, tableCountdown.getHeight() * -1);
        labelStyle.font = AssetLoader.getFontScore();
        labelCountdown = new Label("3", labelStyle);
        tableCountdown.add(labelCountdown);
        stage.addActor(tableCountdown);

        tweenManager = new TweenManager();
        // Registering the accessor for Actor is what lets transitionY animate actors by
        // ActorAccessor.ALPHA and ActorAccessor.Y; it runs here, before show() triggers any tween.
        Tween.registerAccessor(Actor.class, new ActorAccessor());

        // Get the world going...
        world = new GameWorld();
        // The renderer draws the world created just above; render updates the world and then draws
        // through this renderer.
        renderer = new GameRenderer(world);

    }

    public static float getScreenWidth() {
        return screenWidth;
    }

    public static float getScreenHeight() {
        return screenHeight;
    }

    public static float getScreenDensity() {
        // Scales with the reported density: a density of 2 gives 2/15 + 1, about 1.13.
        return (Gdx.graphics.getDensity()/15) + 1;
    }

    public static float getScreenDiagonal() {
        return screenDiagonal;
    }
    
    public static GraySpace getGame() {
    	return game;
    }
    
    public static SwipeHandler getSwipe() {
    	return swipe;
    }
    
    public static TextButton getButtonPause() {
    	return buttonPause;
    }

    public static Table getTableGameOver() {
        return tableGameOver;
    }

    public static Label getLabelScore() {
        return labelScore;
    }

    public static Label getLabelHighScore () {
        return labelHighScore;
    }

    public static boolean isSettingsSound() {
        return settingsSound;
    }

    /**
     * Each settings setter updates the static field, writes the matching key and flushes, so the
     * value survives a restart.
     */
    public static void setSettingsSound(boolean settingsSound) {
        GameScreen.settingsSound = settingsSound;
        prefs.putBoolean(GameScreen.SOUND_KEY, settingsSound);
        prefs.flush();
    }

    public static boolean isSettingsVibrate() {
        return settingsVibrate;
    }

    public static void setSettingsVibrate(boolean settingsVibrate) {
        GameScreen.settingsVibrate = settingsVibrate;
        prefs.putBoolean(GameScreen.VIBRATE_KEY, settingsVibrate);
        prefs.flush();
    }

    public static boolean isSettingsMusic() {
        return settingsMusic;
    }

    public static void setSettingsMusic(boolean settingsMusic) {
        GameScreen.settingsMusic = settingsMusic;
        prefs.putBoolean(GameScreen.MUSIC_KEY, settingsMusic);
        prefs.flush();
        if (settingsMusic)
            Jukebox.loop(Jukebox.MUSIC);
        else
            Jukebox.stop(Jukebox.MUSIC);
    }

    public static int getHighScore() {
        return highScore;
    }

    /**
     * Stores and flushes unconditionally; deciding whether a score beats the old high score is
     * left to the caller.
     */
    public static void setHighScore(int highScore) {
        GameScreen.highScore = highScore;
        prefs.putInteger(HIGHSCORE_KEY, highScore);
        prefs.flush();
    }

    /**
     * Resets the world, clears the earth's explode state, sets score 0 and health 100, then
     * countdown(3) keeps paused true until play starts.
     */
    public static void newGame(){
        GameWorld.newGame();

        GameWorld.getEarth().setExplode(false);
        GameWorld.setScore(0);
        GameWorld.setHealth(100);

        // A countdown before the game begins
        countdown(3);
    }

    public static Stage getStage() {
        return stage;
    }

    /**
     * Both tweens last 0.25 s and only advance when render calls tweenManager.update. Tween.from
     * runs from the given target to the current value, so the ALPHA tween goes from 1 back to the
     * object's present alpha, while the Y tween moves it to y.
     */
    public static void transitionY(Object object, float y){
        Tween.from(object, ActorAccessor.ALPHA, 0.25f)
                .target(1.0f)
                .start(tweenManager);
        Tween.to(object, ActorAccessor.Y, 0.25f)
                .target(y)
                .start(tweenManager);

    }

    public static boolean isPaused(){
        return paused;
    }

    /**
     * Counts down by rescheduling itself on the libGDX Timer. countdown(3) shows "3", pauses and
     * hides the pause button; about 1.1 s later countdown(2) runs, then 1 s later countdown(1),
     * then countdown(0) takes the branch below, about 3.1 s in all.
     */
    public static void countdown(final int count){
        // At zero: a higher-pitched click, the label reads "GO!" while the table slides back below
        // the screen, the world resumes and the pause button returns.
        if (count <= 0){
            long soundId = Jukebox.play(Jukebox.CLICK);
            Jukebox.getSound(Jukebox.CLICK).setPitch(soundId, 4);
            transitionY(tableCountdown, tableCountdown.getHeight() * -1);
            labelCountdown.setText("GO!");
            paused = false;

            GameScreen.transitionY(GameScreen.buttonPause, GameScreen.paddingY);
            return;
        }

        Jukebox.play(Jukebox.CLICK);
        transitionY(tableCountdown, screenHeight/6);
        labelCountdown.setText("" + count);
        paused = true;
        transitionY(GameScreen.buttonPause, GameScreen.OFFSCREEN);

        // The first step waits 1.1 s, each later one 1 s.
        float delay = (count == 3) ? 1.1f : 1f;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (count - 1 == -1)
                    cancel();
                else
                    countdown(count - 1);
            }
        }, delay);
    }

    public static TextButton.TextButtonStyle getTextButtonStyle(){
        // Created once and cached; the first call needs skin and the asset fonts already set up.
        if (textButtonStyle != null) return textButtonStyle;
        textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = skin.getDrawable("button.up");
        textButtonStyle.down = skin.getDrawable("button.down");
        textButtonStyle.pressedOffsetX = 1;
        textButtonStyle.pressedOffsetY = -1;
        textButtonStyle.font = AssetLoader.getFontMenuItems();

        return textButtonStyle;
    }


    @Override
    public void dispose() {
        // The skin disposes its atlas too.
        stage.dispose();
        // The UI stage, background stage, skin, background texture, renderer, world screen items
        // and loaded assets are each released here.
        stageBackground.dispose();
        skin.dispose();
        backgroundTexture.dispose();
        renderer.dispose();
        GameWorld.getScreenItems().dispose();
        AssetLoader.dispose();
    }

    @Override
    public void render(float delta) {
        // Clears to a fixed opaque colour, then enables standard alpha blending so the translucent
        // fades and tweened alpha render correctly.
        Gdx.gl.glClearColor(0.15294118f, 0.18039216f, 0.24313726f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);  //for alpha
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Drawing order sets layering: background first, then the world, then the UI stage on top.
        stageBackground.act(delta);
        stageBackground.draw();

        // Prevent the world from updating when paused
        if (!paused) world.update(delta);

        renderer.render();

        stage.act(delta);
        stage.draw();

        // Tweens advance after drawing, so their changes appear from the next frame.
        tweenManager.update(delta);

    }

    @Override
    public void resize(int width, int height) {
        // Only logs; all sizes and positions were fixed in the constructor from the screen size at
        // that time.
        Gdx.app.log("GameScreen", "resizing");
    }

    @Override
    public void show() {
        Gdx.app.log("GameScreen", "show called");
        Jukebox.loop(Jukebox.MUSIC);


        // The background fades in from alpha 0 to 1 over 0.5 s each time the screen is shown.
        backgroundImage.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.fadeIn(0.5f)));

        InputMultiplexer multiplexer = new InputMultiplexer();
        // The swipe handler is added first, so it receives input before the stage; the multiplexer
        // stops passing an event on once a processor reports it handled.
        multiplexer.addProcessor(swipe);
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);

        // Panels are reset to their centred x and off-screen y, and the pause button waits off
        // screen until the countdown brings it back.
        tableGameOver.setPosition(GameScreen.screenWidth / 3, GameScreen.OFFSCREEN);
        tablePause.setPosition(GameScreen.screenWidth / 3, GameScreen.OFFSCREEN);
        buttonPause.setPosition(paddingX, GameScreen.OFFSCREEN);

        tweenManager.update(Gdx.graphics.getDeltaTime());

        // Initialize the game state
        newGame();
    }

    @Override
    public void hide() {
        Gdx.app.log("GameScreen", "hide called");
    }

    @Override
    public void pause() {
        // Application pause only logs; the in-game paused flag is separate and is not changed
        // here.
        Gdx.app.log("GameScreen", "pause called");
    }

    @Override
    public void resume() {
        Gdx.app.log("GameScreen", "resume called");
    }
}
