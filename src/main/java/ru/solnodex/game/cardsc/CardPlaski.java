/*
 * Draws one panel image, picked from a fixed table of regions in the plaski_card atlas, stretched
 * to the actor's bounds and tinted by its colour. The constructor fills the table and starts on
 * slot 0. setDesk swaps the image either by slot index or by a ready-made sprite, and draw reads
 * whatever is current each frame.
 */
package ru.solnodex.game.cardsc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.CardLoadTexture;

public class CardPlaski extends Actor {
    /**
     * The array is sized to the atlas's region count plus 50, but the constructor fills only slots
     * 0 to 12; the rest stay null.
     */
    TextureRegion []txt = new TextureRegion[CardLoadTexture.plaski_card.getRegions().size+50];
    Sprite desk;
    @Override
    public Actor hit(float x, float y, boolean touchable) {

        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        if(x >= 0 && x < this.getWidth() && y >= 0 && y < this.getHeight() ){
            return this;
        }else return  null;
    }


    public CardPlaski(){
        int i = 0;
        txt[i] = CardLoadTexture.plaski_card.findRegion("plaska_rating_card");
        txt[++i] = CardLoadTexture.plaski_card.findRegion("plaska_statistic_card");
        txt[++i] = CardLoadTexture.plaski_card.findRegion("plaska_profile_card");
        // findRegion returns null for a name that is missing from the atlas, and that null is
        // stored in the slot as is.
        txt[++i] = CardLoadTexture.plaski_card.findRegion("plaska_empty_card");
        txt[++i] = CardLoadTexture.plaski_card.findRegion("plaska_bonus_1_card");
        txt[++i] = CardLoadTexture.plaski_card.findRegion("plaska_bonus_2_card");
        txt[++i] = CardLoadTexture.plaski_card.findRegion("plaska_bonus_3_card");
        txt[++i] = CardLoadTexture.plaski_card.findRegion("plaska_gold_card");
        txt[++i] = CardLoadTexture.plaski_card.findRegion("plaska1_shop_card");
        txt[++i] = CardLoadTexture.plaski_card.findRegion("plaska2_shop_card");
        txt[++i] = CardLoadTexture.plaski_card.findRegion("plaska3_shop_card");
        txt[++i] = CardLoadTexture.plaski_card.findRegion("plaska4_shop_card");
        txt[++i] = CardLoadTexture.plaski_card.findRegion("banner_vip_card");

        desk = new Sprite(txt[0]);
    }

    public Sprite getDesk() {
        return desk;
    }

    public void setDesk(Sprite desk) {
        this.desk = desk;
    }
    public  void setDesk(int i){
        // Valid indices are 0 to 12 in constructor order; for example, 7 selects plaska_gold_card.
        // Each call replaces the old sprite with a new Sprite.
        desk = new Sprite(txt[i]);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = this.getColor();
        // The parent alpha multiplies the actor's own alpha, so a fading group fades this panel
        // too.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The sprite is passed as a TextureRegion, so only its region is used; position, size and
        // colour come from the actor.
        batch.draw(desk, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
    }
}
