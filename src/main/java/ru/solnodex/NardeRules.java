/*
 * The Durak rules page as a scene2d actor: it draws one region of a texture atlas that every
 * instance shares, stretched over the actor's bounds and rotated about its origin.
 */
package ru.solnodex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * One of the four rules pages; setImage picks the page, 0 to 3. The pages come from their own
 * atlas, loaded once.
 */
public class NardeRules extends Actor {

    /**
     * Static, so the first constructor loads the atlas and every later one reuses it; it lives as
     * long as the class does.
     */
    static TextureAtlas rules_card;
    Sprite sprite;

    public NardeRules() {
        if (rules_card == null) {
            rules_card = new TextureAtlas(Gdx.files.internal("rules_card/rules_card.atlas"));
        }
        setImage(0);
    }

    public void setImage(int page) {
        // Each call builds a new Sprite over the region, so draw picks up the new page on the next
        // frame.
        sprite = new Sprite(rules_card.findRegion("rules" + page));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The actor's alpha is multiplied by the parent's, so a fading group fades the page with
        // it.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
