/*
 * Draws a filled, one-color box as a scene2d actor. The constructor paints a pixmap in that color,
 * turns it into a texture the actor owns, then sets position and size. draw stretches that texture
 * over the actor's bounds.
 */
package ru.solnodex.game.cardsmatch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class Rectangle extends Actor {

    private Texture texture;

    public Rectangle(float posX, float posY, float width, float height, Color color) {
        // The texture size is cut to whole pixels. A width of 10.9 makes a 10-pixel texture, while
        // the actor stays 10.9 wide and draw stretches the texture to fit.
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
        pixmap.dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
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
