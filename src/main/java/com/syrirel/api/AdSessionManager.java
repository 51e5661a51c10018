package com.syrirel.api;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public class AdSessionManager {

    public static volatile AdSessionManager instance;

    /**
     * Created lazily on first use.
     */
    public static AdSessionManager getInstance() {
        if (instance == null) {
            synchronized (AdSessionManager.class) {
                if (instance == null) {
                    instance = new AdSessionManager();
                }
            }
        }
        return instance;
    }

    public ConcurrentHashMap<String, AdSession> sessions = new ConcurrentHashMap<String, AdSession>();

    /**
     * Returns a session only when its ad info's id equals adId. A stored session without one is
     * never returned.
     */
    public AdSession getSession(String reqId, String adId) {
        String key = buildKey(reqId, adId);
        AdSession session = sessions.get(key);
        if (session == null) {
            return null;
        } else {
            if (session.getAdInfo() != null && session.getAdInfo().getId().equals(adId)) {
                return session;
            } else {
                return null;
            }
        }
    }

    /**
     * Joins the two ids with "###", e.g. "r1" and "a9" give "r1###a9". A null id becomes the text
     * "null".
     */
    public final String buildKey(String reqId, String adId) {
        return reqId + "###" + adId;
    }

    /**
     * Stored under the same key that getSession(reqId, adId) looks up.
     */
    public void createSession(Context context, String reqId, String adId, AdInfo adInfo) {
        AdSession session = new AdSession(context, reqId, adId, adInfo);
        sessions.put(buildKey(reqId, adId), session);
    }
}
