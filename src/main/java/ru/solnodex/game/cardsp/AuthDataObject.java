package ru.solnodex.game.cardsp;

/**
 * The player's login and password as the server reads them; requests that need more data extend
 * it. Json writes the fields, so their names are the names on the wire.
 */
public class AuthDataObject {

    private String login;
    private String password;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
