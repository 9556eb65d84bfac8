package com.tornerio.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * A map handed between screens in a Bundle.
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
