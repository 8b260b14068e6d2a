/*
 * Draws a solid-coloured box as a scene2d actor: the constructor bakes the colour into a texture
 * of the given size, draw stretches that texture over the actor's bounds tinted by the actor
 * colour, and the texture is freed when the actor leaves its stage.
 */
package ru.solnodex.game.cardsu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

// актёр — прямоугольник, залитый заданным цветом
public class Rectangle extends Actor {
    private Texture texture;

    public Rectangle(float x, float y, float width, float height, Color color) {
        createTexture((int) width, (int) height, color);
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
    }

    /**
     * Sizes are truncated to whole pixels; the Texture keeps its own copy of the pixels, so the
     * Pixmap can be freed straight after the upload.
     */
    private void createTexture(int width, int height, Color color) {
        Pixmap pix = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pix.setColor(color);
        pix.fillRectangle(0, 0, width, height);
        texture = new Texture(pix);
        pix.dispose();	//удаляет bitmap
    }

    @Override
    public void draw(Batch batch, float alpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * alpha);

        batch.draw(
                texture,
                getX(),
                getY(),
                getWidth(),
                getHeight()
        );
    }

    @Override
    protected void setStage(Stage stage) {
        // Leaving its stage (removed, or the stage cleared or disposed) releases the texture.
        if (stage == null && getStage() != null) texture.dispose();
        // super is called last so that getStage() in the check above still returns the old stage;
        // calling it first would mean leaving never sees a non-null stage.
        super.setStage(stage);
    }

}
