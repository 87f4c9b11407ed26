/*
 * Plays the game's sound effects and background music, which it keeps in two name-keyed maps
 * filled once by loadAll. Playback checks GameScreen's sound and music settings before anything is
 * heard. Swipe sounds are rate-limited with a short timer so that rapid swipes do not pile up. The
 * state is static and shared by all callers, so loadAll must run before play, loop, stop, or
 * stopAll.
 */
package com.allefen.grayspace.gamehelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;
import com.allefen.grayspace.screens.GameScreen;

import java.util.HashMap;

public class Jukebox
{
    private static HashMap<String, Sound> sounds;
    private static HashMap<String, Music> music;
    public static long musicID;

    /**
     * These constants are both the file names under the sounds folder and the map keys that are
     * passed to play, loop, and stop.
     */
    public static final String CLICK = "click2.mp3";
    public static final String EARTH_EXPLODE = "earthExplosion.ogg";
    public static final String EARTH_HIT = "asteroidExplosion3.mp3";
    public static final String ASTEROID_EXPLODE = "asteroidExplosion2.wav";
    public static final String SWIPE = "swipe.mp3";
    public static final String POWERUP = "powerup.wav";
    public static final String MUSIC = "music3.mp3";

    private static boolean loaded;
    private static boolean canPlaySwipe; //Avoid overlapping swipe sounds

    public static void loadAll()
    {
        // The guard makes repeated calls do nothing, so the audio is never loaded twice.
        if (!loaded)
        {
            sounds = new HashMap<String, Sound>();
            music = new HashMap<String, Music>();
            canPlaySwipe = true;
            loadSound("sounds/" + CLICK, Jukebox.CLICK);
            loadSound("sounds/" + EARTH_EXPLODE, Jukebox.EARTH_EXPLODE);
            loadSound("sounds/" + EARTH_HIT, Jukebox.EARTH_HIT);
            loadSound("sounds/" + ASTEROID_EXPLODE, Jukebox.ASTEROID_EXPLODE);
            loadSound("sounds/" + SWIPE, Jukebox.SWIPE);
            loadSound("sounds/" + POWERUP, Jukebox.POWERUP);

            loadMusic("sounds/" + MUSIC, Jukebox.MUSIC);
            loaded = true;
        }
    }

    public static void loadSound(String path, String name)
    {
        Sound sound = Gdx.audio.newSound(Gdx.files.internal(path));
        sounds.put(name, sound);
    }

    public static void loadMusic(String path, String name)
    {
        Music m = Gdx.audio.newMusic(Gdx.files.internal(path));
        music.put(name, m);
    }

    /**
     * Returns the id of the sound instance that started, or -1 when sound is off or a swipe is
     * still blocked.
     */
    public static long play(final String name)
    {
        long id = -1;
        if (GameScreen.isSettingsSound())
        {
            if (name.equals(SWIPE))
                id = avoidOverlap(canPlaySwipe, name);
            else
                id = sounds.get(name).play();
        }
        return id;
    }

    public static void loop(String name)
    {
        // With music off, this call does nothing, and no track is started.
        if (GameScreen.isSettingsMusic())
        {
            music.get(name).play();
            music.get(name).setLooping(true);
        }
    }

    public static void setMusicVolume(float vol)
    {
        // On the first call, this only loads the audio, so the given volume is not applied until a
        // later call.
        if (!loaded)
            loadAll();
        else
            music.get(MUSIC).setVolume(vol);
    }

    public static void stop(String name)
    {
        // A name can be in either map, so both are checked.
        if (sounds.get(name) != null)
            sounds.get(name).stop();
        if (music.get(name) != null)
            music.get(name).stop();
    }

    public static void stopAll()
    {
        for (Sound s : sounds.values())
            s.stop();
        for (Music m : music.values())
            m.stop();
    }

    public static Music getMusic(String key)
    {
        return music.get(key);
    }

    public static Sound getSound(String key)
    {
        return sounds.get(key);
    }

    /**
     * Plays the sound only when can is true. It then blocks further swipes and schedules a task
     * that unblocks them 0.1 seconds later. Any swipe inside that window returns -1 and is silent.
     */
    private static long avoidOverlap(boolean can, final String name)
    {
        long id = -1;
        if (can)
        {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run()
                {
                    if (name.equals(SWIPE))
                        canPlaySwipe = true;
                }
            }, .1f);
            id = sounds.get(name).play();
            if (name.equals(SWIPE))
                canPlaySwipe = false;
        }
        return id;
    }
}
