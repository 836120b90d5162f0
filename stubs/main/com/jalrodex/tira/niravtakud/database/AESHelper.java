/*
 * Stand-in for the app's AESHelper: the URL strings are hidden from a reader and no decoder is
 * written, so both calls hand the text back unchanged. Runs and tests set the URLs fields to plain
 * local addresses.
 */
package com.jalrodex.tira.niravtakud.database;

public class AESHelper {
    public static String encrypt(String key, String text) {
        return text;
    }

    public static String decrypt(String key, String text) {
        return text;
    }
}
