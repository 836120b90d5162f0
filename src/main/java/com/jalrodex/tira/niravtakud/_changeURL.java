/*
 * Activity holding two helpers that pass a URL string through AESHelper.encrypt or
 * AESHelper.decrypt. Both use as their key the "hashkey" preference, which Splash_screen commits
 * before starting this activity. If the call throws, the stack trace is printed and null is
 * returned.
 */
package com.jalrodex.tira.niravtakud;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jalrodex.tira.niravtakud.database.AESHelper;

import java.util.ArrayList;

public class _changeURL extends Activity {
    ArrayList<String> urlList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private String convertURL(String url) {
        String final_url = null;
        SharedPreferences sharedPreferences = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        try {
            // Reads the same key that Splash_screen stores from the signing-certificate digest.
            String tempkey = sharedPreferences.getString("hashkey", "");
            final_url = AESHelper.encrypt(tempkey, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return final_url;
    }

    private String getOriginalURL(String url) {
        String final_url = null;
        SharedPreferences sharedPreferences = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        try {
            // Uses the same key as convertURL, so decrypt can only reverse what encrypt produced
            // with that key.
            String tempkey = sharedPreferences.getString("hashkey", "");
            final_url = AESHelper.decrypt(tempkey, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return final_url;
    }
}
