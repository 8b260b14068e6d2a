/*
 * Scene2d actor for one playing card. It holds the suit and value, whether the card is flipped,
 * the CardPlace it is in and the one it was in before, its index in a table array, a hit rectangle
 * and a list of other card actors, all set from outside through the accessors. The face regions
 * card_0 to card_51 and card_back are read from the cards atlas when the actor is built, so
 * GetTextures.loadTextures must run first.
 */
package ru.solnodex.game.solitaire;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

public class CardActor extends Actor {

    private Sprite sprite;
    /**
     * Slots 0 to 51 hold the faces and slot 54 the back; 52, 53 and every slot after 54 stay null.
     */
    TextureRegion []textureRegions;
    /**
     * Only stored here; setMyTexture does not update it.
     */
    int textureNumber;
    public int cardSuit;
    public int cardValue;
    /**
     * A stored flag only; changing it does not change the sprite, so the caller also picks the
     * texture.
     */
    boolean isFlipped;
    CardPlace cardPlace;

    CardPlace previousCardPlace;
    /**
     * Stays -1 until setTableArrayNumber is called.
     */
    int tableArrayNumber = -1;

    /**
     * Created in the constructor from the actor's position and size at that moment; setXY keeps
     * its x and y in step, while setPosition or setSize alone leave it unchanged.
     */
    Rectangle bounds;

    /**
     * Starts empty; the setter stores the given list itself, and the getter hands out the live
     * list.
     */
    List<CardActor> cardActorArrayList = new ArrayList<CardActor>();

    public CardPlace getPreviousCardPlace() {
        return previousCardPlace;
    }

    public void setPreviousCardPlace(CardPlace previousCardPlace) {
        this.previousCardPlace = previousCardPlace;
    }


    public int getTableArrayNumber() {
        return tableArrayNumber;
    }

    public void setTableArrayNumber(int tableArrayNumber) {
        this.tableArrayNumber = tableArrayNumber;
    }


    public CardActor() {
        textureRegions = new TextureRegion[GetTextures.cards.getRegions().size + 100];
        for (int i = 0; i <= 51; i++){
            textureRegions[i] = GetTextures.cards.findRegion("card_" + i);
        }
        textureRegions[54] = GetTextures.cards.findRegion("card_back");

        // Shows card_0 until setMyTexture picks another slot.
        sprite = new Sprite(textureRegions[0]);
        bounds= new Rectangle((int) getX(), (int) getY(), (int) getWidth(), (int) getHeight());
    }


    public boolean isFlipped() {
        return isFlipped;
    }

    public void setFlipped(boolean flipped) {
        isFlipped = flipped;
    }

    public CardPlace getCardPlace() {
        return cardPlace;
    }

    public void setCardPlace(CardPlace cardPlace) {
        this.cardPlace = cardPlace;
    }


    public List<CardActor> getCardActorArrayList() {
        return cardActorArrayList;
    }

    public void setCardActorArrayList(List<CardActor> cardActorArrayList) {
        this.cardActorArrayList = cardActorArrayList;
    }


    public int getTextureNumber() {
        return textureNumber;
    }

    public void setTextureNumber(int textureNumber) {
        this.textureNumber = textureNumber;
    }


    public int getCardSuit() {
        return cardSuit;
    }

    public void setCardSuit(int cardSuit) {
        this.cardSuit = cardSuit;
    }


    public int getCardValue() {
        return cardValue;
    }

    public void setCardValue(int cardValue) {
        this.cardValue = cardValue;
    }


    public void setMyTexture(int num) {
        sprite = new Sprite(textureRegions[num]);
    }

    /**
     * The bounds coordinates are truncated to int, so x = 12.7 puts the actor at 12.7 but the
     * rectangle at 12.
     */
    public void setXY(float x, float y) {
        setPosition(x, y);
        bounds.setX((int) x);
        bounds.setY((int) y);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        Color color = getColor();
        batch.setColor(
                color.r,
                color.g,
                color.b,
                color.a * alpha
        );

        batch.draw(
                sprite,
                getX(),
                getY(),
                getOriginX(),
                getOriginY(),
                getWidth(),
                getHeight(),
                getScaleX(),
                getScaleY(),
                getRotation()
        );
    }

    public Rectangle getBounds() { return bounds; }

}
