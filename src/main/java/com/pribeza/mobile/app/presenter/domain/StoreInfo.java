/*
 * Mutable holder for one store's details, filled field by field through setters. It has no
 * constructor, so every field starts null until it is set.
 */
package com.pribeza.mobile.app.presenter.domain;

//======================================================================================================================
// 店家資訊
//======================================================================================================================
public class StoreInfo {
    /**
     * Holds the same six values as StoreModel but in a different order: name is first here and
     * last in StoreModel's constructor, so copying between the two must go by name.
     */
    private String name;
    private String location;
    private String tellPhone;
    private String address;
    private String fas;
    private String workTime;

    public void setName ( String name ) {
        this.name = name;
    }

    public String getLocation ( ) {
        return location;
    }

    public void setLocation ( String location ) {
        this.location = location;
    }

    public String getTellPhone ( ) {
        return tellPhone;
    }

    public void setTellPhone ( String tellPhone ) {
        this.tellPhone = tellPhone;
    }

    public String getAddress ( ) {
        return address;
    }

    public void setAddress ( String address ) {
        this.address = address;
    }

    public String getFas ( ) {
        return fas;
    }

    public String getWorkTime ( ) {
        return workTime;
    }
}
