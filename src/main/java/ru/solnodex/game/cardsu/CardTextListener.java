/*
 * Receives the text typed into an input dialog and, when it is longer than two characters, stores
 * at most its first eight characters as the held profile screen's name and passes the same value
 * to its upd method; cancelling does nothing.
 */
package ru.solnodex.game.cardsu;

import com.badlogic.gdx.Input;

import ru.solnodex.game.cardsi.CardIntProfScr;

// здесь я получаю строку, реализация интерфейса диалога ввода
public class CardTextListener implements Input.TextInputListener {

    CardIntProfScr cardIntProfScr;

    @Override
    public void input(String text) {
        System.out.println(text);
        if (text.length() > 2) {
            // For example, "abcdefghijk" (11 chars) becomes "abcdefgh", "abc" passes unchanged and
            // "ab" is ignored.
            if (text.length() > 8) {
                String temp = text.substring(0, 8);
                System.out.println(temp);
                cardIntProfScr.name = temp;
                cardIntProfScr.upd(temp);
            } else {
                cardIntProfScr.name = text;
                cardIntProfScr.upd(text);
            }
        }
    }

    @Override
    public void canceled() {

    }

    public CardTextListener(CardIntProfScr cardIntProfScr){
        this.cardIntProfScr = cardIntProfScr;
    }

}
