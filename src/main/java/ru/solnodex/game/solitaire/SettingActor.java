/*
 * Scene2d actor for settings artwork: the constructor looks up named regions from the settings
 * atlas into fixed slots, setMyTexture swaps the drawn sprite to one slot, and draw paints it over
 * the actor's geometry. GetTextures.loadTextures must have loaded the settings atlas before an
 * instance is built.
 */
package ru.solnodex.game.solitaire;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SettingActor extends Actor {

    private Sprite sprite;
    TextureRegion[] textureRegions;

    public SettingActor() {
        // Only slots 0 to 9 are filled, and any other in-range slot holds null.
        textureRegions = new TextureRegion[GetTextures.settings.getRegions().size + 10];
        // Toggle images come in off/on pairs: 0 and 1 for one card, 2 and 3 for three cards, 5 and
        // 6 for sound; 4 is ok, 9 is cancel, and 7 and 8 are the plaska images.
        textureRegions[0] = GetTextures.settings.findRegion("button_cards_1_off");
        textureRegions[1] = GetTextures.settings.findRegion("button_cards_1_on");
        textureRegions[2] = GetTextures.settings.findRegion("button_cards_3_off");
        textureRegions[3] = GetTextures.settings.findRegion("button_cards_3_on");
        textureRegions[4] = GetTextures.settings.findRegion("button_ok");
        textureRegions[5] = GetTextures.settings.findRegion("button_sound_off");
        textureRegions[6] = GetTextures.settings.findRegion("button_sound_on");
        textureRegions[7] = GetTextures.settings.findRegion("plaska_setting");
        textureRegions[8] = GetTextures.settings.findRegion("plaska_settings_rus");
        textureRegions[9] = GetTextures.settings.findRegion("button_cancel");
        sprite = new Sprite(textureRegions[0]);
    }

    /**
     * num must be a filled slot from 0 to 9.
     */
    public void setMyTexture(int num) {
        // A new Sprite is made on each call, so switching within an off/on pair replaces only the
        // image; size and position still come from the actor.
        sprite = new Sprite(textureRegions[num]);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * alpha);

        // The tint set above already carries the parent alpha; the Sprite's own colour and bounds
        // are not applied.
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

}
