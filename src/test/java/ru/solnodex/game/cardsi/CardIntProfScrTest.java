/*
 * Exercises the profile screen end to end through the game harness. Each test signs in a fresh
 * player, opens the rating screen at 1280 x 720, taps its profile button and waits for a new
 * profile screen that has its name row. Renaming goes through a swapped-in input whose text dialog
 * only captures the listener the screen passes; the test feeds that listener a name, then checks
 * both the rebuilt screen and the profile stored on the server. Choosing an avatar goes out to the
 * grid screen and back.
 */
package ru.solnodex.game.cardsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ru.solnodex.game.GameHarness.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

import ru.solnodex.game.CardGame;
import ru.solnodex.game.GameHarness;
import ru.solnodex.game.cardsc.CardAva;

/** The profile as the online rating screen's profile button opens it, at 1280 x 720. */
public class CardIntProfScrTest {

    @Before
    public void setUp() throws Exception {
        start();
        // The nanoTime suffix gives each test its own player, so names or avatars set by earlier
        // runs are never read back.
        signIn("profile-" + System.nanoTime());
    }

    private static CardIntProfScr profile() throws Exception {
        CardIntRatScr rating = open(1280, 720, () -> new CardIntRatScr(game));
        // The current screen is kept so that shown() can tell the newly built profile from any
        // screen already showing.
        Screen before = screen();
        tap(field(rating, "knopkaProfile"));
        return shown(before);
    }

    /** Waits for a profile screen other than the one given to have built its rows from the server. */
    private static CardIntProfScr shown(Screen before) throws Exception {
        // Checking identity matters after a rename: the profile comes back as a new screen, so an
        // instanceof test alone would pass at once on the old one.
        waitFor(() -> screen() instanceof CardIntProfScr && screen() != before && has(screen(), "labelName"));
        return (CardIntProfScr) screen();
    }

    /** Taps the name row; the stand-in dialog hands back the listener the screen gave it. */
    private static Input.TextInputListener tapName(CardIntProfScr profile) throws Exception {
        Input input = Gdx.input;
        Input.TextInputListener[] asked = new Input.TextInputListener[1];
        run(() -> Gdx.input = new MockInput() {
            @Override
            public void getTextInput(TextInputListener listener, String title, String text, String hint) {
                asked[0] = listener;
            }

            @Override
            public void setInputProcessor(InputProcessor processor) {
                input.setInputProcessor(processor);
            }

            @Override
            public InputProcessor getInputProcessor() {
                return input.getInputProcessor();
            }
        });
        try {
            tap(field(profile, "desk3"));
        } finally {
            run(() -> Gdx.input = input);
        }
        assertNotNull(asked[0]);
        return asked[0];
    }

    @Test
    public void theProfileShowsThePlayerAndSendsANewName() throws Exception {
        CardIntProfScr profile = profile();
        assertEquals(CardGame.userId + "", text(field(profile, "labelId")));
        assertEquals("Игрок", text(field(profile, "labelName")));
        assertTrue(shows(field(profile, "ava1"), 0));

        Input.TextInputListener dialog = tapName(profile);
        run(() -> dialog.input("Ася"));
        profile = shown(profile);
        assertEquals("Ася", text(field(profile, "labelName")));
        assertEquals("Ася", GameHarness.profile(CardGame.userId).getName());
    }

    @Test
    public void aNameUnderThreeLettersIsIgnoredAndOneOverEightIsCut() throws Exception {
        CardIntProfScr profile = profile();
        Input.TextInputListener dialog = tapName(profile);
        run(() -> dialog.input("Ан"));
        // "Ан" has two letters, so the name stays "Игрок" and the same screen stays current with
        // no rebuild.
        assertEquals("Игрок", onGame(() -> profile.name));
        assertSame(profile, screen());

        Input.TextInputListener again = tapName(profile);
        run(() -> again.input("Александрия"));
        CardIntProfScr renamed = shown(profile);
        // "Александрия" has eleven letters and is cut to its first eight, "Александ".
        assertEquals("Александ", text(field(renamed, "labelName")));
        assertEquals("Александ", GameHarness.profile(CardGame.userId).getName());
    }

    @Test
    public void anAvatarChosenInTheGridIsSentAndShown() throws Exception {
        CardIntProfScr profile = profile();
        tap(field(profile, "desk2"));
        waitFor(() -> screen() instanceof CardAvaScr);
        ArrayList<CardAva> grid = field(screen(), "avatarArray");
        // Grid index 13 is expected to come back as avatar id 13.
        tap(grid.get(13));
        profile = shown(profile);
        assertEquals(13, GameHarness.profile(CardGame.userId).getAvatar());
        assertTrue(shows(field(profile, "ava1"), 13));
    }
}
