package com.tornerio.bean;

/**
 * A reference list of the older home tab (HomeActivity); the home tab declares its list and
 * reads nothing of it.
 */
public class ManufactorItemBean {
    public static class TypesBean {
        public static class DataListBean {
        }
    }
}
