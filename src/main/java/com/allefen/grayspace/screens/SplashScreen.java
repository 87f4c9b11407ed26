/*
 * Shows a centred logo over a stretched background, then hands over to the main menu. show starts
 * an action chain that fades the logo in for 1 s, holds it for 1 s, fades it out for 1 s, then
 * switches screens, about 3 s in all, advanced by stage.act in render. The background is drawn
 * straight with a SpriteBatch before the stage, so the logo draws on top.
 */
package com.allefen.grayspace.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.allefen.grayspace.GraySpace;

public class SplashScreen implements Screen {

    /**
     * Static reference that the Runnable at the end of the action chain uses to switch screens.
     */
    private static GraySpace game;
    private Stage stage;
    private SpriteBatch batch;
    private Sprite backgroundSprite;
    private Texture texture;
    private Image splashImage;

    public SplashScreen(GraySpace g) {
        game = g;

        stage = new Stage();

        batch = new SpriteBatch();

        // The sprite keeps the only reference to this texture, and dispose reaches it through
        // getTexture.
        backgroundSprite = new Sprite(new Texture(Gdx.files.internal("data/background.png")));
        backgroundSprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        texture = new Texture(Gdx.files.internal("data/alleFenLogo.png"));
        splashImage = new Image(texture);

        // Centres the logo: on a 1280 by 720 window with a 256 by 256 image, x = 640 - 128 = 512
        // and y = 360 - 128 = 232.
        splashImage.setPosition(Gdx.graphics.getWidth()/2 - splashImage.getWidth()/2, Gdx.graphics.getHeight()/2 - splashImage.getHeight()/2);

    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        Gdx.gl.glClearColor(39 / 255f, 46 / 255f, 62 / 255f, 1f);
        // The batch uses the shared camera's projection, so the background lines up with that
        // camera's coordinates.
        batch.setProjectionMatrix(GraySpace.getCam().combined);

        batch.begin();
        batch.draw(backgroundSprite, 0, 0, backgroundSprite.getWidth(), backgroundSprite.getHeight());
        batch.end();

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        Gdx.app.log("SplashScreen", "show called");

        stage.addActor(splashImage);

        // Transition to menu screen
        splashImage.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(1),
                Actions.delay(1), Actions.fadeOut(1), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Runs inside stage.act on the render thread once the fade-out has finished.
                    game.setScreen(game.mainMenuScreen);
                }
            })
        ));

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
        // Both textures are created by this class and disposed here.
        backgroundSprite.getTexture().dispose();
        texture.dispose();
    }
}
