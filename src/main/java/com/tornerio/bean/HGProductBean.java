package com.tornerio.bean;

/**
 * An entry of a reference list of the older home tab (HomeActivity); the home tab declares its
 * list and reads nothing of it.
 */
public class HGProductBean {
}
