/*
 * Stand-in for the app's server, which can't be had here: an HTTP server on 127.0.0.1 that answers
 * from stories.json beside it. A POST of {"appid"} gets that app's settings; a POST of
 * {story_app_id, startindex, maxrecord} gets that page of the app's stories and their total; a GET
 * gets a file from images/.
 */
package com.jalrodex.tira.niravtakud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryServer {
    private final File folder;
    final JSONObject data;
    private final HttpServer server;

    public StoryServer(int port, File folder) throws IOException, JSONException {
        this.folder = folder;
        data = new JSONObject(new String(Files.readAllBytes(new File(folder, "stories.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address that the requests go to, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        try {
            if (exchange.getRequestMethod().equals("GET")) {
                reply = Files.readAllBytes(new File(folder, "images/" + new File(exchange.getRequestURI().getPath()).getName()).toPath());
            } else {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                reply = answer(request).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, reply.length);
        } catch (IOException | JSONException e) {
            reply = new byte[0];
            exchange.sendResponseHeaders(404, -1);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private JSONObject answer(JSONObject request) throws JSONException {
        JSONObject reply = new JSONObject().put("status", "false");
        if (request.has("appid")) {
            JSONArray apps = data.getJSONArray("apps");
            for (int i = 0; i < apps.length(); i++) {
                if (apps.getJSONObject(i).getString("appid").equals(request.getString("appid"))) {
                    reply.put("status", "true").put("data", new JSONArray().put(apps.getJSONObject(i)));
                }
            }
            return reply;
        }
        JSONArray stories = data.getJSONArray("stories");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < stories.length(); i++) {
            if (stories.getJSONObject(i).getString("story_app_id").equals(request.getString("story_app_id"))) {
                mine.put(stories.getJSONObject(i));
            }
        }
        if (mine.length() > 0) {
            int start = request.getInt("startindex");
            JSONArray page = new JSONArray();
            for (int i = start; i < Math.min(mine.length(), start + request.getInt("maxrecord")); i++) {
                page.put(mine.get(i));
            }
            reply.put("status", "true").put("totalrecords", mine.length()).put("data", page);
        }
        return reply;
    }
}
