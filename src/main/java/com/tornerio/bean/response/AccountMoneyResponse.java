/*
 * Only the nested BankBean carries data: the card's picture address and number, both text, with
 * getters only. It is Serializable, while the classes that enclose it hold no fields.
 */
package com.tornerio.bean.response;

import java.io.Serializable;

/**
 * The user's account: its withdrawal card (Types.BankBean).
 */
public class AccountMoneyResponse {

    public static class TypesBean {

        public static class BankBean implements Serializable {
            public String BankImgUrl;
            public String BankNo;

            public String getBankImgUrl() {
                return BankImgUrl;
            }

            public String getBankNo() {
                return BankNo;
            }
        }
    }
}
