/*
 * ButtonForGame is the in-game action button actor. It loads five regions from
 * CardLoadTexture.knopka_igrok_card into slots 0 to 4 and shows one at a time. The button methods
 * switch the sprite among slots 0, 1 and 2 only. The three families (plain, 1 and 2) pick the same
 * slots, so buttonTake, buttonTake1 and buttonTake2 all show slot 0.
 */
package ru.solnodex.game.cardsc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.CardLoadTexture;

public class ButtonForGame extends Actor {
    TextureRegion[] textureRegions;
    Sprite sprite;

    public ButtonForGame() {
        // The array holds 35 slots; only 0 to 4 are filled and the rest stay null.
        textureRegions = new TextureRegion[5 + 30];

        textureRegions[0] = CardLoadTexture.knopka_igrok_card.findRegion("knopka_beru");
        textureRegions[1] = CardLoadTexture.knopka_igrok_card.findRegion("knopka_bito");
        textureRegions[2] = CardLoadTexture.knopka_igrok_card.findRegion("knopka_pas");
        textureRegions[3] = CardLoadTexture.knopka_igrok_card.findRegion("knopka_otbit");
        textureRegions[4] = CardLoadTexture.knopka_igrok_card.findRegion("knopka_perevesti");


        sprite = new Sprite(textureRegions[0]);

    }//конструктор

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The tint uses the actor's colour with its alpha scaled by parentAlpha, so fading a
        // parent fades the button.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {//это хитбоксы кнопки
        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        // The left and bottom edges count as hits while width and height do not, so a button 100
        // wide is hit for x from 0 up to just under 100.
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }//без этого хитбоксов картинка-кнопка не будет работать

    public void buttonTake() {
        // Each switch wraps the region in a new Sprite instead of changing the current one.
        sprite = new Sprite(textureRegions[0]);
    }

    public void buttonSbros() {
        sprite = new Sprite(textureRegions[1]);
    }

    public void buttonBeri() {
        sprite = new Sprite(textureRegions[2]);
    }

    /**
     * These and the methods ending in 2 pick exactly the same slots as the first three.
     */
    public void buttonTake1() {
        sprite = new Sprite(textureRegions[0]);
    }

    public void buttonSbros1() {
        sprite = new Sprite(textureRegions[1]);
    }

    public void buttonBeri1() {
        sprite = new Sprite(textureRegions[2]);
    }

    public void buttonTake2() {
        sprite = new Sprite(textureRegions[0]);
    }

    public void buttonSbros2() {
        sprite = new Sprite(textureRegions[1]);
    }

    public void buttonBeri2() {
        sprite = new Sprite(textureRegions[2]);
    }

}//класс кнопок на экране геймскрина
