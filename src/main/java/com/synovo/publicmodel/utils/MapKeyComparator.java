/*
 * Orders strings with String.compareTo, that is by UTF-16 code units and case-sensitively.
 */
package com.synovo.publicmodel.utils;

import java.util.Comparator;

/**
 * 按key字典序排序
 */
public class MapKeyComparator implements Comparator<String> {

    @Override
    public int compare(String str1, String str2) {
        return str1.compareTo(str2);
    }
}
