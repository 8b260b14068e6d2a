/*
 * Shows a bet screen against the computer. The player sees their coin balance, a carousel of five
 * level plates and a bet chooser made of a slider with plus and minus buttons, and can start a
 * game by posting the bet to a server. The constructor reads the balance from game.user and the
 * win and loss counts from CardStore, then builds the balance label, the plates, the carousel
 * arrows and the bet controls in a fixed order. The carousel state lives in
 * levelsPlaskaAnimationArrayList, levelsShowArrayList and levelsPlaskaPositionCount, which
 * createPlaskiLevels, createLevels, setDefaultLevels and the arrow handlers all read and rewrite.
 * The statistics button tears the carousel down and rebuilds it in the constructor's order. A 200
 * reply to the bet request switches to the waiting screen, and hide schedules dispose.
 */
package ru.solnodex.game.cardsm;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;

import ru.solnodex.game.CardConst;
import ru.solnodex.game.CardGame;
import ru.solnodex.game.CardMScr;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsc.CardC;
import ru.solnodex.game.cardsc.CardPlaski;
import ru.solnodex.game.cardsc.CardRating;
import ru.solnodex.game.cardsnet.cardsreq.CoinsCompRequest;
import ru.solnodex.game.cardsu.CardRectangle;
import ru.solnodex.game.cardsu.CardSkin;
import ru.solnodex.game.cardsu.CardStore;

/**
 * Keeps its widgets in fields so that the statistics toggle can remove them and build them again
 * later.
 */
public class CardMobileRatScr implements Screen {


    /**
     * True while the win and loss panel is shown in place of the balance and the carousel; only
     * the statistics button changes it.
     */
    boolean openStat = false;

    /**
     * Holds all five plate groups in creation order, index 0 to 4; the carousel addresses plates
     * by these indices.
     */
    ArrayList<Group> levelsPlaskaAnimationArrayList = new ArrayList<Group>();
    /**
     * Holds four plates in slot order: left, centre, right, and one waiting off the right edge to
     * slide in.
     */
    ArrayList<Group> levelsShowArrayList = new ArrayList<Group>();
    /**
     * Index in levelsPlaskaAnimationArrayList of the plate in the centre slot, that is of
     * levelsShowArrayList.get(1); it stays between 0 and 4.
     */
    int levelsPlaskaPositionCount = 0;
    CardGame game;
    private Stage stage;
    /**
     * Coin balance, clamped to at least 0 in the constructor; the level thresholds and all the bet
     * limits derive from it.
     */
    int dengi;

    private int coins_comp;
    /**
     * Read from CardStore once in the constructor and shown on the statistics panel.
     */
    private int win_comp;
    private int lost_comp;

    private Group groupLevels;
    CardB buttonLeftLevels;
    CardB buttonRightLevels;
    /**
     * Balance after scaling for display, for example 50,000 becomes 50 with the thousands suffix.
     */
    int showTextdengi;
    CardC coin;
    public Label labeldengi;
    CardPlaski deskProfi;
    CardPlaski deskMaster;
    CardPlaski deskWin;
    CardPlaski deskLost;
    Label labelWin;
    Label labelLost;
    CardPlaski deskStatistics;
    CardB knopkaStatAchiv;
    CardB knopkaRating;

    /**
     * Current bet; the slider listener and the plus and minus buttons keep it in step with the
     * slider, and the start button sends it.
     */
    int stavka;
    public Label labelBet;
    CardB knopkaMinus;
    CardB knopkaPlus;
    CardB knopkaBack;
    Slider slider;
    CardPlaski deskdengi;
    CardPlaski deskRating;

    /**
     * Set by setStavka before the slider is built from them.
     */
    int betMax;
    int betMin;
    int stepSize;
    int showTextBet;


    /**
     * Builds the whole screen at once, so the stage and input are ready before the first render.
     */
    public CardMobileRatScr(CardGame game) {
        this.game = game;

        // Starts the bot through the platform service only when the game was given one.
        if (game.cardServiceInterface != null) {
            game.cardServiceInterface.startBot();
        }
        // Making the stage the input processor is what lets the touch listeners on its actors
        // receive taps.
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);


