package com.tornerio.bean.auto;

import java.io.Serializable;
import java.util.List;

/**
 * The verification status the backend gives (getRenzhengInfo): the user's record of uploads and
 * audit, whether it may be submitted, and the sample pictures.
 */
public class NewAutoBean {
    public boolean IsSuccess;
    public TypesBean Types;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public TypesBean getTypes() {
        return Types;
    }

    public static class TypesBean {
        public List<DataBean> Data;
        public int IsRenzheng;
        public SampleBean Sample;

        public List<DataBean> getData() {
            return Data;
        }

        public int getIsRenzheng() {
            return IsRenzheng;
        }

        public SampleBean getSample() {
            return Sample;
        }

        /** Upload flags are 1 once the picture is on the server; AuditStatus -1 not submitted, 0 in audit, 1 passed, 2 refused. */
        public static class DataBean {
            public int AuditStatus;
            public int IDCard;
            public int IDCardInHand;
            public int IDCardReverse;
            public int BusinessLicense;
            public int AuthorizationPage;
            public int Qualification;
            public int Qualification2;
            public int Qualification3;
            public String Remark;

            public int getAuditStatus() {
                return AuditStatus;
            }

            public int getIDCard() {
                return IDCard;
            }

            public int getIDCardInHand() {
                return IDCardInHand;
            }

            public int getIDCardReverse() {
                return IDCardReverse;
            }

            public int getBusinessLicense() {
                return BusinessLicense;
            }

            public int getAuthorizationPage() {
                return AuthorizationPage;
            }

            public int getQualification() {
                return Qualification;
            }

            public int getQualification2() {
                return Qualification2;
            }

            public int getQualification3() {
                return Qualification3;
            }

            public String getRemark() {
                return Remark;
            }
        }

        /** The pictures shown beside the slots: an uploaded one (Default) and the ID card's samples. */
        public static class SampleBean implements Serializable {
            public String Default;
            public String Positive;
            public String Opposite;
            public String Hold;

            public String getDefault() {
                return Default;
            }

            public String getPositive() {
                return Positive;
            }

            public String getOpposite() {
                return Opposite;
            }

            public String getHold() {
                return Hold;
            }
        }
    }
}
