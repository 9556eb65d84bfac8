/*
 * Holds a page of cargo offers and the total match count in one types wrapper:
 * getTypes().getDataList() gives the rows and getTotalCount() gives the count. Each row gives a
 * shipping type, the start and end place as province and city names, the cargo with a weight
 * range, and a date range. The getters and setters carry no checks, so the wrapper, the list and
 * each field may be null.
 */
package com.tornerio.bean.response;

import java.util.List;

/**
 * A page of cargo offers (Types.DataList) and how many match in all (Types.TotalCount).
 */
public class FindShipResponse {
    private TypesBean Types;

    public TypesBean getTypes() {
        return Types;
    }

    public void setTypes(TypesBean types) {
        Types = types;
    }

    public static class TypesBean {
        /**
         * The count comes as text, so paging needs a parse first: Integer.parseInt("25") gives 25,
         * while an empty or null string throws instead of giving 0.
         */
        private String TotalCount;
        private List<DataListBean> DataList;

        public String getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(String totalCount) {
            TotalCount = totalCount;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            DataList = dataList;
        }

        public static class DataListBean {
            /**
             * ID is a primitive int, so a row built without one holds 0.
             */
            private int ID;
            /**
             * The shipping type is text and is compared as a String.
             */
            private String ShipType;
            /**
             * Places are names only; this row carries no city or province codes.
             */
            private String StartShipProvinceName;
            private String StartShipCityName;
            private String EndShipProvinceName;
            private String EndShipCityName;
            private String CargoName;
            /**
             * The weights are boxed Double, so a row can lack either bound. Assigning a null
             * getCargoMinWeight() to a double throws NullPointerException, so test for null first.
             */
            private Double CargoMinWeight;
            private Double CargoMaxWeight;
            /**
             * The dates are text and are not parsed or checked for order here.
             */
            private String StartShipDate;
            private String EndShipDate;

            public int getID() {
                return ID;
            }

            public void setID(int iD) {
                ID = iD;
            }

            public String getShipType() {
                return ShipType;
            }

            public void setShipType(String shipType) {
                ShipType = shipType;
            }

            public String getStartShipProvinceName() {
                return StartShipProvinceName;
            }

            public void setStartShipProvinceName(String startShipProvinceName) {
                StartShipProvinceName = startShipProvinceName;
            }

            public String getStartShipCityName() {
                return StartShipCityName;
            }

            public void setStartShipCityName(String startShipCityName) {
                StartShipCityName = startShipCityName;
            }

            public String getEndShipProvinceName() {
                return EndShipProvinceName;
            }

            public void setEndShipProvinceName(String endShipProvinceName) {
                EndShipProvinceName = endShipProvinceName;
            }

            public String getEndShipCityName() {
                return EndShipCityName;
            }

            public void setEndShipCityName(String endShipCityName) {
                EndShipCityName = endShipCityName;
            }

            public String getCargoName() {
                return CargoName;
            }

            public void setCargoName(String cargoName) {
                CargoName = cargoName;
            }

            public Double getCargoMinWeight() {
                return CargoMinWeight;
            }

            public void setCargoMinWeight(Double cargoMinWeight) {
                CargoMinWeight = cargoMinWeight;
            }

            public Double getCargoMaxWeight() {
                return CargoMaxWeight;
            }

            public void setCargoMaxWeight(Double cargoMaxWeight) {
                CargoMaxWeight = cargoMaxWeight;
            }

            public String getStartShipDate() {
                return StartShipDate;
            }

            public void setStartShipDate(String startShipDate) {
                StartShipDate = startShipDate;
            }

            public String getEndShipDate() {
                return EndShipDate;
            }

            public void setEndShipDate(String endShipDate) {
                EndShipDate = endShipDate;
            }
        }
    }
}
