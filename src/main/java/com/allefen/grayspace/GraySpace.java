/*
 * Serves as the libGDX game root. On create it builds one shared orthographic camera sized to the
 * screen, then builds a fresh instance of every screen and shows the splash screen first. The
 * screens get this object, and they can switch between each other through the public screen
 * fields.
 */
package com.allefen.grayspace;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.allefen.grayspace.screens.AboutScreen;
import com.allefen.grayspace.screens.GameScreen;
import com.allefen.grayspace.screens.HelpScreen;
import com.allefen.grayspace.screens.MainMenuScreen;
import com.allefen.grayspace.screens.SplashScreen;

public class GraySpace extends Game
{
    public MainMenuScreen mainMenuScreen;
    public GameScreen gameScreen;
    public HelpScreen helpScreen;
    public AboutScreen aboutScreen;
    public SplashScreen splashScreen;

	/**
	 * Static so any class can reach it through getCam without a reference to the game; it is null
	 * until create runs.
	 */
	private static OrthographicCamera cam;

	public static OrthographicCamera getCam()
    {
		return cam;
	}

    @Override
    public void create()
    {
		cam = new OrthographicCamera();
		// With y pointing up, the origin sits at the bottom-left, and one world unit equals one
		// screen pixel.
		cam.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        showGameScreen();
    }

    /**
     * Creates new instances of every screen each time it is called, replacing earlier ones, and
     * then starts again from the splash screen.
     */
    public void showGameScreen()
    {
        Gdx.app.log("ADGame", "Started new game");

        splashScreen = new SplashScreen(this);
        gameScreen = new GameScreen(this);
        mainMenuScreen = new MainMenuScreen(this);
        helpScreen = new HelpScreen(this);
        aboutScreen = new AboutScreen(this);

        setScreen(splashScreen);
    }
}
