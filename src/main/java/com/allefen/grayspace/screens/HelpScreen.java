/*
 * Runs a five-page swipeable tutorial on a scene2d Stage. The constructor builds every page as a
 * Table parked off the right edge, plus a nav row of arrow buttons and disabled checkboxes that
 * act as page dots. show() puts everything back on page 0 each time the screen appears. The arrow
 * buttons and horizontal flings both go through changeStep, which moves the pages and the
 * oversized star layer with tween-engine tweens that render advances every frame. Both Play
 * buttons open the game screen, and Menu returns to the main menu.
 */
package com.allefen.grayspace.screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allefen.grayspace.GraySpace;
import com.allefen.grayspace.gamehelpers.AssetLoader;
import com.allefen.grayspace.gamehelpers.Jukebox;
import com.allefen.grayspace.tween.ActorAccessor;

public class HelpScreen implements Screen {

    /**
     * Shared margin unit, one sixtieth of the screen height; a 720-high screen gives 12.
     */
    private final float ROW_PADDING = GameScreen.getScreenHeight() / 60;
    private static final float FADE_TIME = .3f;

    /**
     * Pages wait 100 units past the right edge. A page is narrower than the screen, so at this x
     * it is fully hidden.
     */
    public static final float OFFSCREEN_RIGHT = GameScreen.getScreenWidth() + 100;
    /**
     * Mirror of OFFSCREEN_RIGHT. A page whose width is below screen width plus 100 lies wholly
     * left of x = 0 here.
     */
    public static final float OFFSCREEN_LEFT = (GameScreen.getScreenWidth() + 100) * -1;

    /**
     * Index of the visible page. changeStep keeps it in 0..totalSteps-1, and show resets it to 0.
     */
    private int tutorialStep = 0;
    /**
     * Sizes pageCounter and tableSteps. The constructor fills pages 0 to 4 by hard-coded index, so
     * any value below 5 throws there.
     */
    private int totalSteps = 5;

    private GraySpace game;
    private Stage stage;
    private TextureAtlas atlasUI;
    private Skin skinUI;
    private TextureAtlas atlasImages;
    private Skin skinImages;
    private SpriteBatch batch;
    private TextButton buttonPlay;
    private TextButton buttonBack;
    private TextButton buttonSkip;

    /**
     * Page dots that the user cannot toggle; exactly one is checked, the one at tutorialStep.
     */
    private CheckBox pageCounter[];
    private TextButton buttonNext;
    private TextButton buttonPrevious;
    private Table tableNav;

    private Table tableSteps[];

    private static Image imageBackground;
    private static Image imageStars;
    private static Texture textureBackground, textureStars;


    /**
     * Static because the static transitionX starts tweens on it. render and show advance it.
     */
    private static TweenManager tweenManager;

