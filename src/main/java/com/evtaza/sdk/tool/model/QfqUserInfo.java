/*
 * A mutable member record with a setter for every field, filled in field by field: coin balance,
 * id, new-member flag and registration time. registTime is a Date, unlike the string time of
 * QfqUser.Model.
 */
package com.evtaza.sdk.tool.model;

import java.util.Date;

/**
 * The logged-in member as handed to the app.
 */
public class QfqUserInfo {

    private int coin;
    private String id;
    private boolean newMember;
    private Date registTime;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isNewMember() {
        return newMember;
    }

    public void setNewMember(boolean newMember) {
        this.newMember = newMember;
    }

    public Date getRegistTime() {
        return registTime;
    }

    public void setRegistTime(Date registTime) {
        this.registTime = registTime;
    }
}
