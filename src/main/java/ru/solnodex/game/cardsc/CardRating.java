/*
 * Draws one rating badge, chosen by index from regions of the rating_card atlas, filling the
 * actor's bounds with the actor's colour and the parent alpha applied. The constructor loads a
 * fixed index table and shows slot 0. setTexture switches between slots, and hit reports touches
 * that fall inside the unscaled box.
 */
package ru.solnodex.game.cardsc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.CardLoadTexture;

public class CardRating extends Actor {

    Sprite sprite;
    /**
     * Capacity is the atlas region count plus 100, yet only indices 0 to 21 are assigned below;
     * higher slots remain null.
     */
    TextureRegion[] regions = new TextureRegion[CardLoadTexture.rating_card.getRegions().size + 100];
    public CardRating(){
        regions[0] = CardLoadTexture.rating_card.findRegion("plaska_novicok_on_card");
        regions[1] = CardLoadTexture.rating_card.findRegion("plaska_novicok_on_card");
        // From index 2 on, the regions come in on/off pairs: each even index holds the on image
        // and the next odd index holds the off image, for example 10 and 11 for the bronze league.
        regions[2] = CardLoadTexture.rating_card.findRegion("plaska_igrok_on_card");
        regions[3] = CardLoadTexture.rating_card.findRegion("plaska_igrok_off_card");
        regions[4] = CardLoadTexture.rating_card.findRegion("plaska_spec_on_card");
        regions[5] = CardLoadTexture.rating_card.findRegion("plaska_spec_off_card");
        regions[6] = CardLoadTexture.rating_card.findRegion("plaska_profi_on_card");
        regions[7] = CardLoadTexture.rating_card.findRegion("plaska_profi_off_card");
        regions[8] = CardLoadTexture.rating_card.findRegion("plaska_master_on_card");
        regions[9] = CardLoadTexture.rating_card.findRegion("plaska_master_off_card");
        regions[10] = CardLoadTexture.rating_card.findRegion("plaska_bronze_league_on_card");
        regions[11] = CardLoadTexture.rating_card.findRegion("plaska_bronze_league_off_card");
        regions[12] = CardLoadTexture.rating_card.findRegion("plaska_silver_league_on_card");
        regions[13] = CardLoadTexture.rating_card.findRegion("plaska_silver_league_off_card");
        regions[14] = CardLoadTexture.rating_card.findRegion("plaska_gold_league_on_card");
        regions[15] = CardLoadTexture.rating_card.findRegion("plaska_gold_league_off_card");
        regions[16] = CardLoadTexture.rating_card.findRegion("plaska_ruby_league_on_card");
        regions[17] = CardLoadTexture.rating_card.findRegion("plaska_ruby_league_off_card");
        regions[18] = CardLoadTexture.rating_card.findRegion("plaska_sapphire_league_on_card");
        regions[19] = CardLoadTexture.rating_card.findRegion("plaska_sapphire_league_off_card");
        regions[20] = CardLoadTexture.rating_card.findRegion("plaska_emerald_league_on_card");
        regions[21] = CardLoadTexture.rating_card.findRegion("plaska_emerald_league_off_card");
        sprite = new Sprite(regions[0]);
    }
    public void setTexture(int card){
        // Builds a fresh Sprite from the chosen slot on each call. card must be within 0 to 21 to
        // reach a loaded region, and an index at or past the array length throws
        // ArrayIndexOutOfBoundsException.
        sprite = new Sprite(regions[card]);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = this.getColor();
        // The parent alpha multiplies the actor's own alpha, so a fading group fades this badge
        // too.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(sprite, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.getTouchable() != Touchable.enabled) return null;

            // Coordinates are local to the actor, so the box runs from 0 to width and 0 to height,
            // and scale and rotation are ignored. For example, a 100 by 40 badge reports (99,39)
            // but not (100,0).
            if(x >= 0 && x < this.getWidth() && y >= 0 && y < this.getHeight() ){
                return this;
            }else return null;

    }
}
