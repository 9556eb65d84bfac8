package com.tornerio.bean;

import java.util.List;

/**
 * One user's own feed: Types.EventLists holds the events of a page, each with its kind
 * (EventType, InfoType), its id and its time.
 */
public class PersonalDongTanEventUtil {
    public TypesEntity Types;

    public static class TypesEntity {
        public List<EventListsEntity> EventLists;

        public static class EventListsEntity {
            public String EventID;
            public String EventType;
            public String InfoType;
            public String UpdateTime;
            public String txtContent;
            public String ImgUrl;
        }
    }
}
