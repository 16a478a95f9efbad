/*
 * Plain holder for one contact: a display name and contact id, plus two Integer view ids that the
 * two-argument constructor fills. Every field is a boxed type, so any field not set stays null and
 * its getter returns null.
 */
package com.meizu.easymode.easydialer.Model;

public class ContactsInfo {

    private String contactsName;
    private Long contactsId;
    private Integer viewId;
    private Integer imgViewId;

    public ContactsInfo() {
    }

    /**
     * Sets only the two view ids; the name and contact id stay null until their setters run.
     */
    public ContactsInfo(Integer viewId,Integer imgViewId) {
        this.viewId = viewId;
        this.imgViewId = imgViewId;
    }

    public Integer getImgViewId() {
        return imgViewId;
    }

    public Long getContactsId() {
        return contactsId;
    }

    public void setImgViewId(Integer imgViewId) {
        this.imgViewId = imgViewId;
    }

    public void setContactsId(Long contactsId) {
        this.contactsId = contactsId;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public Integer getViewId() {
        return viewId;
    }

    public void setViewId(Integer viewId) {
        this.viewId = viewId;
    }
}