        CardC screenFon = new CardC();
        screenFon.setTexture(19);
        // The background is three screen heights wide and centred. For example, with screenW 800
        // and screenH 480 it is 1440 wide and starts at x = -320.
        screenFon.setSize(game.screenH * 3, game.screenH);
        screenFon.setPosition(game.screenW / 2 - game.screenH * 1.5f, 0);
        stage.addActor(screenFon);

        // A half-transparent black strip along the top edge, two square16 units high; the alpha
        // action takes effect on the first stage act.
        CardRectangle darkRect = new CardRectangle(0, game.screenH - game.square16 * 2, game.screenW, game.square16 * 2, Color.BLACK);
        darkRect.addAction(Actions.alpha(.5f));
        darkRect.setName("darkRect");
        stage.addActor(darkRect);

        // A negative balance is treated as 0, so that the level tier and the bet limits start from
        // zero.
        dengi = game.user.getCoins_comp();
        if (dengi <= 0) {
            dengi = 0;
        }

        win_comp = CardStore.getInstance().getWin();
        lost_comp = CardStore.getInstance().getLost();

        createLabelMoney();
        // groupLevels must exist before createPlaskiLevels and createLevels add their actors to
        // it; it joins the stage only after setDefaultLevels has placed the plates.
        groupLevels = new Group();
        createPlaskiLevels();
        createLevels();
        setDefaultLevels();
        stage.addActor(groupLevels);
        // Builds the bet controls and the bottom buttons; these stay on screen in both modes of
        // the statistics toggle.
        setUserStatistic();

