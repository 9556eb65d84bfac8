package com.tornerio.bean;

/**
 * A province or city of the area picker: its id, name and the id of the province it lies in (0
 * for a province).
 */
public class AreaSLBean {
    private String Id;
    private String Name;
    private String ParentId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }
}
