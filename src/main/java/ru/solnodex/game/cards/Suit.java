/*
 * Suit is an actor that shows one suit icon from CardLoadTexture.suits. The constructor loads four
 * regions into slots 1 to 4 and sizes the actor to a square. suit(int) swaps the drawn sprite by
 * slot.
 */
package ru.solnodex.game.cards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import ru.solnodex.game.CardLoadTexture;

public class Suit extends Actor {
    TextureRegion[] texsture;
    Sprite sprite;

    public Suit() {
        // Slot 0 is never filled, so the valid arguments to suit are 1 to 4.
        texsture = new TextureRegion[CardLoadTexture.suits.getRegions().size + 10];
        texsture[1] = CardLoadTexture.suits.findRegion("bubi");
        texsture[2] = CardLoadTexture.suits.findRegion("cervi");
        texsture[3] = CardLoadTexture.suits.findRegion("kresti");
        texsture[4] = CardLoadTexture.suits.findRegion("piki");

        // Height / 64 * 8 is one eighth of the screen height, so at 1080 pixels the icon is 135 by
        // 135.
        setSize(Gdx.graphics.getHeight() / 64f * 8, Gdx.graphics.getHeight() / 64f * 8/*ширина и высота карты*/);
        sprite = new Sprite(texsture[1]);
    }

    public void suit(int card) {
        sprite = new Sprite(texsture[card]);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Unlike the other actors, this ignores the touchable flag, so the icon answers hits even
        // when it is set untouchable.
        return x > 0 && x < getWidth() && y > 0 && y < getHeight() ? this : null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
