/*
 * Holds one page of website messages in two levels: a types wrapper whose list holds the message
 * rows, reached as getTypes().getList(). Each getter returns its field as it stands, so both
 * levels are null until set, and a caller must check them before looping.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * One page of the messages left on the shop's website: Types.List; IsRead 0 is unread.
 */
public class WebMessageBean {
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
             * Kept as text; nothing here parses or orders it.
             */
            private String createTime;
            /**
             * A new ListBean starts with 0 here, so it reads as unread until setIsRead stores
             * another value.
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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
