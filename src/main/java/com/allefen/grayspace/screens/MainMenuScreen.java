/*
 * Shows the main menu, a full-screen background and a column of three buttons, both fading in each
 * time show runs. Play reads a stored preference flag: if the flag is missing or true, it writes
 * false and opens the tutorial; otherwise it opens the game. How to always clears the flag and
 * opens the tutorial. About opens the about screen. The constructor also calls Jukebox.loadAll,
 * which comes before the music loop in show.
 */
package com.allefen.grayspace.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allefen.grayspace.GraySpace;
import com.allefen.grayspace.gamehelpers.Jukebox;

public class MainMenuScreen implements Screen {

    /**
     * Buttons are a quarter of the screen width; 1280 gives 320.
     */
    private final float BUTTON_WIDTH = GameScreen.getScreenWidth() / 4;
    private final float ROW_PADDING = GameScreen.getScreenHeight() / 60;

    private static final float FADE_TIME = .3f;

    /**
     * Preference key for the first-run tutorial. Reads default to true when the key is absent.
     */
    public static final String SHOW_TUTORIAL_KEY = "SHOW_TUTORIAL";

    private GraySpace game;
    private Stage stage;
    private SpriteBatch batch;
    private Image backgroundImage;
    private Texture backgroundTexture;
    private TextButton buttonPlay;
    private TextButton buttonHowTo;
    private TextButton buttonAbout;
    private Table table;

    public MainMenuScreen(final GraySpace g) {
        this.game = g;

        stage = new Stage();

        batch = new SpriteBatch();

        Jukebox.loadAll();

        backgroundTexture = new Texture(Gdx.files.internal("data/mainMenu.jpg"));
        backgroundImage = new Image(backgroundTexture);
        // Sized from the real window size rather than the GameScreen dimensions that the rest of
        // the layout uses.
        backgroundImage.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        TextButton.TextButtonStyle textButtonStyle = GameScreen.getTextButtonStyle();

        buttonPlay = new TextButton("Play", textButtonStyle);
        buttonPlay.setWidth(BUTTON_WIDTH);
        buttonPlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Jukebox.play(Jukebox.CLICK);
                // On the first Play the key is absent, so the default true applies. Writing false
                // and flushing stores it, so later Play presses skip the tutorial.
                if (GameScreen.prefs.getBoolean(SHOW_TUTORIAL_KEY, true)) {
                    // First time will display tutorial screen
                    GameScreen.prefs.putBoolean(SHOW_TUTORIAL_KEY, false);
                    GameScreen.prefs.flush();
                    game.setScreen(game.helpScreen);
                } else {
                    game.setScreen(game.gameScreen);
                }
            }
        });

        buttonHowTo = new TextButton("How to", textButtonStyle);
        buttonHowTo.setWidth(BUTTON_WIDTH);
        buttonHowTo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Jukebox.play(Jukebox.CLICK);
                // Viewing the tutorial here also counts as seen, so the next Play goes straight to
                // the game.
                GameScreen.prefs.putBoolean(SHOW_TUTORIAL_KEY, false);
                GameScreen.prefs.flush();
                game.setScreen(game.helpScreen);
            }
        });

        buttonAbout = new TextButton("About", textButtonStyle);
        buttonAbout.setWidth(BUTTON_WIDTH);
        buttonAbout.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Jukebox.play(Jukebox.CLICK);
                game.setScreen(game.aboutScreen);
            }
        });

        table = new Table();
        // Each row gets a minimum width of BUTTON_WIDTH, so all three buttons line up in
        // equal-width cells.
        table.row().minWidth(BUTTON_WIDTH);
        table.add(buttonPlay).spaceBottom(ROW_PADDING);
        table.row().minWidth(BUTTON_WIDTH);
        table.add(buttonHowTo).spaceBottom(ROW_PADDING);
        table.row().minWidth(BUTTON_WIDTH);
        table.add(buttonAbout);

        // The table covers the middle half of the width and the lower half of the height, and
        // centres the buttons inside that area.
        table.setBounds(GameScreen.getScreenWidth() / 4, 0, GameScreen.getScreenWidth() / 2, GameScreen.getScreenHeight() / 2);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // glClearColor runs after glClear, so this colour applies from the next frame on.
        Gdx.gl.glClearColor(39 / 255f, 46 / 255f, 62 / 255f, 1f);
        batch.setProjectionMatrix(GraySpace.getCam().combined);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        Gdx.app.log("MainMenuScreen", "show called");

        Gdx.input.setInputProcessor(stage);

        Jukebox.loop(Jukebox.MUSIC);

        // Actors are added on every show. Re-adding an actor that is already staged moves it
        // rather than duplicating it, and each fade restarts from alpha 0.
        stage.addActor(backgroundImage);
        backgroundImage.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(FADE_TIME)));
        stage.addActor(table);
        table.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(FADE_TIME)));
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        stage.dispose();
        batch.dispose();
        backgroundTexture.dispose();
    }
}