    public HelpScreen(final GraySpace g) {
        this.game = g;

        stage = new Stage();

        atlasUI = new TextureAtlas("ui/ui.pack");
        skinUI = new Skin(atlasUI);

        atlasImages = new TextureAtlas("ui/helpScreen.pack");
        skinImages = new Skin(atlasImages);

        batch = new SpriteBatch();

        TextButton.TextButtonStyle textButtonStyle = GameScreen.getTextButtonStyle();

        textureBackground = new Texture(Gdx.files.internal("data/background.png"));
        imageBackground = new Image(textureBackground);
        imageBackground.setSize(GameScreen.getScreenWidth(), GameScreen.getScreenHeight());
        stage.addActor(imageBackground);

        textureStars = new Texture(Gdx.files.internal("data/stars.png"));
        imageStars = new Image(textureStars);
        // The stars are 1.3 times the screen size, which leaves 0.3 of a screen width of slack
        // that changeStep scrolls through as parallax.
        imageStars.setSize(GameScreen.getScreenWidth() * 1.3f, GameScreen.getScreenHeight() * 1.3f);
        stage.addActor(imageStars);

        buttonPlay = new TextButton("Play", textButtonStyle);
        buttonPlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Jukebox.play(Jukebox.CLICK);
                game.setScreen(game.gameScreen);
            }
        });

        buttonBack = new TextButton("Menu", textButtonStyle);
        buttonBack.setPosition(ROW_PADDING, ROW_PADDING);
        buttonBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Jukebox.play(Jukebox.CLICK);
                game.setScreen(game.mainMenuScreen);
            }
        });
        stage.addActor(buttonBack);

        // A second Play button at the bottom right. changeStep hides it on the last page, where
        // buttonPlay sits inside the page.
        buttonSkip = new TextButton("Play", textButtonStyle);
        // The x position uses the button's own width, so the right edge sits one ROW_PADDING in
        // from the screen edge.
        buttonSkip.setPosition(GameScreen.getScreenWidth() - buttonSkip.getWidth() - ROW_PADDING, ROW_PADDING);
        buttonSkip.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Jukebox.play(Jukebox.CLICK);
                game.setScreen(game.gameScreen);
            }
        });
        stage.addActor(buttonSkip);


        CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle();
        checkBoxStyle.font = AssetLoader.getFontMenuItems();
        checkBoxStyle.checkboxOn = skinUI.getDrawable("dotFilled");
        checkBoxStyle.checkboxOff = skinUI.getDrawable("dotUnfilled");

        pageCounter = new CheckBox[totalSteps];
        for (int i = 0; i < totalSteps; i++) {
            pageCounter[i] = new CheckBox("", checkBoxStyle);
            // Disabled so that taps cannot change a dot; only changeStep checks and unchecks them.
            pageCounter[i].setDisabled(true);
            pageCounter[i].setSize(GameScreen.getScreenHeight() / 200, GameScreen.getScreenHeight() / 200);
        }

        // Page 0 is showing at the start, so its dot starts filled.
        pageCounter[0].setChecked(true);

        buttonNext = new TextButton(">", textButtonStyle);
        buttonNext.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Jukebox.play(Jukebox.CLICK);
                changeStep(true);
            }
        });

        buttonPrevious = new TextButton("<", textButtonStyle);
        buttonPrevious.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Jukebox.play(Jukebox.CLICK);
                changeStep(false);
            }
        });

        // tutorialStep is still 0 here, so the back arrow always starts hidden.
        if (tutorialStep == 0) {
            buttonPrevious.setVisible(false);
        }

        tableNav = new Table();
        tableNav.setBounds(ROW_PADDING, ROW_PADDING, GameScreen.getScreenWidth() - ROW_PADDING * 2, GameScreen.getScreenHeight() - ROW_PADDING * 2);
        tableNav.add(buttonPrevious);
        for (int i = 0; i < totalSteps; i++) {
            // Only the first and last dot cells expand. They soak up the spare width, which packs
            // the dots together in the middle, and bottom() pins them to the lower edge.
            if (i == 0) {
                tableNav.add(pageCounter[i]).expand().bottom().right().pad(ROW_PADDING / 3);
            } else if (i == totalSteps - 1) {
                tableNav.add(pageCounter[i]).expand().bottom().left().pad(ROW_PADDING / 3);
            } else {
                tableNav.add(pageCounter[i]).bottom().pad(ROW_PADDING / 3);
            }
        }
        tableNav.add(buttonNext);

        stage.addActor(tableNav);


        Label.LabelStyle labelWhite = new Label.LabelStyle();
        labelWhite.font = AssetLoader.getFontScore();

        tableSteps = new Table[totalSteps];

        for (int i = 0; i < totalSteps; i++) {
            tableSteps[i] = new Table();
            // Each page fits between the two arrows, screen width minus twice the arrow width, and
            // starts off the right edge.
            tableSteps[i].setBounds(OFFSCREEN_RIGHT, ROW_PADDING * 2, GameScreen.getScreenWidth() - (buttonPrevious.getWidth() * 2), GameScreen.getScreenHeight() - (ROW_PADDING * 4));
            stage.addActor(tableSteps[i]);
        }

        // Page 0 starts at the same x that changeStep slides the incoming page to.
        tableSteps[0].setPosition(buttonPrevious.getWidth(), ROW_PADDING * 2);

        Label labelS1 = new Label("Defend Earth from incoming asteroids!", labelWhite);
        Image imageS1 = new Image(skinImages.getDrawable("earth"));
        tableSteps[0].add(imageS1).spaceBottom(ROW_PADDING * 2).row();
        tableSteps[0].add(labelS1);

        Label labelS2a = new Label("Swipe through asteroids to destroy them.", labelWhite);
        Label labelS2b = new Label("Larger ones will break in half.", labelWhite);
        Image imageS2 = new Image(skinImages.getDrawable("slice"));
        tableSteps[1].add(imageS2).spaceBottom(ROW_PADDING * 2).row();
        tableSteps[1].add(labelS2a).row();
        tableSteps[1].add(labelS2b);

        Label labelS3a = new Label("Some asteroids will emit", labelWhite);
        Label labelS3b = new Label("power ups when destroyed!", labelWhite);
        Image imageS3 = new Image(skinImages.getDrawable("powerup"));
        tableSteps[2].add(imageS3).spaceBottom(ROW_PADDING * 2).row();
        tableSteps[2].add(labelS3a).row();
        tableSteps[2].add(labelS3b);

        Label labelS4a = new Label("Slower asteroid speed", labelWhite);
        Label labelS4b = new Label("Increase health", labelWhite);
        Label labelS4c = new Label("Shield Earth temporarily", labelWhite);
        Label labelS4d = new Label("Doubles score", labelWhite);
        Label labelS4e = new Label("Decreases asteroid damage", labelWhite);

        Image imageS4a = new Image(skinImages.getDrawable("powerup_slow"));
        Image imageS4b = new Image(skinImages.getDrawable("powerup_health"));
        Image imageS4c = new Image(skinImages.getDrawable("powerup_shield"));
        Image imageS4d = new Image(skinImages.getDrawable("powerup_score"));
        Image imageS4e = new Image(skinImages.getDrawable("powerup_damage"));

        // Page 4 is a two-column list: each row is an icon, then a label aligned left.
        tableSteps[3].add(imageS4a).spaceBottom(ROW_PADDING);
        tableSteps[3].add(labelS4a).padLeft(ROW_PADDING * 4).left().row();
        tableSteps[3].add(imageS4b).spaceBottom(ROW_PADDING);
        tableSteps[3].add(labelS4b).padLeft(ROW_PADDING * 4).left().row();
        tableSteps[3].add(imageS4c).spaceBottom(ROW_PADDING);
        tableSteps[3].add(labelS4c).padLeft(ROW_PADDING * 4).left().row();
        tableSteps[3].add(imageS4d).spaceBottom(ROW_PADDING);
        tableSteps[3].add(labelS4d).padLeft(ROW_PADDING * 4).left().row();
        tableSteps[3].add(imageS4e).spaceBottom(ROW_PADDING);
        tableSteps[3].add(labelS4e).padLeft(ROW_PADDING * 4).left().row();

        Label labelS5 = new Label("Good Luck!", labelWhite);
        // The last page holds buttonPlay, which stands in for the hidden skip button.
        tableSteps[4].add(labelS5).spaceBottom(ROW_PADDING * 2).row();
        tableSteps[4].add(buttonPlay);

        // Tween stuff
        tweenManager = new TweenManager();
        // Registering ActorAccessor for Actor.class lets the tweens below animate the X and ALPHA
        // of any actor, tables and images alike.
        Tween.registerAccessor(Actor.class, new ActorAccessor());

    }


    /*
        Transition to a new x value.
     */
    private static void transitionX(Object object, float endVal) {
        // Tween.from runs alpha from 1 back to the actor's current alpha. This tween and the X
        // tween both last 0.25 s and run at the same time on the shared manager.
        Tween.from(object, ActorAccessor.ALPHA, 0.25f)
                .target(1)
                .start(tweenManager);

        Tween.to(object, ActorAccessor.X, 0.25f)
                .target(endVal)
                .start(tweenManager);
    }

    @Override
    public void render(float delta) {

        // glClearColor runs after glClear, so the colour it sets is used by the next frame's
        // clear.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        Gdx.gl.glClearColor(35 / 255f, 31 / 255f, 32 / 255f, 1f);
        batch.setProjectionMatrix(GraySpace.getCam().combined);

        stage.act(delta);
        stage.draw();

        // Tweens advance after the stage has drawn, so their new values show on the next frame.
        tweenManager.update(delta);

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        Gdx.app.log("HelpScreen", "show called");

        // The arguments are tap square half-size 20, tap interval 0.5 s, long press 2 s and fling
        // delay 0.15 s. Placing the detector ahead of the stage lets it see touches first; its
        // listener returns false for all but flings, so buttons still get taps.
        GestureDetector gestureDetector = new GestureDetector(20, .5f, 2, .15f, new GestureDetectorListener());
        InputMultiplexer inputMulti = new InputMultiplexer(gestureDetector, stage);

        Gdx.input.setInputProcessor(inputMulti);
        tweenManager.update(Gdx.graphics.getDeltaTime());

        Jukebox.loop(Jukebox.MUSIC);

        // The same screen object is shown again on every visit, so page state is reset here rather
        // than in the constructor.
        tutorialStep = 0;

        imageBackground.setPosition(0, 0);
        imageStars.setPosition(0, 0);

        for (int i = 0; i < totalSteps; i++) {
            // Pages left off-screen or mid-slide by an earlier visit go back to the right.
            // addActor on an actor already staged moves it to the end of the draw order.
            tableSteps[i].setBounds(OFFSCREEN_RIGHT, ROW_PADDING * 2, GameScreen.getScreenWidth() - (buttonPrevious.getWidth() * 2), GameScreen.getScreenHeight() - (ROW_PADDING * 4));
            stage.addActor(tableSteps[i]);
        }

        tableSteps[0].setPosition(buttonPrevious.getWidth(), ROW_PADDING * 2);


        for (int i = 0; i < totalSteps; i++) {
            // Clears every dot before setting the first one, whichever page the last visit ended
            // on.
            pageCounter[i].setChecked(false);
        }
        buttonPrevious.setVisible(false);
        buttonNext.setVisible(true);
        buttonSkip.setVisible(true);
        pageCounter[0].setChecked(true);

        // Each fade starts from alpha 0 and takes FADE_TIME, 0.3 s. Of the pages, only page 0
        // fades, since the others are off-screen.
        imageBackground.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(FADE_TIME)));
        imageStars.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(FADE_TIME)));
        buttonBack.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(FADE_TIME)));
        buttonSkip.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(FADE_TIME)));
        tableNav.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(FADE_TIME)));
        tableSteps[0].addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(FADE_TIME)));

    }

    /**
     * Steps one page forward or back. When the move would leave the range it clamps and returns
     * without changing anything, so flinging past the last page does nothing. For example, on step
     * 4 a forward move gives 5, which is reset to 4 before the return.
     */
    private void changeStep(boolean nextStep) {
        if (nextStep) {
            tutorialStep++;
        } else {
            tutorialStep--;
        }

        if (tutorialStep < 0) {
            tutorialStep = 0;
            return;
        } else if (tutorialStep >= totalSteps) {
            tutorialStep = totalSteps - 1;
            return;
        }

        if (tutorialStep != 0) {
            buttonPrevious.setVisible(true);
        } else {
            buttonPrevious.setVisible(false);
        }

        // On the last page Next and the skip button are hidden, leaving the in-page Play button.
        if (tutorialStep == totalSteps - 1) {
            buttonNext.setVisible(false);
            buttonSkip.setVisible(false);
        } else {
            buttonNext.setVisible(true);
            buttonSkip.setVisible(true);
        }

        pageCounter[tutorialStep].setChecked(true);

        if (nextStep) {
            // After the clamp, a forward move means tutorialStep is at least 1, so index
            // tutorialStep - 1 is the page being left.
            pageCounter[tutorialStep - 1].setChecked(false);

            // The old page leaves to the left while the new one slides in from its waiting place
            // on the right.
            transitionX(tableSteps[tutorialStep - 1], OFFSCREEN_LEFT);
            transitionX(tableSteps[tutorialStep], buttonPrevious.getWidth());
            // The stars move by their slack divided by the page count. On a 1000-wide screen the
            // stars are 1300 wide, so each step is 300 / 5 = 60, to the left going forward. Four
            // steps use 240 of the 300, so the stars still cover the screen.
            transitionX(imageStars, imageStars.getX() - ((imageStars.getWidth() - GameScreen.getScreenWidth()) * 1f / totalSteps ));
        } else {
            // Going back, the page at tutorialStep + 1 is the one being left, and it returns to
            // the right.
            pageCounter[tutorialStep + 1].setChecked(false);

            transitionX(tableSteps[tutorialStep + 1], OFFSCREEN_RIGHT);
            transitionX(tableSteps[tutorialStep], buttonPrevious.getWidth());
            transitionX(imageStars, imageStars.getX() + ((imageStars.getWidth() - GameScreen.getScreenWidth()) / totalSteps ));
        }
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
        // Each skin disposes its atlas too.
        stage.dispose();
        skinUI.dispose();
        skinImages.dispose();
        batch.dispose();
        // The Images do not dispose the textures they draw, so both textures are disposed here.
        textureBackground.dispose();
        textureStars.dispose();
    }

    /**
     * Turns horizontal flings into page changes. Every other gesture returns false, which passes
     * it on to the stage.
     */
    class GestureDetectorListener implements GestureDetector.GestureListener {

        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean tap(float x, float y, int count, int button) {
            return false;
        }

        @Override
        public boolean longPress(float x, float y) {
            return false;
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button) {

            // Only flings that are mostly sideways count. A positive velocityX, a swipe to the
            // right, goes back; for example velocityX -800 with velocityY 200 goes forward.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (velocityX > 0) {
                    changeStep(false);
                } else {
                    changeStep(true);
                }
            }
            // Returns true even for a vertical fling that changed nothing.
            return true;
        }

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {
            return false;
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean zoom(float initialDistance, float distance) {
            return false;
        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return false;
        }

        @Override
        public void pinchStop() {

        }

    }
}
