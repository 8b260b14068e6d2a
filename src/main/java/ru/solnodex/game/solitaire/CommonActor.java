/*
 * Scene2d actor for shared artwork from the common atlas: the constructor looks up eight named
 * regions into slots 0 to 7, setMyTexture swaps the drawn sprite to one of them, and draw paints
 * it over the actor's geometry. GetTextures.loadTextures must have loaded the common atlas before
 * the first instance is built.
 */
package ru.solnodex.game.solitaire;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CommonActor extends Actor {

    /**
     * Slots 0 to 7 are filled and the rest of the region count plus 10 stays null; MainScreen uses
     * 6 for the background and 2 for the title.
     */
    TextureRegion[] textureRegions;
    private Sprite sprite;

    public CommonActor() {
        textureRegions = new TextureRegion[GetTextures.common.getRegions().size + 10];
        textureRegions[0] = GetTextures.common.findRegion("plaska_gold");
        textureRegions[1] = GetTextures.common.findRegion("plaska_top");
        textureRegions[2] = GetTextures.common.findRegion("solitaire_name");
        textureRegions[3] = GetTextures.common.findRegion("win");
        textureRegions[4] = GetTextures.common.findRegion("place_empty");
        textureRegions[5] = GetTextures.common.findRegion("place_a");
        textureRegions[6] = GetTextures.common.findRegion("background");
        textureRegions[7] = GetTextures.common.findRegion("place_repeat");
        sprite = new Sprite(textureRegions[0]);
    }

    public void setMyTexture(int num) {
        sprite = new Sprite(textureRegions[num]);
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

        // The Sprite serves only as a region here, so placement, size and transform all come from
        // the actor.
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
