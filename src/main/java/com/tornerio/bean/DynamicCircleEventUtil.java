/*
 * Holds one page of the business-circle feed. Each post carries its id, text, author details,
 * update time, up to six picture addresses with one width and height, the author's company and
 * post, like and comment counts, and a row number. Every field is public and there are no
 * accessors.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * The business-circle feed's answer: Types.EventLists holds one page of posts.
 */
public class DynamicCircleEventUtil {
    public TypesEntity Types;

    public static class TypesEntity {
        public List<EventListsEntity> EventLists;

        public static class EventListsEntity {
            public String XiangPianQiangID;
            public String txtContent;
            public String UserCustomerId;
            public String UserCustomerName;
            public String NiName;
            public String HeadImg;
            public String UpdateTime;
            public String ImgUrl;
            public String ImgUrl2;
            public String ImgUrl3;
            public String ImgUrl4;
            public String ImgUrl5;
            public String ImgUrl6;
            public String ImageWidth;
            public String ImageHeight;
            public String CompanyName;
            public String CompanyAddress;
            public String ZhiWei;
            public String DianZanCount;
            public String PingLunCount;
            public String RN;
            /**
             * The only boolean among the String fields; it starts false for each new post.
             */
            public boolean isLongClick;
        }
    }
}
