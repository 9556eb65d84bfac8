/*
 * Holds one page of the shop's system messages: types holds list, and each message carries its id,
 * title, send time and read mark, each with a getter and a setter.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * One page of the shop's system messages: Types.List; IsRead 0 is unread.
 */
public class LeaveSystemMessageBean {
    private TypesBean types;

    public TypesBean getTypes() {
        return types;
    }

    public void setTypes(TypesBean types) {
        this.types = types;
    }

    public static class TypesBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String messageID;
            private String title;
            /**
             * The send time is kept as text; nothing here parses it.
             */
            private String sendTime;
            /**
             * An int that defaults to 0, so a message whose answer leaves this out reads as
             * unread. setIsRead lets the mark change locally without a new answer.
             */
            private int isRead;

            public String getMessageID() {
                return messageID;
            }

            public void setMessageID(String messageID) {
                this.messageID = messageID;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }
        }
    }
}
