/*
 * Holds a contact's name, phone, email, address, zip code, city and province as strings. Every
 * field has a setter and none has a getter, so values set here cannot be read back through this
 * class.
 */
package com.quavivex.android.sfreader.entity;

public final class SettingsInfo {
    private String name, phone, email,
                   address, zipCode, city, province;

    public final void setName(String name) {
        this.name = name;
    }
    
    public final void setPhone(String phone) {
        this.phone = phone;
    }
    
    public final void setEmail(String email) {
        this.email = email;
    }
    
    public final void setAddress(String address) {
        this.address = address;
    }
    
    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
    
    public final void setCity(String city) {
        this.city = city;
    }
    
    public final void setProvince(String province) {
        this.province = province;
    }
}
