/*
 * Opens About from the main menu and taps both links. It checks that each URI reached the phone's
 * opened list in tap order, then that Back returns to the main menu.
 */
package com.allefen.grayspace;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** About: the credits and their two links. */
public class AboutScreenTest extends PhoneTest {

    @Test
    public void rateAndTheWebAddressOpenTheirPagesAndBackReturns() {
        show(phone.game().mainMenuScreen);
        tap("About");
        tap("Rate");
        tap("www.northwindgames.example");
        assertEquals(Arrays.asList("https://play.google.com/store/apps/details?id=YOUR_APP_ID",
                "https://www.northwindgames.example"), phone.opened);
        tap("Back");
        assertEquals("MainMenuScreen", screen());
    }
}
