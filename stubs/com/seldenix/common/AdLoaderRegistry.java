// Stand-in for the ad-mediation core's AdLoaderRegistry: loaders kept by key. Nothing in this
// project registers one, so lookups answer null.
package com.seldenix.common;

import java.util.HashMap;
import java.util.Map;

public class AdLoaderRegistry {
    private static final AdLoaderRegistry INSTANCE = new AdLoaderRegistry();

    private final Map<String, Object> loaders = new HashMap<>();

    public static AdLoaderRegistry getInstance() {
        return INSTANCE;
    }

    public Object get(String key) {
        return loaders.get(key);
    }
}