        // The ad opens one second after construction; the delay runs as a stage action, so it
        // advances only while render calls stage.act.
        stage.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        })));

    }

    /**
     * Builds the bet slider, the minus and plus buttons and the bet label from betMin, betMax,
     * stepSize and stavka.
     */
    public void addSetBar() {
        CardSkin scoreSkin = new CardSkin();
        Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
        sliderStyle.knob = scoreSkin.getDrawable("myKnob");
        sliderStyle.knob.setMinHeight(game.square16 * 1.5f);
        sliderStyle.knob.setMinWidth(game.square16 * 1.5f);
        sliderStyle.background = scoreSkin.getDrawable("myProgressBar");
        sliderStyle.background.setMinHeight(game.square16 * 2);
        sliderStyle.background.setMinWidth(game.square16 * 6);
        // With betMin 100, betMax 5,000 and stepSize 100 the knob moves in steps of 100 across 100
        // to 5,000.
        slider = new Slider(betMin, betMax, stepSize, false, sliderStyle);
        // The change listener is attached after this call, so the first value does not reach the
        // listener, which writes to labelBet, and labelBet is only built at the end of this
        // method.
        slider.setValue(stavka);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Rewrites stavka from the slider and formats it. 10,000 to 999,999 show in whole
                // thousands, so 25,500 shows as 25 тыс.; from 1,000,000 to 2,000,000,000 they show
                // in whole millions, so 2,500,000 shows as 2 млн.; every other value shows as is.
                stavka = (int) slider.getValue();
                if (stavka >= 10000 && stavka < 1000000) {
                    showTextBet = stavka / 1000;
                    labelBet.setText("ставка " + showTextBet + " тыс.");
                } else if (stavka >= 1000000 && stavka <= 2000000000) {
                    showTextBet = stavka / 1000000;
                    labelBet.setText("ставка " + showTextBet + " млн.");
                } else {
                    showTextBet = stavka;
                    labelBet.setText("ставка " + showTextBet);
                }
            }
        });
        slider.setSize(game.square16 * 7, game.square16 * 2);
        slider.setPosition(game.screenW / 2 - game.square16 * 7 / 2, game.square16 * 3.75f);
        stage.addActor(slider);

        knopkaMinus = new CardB();
        knopkaMinus.setknopka(2);
        knopkaMinus.setSize(game.square16 * 2, game.square16 * 2);
        knopkaMinus.setPosition(game.screenW / 2 - game.square16 * 6, game.square16 * 4);
        knopkaMinus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Steps down by one stepSize only while the bet is above betMin; setValue then
                // moves the knob, and the slider's change listener reads the value back into
                // stavka and updates the label.
                if (stavka > betMin) {
                    stavka = stavka - stepSize;
                    slider.setValue(stavka);
                }
                // InputListener.touchDown returns false by default, so this button does not claim
                // the touch for later touchUp or drag events.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(knopkaMinus);


        knopkaPlus = new CardB();
        knopkaPlus.setknopka(1);
        knopkaPlus.setSize(game.square16 * 2, game.square16 * 2);
        knopkaPlus.setPosition(game.screenW / 2 + game.square16 * 4, game.square16 * 4);
        knopkaPlus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Mirror of the minus button: it steps up by one stepSize only while the bet is
                // below betMax.
                if (stavka < betMax) {
                    stavka = stavka + stepSize;
                    slider.setValue(stavka);
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(knopkaPlus);


        // Uses the same formatting as the slider listener for the first text; for example, a
        // balance of 5,000 gives a starting bet of 2,500, shown as ставка 2500.
        if (stavka >= 10000 && stavka < 1000000) {
            showTextBet = stavka / 1000;
            labelBet = new Label("ставка " + showTextBet + " тыс.", game.labelS1);
        } else if (stavka >= 1000000 && stavka <= 2000000000) {
            showTextBet = stavka / 1000000;
            labelBet = new Label("ставка " + showTextBet + " млн.", game.labelS1);
        } else {
            showTextBet = stavka;
            labelBet = new Label("ставка " + showTextBet, game.labelS1);
        }

        labelBet.setSize(game.square16 * 2, game.square16 * 1);
        labelBet.setPosition(game.screenW / 2 - game.square16 * 1, game.square16 * 5.5f);
        labelBet.setAlignment(Align.center);/*выравнивание лейбла*/
        labelBet.setTouchable(Touchable.disabled);
        labelBet.setZIndex(1000);
        stage.addActor(labelBet);


    }

    /**
     * Each widget is checked for null because createPlaskiLevels calls this before the statistics
     * panel has ever been built.
     */
    private void removeDeskStat() {
        if (deskStatistics != null) {
            deskStatistics.remove();
        }
        if (deskWin != null) {
            deskWin.remove();
        }
        if (labelWin != null) {
            labelWin.remove();
        }
        if (deskLost != null) {
            deskLost.remove();
        }
        if (labelLost != null) {
            labelLost.remove();
        }
    }

    /**
     * Builds the statistics panel: a wide plate across the top, and a win plate two square16 units
     * above the vertical centre with the loss plate at the centre. Each label has the same
     * position and size as its plate, so the centred text sits on it. The counts come from the
     * constructor's read, so they do not refresh while the screen is open.
     */
    private void createDeskStat() {
        deskStatistics = new CardPlaski();
        deskStatistics.setDesk(1);
        deskStatistics.setSize(game.square16 * 12, game.square16 * 2); /*подложка всех  побед и пораженийs*/
        deskStatistics.setPosition(game.screenW / 2 - game.square16 * 6, game.square16 * 16);/*подложка всех побед и пораженийs*/
        stage.addActor(deskStatistics);

        deskWin = new CardPlaski();/*подложка побед*/
        deskWin.setDesk(3);/*подложка побед*/
        deskWin.setSize(game.square16 * 10, game.square16 * 2); /*подложка побед*/
        deskWin.setPosition(game.screenW / 2 - game.square16 * 5, game.screenH / 2 + game.square16 * 2);/*подложка побед*/
        stage.addActor(deskWin);
        labelWin = new Label("побед " + win_comp, game.labelS1);
        labelWin.setSize(game.square16 * 10, game.square16 * 2); /*размер таблицы с победами*/
        labelWin.setPosition(deskWin.getX(), deskWin.getY());/*подложка побед*/
        labelWin.setAlignment(Align.center);/*выравнивание лейбла*/
        labelWin.setTouchable(Touchable.disabled);
        labelWin.setZIndex(1000);
        stage.addActor(labelWin);

        deskLost = new CardPlaski();
        deskLost.setDesk(3);
        deskLost.setSize(game.square16 * 10, game.square16 * 2); /*размер таблицы с поражениями*/
        deskLost.setPosition(game.screenW / 2 - game.square16 * 5, game.screenH / 2 - game.square16 * 0);/*подложка поражений*/
        stage.addActor(deskLost);
        labelLost = new Label("поражений " + lost_comp, game.labelS1);
        labelLost.setSize(game.square16 * 10, game.square16 * 2); /*размер таблицы с поражениями*/
        labelLost.setPosition(deskLost.getX(), deskLost.getY());/*подложка поражений*/
        labelLost.setAlignment(Align.center);/*выравнивание лейбла*/
        labelLost.setTouchable(Touchable.disabled);
        labelLost.setZIndex(1000);
        stage.addActor(labelLost);
    }

    /**
     * Puts the carousel at the plate that matches the balance tier and lays the plates out in
     * their slots.
     */
    private void setDefaultLevels() {
        levelsPlaskaPositionCount = 0;
        levelsShowArrayList.clear();


        // The thresholds match those in createPlaskiLevels. For example, 50,000 coins gives index
        // 2 and 1,500,000 gives index 4.
        if (dengi >= 1000000) {
            levelsPlaskaPositionCount = 4;
        } else if (dengi >= 100000) {
            levelsPlaskaPositionCount = 3;

        } else if (dengi >= 10000) {
            levelsPlaskaPositionCount = 2;

        } else if (dengi >= 1000) {
            levelsPlaskaPositionCount = 1;

        } else {
            levelsPlaskaPositionCount = 0;

        }

        // Every plate is first parked at the right screen edge at normal scale, so any plate not
        // placed below stays out of view.
        for (Group plaskaGroup : levelsPlaskaAnimationArrayList) {
            plaskaGroup.setPosition(game.screenW, game.square16 * 7);
            plaskaGroup.addAction(Actions.scaleTo(1, 1));
        }


        // The branches are checked in this order. For index 0 the shown set is plates 4, 0, 1, 2;
        // for 3 it is 2, 3, 4, 0; for 4 it is 3, 4, 0, 1; for 1 or 2 it is the index minus one up
        // to the index plus two, so 2 gives 1, 2, 3, 4. The branch for an index equal to the size
        // needs the count to reach 5, which this tier choice never sets.
        if (levelsPlaskaPositionCount == 0) {
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaAnimationArrayList.size() - 1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 2));
        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 2) {
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 1) {
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size()) {
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(2));
            levelsPlaskaPositionCount = 0;
        } else if (levelsPlaskaPositionCount <= levelsPlaskaAnimationArrayList.size() - 3) {
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 2));
        }
        // The centre slot sits at screenW/2 - 3 units, scaled 1.2. The left slot sits at -8.5
        // units and the right slot at +3.5 units. Slot 3 stays at the right edge, ready for the
        // next slide.
        levelsShowArrayList.get(1).setPosition(game.screenW / 2 - game.square16 * 8 + game.square16 * 5, game.square16 * 7);
        levelsShowArrayList.get(1).addAction(Actions.scaleTo(1.2f, 1.2f));/*Центральная плашка*/
        levelsShowArrayList.get(2).setPosition(game.screenW / 2 + game.square16 * 3.5f, game.square16 * 7);
        levelsShowArrayList.get(0).setPosition(game.screenW / 2 - game.square16 * 8.5f, game.square16 * 7);
    }

    /**
     * Builds the balance text and coin icon at the top. The text starts at the screen centre, left
     * aligned, and the coin sits two square16 units to its left.
     */
    public void createLabelMoney() {
        labeldengi = new Label(dengi + "", game.labelS1);
        // Uses the same scaling as the bet label, with a leading space, so 50,000 shows as 50 тыс.
        if (dengi >= 10000 && dengi < 1000000) {
            showTextdengi = dengi / 1000;
            labeldengi = new Label(" " + showTextdengi + " тыс.", game.labelS1);
        } else if (dengi >= 1000000 && dengi <= 2000000000) {
            showTextdengi = dengi / 1000000;
            labeldengi = new Label(" " + showTextdengi + " млн.", game.labelS1);
        } else {
            showTextdengi = dengi;
            labeldengi = new Label(" " + showTextdengi, game.labelS1);
        }

        labeldengi.setSize(game.square16 * 1, game.square16 * 2); /*размер надписи с деньгами*/
        labeldengi.setPosition(game.screenW / 2, game.square16 * 16);/*надпись с деньгами*/
        labeldengi.setAlignment(Align.left);/*выравнивание лейбла*/
        labeldengi.setTouchable(Touchable.disabled);
        labeldengi.setZIndex(1000);
        labeldengi.setColor(Color.WHITE);
        stage.addActor(labeldengi);
        coin = new CardC();
        coin.setTexture(17);
        coin.setSize(game.square16 * 1.8f, game.square16 * 1.8f);
        coin.setPosition(game.screenW / 2 - game.square16 * 2, game.square16 * 16.15f);
        stage.addActor(coin);
    }

    /**
     * Clears the statistics panel first, so that switching back from statistics leaves only the
     * carousel.
     */
    private void createPlaskiLevels() {
        removeDeskStat();
        // Builds five plates. Plate 0 always keeps texture 0. Plates 1 to 4 each take one of two
        // textures, chosen by whether the balance reaches 1,000, 10,000, 100,000 or 1,000,000. For
        // example, 50,000 coins gives plate 1 texture 2, plate 2 texture 4, plate 3 texture 7 and
        // plate 4 texture 9.
        for (int i = 0; i < 5; i++) {
            Group dopGroup = new Group();
            dopGroup.setSize(game.square16 * 5, game.square16 * 7);/*подложка лейблов с чемпионом*/
            dopGroup.setPosition(game.screenW / 2 - game.square16 * 3, game.square16 * 7);/*подложка лейблов с чемпионом*/

            CardRating pladkaPlaska = new CardRating();/*подложка лейблов с чемпионом*/
            pladkaPlaska.setTexture(0);
            pladkaPlaska.setSize(game.square16 * 5, game.square16 * 7);/*подложка лейблов с чемпионом*/
            pladkaPlaska.setPosition(0, 0);/*подложка лейблов с чемпионом*/
            dopGroup.addActor(pladkaPlaska);

            switch (i) {
                case 1: {
                    if (dengi >= 1000) {
                        pladkaPlaska.setTexture(2);
                    } else {
                        pladkaPlaska.setTexture(3);

                    }

                    break;
                }
                case 2: {
                    if (dengi >= 10000) {
                        pladkaPlaska.setTexture(4);
                    } else {
                        pladkaPlaska.setTexture(5);

                    }

                    break;
                }
                case 3: {
                    if (dengi >= 100000) {
                        pladkaPlaska.setTexture(6);
                    } else {
                        pladkaPlaska.setTexture(7);

                    }

                    break;
                }
                case 4: {
                    if (dengi >= 1000000) {
                        pladkaPlaska.setTexture(8);
                    } else {
                        pladkaPlaska.setTexture(9);

                    }

                    break;
                }

            }
            // Adding the plates to the list in loop order is what makes list index i the plate of
            // tier i.
            groupLevels.addActor(dopGroup);
            levelsPlaskaAnimationArrayList.add(dopGroup);
        }
    }

    /**
     * Creates the two arrow buttons and a first shown set of four plates.
     */
    private void createLevels() {

        buttonLeftLevels = new CardB();
        buttonLeftLevels.setknopka(22);
        buttonLeftLevels.setSize(game.square16 * 2, game.square16 * 2);
        buttonLeftLevels.setPosition(game.screenW / 2 - game.square16 * 11.5f, game.square16 * 8);
        buttonLeftLevels.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Both arrows are disabled until the 0.3 s slide finishes. This stops a second
                // tap from starting overlapping moves or reading levelsShowArrayList while the
                // Runnable below is rebuilding it.
                buttonLeftLevels.setTouchable(Touchable.disabled);
                buttonRightLevels.setTouchable(Touchable.disabled);
                // The left plate slides off screen to x = -6 units over 0.3 s.
                levelsShowArrayList.get(0).addAction(Actions.moveTo(0 - game.square16 * 6, game.square16 * 7, .3f));
                // The centre plate shrinks back to scale 1 and moves into the left slot.
                levelsShowArrayList.get(1).addAction(Actions.parallel(Actions.scaleTo(1, 1, .3f),
                        Actions.moveTo(game.screenW / 2 - game.square16 * 9, game.square16 * 7, .3f)/*Центральная плашка*/));
                // The right plate grows to 1.2 and moves into the centre slot at screenW/2 - 3
                // units.
                levelsShowArrayList.get(2).addAction(Actions.parallel(Actions.scaleTo(1.2f, 1.2f, .3f),
                        Actions.moveTo(game.screenW / 2 - game.square16 * 3, game.square16 * 7, .3f)));
                // The waiting plate is snapped to the right edge and slides into the right slot at
                // screenW/2 + 4 units; setSize resets its size.
                final Group animationPlaska = levelsShowArrayList.get(3);
                animationPlaska.setSize(game.square16 * 5, game.square16 * 7);/*подложка лейблов с чемпионом*/
                animationPlaska.setPosition(game.screenW, game.square16 * 7);/*подложка лейблов с чемпионом*/
                // The Runnable runs in sequence after the slide, so the shown set is rebuilt only
                // once the plates have reached their new slots.
                animationPlaska.addAction(Actions.sequence(Actions.moveTo(game.screenW / 2 + game.square16 * 4, game.square16 * 7, .3f)
                        , Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        buttonLeftLevels.setTouchable(Touchable.enabled);
                        buttonRightLevels.setTouchable(Touchable.enabled);
                        // Moves the carousel one plate on. For example, index 4 becomes 5, which
                        // equals the size, so the set becomes 4, 0, 1, 2 and the index wraps to 0;
                        // index 2 becomes 3, so the set becomes 2, 3, 4, 0. The index-0 branch of
                        // setDefaultLevels is not needed here, because after the increment the
                        // index is at least 1.
                        levelsShowArrayList.clear();
                        levelsPlaskaPositionCount++;
                        if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 2) {
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 1) {
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
                        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size()) {
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(2));
                            levelsPlaskaPositionCount = 0;
                        } else if (levelsPlaskaPositionCount <= levelsPlaskaAnimationArrayList.size() - 3) {
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 2));
                        }
                    }
                })));
                // Returning true makes this listener take the touch.
                return true;
            }

        });
        groupLevels.addActor(buttonLeftLevels);
        buttonRightLevels = new CardB();
        buttonRightLevels.setknopka(23);
        buttonRightLevels.setSize(game.square16 * 2, game.square16 * 2);
        buttonRightLevels.setPosition(game.screenW / 2 + game.square16 * 9.5f, game.square16 * 8);
        // Runs the same slide and the same forward step as the left arrow, with both arrows locked
        // until the slide ends.
        buttonRightLevels.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buttonLeftLevels.setTouchable(Touchable.disabled);
                buttonRightLevels.setTouchable(Touchable.disabled);
                levelsShowArrayList.get(0).addAction(Actions.moveTo(0 - game.square16 * 6, game.square16 * 7, .3f));
                levelsShowArrayList.get(1).addAction(Actions.parallel(Actions.scaleTo(1, 1, .3f),
                        Actions.moveTo(game.screenW / 2 - game.square16 * 9, game.square16 * 7, .3f)/*Центральная плашка*/));
                levelsShowArrayList.get(2).addAction(Actions.parallel(Actions.scaleTo(1.2f, 1.2f, .3f),
                        Actions.moveTo(game.screenW / 2 - game.square16 * 3, game.square16 * 7, .3f)));
                final Group animationPlaska = levelsShowArrayList.get(3);
                animationPlaska.setSize(game.square16 * 5, game.square16 * 7);/*подложка лейблов с чемпионом*/
                animationPlaska.setPosition(game.screenW, game.square16 * 7);/*подложка лейблов с чемпионом*/
                animationPlaska.addAction(Actions.sequence(Actions.moveTo(game.screenW / 2 + game.square16 * 4, game.square16 * 7, .3f)
                        , Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        buttonLeftLevels.setTouchable(Touchable.enabled);
                        buttonRightLevels.setTouchable(Touchable.enabled);
                        levelsShowArrayList.clear();
                        levelsPlaskaPositionCount++;
                        if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 2) {
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size() - 1) {
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
                        } else if (levelsPlaskaPositionCount == levelsPlaskaAnimationArrayList.size()) {
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(2));
                            levelsPlaskaPositionCount = 0;
                        } else if (levelsPlaskaPositionCount <= levelsPlaskaAnimationArrayList.size() - 3) {
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount - 1));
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
        // The plates are made by createPlaskiLevels, which every caller runs just before this.
        // The initial shown set takes the last plate as the left neighbour of position 0, matching
        // the wraparound used by the arrow buttons.
        levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaAnimationArrayList.size() - 1));
        // Both callers run setDefaultLevels straight after this, which clears this set and
        // rebuilds it for the balance tier.
        levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
        levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 1));
        levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount + 2));

    }

    private void setUserStatistic() {
        // setStavka must run before addSetBar because the slider is built from betMin, betMax, stepSize
        // and stavka.
        setStavka();
        addSetBar();
        // Called only once, from the constructor; the statistics toggle never rebuilds these
        // buttons.
        createLabelsAndBetknopkas();
    }

    /**
     * Posts the bet together with the stored login and password as JSON, and opens the waiting
     * screen once the server answers 200.
     */
    public void sendBet(final int betAndVznos) {
        final CoinsCompRequest coinsCompRequest = new CoinsCompRequest();
        coinsCompRequest.setCoins_comp(betAndVznos);
        coinsCompRequest.setLogin(CardStore.getInstance().getLogin());
        coinsCompRequest.setPassword(CardStore.getInstance().getPassword());
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.POST_SET_BET_COMP);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        Json json = new Json();
        // OutputType.json writes standard JSON with quoted names, as the Content-Type header
        // declares.
        json.setOutputType(JsonWriter.OutputType.json);
        httpRequest.setContent(json.toJson(coinsCompRequest));

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Any status other than 200 is only logged, and the player stays on this screen
                // and can try again.
                if (httpResponse.getStatus().getStatusCode() != 200) {
                    Gdx.app.log("NetAPITest", "An error ocurred since statusCode is not OK " + httpResponse.getResultAsString());
                    return;
                }
                // The response arrives off the render thread, so the screen change is posted back
                // to it before any stage or GL work.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        game.setScreen(new CardWaitMobileGameScr(game,betAndVznos));
                    }
                });
            }

            // Network failures are only logged; nothing on the screen changes.
            public void failed(Throwable t) {
                Gdx.app.log("MyTag", "Throwable t " + t);
            }

            public void cancelled() {
            }
        });
    }

    private void createLabelsAndBetknopkas() {
        CardB startGameknopka = new CardB();
        startGameknopka.setknopka(7);
        startGameknopka.setSize(game.square16 * 7, game.square16 * 2.5f);
        startGameknopka.setPosition(game.screenW / 2 - game.square16 * 3.5f, game.square16 * .5f);
        startGameknopka.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The bet is saved in CardStore before the request, so it stays saved even if the
                // request fails. Each tap sends one more request.
                CardStore.getInstance().setBet(stavka);
                sendBet(stavka);

                return true;
            }
        });
        stage.addActor(startGameknopka);

        knopkaBack = new CardB();/*стрелка назад*/
        knopkaBack.setknopka(12);/*стрелка назад*/
        knopkaBack.setSize(game.square16 * 2.5f, game.square16 * 2);/*стрелка назад*/
        knopkaBack.setPosition(game.screenW - game.square16 * 3.0f, game.square16 * 16);/*стрелка назад*/
        knopkaBack.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Leaving for the main screen triggers hide, which disposes this screen's stage.
                game.setScreen(new CardMScr(game));/*screenChange*/
                return true;
            }
        });
        stage.addActor(knopkaBack);

        knopkaStatAchiv = new CardB();
        knopkaStatAchiv.setknopka(10);
        knopkaStatAchiv.setSize(game.square16 * 3, game.square16 * 2.5f);
        knopkaStatAchiv.setPosition(game.screenW / 2 - game.square16 * 7, game.square16 * .5f);
        knopkaStatAchiv.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The first tap hides the balance and the carousel and shows the win and loss
                // panel; the next tap rebuilds them, and so on.
                if (!openStat) {
                    openStat = true;
                    knopkaStatAchiv.setknopka(8);
                    if (groupLevels != null) {
                        groupLevels.remove();
                    }
                    if (labeldengi != null) {
                        labeldengi.remove();
                    }
                    if (coin != null) {
                        coin.remove();
                    }

                    // createPlaskiLevels appends five plates to this list on every call, so it
                    // must be emptied here. Otherwise the list would grow to ten, and every
                    // size-based branch and wraparound index would shift.
                    levelsPlaskaAnimationArrayList.clear();
                    levelsShowArrayList.clear();
                    levelsPlaskaPositionCount = 0;

                    createDeskStat();/*создаем таблицу с победами и поражениями deskStat*/
                } else {
                    // Rebuilds in the constructor's order with a fresh group, since the old one
                    // was detached; the balance text again uses dengi, which nothing in this class
                    // changes after the constructor.
                    openStat = false;
                    knopkaStatAchiv.setknopka(10);
                    createLabelMoney();
                    groupLevels = new Group();
                    createPlaskiLevels();
                    createLevels();
                    setDefaultLevels();
                    stage.addActor(groupLevels);
                }

                return true;
            }
        });
        stage.addActor(knopkaStatAchiv);


        CardB bonus = new CardB();
        bonus.setknopka(53);/*место под кнопку бонус!*/
        bonus.setSize(game.square16 * 3, game.square16 * 2.5f);
        bonus.setPosition(game.screenW / 2 + game.square16 * 4.0f, game.square16 * .5f);
        bonus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only WebGL builds act on this tap; on other platforms the touch is taken and
                // nothing happens.
                if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
                    CardGame.shareBonus();
                }
                return true;
            }
        });
        stage.addActor(bonus);

    }

    /**
     * The whole balance is the maximum bet and half of it is the starting bet. The minimum and the
     * step grow with the balance's order of magnitude. For example, 5,000 coins gives a starting
     * bet of 2,500 with minimum and step 100. 250,000 coins gives a starting bet of 125,000 with
     * minimum and step 10,000. A balance below 10 is its own minimum, so the slider's minimum
     * never passes its maximum.
     */
    public void setStavka() {
        // dengi / 2 rounds down and may fall off the step grid. For example, 5,050 coins gives a
        // start of 2,525 with step 100.
        betMax = dengi;
        stavka = dengi / 2;
        // With 0 coins the minimum, the maximum and the starting bet are all 0.
        if (dengi >= 0 && dengi < 1000) {
            betMin = Math.min(10, dengi);
            stepSize = 10;
        } else if (dengi >= 1000 && dengi < 10000) {
            betMin = 100;
            stepSize = 100;
        } else if (dengi >= 10000 && dengi < 100000) {
            betMin = 1000;
            stepSize = 1000;
        } else if (dengi >= 100000 && dengi < 1000000) {
            betMin = 10000;
            stepSize = 10000;
        } else if (dengi >= 1000000 && dengi < 10000000) {
            betMin = 100000;
            stepSize = 100000;
        } else if (dengi >= 10000000) {
            betMin = 1000000;
            stepSize = 1000000;
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The static flag is checked every frame and cleared before it is handled, so each reward
        // is handled once.
        if (CardGame.cardRewarded) {
            System.out.println("REWARDED DONE");
            CardGame.cardRewarded = false;
            addRewardedCoins();
        }
        // act advances every pending action, such as the plate slides, the delayed ad and the
        // strip's alpha, before draw renders the frame.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so stage coordinates keep (0,0) at the bottom-left
        // corner after a resize.
        stage.getViewport().update(width, height, true);

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        // Each switch builds a new screen, so this one is released after the frame that left it.
        Gdx.app.postRunnable(this::dispose);
    }

    @Override
    public void pause() {


    }

    @Override
    public void resume() {


    }

    @Override
    public void dispose() {
        // Frees the stage's resources; after this, the screen must not render again.
        stage.dispose();
    }

    public void showRewardedAd() {

        // Does nothing when game.cardServiceInterface is null.
        if (game.cardServiceInterface != null) {
            game.cardServiceInterface.showRewardedVideoAd();

        }
    }

    public void showAd() {
        // WebGL builds show the midroll ad through CardGame; other platforms show an interstitial
        // only when a service interface is present.
        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
            CardGame.showMidroll();
        } else {
            if (game.cardServiceInterface != null) {
                game.cardServiceInterface.showInterstitialAd();
            }
        }


    }

    public void addRewardedCoins() {

    }
}
