/*
 * A Skin filled at construction with four TextureRegion entries looked up in
 * CardLoadTexture.common_card. Two names map to the coin_card region and two to progress_bar_card,
 * and each entry gets its own region object.
 */
package ru.solnodex.game.cardsu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import ru.solnodex.game.CardLoadTexture;

public class CardSkin extends Skin {

    public CardSkin() {
        // common_card is read here, during construction, so it must already be loaded before any
        // CardSkin is created.
        add("myKnob", new TextureRegion(CardLoadTexture.common_card.findRegion("coin_card")));
        add("myProgressBar", new TextureRegion(CardLoadTexture.common_card.findRegion("progress_bar_card")));
        add("myKnob111", new TextureRegion(CardLoadTexture.common_card.findRegion("coin_card")));
        add("myProgressBar111", new TextureRegion(CardLoadTexture.common_card.findRegion("progress_bar_card")));

    }
}
