/*
 * Drives the five-page tutorial, opened with the main menu's How to button, and reads the current
 * page from the dump's checkbox lines. Pages turn with the < and > buttons and with horizontal
 * swipes, which the phone sends fast enough to count as flings.
 */
package com.allefen.grayspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/** The tutorial: five pages, turned by the arrow buttons and by flings. */
public class HelpScreenTest extends PhoneTest {

    @Before
    public void openTutorial() {
        show(phone.game().mainMenuScreen);
        tap("How to");
    }

    /** The page dots, filled or not, from left to right. */
    private String dots() {
        // Each page dot appears in the dump as a checkbox with empty text. An on dot maps to o and
        // an off dot to a full stop, so the second page reads .o...
        Matcher dot = Pattern.compile("checkbox \"\" (on|off)").matcher(phone.dump());
        StringBuilder dots = new StringBuilder();
        while (dot.find()) dots.append(dot.group(1).equals("on") ? 'o' : '.');
        return dots.toString();
    }

    private void turn(Runnable turn) {
        turn.run();
        // The 0.3 s wait lets the page change finish before the dots or text are checked.
        phone.waitSeconds(0.3);
    }

    private boolean shows(String text) {
        return phone.dump().contains("\"" + text + "\"");
    }

    @Test
    public void buttonsAndFlingsTurnThePagesAndTheDotsFollow() {
        assertEquals("o....", dots());
        turn(() -> tap(">"));
        assertEquals(".o...", dots());
        assertTrue(shows("Swipe through asteroids to destroy them."));
        // A 600 px drag from right to left advances one page; the reverse drag goes back one.
        turn(() -> phone.swipe(900, 360, 300, 360));
        assertEquals("..o..", dots());
        assertTrue(shows("power ups when destroyed!"));
        turn(() -> phone.swipe(300, 360, 900, 360));
        assertEquals(".o...", dots());
        turn(() -> tap("<"));
        assertEquals("o....", dots());
        assertTrue(shows("Defend Earth from incoming asteroids!"));
        tap("Play");
        assertEquals("GameScreen", screen());
    }

    @Test
    public void pagesStopAtBothEndsAndTheLastOffersOnlyItsPlay() {
        // The first page has no < button, and a backward fling there keeps it on page one.
        assertFalse(shows("<"));
        turn(() -> phone.swipe(300, 360, 900, 360));
        assertEquals("o....", dots());
        // From page one, five forward flings go one past the last page, and the extra fling must
        // leave it there.
        for (int i = 0; i < 5; i++) turn(() -> phone.swipe(900, 360, 300, 360));
        assertEquals("....o", dots());
        assertTrue(shows("Good Luck!"));
        assertFalse(shows(">"));
        String dump = phone.dump();
        // The first and last positions of the Play label match, so exactly one Play widget shows.
        assertEquals(dump, dump.indexOf("\"Play\""), dump.lastIndexOf("\"Play\""));
        tap("Play");
        assertEquals("GameScreen", screen());
    }
}
