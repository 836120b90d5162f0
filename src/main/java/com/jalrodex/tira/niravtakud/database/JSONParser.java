package com.jalrodex.tira.niravtakud.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Sends a JSON body to one of the encrypted URLs and reads the JSON reply.
 */
public class JSONParser {

	/**
	 * The url is decrypted with the stored "hashkey" first. Returns null when the request or the
	 * reply fails.
	 */
	public JSONObject makeHttpRequest(String url, String method, String params, Context context) {
		SharedPreferences sharedpreferences = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		try {
			String tempkey = sharedpreferences.getString("hashkey", "");
			// The stored url is ciphertext, so it must be decrypted with the saved hashkey before
			// it can be opened. With no saved hashkey, the empty default is passed as the key.
			HttpURLConnection conn = (HttpURLConnection) new URL(AESHelper.decrypt(tempkey, url)).openConnection();
			conn.setRequestMethod(method);
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			// A null params throws here, and the catch turns that into null.
			out.write(params.getBytes("UTF-8"));
			out.close();

			// For an HTTP error status, getInputStream throws, so a 4xx or 5xx reply also gives
			// null.
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line ends, so each one is put back.
				sb.append(line).append("\n");
			}
			reader.close();
			// An empty or non-JSON body throws JSONException here, which also ends in null.
			return new JSONObject(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
