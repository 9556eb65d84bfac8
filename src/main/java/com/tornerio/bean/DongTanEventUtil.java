package com.tornerio.bean;

/**
 * The feed event that a moment's action was last taken on (MomentActionListener.currentEvent).
 */
public class DongTanEventUtil {
}
