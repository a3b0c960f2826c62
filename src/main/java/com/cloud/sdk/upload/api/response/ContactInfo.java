/*
 * Plain holder for eight contact strings, each starting as an empty string rather than null, read
 * and written only through its getters and setters.
 */
package com.cloud.sdk.upload.api.response;

public class ContactInfo {
    private String phone = "";
    private String email = "";
    private String company = "";
    private String title = "";
    private String department = "";
    private String fax = "";
    private String mobile = "";
    private String website = "";


    /**
     * Resets every field to the empty string, the same value the field initializers already give,
     * so a fresh instance never returns null from a getter.
     */
    public ContactInfo() {
        phone = "";
        email = "";
        company = "";
        title = "";
        department = "";
        fax = "";
        mobile = "";
        website = "";
    }


    public String getCompany() {
        return company;
    }

    /**
     * The setters store whatever they are passed, including null, so the empty-string default
     * holds only until a setter is called.
     */
    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
