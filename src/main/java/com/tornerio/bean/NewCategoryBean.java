package com.tornerio.bean;

/**
 * One industry category as the backend's industry list sends it: the same fields the local
 * category store keeps.
 */
public class NewCategoryBean extends CategoryBean {
}
