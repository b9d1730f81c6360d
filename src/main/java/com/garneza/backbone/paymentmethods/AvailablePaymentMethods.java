/*
 * Describes one payment gateway offered to the user. It holds company details, currency, API URL
 * and secret code, logo paths, theme, gateway name, keys, a display description and a selected
 * flag. Most fields are private and have only getters, so they can be filled only reflectively,
 * for example by a deserializer. Only the gateway name, the logo path, the description and the
 * selected flag can be assigned through methods. Any unfilled field reads as null, except for the
 * selected flag.
 */
package com.garneza.backbone.paymentmethods;

public class AvailablePaymentMethods {

    private Integer CompyId;
    private String CompName;
    private String CompAddr;
    private String CompCur;
    private String APISecretCode;
    private String RegType;
    private String CompImg;
    private String CompAPIUrl;
    private String LogoPath;
    private String CompTheme;
    private String PayGateway;
    private String ShortName;
    private String EncWorkingKey;
    private String MIDorKeyId;
    private Boolean isSelected;
    private String descriptionOfPayment;
    private String cPG_LogoPath;

    /**
     * The only setter among the company and gateway configuration fields.
     */
    public void setPayGateway(String payGateway){
        this.PayGateway = payGateway;
    }

    public String getcPG_LogoPath() {
        return cPG_LogoPath;
    }

    public void setcPG_LogoPath(String cPG_LogoPath) {
        this.cPG_LogoPath = cPG_LogoPath;
    }

    public String getDescriptionOfPayment() {
        return descriptionOfPayment;
    }

    public void setDescriptionOfPayment(String descriptionOfPayment) {
        this.descriptionOfPayment = descriptionOfPayment;
    }

    /**
     * Maps an unset flag to false, so this never returns null even though its type is the boxed
     * Boolean.
     */
    public Boolean getSelected() {
        if(isSelected==null) return false;
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getAPISecretCode() {
        return APISecretCode;
    }

    public String getCompAPIUrl() {
        return CompAPIUrl;
    }

    public String getCompAddr() {
        return CompAddr;
    }

    public String getCompCur() {
        return CompCur;
    }

    public String getCompImg() {
        return CompImg;
    }

    public String getCompName() {
        return CompName;
    }

    public String getCompTheme() {
        return CompTheme;
    }

    public Integer getCompyId() {
        return CompyId;
    }

    public String getEncWorkingKey() {
        return EncWorkingKey;
    }

    public String getLogoPath() {
        return LogoPath;
    }

    public String getMIDorKeyId() {
        return MIDorKeyId;
    }

    public String getPayGateway() {
        return PayGateway;
    }

    public String getRegType() {
        return RegType;
    }

    public String getShortName() {
        return ShortName;
    }

}
