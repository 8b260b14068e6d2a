/*
 * CardM is the sandwich menu button actor. It holds six regions from CardLoadTexture.sandwich_card
 * and switches between the menu, exit and sound on or off images through named methods.
 */
package ru.solnodex.game.cardsc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import ru.solnodex.game.CardLoadTexture;

public class CardM extends Actor {

    TextureRegion[] txt;
    Sprite sprite;

    public CardM() {
        // There are seven slots: 0 to 5 are filled and slot 6 stays null. Slots 1, 2 and 3 all
        // hold exit_card, and vichod uses slot 2.
        txt = new TextureRegion[6 + 1];

        txt[0] = CardLoadTexture.sandwich_card.findRegion("sandwich_card");
        txt[1] = CardLoadTexture.sandwich_card.findRegion("exit_card");
        txt[2] = CardLoadTexture.sandwich_card.findRegion("exit_card");
        txt[3] = CardLoadTexture.sandwich_card.findRegion("exit_card");
        txt[4] = CardLoadTexture.sandwich_card.findRegion("sound_off_card");
        txt[5] = CardLoadTexture.sandwich_card.findRegion("sound_on_card");

        sprite = new Sprite(txt[0]);
}

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // There is no touchable check, and all four edges are excluded, so x equal to 0 misses.
        return x > 0 && x < getWidth() && y > 0 && y < getHeight() ? this : null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    public void vichod() {
        sprite = new Sprite(txt[2]);
    }

    public void zvukOn() {
        // zvukOn shows sound_on_card from slot 5, and zvukOFF shows sound_off_card from slot 4.
        sprite = new Sprite(txt[5]);
    }

    public void menu() {
        // menu returns the button to the sandwich_card image it starts with.
        sprite = new Sprite(txt[0]);
    }

    public void zvukOFF() {
        sprite = new Sprite(txt[4]);
    }
}//класс кнопки бутерброд
