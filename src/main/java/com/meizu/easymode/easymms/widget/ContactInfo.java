/*
 * Holds a contact's name, company and id, with INVALID_ID marking that no contact is set.
 */
package com.meizu.easymode.easymms.widget;

/**
 * Store contact information.
 */
public class ContactInfo {
    public static final int INVALID_ID = 0;

    public String contactName;
    public String contactCompany;
    public long contactId;

    public ContactInfo() {
        contactId = INVALID_ID;
    }

    /**
     * Unlike the constructor, leaves name and company as empty strings rather than null.
     */
    public void resetContactInfo() {
        contactName = "";
        contactCompany = "";
        contactId = INVALID_ID;
    }

    public void setContactInfo(String contactName, String company, Long contactId) {
        this.contactName = contactName;
        this.contactCompany = company;
        this.contactId = contactId;
    }

}
