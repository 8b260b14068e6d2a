/*
 * CardC is an image actor for common interface pictures. The constructor loads named regions from
 * CardLoadTexture.common_card into fixed slots, and the sprite starts on slot 0. setTexture and
 * cup swap the sprite. It hit-tests like the button actors and draws the current sprite across its
 * bounds.
 */
package ru.solnodex.game.cardsc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.CardLoadTexture;

public class CardC extends Actor {

    TextureRegion[] regions;
    Sprite sprite;

    public CardC() {
        // Adding 100 to the region count keeps the fixed slots, which reach up to 29, in range
        // whatever the atlas size.
        regions = new TextureRegion[CardLoadTexture.common_card.getRegions().size + 100];

        regions[0] = CardLoadTexture.common_card.findRegion("flash_card");//это текстура молнии
        regions[1] = CardLoadTexture.common_card.findRegion("coin_card");
        regions[2] = CardLoadTexture.common_card.findRegion("progress_bar_card");
        // Slot 3 is skipped, as are 14 to 16, 20 and 22 to 28; those slots stay null.
        regions[4] = CardLoadTexture.common_card.findRegion("coins_top_card");
        regions[5] = CardLoadTexture.common_card.findRegion("flash_win_card");
        regions[6] = CardLoadTexture.common_card.findRegion("name_card");
        regions[7] = CardLoadTexture.common_card.findRegion("kubok1_card");
        regions[8] = CardLoadTexture.common_card.findRegion("kubok2_card");
        regions[9] = CardLoadTexture.common_card.findRegion("kubok3_card");
        regions[10] = CardLoadTexture.common_card.findRegion("loading_card");
        regions[17] = CardLoadTexture.common_card.findRegion("gold_card");
        regions[18] = CardLoadTexture.common_card.findRegion("icon_vip_card");
        regions[19] = CardLoadTexture.common_card.findRegion("durak_background_card");
        regions[21] = CardLoadTexture.common_card.findRegion("icon_vip_off_card");
        regions[29] = CardLoadTexture.common_card.findRegion("highlight_card");
        // Slots 11 to 13 are written after slot 29; each slot is written only once, so the order
        // makes no difference.
        regions[11] = CardLoadTexture.common_card.findRegion("kubok_card");
        regions[12] = CardLoadTexture.common_card.findRegion("win_card");
        regions[13] = CardLoadTexture.common_card.findRegion("lose_card");

        sprite = new Sprite(regions[0]);
    }

    public void cup() {
        // cup is the same as setTexture(11).
        sprite = new Sprite(regions[11]);
    }

    public void setTexture(int card) {
        // card picks a slot directly; for example, setTexture(19) shows durak_background_card.
        sprite = new Sprite(regions[card]);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The actor's alpha is multiplied by parentAlpha so the image fades with its parent.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());


    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        // Hits are refused while the actor is not touchable, and the right and top edges are
        // excluded.
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }
}
