/*
 * Holds one store's details in fields fixed at construction. Location, phone, address and name can
 * be read back, while fas and workTime are stored with no getter.
 */
package com.pribeza.mobile.app.activities.store.model;

/**
 * One store as the store screen shows it; name is the display name.
 */
public class StoreModel {
    private String location;
    private String tellPhone;
    private String address;
    private String fas;
    private String workTime;
    private String name;

    /**
     * Name is the last argument here, though StoreInfo lists it first, so a caller copying fields
     * across must match them by name and not by position.
     */
    public StoreModel(String location, String tellPhone, String address, String fas, String workTime, String name) {
        this.location = location;
        this.tellPhone = tellPhone;
        this.address = address;
        this.fas = fas;
        this.workTime = workTime;
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public String getTellPhone() {
        return tellPhone;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
