package ru.solnodex.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import javax.swing.JOptionPane;

import ru.solnodex.game.CardGame;

/**
 * The desktop start: the game in a resizable window, upright as the solitaire is laid out. Like
 * every build but Android's, it hands the game no service. As the phone's host does, it gives the
 * game a text dialog (LWJGL3's own getTextInput only cancels).
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Пасьянс и Дурак");
        config.setWindowedMode(540, 960);
        config.setResizable(true);
        new Lwjgl3Application(new CardGame(null), config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public void getTextInput(final TextInputListener listener, final String title, final String text,
                                             String hint, OnscreenKeyboardType type) {
                        // The dialog waits for the player off the game's thread; the answer goes back on it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final String answer = (String) JOptionPane.showInputDialog(null, title, title,
                                        JOptionPane.QUESTION_MESSAGE, null, null, text);
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (answer != null) listener.input(answer);
                                        else listener.canceled();
                                    }
                                });
                            }
                        }).start();
                    }
                };
            }
        };
    }
}
