/*
 * Mutable holder pairing a cached JSON string with the timestamp supplied when it was stored;
 * CacheServices keeps one per key and parses jsonString on each read.
 */
package com.pribeza.mobile.app.services.domain;

public class CacheInfo {

    private long cacheTime;

    private String jsonString;

    public CacheInfo(long cacheTime, String jsonString) {
        this.cacheTime = cacheTime;
        this.jsonString = jsonString;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    @Override
    public String toString() {
        // Includes the whole JSON string, so the output can be long.
        return "CacheInfo{" +
                "cacheTime=" + cacheTime +
                ", jsonString='" + jsonString + '\'' +
                '}';
    }
}
