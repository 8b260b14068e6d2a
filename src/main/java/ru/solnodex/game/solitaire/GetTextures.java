/*
 * Loads the four solitaire texture atlases synchronously and publishes them in static fields that
 * the actor constructors read; loadTextures must finish before any such actor is created, or those
 * constructors find null atlases.
 */
package ru.solnodex.game.solitaire;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class GetTextures {
    public static TextureAtlas cards;
    public static TextureAtlas buttons;
    public static TextureAtlas common;
    public static TextureAtlas settings;
    AssetManager manager = new AssetManager();

    public void loadTextures() {
            manager.load("solitaire/cards.atlas", TextureAtlas.class);
            manager.load("solitaire/buttons.atlas", TextureAtlas.class);
            manager.load("solitaire/common.atlas", TextureAtlas.class);
            manager.load("solitaire/settings.atlas", TextureAtlas.class);
            // Blocks until all four queued files are loaded, so the get calls below succeed.
            manager.finishLoading();
            cards = manager.get("solitaire/cards.atlas");
            buttons = manager.get("solitaire/buttons.atlas");
            common = manager.get("solitaire/common.atlas");
            settings = manager.get("solitaire/settings.atlas");
    }
}
