/*
 * Card is a scene2d actor for one playing card. It keeps an integer suit and rank and looks up
 * every card face region plus the back region from CardLoadTexture.cards. It draws whichever
 * Sprite was picked last. createSpriteCard, coverOpponent and cover replace that sprite by slot
 * index. draw stretches it over the actor's bounds, and compareTo orders cards by suit or by rank
 * depending on sortMast.
 */
package ru.solnodex.game.cards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.CardLoadTexture;

public class Card extends Actor implements Comparable<Card> {
    public int cardId;

    public String cardname;
    TextureRegion[] textureRegions;
    public Sprite sprite;

    public boolean trump;
    public boolean sortMast;


    public int suit;
    public int rank;

    public Card(int suit, int rank) {
        this.suit = suit;
        this.rank = rank;

        // Slots 0 to 35 take the regions karta0 to karta35 and slot 36 takes rubaska; every other
        // slot stays null, so valid indexes for the sprite setters are 0 to 36.
        textureRegions = new TextureRegion[CardLoadTexture.cards.getRegions().size + 10];
        for (int i = 0; i < 36; i++) {
            textureRegions[i] = CardLoadTexture.cards.findRegion("karta" + i);
        }
        textureRegions[36] = CardLoadTexture.cards.findRegion("rubaska");


        // A new card shows slot 0 until one of the setters is called.
        sprite = new Sprite(textureRegions[0]);
    }

    private int getSuit() {
        return suit;
    }

    private int getRank() {
        return rank;
    }

    public void createSpriteCard(Integer card) {
        sprite = new Sprite(textureRegions[card]);
    }

    public void coverOpponent(int card) {
        sprite = new Sprite(textureRegions[card]);
    }

    public void cover() {
        // Slot 36 is the rubaska region loaded in the constructor.
        sprite = new Sprite(textureRegions[36]);
    }



    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        // Edges are excluded, so a touch at x equal to 0 or to the width misses the card.
        return x > 0 && x < getWidth() && y > 0 && y < getHeight() ? this : null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The actor's alpha is multiplied by the parent's, so fading the parent group fades the
        // card too.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public int compareTo(Card card) { // сравнение по масти или по рангу
        // Only the receiving card's sortMast is read, so cards sorted together should share the
        // flag; by rank, 6 against 9 gives a negative result and 6 sorts first.
        if (sortMast) return Integer.compare(getSuit(), card.getSuit());
        return Integer.compare(getRank(), card.getRank());
    }
}
