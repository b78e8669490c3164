/*
 * Stand-in for the FN SDK's parameter map: named values, read back as text.
 */
package com.ssjj.fnsdk.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class SsjjFNParams {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void putObj(String key, Object value) {
        values.put(key, value);
    }

    public String get(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
