/*
 * Holds the carriage detail as a types wrapper around a list of records, reached through
 * getTypes().getData(). Each record combines the price breakdown, the cargo with its route and
 * dates, and the contact details. Every field has a plain getter and setter with no checks, so a
 * maintainer reading a record must null-check the wrapper, the list and each String field.
 */
package com.tornerio.bean.response;

import java.util.List;

/**
 * The carriage offer or shipment detail: Types.Data holds the records.
 */
public class AcceptCarriageDetailResponse {
    private TypesBean Types;

    public TypesBean getTypes() {
        return Types;
    }

    public void setTypes(TypesBean types) {
        Types = types;
    }

    public static class TypesBean {
        private List<DataBean> Data;

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> data) {
            Data = data;
        }

        /**
         * The money and weight fields here are primitive double, so a record built empty holds 0.0
         * in each and cannot tell a missing price from a zero one, unlike the Double weights in
         * the cargo offer rows.
         */
        public static class DataBean {
            private double ShipPrice;
            /**
             * The invoice flag is a String, not a boolean, so callers compare its text.
             */
            private String IsInvoice;
            private double HandCost;
            private double OtherCost;
            /**
             * The total is stored as sent, and nothing here adds ShipPrice, HandCost and
             * OtherCost. With 100.0, 20.0 and 5.0 the record still shows whatever total it was
             * given, which is not necessarily 125.0.
             */
            private double TotalPrice;
            private String CompanyName;
            private String Tel;
            private String ContractName;
            private String CargoName;
            /**
             * Only a minimum weight is carried in this record; it holds no maximum.
             */
            private double CargoMinWeight;
            /**
             * Both ship dates are text and are neither parsed nor checked for order.
             */
            private String StartShipDate;
            private String EndShipDate;
            private String ShipStartArea;
            private String ShipEndArea;
            private String ShipType;
            /**
             * Tel and LinkMobile are separate text fields; neither is checked or formatted here.
             */
            private String LinkMobile;
            private String LinkName;
            private String Remark;

            public double getShipPrice() { return ShipPrice; }
            public void setShipPrice(double shipPrice) { ShipPrice = shipPrice; }
            public String getIsInvoice() { return IsInvoice; }
            public void setIsInvoice(String isInvoice) { IsInvoice = isInvoice; }
            public double getHandCost() { return HandCost; }
            public void setHandCost(double handCost) { HandCost = handCost; }
            public double getOtherCost() { return OtherCost; }
            public void setOtherCost(double otherCost) { OtherCost = otherCost; }
            public double getTotalPrice() { return TotalPrice; }
            public void setTotalPrice(double totalPrice) { TotalPrice = totalPrice; }
            public String getCompanyName() { return CompanyName; }
            public void setCompanyName(String companyName) { CompanyName = companyName; }
            public String getTel() { return Tel; }
            public void setTel(String tel) { Tel = tel; }
            public String getContractName() { return ContractName; }
            public void setContractName(String contractName) { ContractName = contractName; }
            public String getCargoName() { return CargoName; }
            public void setCargoName(String cargoName) { CargoName = cargoName; }
            public double getCargoMinWeight() { return CargoMinWeight; }
            public void setCargoMinWeight(double cargoMinWeight) { CargoMinWeight = cargoMinWeight; }
            public String getStartShipDate() { return StartShipDate; }
            public void setStartShipDate(String startShipDate) { StartShipDate = startShipDate; }
            public String getEndShipDate() { return EndShipDate; }
            public void setEndShipDate(String endShipDate) { EndShipDate = endShipDate; }
            public String getShipStartArea() { return ShipStartArea; }
            public void setShipStartArea(String shipStartArea) { ShipStartArea = shipStartArea; }
            public String getShipEndArea() { return ShipEndArea; }
            public void setShipEndArea(String shipEndArea) { ShipEndArea = shipEndArea; }
            public String getShipType() { return ShipType; }
            public void setShipType(String shipType) { ShipType = shipType; }
            public String getLinkMobile() { return LinkMobile; }
            public void setLinkMobile(String linkMobile) { LinkMobile = linkMobile; }
            public String getLinkName() { return LinkName; }
            public void setLinkName(String linkName) { LinkName = linkName; }
            public String getRemark() { return Remark; }
            public void setRemark(String remark) { Remark = remark; }
        }
    }
}
