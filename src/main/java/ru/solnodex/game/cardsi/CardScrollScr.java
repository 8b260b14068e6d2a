/*
 * Shows a horizontal carousel of card groups over a tiled background and slides it one step each
 * time a button is tapped. Each group gets one of two frame textures depending on whether the
 * user's coin count reaches that group's threshold, and the same thresholds choose which group
 * starts in the centre. levelsShowArrayList holds the four groups currently in play, and
 * levelsPlaskaPositionCount holds the ring index of the centre group; setDefaultLevels and both
 * buttons' end-of-slide callbacks rebuild these two together. The groups must exist before
 * setDefaultLevels runs, because it indexes straight into the list.
 */
package ru.solnodex.game.cardsi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;

import ru.solnodex.game.CardGame;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsc.CardC;
import ru.solnodex.game.cardsc.CardRating;

public class CardScrollScr implements Screen {

    /**
     * Supplies screenW, screenH, the square16 layout unit and the user whose coin count drives the
     * lock textures and the starting position.
     */
    final CardGame game;
    private Stage stage;
    private Group groupLevels;
    /**
     * Every card group in creation order, used as a ring: indices past the last element wrap back
     * to 0, 1, 2.
     */
    ArrayList<Group> levelsPlaskaAnimationArrayList = new ArrayList<>();
    /**
     * The four-group window: slot 0 is the group left of centre, slot 1 the centre group, slot 2
     * the one to its right, and slot 3 the next group, parked at the right screen edge until a
     * slide pulls it in.
     */
    ArrayList<Group> levelsShowArrayList = new ArrayList<>();
    CardB buttonLeftLevels,buttonRightLevels;
    /**
     * Ring index of the group in window slot 1; each rebuild keeps it between 0 and the ring size
     * minus one, because reaching the size resets it to 0.
     */
    int levelsPlaskaPositionCount = 0;


    public CardScrollScr(CardGame gam) {
        game = gam;

        // ScreenViewport maps one world unit to one pixel, so every position built from screenW
        // and square16 is in pixels.
        stage = new Stage(new ScreenViewport());
        // Without this the buttons' touchDown listeners never receive events.
        Gdx.input.setInputProcessor(stage); // Set stage as input processor

        // The lock textures and the starting position read the player's coin count; 110000 gives
        // starting position 3.
        createBackground();

        // Created empty here; createPlaskiLevels and createLevels fill it before setDefaultLevels
        // reads the ring. createLevels calls createPlaskiLevels again, so after construction the
        // ring holds twelve groups, two runs of six, and wrap-around happens after index 11.
        groupLevels = new Group();

        createPlaskiLevels();
        createLevels();

        setDefaultLevels();

        // Added after the background tiles, so the cards and buttons are drawn on top of them.
        stage.addActor(groupLevels);
    }

    public void createBackground() {
        // Counts how many 6-unit-wide tiles fit across the screen, truncated; for a screen 16
        // units wide, 16/6 truncates to 2.
        int kol = (int)((game.screenW/game.square16)/6);


        // The inclusive bound adds one more tile to cover the remainder: with kol = 2, three tiles
        // span 18 units and cover all 16.
        for (int x = 0; x <= kol; x++) {
            CardC back = new CardC();
            back.setTexture(19);
            back.setSize(game.square16 * 6, game.screenH);
            back.setPosition(game.square16 * 6 * x, 0);
            stage.addActor(back);
        }
    }


