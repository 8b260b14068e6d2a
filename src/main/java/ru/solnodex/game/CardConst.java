/*
 * Holds the game server's REST endpoints as string constants in the nested API class. Each
 * endpoint is the prefix REST followed by a post/ path. The endpoints are built once, when API is
 * first initialised.
 */
package ru.solnodex.game;

public class CardConst {




    /**
     * Holds only static constants, so nothing needs an instance.
     */
    public static class API {

        public static final String REST1 = "https://mail.ru/rest/game/";
        public static final String REST2 = "https://google.ru/durakcasino/game/";
        public static final String REST3 = "https://facebook.ru/rest/durakcasino/game/";
        public static final String REST4 = "https://google.ru/rest/durakcasino/";
        public static final String REST5 = "https://google.ru/rest/durakcasino/game/";
        /**
         * Every endpoint below is built from this prefix. It is private, so callers use the
         * complete constants. REST1 to REST5 are not used in this class. The system property
         * cards.server points it at another server.
         */
        private static final String REST = System.getProperty("cards.server", "https://cards-server.example/rest/durakcasino/game/");



        /**
         * REST comes from a system property, so it is not a compile-time constant. These fields
         * are set in textual order and must stay below REST, or they would be built from null and
         * start with the text null. The property is read once, at API's initialisation, so later
         * changes to it have no effect.
         */
        public static final String WIN = REST + "post/setPlayerWinBot";
        public static final String RANK = REST + "post/getUserRankLeague";
        public static final String LOST = REST + "post/setPlayerLostBot";
        public static final String TOP = REST + "post/getTopLeague";
        public static final String CRT_GAME = REST + "post/createGameRoom";
        public static final String CHCK_OPN = REST + "post/checkOpenGame";
        public static final String ENT = REST + "post/enter";

        public static final String POST_SET_BET_COMP = REST + "post/setBetComp";
        public static final String POST_SET_WIN_COMP = REST + "post/setWinComp";
        public static final String PING = REST + "post/ping";

        /**
         * PING and POST_PING build the same URL.
         */
        public static final String POST_PING = REST + "post/ping";

        public static final String PROFILE = REST+"post/getProfile";
        public static final String NAME = REST+"post/setName";

        public static final String AVATAR = REST+"post/setAvatar";
        public static final String GET_BONUS_ONE_CARD = REST + "post/getBonusOne";
        public static final String GET_BONUS_TWO_CARD = REST + "post/getBonusTwo";
        public static final String GET_BONUS_THREE_CARD = REST + "post/getBonusThree";
        public static final String GET_REWARDED_CARD = REST + "post/getRewarded";
        public static final String GET_NEW_BONUS_TIME_CARD = REST + "post/getNewBonusTime";
        public static final String GET_BONUS_getBonus30andVip1 = REST + "post/getBonus30andVip1";

    }
}
