package com.tornerio.bean.response;

/**
 * The counts behind the "me" tab's red dot: new current orders, purchases, supplies and
 * delegations since the times sent.
 */
public class RedCodeResponse {
    private TypesBean Types;

    public TypesBean getTypes() { return Types; }
    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        private int OrderCurr;
        private int CaiGou;
        private int GongYing;
        private int WeiTuo;

        public int getOrderCurr() { return OrderCurr; }
        public void setOrderCurr(int orderCurr) { OrderCurr = orderCurr; }
        public int getCaiGou() { return CaiGou; }
        public void setCaiGou(int caiGou) { CaiGou = caiGou; }
        public int getGongYing() { return GongYing; }
        public void setGongYing(int gongYing) { GongYing = gongYing; }
        public int getWeiTuo() { return WeiTuo; }
        public void setWeiTuo(int weiTuo) { WeiTuo = weiTuo; }
    }
}
