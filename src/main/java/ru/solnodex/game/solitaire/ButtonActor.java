/*
 * Scene2d actor that shows one image from the buttons atlas: the constructor looks up fourteen
 * named regions into fixed slots, setMyTexture switches the drawn sprite to one slot, and draw
 * paints it over the actor's geometry. GetTextures.loadTextures must already have run, since the
 * constructor reads the static buttons atlas straight away.
 */
package ru.solnodex.game.solitaire;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ButtonActor extends Actor {

    private Sprite sprite;
    /**
     * Slots 0 to 13 hold the named regions; the array is sized at the region count plus 100, so
     * every higher slot stays null.
     */
    TextureRegion[] textureRegions;

    public ButtonActor() {
        textureRegions = new TextureRegion[GetTextures.buttons.getRegions().size + 100];
        textureRegions[0] = GetTextures.buttons.findRegion("button_hint");
        textureRegions[1] = GetTextures.buttons.findRegion("button_play");
        textureRegions[2] = GetTextures.buttons.findRegion("button_sandwich");
        textureRegions[3] = GetTextures.buttons.findRegion("button_group");
        textureRegions[4] = GetTextures.buttons.findRegion("button_leader_board_vk");
        textureRegions[5] = GetTextures.buttons.findRegion("button_play_rus");
        textureRegions[6] = GetTextures.buttons.findRegion("button_rules");
        textureRegions[7] = GetTextures.buttons.findRegion("button_invate_friends");
        textureRegions[8] = GetTextures.buttons.findRegion("button_home");
        textureRegions[9] = GetTextures.buttons.findRegion("button_restart");
        textureRegions[10] = GetTextures.buttons.findRegion("button_stick");
        textureRegions[11] = GetTextures.buttons.findRegion("button_return");
        textureRegions[12] = GetTextures.buttons.findRegion("autofinish");
        textureRegions[13] = GetTextures.buttons.findRegion("button_settings");
        sprite = new Sprite(textureRegions[0]);
    }

    /**
     * Builds a fresh Sprite from the slot; MainScreen uses 1 for play, 3 for group, 7 for inviting
     * friends and 13 for settings.
     */
    public void setMyTexture(int num) {
        sprite = new Sprite(textureRegions[num]);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * alpha);

        // Passing the Sprite as a region draws it with the actor's position, origin, size, scale
        // and rotation; the sprite's own bounds and colour are not used, only the batch tint set
        // above, which already includes the parent alpha.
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
