/*
 * CardB is a generic menu button actor. Its constructor maps named regions from
 * CardLoadTexture.knopka_card into fixed slots of an array sized to the region count plus 100.
 * setknopka swaps the drawn sprite to a slot by number. Hit testing honours the touchable flag and
 * includes the left and bottom edges. draw stretches the sprite over the actor's bounds with its
 * colour, scale and rotation.
 */
package ru.solnodex.game.cardsc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.CardLoadTexture;

public class CardB extends Actor {

    TextureRegion[] txt;
    Sprite sprite;

    public CardB() {
        // Slot numbers are fixed in code rather than taken from the atlas; adding 100 keeps every
        // slot up to 58 inside the array whatever the atlas size.
        txt = new TextureRegion[CardLoadTexture.knopka_card.getRegions().size + 100];

        txt[0] = CardLoadTexture.knopka_card.findRegion("knopka_internet_card");
        txt[1] = CardLoadTexture.knopka_card.findRegion("knopka_plus_card");
        txt[2] = CardLoadTexture.knopka_card.findRegion("knopka_minus_card");
        // Slot 3 loads the same region as slot 0, and slots 56 and 57 likewise share
        // knopka_bonus_card.
        txt[3] = CardLoadTexture.knopka_card.findRegion("knopka_internet_card");
        txt[4] = CardLoadTexture.knopka_card.findRegion("knopka_phone_card");
        txt[5] = CardLoadTexture.knopka_card.findRegion("knopka_settings_card");
        txt[6] = CardLoadTexture.knopka_card.findRegion("knopka_shop_card");
        txt[7] = CardLoadTexture.knopka_card.findRegion("knopka_play_card");
        txt[8] = CardLoadTexture.knopka_card.findRegion("knopka_achievement_card");
        // Slots 9, 13, 32 to 52, 54 and 55 are never filled here and stay null.
        txt[10] = CardLoadTexture.knopka_card.findRegion("knopka_statistic_card");
        txt[11] = CardLoadTexture.knopka_card.findRegion("knopka_profile_card");
        txt[12] = CardLoadTexture.knopka_card.findRegion("knopka_back_card");
        txt[14] = CardLoadTexture.knopka_card.findRegion("knopka_card");
        txt[15] = CardLoadTexture.knopka_card.findRegion("knopka_ok_card");
        txt[16] = CardLoadTexture.knopka_card.findRegion("knopka_create_card");
        txt[17] = CardLoadTexture.knopka_card.findRegion("knopka_cancel_card");
        txt[18] = CardLoadTexture.knopka_card.findRegion("knopka_game_card");
        txt[19] = CardLoadTexture.knopka_card.findRegion("knopka_up_card");
        txt[20] = CardLoadTexture.knopka_card.findRegion("knopka_down_card");
        txt[21] = CardLoadTexture.knopka_card.findRegion("knopka_update_card");
        txt[22] = CardLoadTexture.knopka_card.findRegion("knopka_left_card");
        txt[23] = CardLoadTexture.knopka_card.findRegion("knopka_right_card");
        txt[24] = CardLoadTexture.knopka_card.findRegion("knopka_rewarded_card");
        txt[25] = CardLoadTexture.knopka_card.findRegion("knopka_comp_card");
        txt[26] = CardLoadTexture.knopka_card.findRegion("knopka_invate_friends_card");
        txt[27] = CardLoadTexture.knopka_card.findRegion("knopka_present");
        txt[28] = CardLoadTexture.knopka_card.findRegion("knopka_empty_card");
        txt[29] = CardLoadTexture.knopka_card.findRegion("knopka_group_card");
        txt[30] = CardLoadTexture.knopka_card.findRegion("knopka_leader_board_vk");
        txt[31] = CardLoadTexture.knopka_card.findRegion("knopka_rules_card");
        txt[53] = CardLoadTexture.knopka_card.findRegion("knopka_share_card");
        txt[56] = CardLoadTexture.knopka_card.findRegion("knopka_bonus_card");
        txt[57] = CardLoadTexture.knopka_card.findRegion("knopka_bonus_card");
        txt[58] = CardLoadTexture.knopka_card.findRegion("knopka_rate_card");


        // The button shows slot 0 until setknopka is called.
        sprite = new Sprite(txt[0]);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        // A touch at x equal to 0 is a hit, but one at x equal to the width is not.
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The actor's alpha is scaled by parentAlpha, so a fading parent fades the button with it.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());


    }

    public void setknopka(int card) {
        // The number is the slot index set in the constructor; setknopka(7) shows knopka_play_card
        // and setknopka(12) shows knopka_back_card.
        sprite = new Sprite(txt[card]);
    }

}
