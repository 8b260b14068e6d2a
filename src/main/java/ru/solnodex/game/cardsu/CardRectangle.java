/*
 * Draws a solid-color box as a scene2d actor. The constructor fills a pixmap with the color,
 * uploads it to a texture the actor owns, then sets position and size. draw stretches that texture
 * over the actor's bounds, tinted by the actor color times parentAlpha.
 */
package ru.solnodex.game.cardsu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class CardRectangle extends Actor {

    private Texture texture;

    public CardRectangle(float posX, float posY, float width, float height, Color color) {
        createTexture((int) width, (int) height, color);
        setX(posX);
        setY(posY);
        setWidth(width);
        setHeight(height);
    }

    private void createTexture(int width, int height, Color color) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fillRectangle(0, 0, width, height);
        texture = new Texture(pixmap);
        // The texture keeps its own copy of the pixels, so the pixmap is freed right after the
        // upload.
        pixmap.dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Multiplying by parentAlpha lets a fading parent fade this box too. An actor alpha of 0.5
        // under a parent at 0.5 draws at 0.25.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }

    @Override
    protected void setStage(Stage stage) {
        // Leaving its stage (removed, or the stage cleared or disposed) releases the texture.
        if (stage == null && getStage() != null) texture.dispose();
        super.setStage(stage);
    }
}
