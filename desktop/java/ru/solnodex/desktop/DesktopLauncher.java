package ru.solnodex.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import ru.solnodex.game.CardGame;

/**
 * The desktop start: the game in a resizable window, upright as the solitaire is laid out. Like
 * every build but Android's, it hands the game no service.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Пасьянс и Дурак");
        config.setWindowedMode(540, 960);
        config.setResizable(true);
        new Lwjgl3Application(new CardGame(null), config);
    }
}
