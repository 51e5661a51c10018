/*
 * Process-wide registry of ad unit groups keyed by string, created once through double-checked
 * locking on a volatile field. Each Group is a list of AdUnit that also carries a name, its key
 * and an AdInfo config.
 */
package com.syrirel.adlingu;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    public static volatile CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public ConcurrentHashMap<String, Group> groups = new ConcurrentHashMap<>();

    /**
     * Returns null when no group is registered under key.
     */
    public Group getGroup(String key) {
        return groups.get(key);
    }

    public static class Group extends ArrayList<AdUnit> {
        public String name;
        public String key;
        public AdInfo config;

        public Group(String name, String key, AdInfo config) {
            this.name = name;
            this.key = key;
            this.config = config;
        }

    }
}
