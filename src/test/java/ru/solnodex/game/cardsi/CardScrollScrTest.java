package ru.solnodex.game.cardsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static ru.solnodex.game.GameHarness.*;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;

import java.util.ArrayList;

import ru.solnodex.game.CardConst;
import ru.solnodex.game.cardsnet.cardsreq.DiamondsRequest;
import ru.solnodex.game.cardsnet.cardsres.CardStatusRes;

/**
 * The league carousel that nothing opens, built after sign-in at 1280 x 720 (a square is 40 px, the
 * centre slot starts at x = 640 - 120).
 */
public class CardScrollScrTest {

    CardScrollScr carousel;
    Stage stage;
    ArrayList<Group> groups;

    /**
     * Taps an arrow and lets the carousel's time run until the slide has put the given group in the
     * centre. Under the harness the frame time the screen's stage.act() reads stays 0, so the test
     * moves the stage on by 0.1 s at a time.
     */
    private void slide(String arrow, int centre) throws Exception {
        tap(field(carousel, arrow));
        Group group = groups.get(centre);
        waitFor(() -> {
            act(0.1f);
            ArrayList<Group> shown = fieldOf("levelsShowArrayList");
            return (int) fieldOf("levelsPlaskaPositionCount") == centre && shown.size() == 4
                    && shown.get(1) == group && group.getX() == 520 && group.getScaleX() == 1.2f;
        });
    }

    private void act(float seconds) {
        try {
            run(() -> stage.act(seconds));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private <T> T fieldOf(String name) {
        try {
            return onGame(() -> field(carousel, name));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void itsArrowsScrollTheCarouselAndItWrapsAround() throws Exception {
        start();
        String login = "scroll-" + System.nanoTime();
        signIn(login);
        DiamondsRequest win = (DiamondsRequest) auth(new DiamondsRequest(), login);
        win.setDiamonds(105000);
        post(CardConst.API.WIN, win, CardStatusRes.class);
        signIn(login);
        carousel = open(1280, 720, () -> new CardScrollScr(game));
        stage = stage(carousel);
        groups = field(carousel, "levelsPlaskaAnimationArrayList");
        assertEquals(12, groups.size());
        // 110000 coins put the fourth group, index 3, in the centre.
        assertSame(groups.get(3), ((ArrayList<?>) fieldOf("levelsShowArrayList")).get(1));

        slide("buttonRightLevels", 4);
        slide("buttonLeftLevels", 5);
        for (int centre = 6; centre < 12; centre++) {
            slide("buttonRightLevels", centre);
        }
        slide("buttonRightLevels", 0);
        ArrayList<Group> shown = fieldOf("levelsShowArrayList");
        assertSame(groups.get(11), shown.get(0));
        assertSame(groups.get(1), shown.get(2));
        assertSame(groups.get(2), shown.get(3));
    }

    @Test
    public void itStartsAtThePlayersOwnLeagueAndLeavesTheirCoinsAlone() throws Exception {
        start();
        signIn("scroll-" + System.nanoTime());
        carousel = open(1280, 720, () -> new CardScrollScr(game));
        groups = field(carousel, "levelsPlaskaAnimationArrayList");
        // a newcomer's 5000 coins put the second group, index 1, in the centre
        assertSame(groups.get(1), ((ArrayList<?>) fieldOf("levelsShowArrayList")).get(1));
        assertEquals(5000, (int) onGame(() -> game.user.getCoins()));
    }
}
