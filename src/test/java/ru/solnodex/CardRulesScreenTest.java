/*
 * Opens the Durak menu headless at 1280 x 720, taps its rules button, and checks that the arrows
 * move through the four pages with wrap-around both ways and that OK returns to the menu.
 */
package ru.solnodex;

import static org.junit.Assert.assertEquals;
import static ru.solnodex.game.GameHarness.*;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

import ru.solnodex.game.CardMScr;

public class CardRulesScreenTest {

    /** The page the rules actor shows, found by its region in the rules atlas. */
    static int shownPage(CardRulesScreen rules) {
        // A page is recognised by where its sprite's region sits in the shared atlas. If no region
        // matches, the result is -1.
        for (int page = 0; page < 4; page++) {
            TextureRegion r = NardeRules.rules_card.findRegion("rules" + page);
            if (rules.rule.sprite.getRegionX() == r.getRegionX()
                    && rules.rule.sprite.getRegionY() == r.getRegionY()) return page;
        }
        return -1;
    }

    @Test
    public void theArrowsPageThroughFourPagesBothWaysAndOkGoesBackToTheMenu() throws Exception {
        start();
        open(1280, 720, () -> new CardMScr(game));
        // the menu's rules button: centred, one to three and a half squares from the bottom
        tap(game.screenW / 2, 720 - game.square16 * 2.25f);
        waitFor(() -> screen() instanceof CardRulesScreen);
        CardRulesScreen rules = (CardRulesScreen) screen();
        assertEquals(0, shownPage(rules));

        // Starting on page 0, right goes to 1, 2 and 3, then wraps to 0. Left from 0 wraps to 3
        // and comes back down.
        int[] forward = {1, 2, 3, 0};
        for (int page : forward) {
            tap(rules.buttonRight);
            // The sprite is read on the game's thread, after the tap's task has run there.
            assertEquals(page, (int) onGame(() -> shownPage(rules)));
        }
        int[] back = {3, 2, 1, 0};
        for (int page : back) {
            tap(rules.buttonLeft);
            assertEquals(page, (int) onGame(() -> shownPage(rules)));
        }

        tap(rules.buttonOk);
        waitFor(() -> screen() instanceof CardMScr);
    }
}
