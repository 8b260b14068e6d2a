/*
 * Loads nine texture atlases through one AssetManager and publishes each as a static field, so any
 * class can read them without an instance. loadMenuCard blocks until every atlas is loaded, and
 * the statics stay null until it has run.
 */
package ru.solnodex.game;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class CardLoadTexture {
    /**
     * The manager owns the loaded atlases; disposing it would dispose the atlases the statics
     * still point to.
     */
    AssetManager manager = new AssetManager();
    public static TextureAtlas avatars;
    public static TextureAtlas suits;
    public static TextureAtlas cards;
    public static TextureAtlas sandwich_card;
    public static TextureAtlas knopka_card;
    public static TextureAtlas common_card;
    public static TextureAtlas rating_card;
    public static TextureAtlas plaski_card;
    public static TextureAtlas knopka_igrok_card;


    public void loadMenuCard(){
        manager.load("cardtex/ava_card.atlas", TextureAtlas.class);
        manager.load("cardtex/cards.atlas", TextureAtlas.class);
        manager.load("masti.pack", TextureAtlas.class);
        manager.load("sandwich_card/sandwich_card.atlas", TextureAtlas.class);
        manager.load("knopka_card/knopka_card.atlas", TextureAtlas.class);
        manager.load("common_card/common_card.atlas", TextureAtlas.class);
        manager.load("rating_card/rating_card.atlas", TextureAtlas.class);
        manager.load("plaski_card/plaski_card.atlas", TextureAtlas.class);
        manager.load("knopka_igrok_card/knopka_igrok_card.atlas", TextureAtlas.class);
        // Blocks the calling thread until every queued file is loaded; a file that fails to load
        // throws here.
        manager.finishLoading();
        // Each get uses the same path string as its load. masti.pack is also read as a
        // TextureAtlas.
        avatars = manager.get("cardtex/ava_card.atlas");
        suits = manager.get("masti.pack");
        cards = manager.get("cardtex/cards.atlas");
        sandwich_card = manager.get("sandwich_card/sandwich_card.atlas");
        knopka_card = manager.get("knopka_card/knopka_card.atlas");
        common_card = manager.get("common_card/common_card.atlas");
        rating_card = manager.get("rating_card/rating_card.atlas");
        plaski_card = manager.get("plaski_card/plaski_card.atlas");
        knopka_igrok_card = manager.get("knopka_igrok_card/knopka_igrok_card.atlas");
    }
}
