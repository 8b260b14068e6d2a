/*
 * CardAva is an avatar image actor that also carries an avatar id and a user id for callers. Its
 * constructor looks up regions named by their own index ("0", "1" and so on) in
 * CardLoadTexture.avatars, for each index below the atlas region count. setAva switches the drawn
 * sprite to one of those slots.
 */
package ru.solnodex.game.cardsc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.CardLoadTexture;

public class CardAva extends Actor {

    /**
     * ava_id and userId are only stored and returned; drawing and hit testing never read them.
     */
    private int ava_id;

    public int get_ava_id() {
        return ava_id;
    }

    public void set_ava_id(int ava_id) {
        this.ava_id = ava_id;
    }

    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    TextureRegion[] txt;
    Sprite ava;

    public CardAva() {
        // The ten extra slots past the region count stay null.
        txt = new TextureRegion[CardLoadTexture.avatars.getRegions().size + 10];
        for (int i = 0; i < CardLoadTexture.avatars.getRegions().size; i++) {
            txt[i] = CardLoadTexture.avatars.findRegion("" + i);
        }
        // The avatar starts as slot 0 until setAva is called.
        ava = new Sprite(txt[0]);
    }

    public void setAva(int card) {
        // card must be below the atlas region count to reach a filled slot; with 12 regions, 0 to
        // 11 are valid.
        ava = new Sprite(txt[card]);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(ava, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        // Touches count only while the actor is touchable, and hits run from the left and bottom
        // edge up to just under the width and height.
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }
}
