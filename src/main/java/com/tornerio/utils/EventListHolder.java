/*
 * Holds one event-list entry in a public static field that any code can read or replace.
 */
package com.tornerio.utils;

import com.tornerio.bean.DynamicCircleEventUtil;

public class EventListHolder {
    public static DynamicCircleEventUtil.TypesEntity.EventListsEntity eventList;
}
