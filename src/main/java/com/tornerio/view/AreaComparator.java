package com.tornerio.view;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the area picker's rows by their initials ("headChar"), the "#" section last.
 */
public class AreaComparator implements Comparator<Map<String, String>> {

    @Override
    public int compare(Map<String, String> a, Map<String, String> b) {
        boolean aOther = "#".equals(a.get("model"));
        boolean bOther = "#".equals(b.get("model"));
        if (aOther != bOther) {
            return aOther ? 1 : -1;
        }
        return String.valueOf(a.get("headChar")).compareTo(String.valueOf(b.get("headChar")));
    }
}
