/*
 * Keeps values that several classes share: the quiz server's address, the form field names and key
 * that Utils posts, and a coin total any class may read or change.
 */
package com.obrivex.kuis;

public class Constant {
    // the quiz server; on this machine, its stand-in (stubs/server)
    public static String QUIZ_URL = "http://localhost:8765/";

    public static String accessKey = "access_key";
    public static String accessKeyValue = "6808";
    public static String GET_USER_BY_ID = "get_user_by_id";
    public static String SET_USER_COINS = "set_user_coins";
    public static String ID = "id";
    public static String COINS = "coins";

    // the player's running total of coins
    public static int TOTAL_COINS = 0;
}
