/*
 * Holds a list of empty ships and trucks under a types wrapper, read through getTypes().getData().
 * Each row combines the vessel's own details, the port and dates, a contact number, a weight
 * range, and a route given both as city numbers and as city names. Only the row type is
 * Serializable, so one row can be serialized on its own. The getters and setters do no checking,
 * so any field may be null.
 */
package com.tornerio.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Empty ships and trucks (Types.Data); a row also carries the list filter that FindShipFilterActivity returns.
 */
public class LogisticsCompanyResponse {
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
         * Serializable lets one row be written out with Java serialization; the field types it
         * uses, String, Double and int, are serializable too.
         */
        public static class DataBean implements Serializable {
            /**
             * ID is a primitive int, so a row built without one holds 0.
             */
            private int ID;
            /**
             * FType is kept as text; nothing here maps or checks its values.
             */
            private String FType;
            private String ShipName;
            private String ShipNo;
            /**
             * Length, width and OverLoad are Strings, not numbers, so sorting or comparing them
             * needs a parse first. For example, "12" sorts before "9" when they are compared as
             * text.
             */
            private String ShipLen;
            private String ShipWidth;
            private String OverLoad;
            private String ShipPort;
            /**
             * ShipDate, UpdateTime and the two ship dates are all text, and none of them is
             * parsed, compared or checked for order here.
             */
            private String ShipDate;
            private String UpdateTime;
            /**
             * Tel is plain text, neither checked nor formatted here.
             */
            private String Tel;
            private String StartShipDate;
            private String EndShipDate;
            /**
             * The boxed Double weights can be null, and unboxing a null CargoMinWeight into a
             * double throws NullPointerException, so test it first.
             */
            private Double CargoMinWeight;
            private Double CargoMaxWeight;
            /**
             * Each end of the route is held twice, as an int and as a name. setStartShipCity does
             * not touch StartShipCityName, so a caller changing the city must set both. A new row
             * holds 0 in the int field.
             */
            private int StartShipCity;
            private String StartShipCityName;
            /**
             * The end city follows the same rule as the start city: setEndShipCity leaves
             * EndShipCityName as it was.
             */
            private int EndShipCity;
            private String EndShipCityName;

            public int getID() {
                return ID;
            }

            public void setID(int iD) {
                ID = iD;
            }

            public String getFType() {
                return FType;
            }

            public void setFType(String fType) {
                FType = fType;
            }

            public String getShipName() {
                return ShipName;
            }

            public void setShipName(String shipName) {
                ShipName = shipName;
            }

            public String getShipNo() {
                return ShipNo;
            }

            public void setShipNo(String shipNo) {
                ShipNo = shipNo;
            }

            public String getShipLen() {
                return ShipLen;
            }

            public void setShipLen(String shipLen) {
                ShipLen = shipLen;
            }

            public String getShipWidth() {
                return ShipWidth;
            }

            public void setShipWidth(String shipWidth) {
                ShipWidth = shipWidth;
            }

            public String getOverLoad() {
                return OverLoad;
            }

            public void setOverLoad(String overLoad) {
                OverLoad = overLoad;
            }

            public String getShipPort() {
                return ShipPort;
            }

            public void setShipPort(String shipPort) {
                ShipPort = shipPort;
            }

            public String getShipDate() {
                return ShipDate;
            }

            public void setShipDate(String shipDate) {
                ShipDate = shipDate;
            }

            public String getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(String updateTime) {
                UpdateTime = updateTime;
            }

            public String getTel() {
                return Tel;
            }

            public void setTel(String tel) {
                Tel = tel;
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

            public int getStartShipCity() {
                return StartShipCity;
            }

            public void setStartShipCity(int startShipCity) {
                StartShipCity = startShipCity;
            }

            public String getStartShipCityName() {
                return StartShipCityName;
            }

            public void setStartShipCityName(String startShipCityName) {
                StartShipCityName = startShipCityName;
            }

            public int getEndShipCity() {
                return EndShipCity;
            }

            public void setEndShipCity(int endShipCity) {
                EndShipCity = endShipCity;
            }

            public String getEndShipCityName() {
                return EndShipCityName;
            }

            public void setEndShipCityName(String endShipCityName) {
                EndShipCityName = endShipCityName;
            }
        }
    }
}
