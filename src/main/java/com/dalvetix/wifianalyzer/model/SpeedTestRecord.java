/*
 * Holds one saved speed test row. SpeedTestDatabase.loadSpeedTests fills it field by field from
 * cursor columns 0 to 10, and callers read it through the getters. Every field is a String,
 * numeric results included, and no constructor sets a field, so a field that is never set stays
 * null.
 */
package com.dalvetix.wifianalyzer.model;

public class SpeedTestRecord {


    /**
     * Text form of the table's integer primary key. deleteById takes an int, so this value must be
     * parsed before it is passed there.
     */
    private String id;
    private String type;
    private String date;
    private String time;
    /**
     * upload, download and ping hold exactly the strings passed to insertSpeedTest, with no unit
     * or number format checked here.
     */
    private String upload;
    private String download;
    private String ping;
    private String serverLocation;
    private String clientLocation;
    private String externalIp;
    private String internalIp;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getPing() {
        return ping;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public String getServerLocation() {
        return serverLocation;
    }

    public void setServerLocation(String serverLocation) {
        this.serverLocation = serverLocation;
    }

    public String getClientLocation() {
        return clientLocation;
    }

    public void setClientLocation(String clientLocation) {
        this.clientLocation = clientLocation;
    }

    public String getExternalIp() {
        return externalIp;
    }

    public String getInternalIp() {
        return internalIp;
    }

    public void setExternalIp(String externalIp) {
        this.externalIp = externalIp;
    }

    public void setInternalIp(String internalIp) {
        this.internalIp = internalIp;
    }
}
