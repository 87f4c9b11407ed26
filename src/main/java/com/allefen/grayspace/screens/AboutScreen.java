/*
 * Builds a credits screen on a scene2d stage. The constructor creates the background image, the
 * back and rate buttons and a clickable website label, and lays them out in one centred table.
 * show() routes input to the stage, loops music and adds the background and table with a fade-in.
 * render() clears the screen and drives the stage each frame, and dispose() frees the stage, batch
 * and texture. Every field except the two size values is static, so a later instance replaces the
 * stage and actors of an earlier one.
 */
package com.allefen.grayspace.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allefen.grayspace.GraySpace;
import com.allefen.grayspace.gamehelpers.AssetLoader;
import com.allefen.grayspace.gamehelpers.Jukebox;

/**
 * Credits screen with links to the creator and the store page.
 */
public class AboutScreen implements Screen {
	
	/**
	 * Row spacing is one sixtieth of the screen height; a 1200 px screen gives 20 px, and the
	 * credit rows use three times that.
	 */
	private final float ROW_PADDING = GameScreen.getScreenHeight()/60.0f;
	/**
	 * Each button takes a quarter of the screen width, e.g. 200 px on an 800 px screen.
	 */
	private final float BUTTON_WIDTH = GameScreen.getScreenWidth()/4f;
	private static final float FADE_TIME = 0.3f; 
	/**
	 * Static, so every click listener reaches the game through whichever value the latest
	 * constructor stored.
	 */
	private static GraySpace game;
	private static TextButton buttonBack, buttonRate;
	private static Stage stage;
	private static Image backgroundImage;
	private static Table table;
	private static SpriteBatch batch;
	private static Texture backgroundTexture;
	
	public AboutScreen(GraySpace g) {
	
		game  		     = g;
		stage 		     = new Stage();
		batch 		     = new SpriteBatch();
		backgroundTexture = new Texture(Gdx.files.internal("data/background.png"));
		backgroundImage = new Image(backgroundTexture);
		backgroundImage.setSize(
				Gdx.graphics.getWidth(), 
				Gdx.graphics.getHeight());
		
		// Set up the buttons
		TextButton.TextButtonStyle tbs = GameScreen.getTextButtonStyle();		
		buttonBack = new TextButton("Back", tbs);
		buttonBack.setWidth(BUTTON_WIDTH);
		buttonBack.addListener(
				new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						Jukebox.play(Jukebox.CLICK);
						game.setScreen(game.mainMenuScreen);
					}
				});
		
		// Set up the buttons
		buttonRate = new TextButton("Rate", tbs);
		buttonRate.setWidth(BUTTON_WIDTH);
		buttonRate.addListener(
				new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						Jukebox.play(Jukebox.CLICK);
						Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
					}
				});
		
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();		
		
		// Text	
		labelStyle.font = AssetLoader.getFontBestScore();
		Label labelCreatedBy = new Label("Created By", labelStyle);
		labelStyle.font = AssetLoader.getFontScore();
		Label labelMaker = new Label("Northwind Games", labelStyle);
		labelStyle.font = AssetLoader.getFontMenuItems();
		Label labelWebsite = new Label("www.northwindgames.example", labelStyle);
		labelWebsite.addListener(
				new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						Jukebox.play(Jukebox.CLICK);
						Gdx.net.openURI("https://www.northwindgames.example");
					}
				});

		// Build credits screen
		table = new Table();
		// The table fills the middle third horizontally and starts a tenth of the way up, over
		// four fifths of the height; 900x1600 gives x 300, y 160, width 300, height 1280.
		table.setBounds(
				GameScreen.getScreenWidth()/3f, 
				GameScreen.getScreenHeight()*1.0f/10.0f,
				GameScreen.getScreenWidth()/3f, 
				GameScreen.getScreenHeight()*4.0f/5.0f);
		table.add(labelCreatedBy).spaceBottom(ROW_PADDING*3.0f).row();
		table.add(labelMaker).row();
		table.add(labelWebsite).spaceBottom(ROW_PADDING*3.0f).row();
		
		// Add a rate button on android
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			table.row().minWidth(BUTTON_WIDTH);
			table.add(buttonRate).spaceBottom(ROW_PADDING);
		}
		table.row().minWidth(BUTTON_WIDTH);
		table.add(buttonBack);
	}
	
	@Override
	public void render(float delta) {
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// The clear colour is set after glClear, so it applies from the next frame's clear onward.
		Gdx.gl.glClearColor(.15294118f,.18039216f,.24313726f, 1);
		
		batch.setProjectionMatrix(GraySpace.getCam().combined);
		
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		Gdx.app.log("AboutScreen", "show called");
		
		// The stage must receive input, or the buttons and the website label would ignore clicks.
		Gdx.input.setInputProcessor(stage);
		Jukebox.loop(Jukebox.MUSIC);

		// Background image
		stage.addActor(backgroundImage);
		// Alpha is zeroed before fadeIn so each show restarts the fade from fully transparent over
		// FADE_TIME seconds.
		backgroundImage.addAction(
				Actions.sequence(
					Actions.alpha(0.0f), 
					Actions.fadeIn(FADE_TIME)));
		
		stage.addActor(table);
		table.addAction(
				Actions.sequence(
					Actions.alpha(0.0f), 
					Actions.fadeIn(FADE_TIME)));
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
		// Frees the native resources created in the constructor; the screen cannot be shown again
		// afterwards.
		stage.dispose();
		batch.dispose();
		backgroundTexture.dispose();
	}
}