    /**
     * Resets the carousel to a start chosen by coin count: it parks every group off screen, builds
     * the four-slot window around the chosen index, then lays out the three visible slots.
     */
    private void setDefaultLevels() {
        levelsPlaskaPositionCount = 0;
        levelsShowArrayList.clear();

        // The position is the highest threshold reached, at one power of ten per step. For
        // example, 5000 coins reaches 1000 but not 10000, so the centre is group 1.
        if (game.user.getCoins() >= 10000000) {
            levelsPlaskaPositionCount = 5;
        } else if (game.user.getCoins() >= 1000000) {
            levelsPlaskaPositionCount = 4;
        } else if (game.user.getCoins() >= 100000) {
            levelsPlaskaPositionCount = 3;
        } else if (game.user.getCoins() >= 10000) {
            levelsPlaskaPositionCount = 2;
        } else if (game.user.getCoins() >= 1000) {
            levelsPlaskaPositionCount = 1;
        } else {
            levelsPlaskaPositionCount = 0;
        }

        // scaleTo without a duration finishes on the next stage.act, so a group that was enlarged
        // earlier returns to normal size. Parking at x = screenW keeps every group outside the
        // window just past the right edge.
        for (Group group : levelsPlaskaAnimationArrayList) {
            group.setPosition(game.screenW, game.square16*5f);
            group.addAction(Actions.scaleTo(1, 1));
        }

        // Chooses slot 0, the centre's ring predecessor; at position 0 the predecessor wraps to
        // the last group in the ring.
        if (levelsPlaskaPositionCount == 0) {
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaAnimationArrayList.size() - 1));
        } else  if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 2){
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 1){
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size()){
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
        } else if (levelsPlaskaPositionCount <= levelsPlaskaAnimationArrayList.size() - 3) {
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
        }

        // Fills slots 1 to 3 with the centre and the next two groups, wrapping past the end. With
        // a ring of size N, N-2 gives N-2, N-1, 0 and N-1 gives N-1, 0, 1.
        if (levelsPlaskaPositionCount == 0) {
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 2));
        } else  if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 2){
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 1){
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size()){
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(2));
            // Position equal to the ring size means the centre has wrapped to group 0, so the
            // counter is reset to keep the invariant that it names slot 1.
            levelsPlaskaPositionCount = 0;
        } else if (levelsPlaskaPositionCount <= levelsPlaskaAnimationArrayList.size() - 3) {
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 2));
        }

        // This scaleTo is queued after the scaleTo(1, 1) added above, and both run in order on the
        // next act, so the centre group ends at 1.2.
        levelsShowArrayList.get(1).setPosition(game.screenW / 2f - game.square16*3f, game.square16*5f);
        levelsShowArrayList.get(1).addAction(Actions.scaleTo(1.2f, 1.2f));

        levelsShowArrayList.get(2).setPosition(game.screenW / 2f + game.square16 * 3.5f, game.square16*5f);
        // Slot 3 is not moved and stays parked at screenW, ready for the next slide.
        levelsShowArrayList.get(0).setPosition(game.screenW / 2f - game.square16 * 8.5f, game.square16*5f);

    }

    /**
     * Builds six groups of 5 by 7 units, each holding a frame actor. All start at the centre slot
     * position and are moved later by setDefaultLevels.
     */
    private void createPlaskiLevels() {
        for (int x = 0; x < 6; x++) {
            Group group = new Group();
            group.setSize(game.square16 * 5, game.square16 * 7);
            group.setPosition(game.screenW / 2f - game.square16*3f, game.square16*5f);

            CardRating frameText = new CardRating();
            frameText.setTexture(10);
            frameText.setSize(game.square16*5f, game.square16*7f);
            frameText.setPosition(0,0);

            group.addActor(frameText);

            // Group x, for x from 1 to 5, checks the threshold 10 to the power x+2, the same
            // thresholds setDefaultLevels uses, and picks the first texture of its pair when
            // reached. Group 0 has no case and keeps texture 10.
            switch (x) {
                case 1: {
                    if (game.user.getCoins() >= 1000) {
                        frameText.setTexture(12);
                    } else {
                        frameText.setTexture(13);
                    }
                }
                break;
                case 2: {
                    if (game.user.getCoins() >= 10000) {
                        frameText.setTexture(14);
                    } else {
                        frameText.setTexture(15);
                    }
                }
                break;
                case 3: {
                    if (game.user.getCoins() >= 100000) {
                        frameText.setTexture(16);
                    } else {
                        frameText.setTexture(17);
                    }
                }
                break;
                case 4: {
                    if (game.user.getCoins() >= 1000000) {
                        frameText.setTexture(18);
                    } else {
                        frameText.setTexture(19);
                    }
                }
                break;
                case 5: {
                    if (game.user.getCoins() >= 10000000) {
                        frameText.setTexture(20);
                    } else {
                        frameText.setTexture(21);
                    }
                }
                break;
            }

            // Each group goes both into groupLevels, to be drawn, and into the ring list, to be
            // addressed by index.
            groupLevels.addActor(group);
            levelsPlaskaAnimationArrayList.add(group);
        }
    }

    /**
     * Creates the two slide buttons, then a second batch of card groups and an initial window.
     * setDefaultLevels later clears and replaces that window.
     */
    private void createLevels() {
        buttonLeftLevels = new CardB();
        buttonLeftLevels.setknopka(22);
        buttonLeftLevels.setSize(game.square16 * 2, game.square16 * 2);
        // The left button sits 11.5 units left of the screen centre and 8 units up, beside the row
        // of cards.
        buttonLeftLevels.setPosition(game.screenW / 2f - game.square16 * 11.5f, game.square16 * 8f);
        buttonLeftLevels.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touches on both buttons stay off until the closing run action turns them back
                // on, so a second tap cannot start another slide while the four groups are still
                // moving.
                buttonLeftLevels.setTouchable(Touchable.disabled);
                buttonRightLevels.setTouchable(Touchable.disabled);
                 // Slot 0 slides to x = -6 units, fully past the left edge, since a group is 5
                 // units wide.
                 levelsShowArrayList.get(0)
                         .addAction(Actions.moveTo(0f - game.square16*6f, game.square16*5f,0.3f));

                // The old centre shrinks back to 1 while moving to the left slot, 9 units left of
                // centre.
                levelsShowArrayList.get(1)
                        .addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.3f),
                        Actions.moveTo(game.screenW / 2f - game.square16*9f, game.square16*5f, 0.3f)));

                // The old right group grows to 1.2 while taking the centre slot; all three moves
                // last 0.3 s, so they land together.
                levelsShowArrayList.get(2)
                        .addAction(Actions.parallel(Actions.scaleTo(1.2f, 1.2f, 0.3f),
                        Actions.moveTo(game.screenW / 2f - game.square16*3f, game.square16*5f, 0.3f)));

                // Slot 3 exists after every rebuild because each branch below adds four groups.
                Group incomingGroup = levelsShowArrayList.get(3);

                incomingGroup.setSize(game.square16 * 5, game.square16 * 7);
                // The incoming group is placed at the right edge first, because it may have last
                // left the screen at -6 units on the left.
                incomingGroup.setPosition(game.screenW, game.square16*5f);
                // The run step is part of the sequence, so the window and counter change only
                // after the 0.3 s move has finished; editing them earlier would change which
                // groups the moves above act on.
                incomingGroup.addAction(Actions.sequence(Actions.moveTo(game.screenW / 2f + game.square16 * 4f, game.square16*5f, 0.3f),
                        Actions.run(new Runnable(){
                    public void run(){
                        buttonLeftLevels.setTouchable(Touchable.enabled);
                        buttonRightLevels.setTouchable(Touchable.enabled);
                        levelsShowArrayList.clear();
                        // The increment moves the centre one group forward; both buttons advance
                        // the same way.
                        levelsPlaskaPositionCount++;

                        // Rebuilds the window for the new centre with the same ring cases as
                        // setDefaultLevels. Position 0 cannot occur after the increment, so it has
                        // no case. For example, position N-1 gives N-2, N-1, 0, 1.
                        if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 2){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 1){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 0){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                        } else if (levelsPlaskaPositionCount <= levelsPlaskaAnimationArrayList.size() - 3) {
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                        }

                        if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 2){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 1){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
                        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 0){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(2));
                            // The centre has wrapped to group 0, so the counter returns to 0 and
                            // the next tap produces 0, 1, 2, 3.
                            levelsPlaskaPositionCount = 0;
                        } else if (levelsPlaskaPositionCount <= levelsPlaskaAnimationArrayList.size() - 3) {
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 2));
                        }

                    }
                        })));

                return true;
            }
        });


        groupLevels.addActor(buttonLeftLevels);

        buttonRightLevels = new CardB();
        buttonRightLevels.setknopka(23);
        buttonRightLevels.setSize(game.square16 * 2, game.square16 * 2);
        // Mirrors the left button's spot: 9 units right of centre plus its 2-unit width puts its
        // right edge 11 units from the centre.
        buttonRightLevels.setPosition(game.screenW / 2f + game.square16 * 9f, game.square16 * 8f);
        buttonRightLevels.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // This runs the same leftward slide and index update as the left button, with both
                // buttons off while it runs.
                buttonLeftLevels.setTouchable(Touchable.disabled);
                buttonRightLevels.setTouchable(Touchable.disabled);
                levelsShowArrayList.get(0)
                        .addAction(Actions.moveTo(0f - game.square16*6f, game.square16*5f,0.3f));

                levelsShowArrayList.get(1)
                        .addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.3f),
                                Actions.moveTo(game.screenW / 2f - game.square16*9f, game.square16*5f, 0.3f)));

                levelsShowArrayList.get(2)
                        .addAction(Actions.parallel(Actions.scaleTo(1.2f, 1.2f, 0.3f),
                                Actions.moveTo(game.screenW / 2f - game.square16*3f, game.square16*5f, 0.3f)));

                Group incomingGroup = levelsShowArrayList.get(3);

                incomingGroup.setSize(game.square16 * 5, game.square16 * 7);
                incomingGroup.setPosition(game.screenW, game.square16*5f);
                incomingGroup.addAction(Actions.sequence(Actions.moveTo(game.screenW / 2f + game.square16 * 4f, game.square16*5f, 0.3f),
                        Actions.run(new Runnable(){
                            public void run(){
                                buttonLeftLevels.setTouchable(Touchable.enabled);
                                buttonRightLevels.setTouchable(Touchable.enabled);
                                levelsShowArrayList.clear();
                                levelsPlaskaPositionCount++;

                                if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 2){
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                                } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 1){
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                                } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 0){
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                                } else if (levelsPlaskaPositionCount <= levelsPlaskaAnimationArrayList.size() - 3) {
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                                }

                                if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 2){
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                                } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 1){
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
                                } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 0){
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(2));
                                    levelsPlaskaPositionCount = 0;
                                } else if (levelsPlaskaPositionCount <= levelsPlaskaAnimationArrayList.size() - 3) {
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
                                    levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 2));
                                }

                            }
                        })));

                return true;
            }
        });

        groupLevels.addActor(buttonRightLevels);

        // Runs after both buttons are added, so these six groups are drawn above the buttons.
        createPlaskiLevels();

        // This initial window is built for position 0, predecessor first. setDefaultLevels clears
        // it right away and rebuilds it from the coin count.
        levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaAnimationArrayList.size() - 1));
        levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
        levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
        levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 2));

    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Clear the screen with a black color
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The no-argument act advances actions by the frame time capped at 1/30 s, so a slow frame
        // slows the 0.3 s slide instead of skipping it.
        stage.act(); // Update the stage
        stage.draw(); // Draw the stage

    }

    @Override
    public void resize(int width, int height) {
        // Passing true puts the camera's bottom-left at the origin, so pixel positions computed
        // from screenW stay aligned after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Each switch builds a new screen, so this one is released after the frame that left it.
        Gdx.app.postRunnable(this::dispose);
    }

    @Override
    public void dispose() {
        // Releases the stage's batch; the stage and its actors must not be used after this.
        stage.dispose();
    }
}
