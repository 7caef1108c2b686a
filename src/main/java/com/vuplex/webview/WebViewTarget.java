/*
 * Turns the JSON list returned by a devtools endpoint into DevToolsTarget objects, each with a
 * url, a numeric kind and a title.
 */
package com.vuplex.webview;

import android.net.LocalSocket;

import devtools.DevToolsTarget;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A devtools target of this process's web views.
 */
public class WebViewTarget extends DevToolsTarget {
    public WebViewTarget(String url, int kind, String title) {
        super(url, kind, title);
    }

    /**
     * The targets in the body of /json/list: kind 0 for a page, 1 for any other type. The socket
     * is the one the list came through.
     */
    public static ArrayList<WebViewTarget> fromList(String body, LocalSocket socket) throws JSONException {
        // Throws JSONException unless the body is a JSON array, and getJSONObject throws unless
        // each entry is an object. An empty array gives an empty list.
        JSONArray entries = new JSONArray(body);
        ArrayList<WebViewTarget> targets = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            int kind = "page".equals(entry.optString("type")) ? 0 : 1;
            targets.add(new WebViewTarget(entry.optString("url"), kind, entry.optString("title")));
        }
        return targets;
    }
}
