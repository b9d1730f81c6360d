/*
 * Holds the form values for a payment gateway request: billing and shipping contact details, fixed
 * account fields, transaction values such as amount, currency and reference number, and
 * appointment booking fields. Callers fill it through setters and read it back through getters.
 * The city, postal code and email getters substitute fixed defaults, with an error log, when the
 * stored value is null or empty. setCity also fills pincode by splitting a "city-pin" string,
 * aeFrom is derived from the isNewVisit flag each time it is read, and aasuffix is taken from
 * MySession once, at construction.
 */
package com.garneza.backbone.patientportal.mvvm.views.payment.params;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.logic.MySession;

public class HDFC_PaymentParams {


    /**
     * A fixed, already URL-encoded value with no setter; get__VIEWSTATE is its only access.
     */
    private final String __VIEWSTATE = "%2fwEPDwUJNzY4MDIzMzkwZGQ%3d";

    public String get__VIEWSTATE() {
        return __VIEWSTATE;

    }

    private String name,
            address,
            city,
            state,
            postal_code,
            country,
            phone,
            email;

    private String ship_name,
            ship_address,
            ship_city,
            ship_state,
            ship_postal_code,
            ship_country,
            ship_phone,
            pincode;

    /**
     * These three are final "0" values with getters only, so every instance reports the same
     * channel, account id and secret key.
     */
    private final String
            channel = "0",
            account_id = "0",
            secretkey = "0";

    private String
            currency = "INR",
            description,
            amount,
            reference_no;

    /**
     * Defaults to "INR" but can be changed, unlike display_currency_rates, which is fixed at "1".
     */
    private String display_currency = "INR";
    private final String display_currency_rates= "1";

    /**
     * Fixed at "0", with a getter only.
     */
    private final String return_url = "0";


    /**
     * Defaults to "LIVE", and setMode can replace it.
     */
    private String mode = "LIVE";
    /**
     * These start as empty strings, so their getters return "" rather than null when never set.
     */
    private String  payment_mode = "",
                    card_brand = "",
                    payment_option = "",
                    bank_code = "",
                    emi = "",
                    page_id = "";

    private String submitted = "Submit";


    public String getChannel() { return channel; }
    public String getAccount_id() {return  account_id;}
    public String getSecretkey() { return secretkey; }

    public String getReference_no()
    {
        return reference_no;
    }

    public void setReference_no(String reference_no)
     {
        this.reference_no = reference_no;
    }



    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public String getDisplay_currency()
    {
        return display_currency;
    }

    public void setDisplay_currency(String display_currency)
    {
        this.display_currency = display_currency;
    }

    public String getDisplay_currency_rates()
    {
        return display_currency_rates;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReturn_url()
    {
        return return_url;
    }


    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode)
    {
        this.payment_mode = payment_mode;
    }

    public String getCard_brand() {
        return card_brand;
    }

    public void setCard_brand(String card_brand)
    {
        this.card_brand = card_brand;
    }

    public String getPayment_option() {
        return payment_option;
    }

    public void setPayment_option(String payment_option)
    {
        this.payment_option = payment_option;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code)
    {
        this.bank_code = bank_code;
    }

    public String getEmi() {
        return emi;
    }

    public void setEmi(String emi)
    {
        this.emi = emi;
    }

    public String getPage_id()
    {
        return page_id;
    }

    public void setPage_id(String page_id)
    {
        this.page_id = page_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getCity()
    {
        // Null and empty both fall back to a fixed default city, so this getter never returns null
        // or an empty string.
        if (city!=null && !city.isEmpty()) {
            return city;
        } else {
            MyLog.e("HDFC_Payment","Empty city , so default sending");
            return  "Coimbatore";
        }

    }

    public void setCity(String city)
    {
        // Example: "Town-12345" splits into city "Town" and pincode "12345". "Town-" gives a
        // one-element array because split drops trailing empty strings, so pincode becomes "". For
        // "Town-12345-9" only the first two parts are kept.
        if (city.contains("-")) {
            String[] cityPin = city.split("-");
            this.city = cityPin[0];

            if (cityPin.length > 1) {
                this.pincode = cityPin[1];
            } else {
                this.pincode = "";
            }
            MyLog.i("HDFC", "city:" + this.city + " pin:" + this.pincode);

        }
        else
        {
            this.city = city;
            // Each call resets pincode, overwriting any value set earlier through setPincode, so
            // call setPincode after setCity to keep a separate one.
            this.pincode = "";
            MyLog.i("HDFC", "DOES NOT CONTAIN - HYPEN");

        }
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getPostal_code()
    {

        // Same fallback rule as getCity: null or empty yields a fixed default postal code.
        if (postal_code!=null && !postal_code.isEmpty()) {
            return postal_code;
        } else {
            MyLog.e("HDFC_Payment","Empty postal code, so default sending");
            return  "641048";
        }
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    /**
     * Returns whatever setCity or setPincode stored last, and null if neither has run.
     */
    public String getPincode()
    {
        return pincode;
    }

    public void setPincode(String pincode)
    {
        this.pincode = pincode;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {

        // Null or empty falls back to a fixed default address, so this getter never returns null
        // or an empty string.
        if (email!=null && !email.isEmpty()) {
            return email;
        } else {
            MyLog.e("HDFC_Payment","Empty email , so default sending");
            return  "support@vendor.example";
        }

    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getShip_state() {
        return ship_state;
    }

    public void setShip_state(String ship_state) {
        this.ship_state = ship_state;
    }

    public void setShip_postal_code(String ship_postal_code)
    {
        this.ship_postal_code = ship_postal_code;
    }

    public String getShip_country()
    {
        return ship_country;
    }

    public void setShip_country(String ship_country)
    {
        this.ship_country = ship_country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShip_phone()
    {
        return ship_phone;
    }

    public void setShip_phone(String ship_phone)
    {
        this.ship_phone = ship_phone;
    }

    public String getSubmitted()
    {
        return submitted;
    }

    public void setSubmitted(String submitted)
    {
        this.submitted = submitted;
    }


    private String ab_bookdate;

    private String acdoctor; // doctor_id
    private String addept;  // department_id
    private String afpatid;
    private String aeFrom;
    private String aasuffix;

    /**
     * Stays false until setNewVisit is called.
     */
    private boolean  isNewVisit;
    public void setNewVisit(boolean newVisit) {

        MyLog.i("HDFC_PaymentParams","Setting is new visit:"+ newVisit);
        isNewVisit = newVisit;
    }

    public HDFC_PaymentParams() {
        // isNewVisit is still false here, so aeFrom starts as "Review". getAeFrom recomputes it on
        // each call, so a later setNewVisit is still reflected.
        aeFrom = isNewVisit ? "New":"Review";
        // Read from MySession once, so a later change in the session does not update this
        // instance.
        aasuffix = MySession.getAASuffix();
    }

    public String getAbBookdate() {
        return ab_bookdate;
    }

    public void setAbBookdate(String ab_bookdate) {
        this.ab_bookdate = ab_bookdate;
    }

    public String getAcdoctor() {
        return acdoctor;
    }

    public void setAcdoctor(String acdoctor) {
        this.acdoctor = acdoctor;
    }

    public String getAddept() {
        return addept;
    }

    public void setAddept(String addept) {
        this.addept = addept;
    }

    public String getAeFrom()
    {
        // Recomputed on every read instead of relying on the constructor's value: true gives "New"
        // and false gives "Review".
        this.aeFrom = isNewVisit ? "New":"Review";

        MyLog.i("HDFC_PaymentParams","aeFrom:Calc:"+ aeFrom);
        return aeFrom;
    }

    private void setAeFrom(String aeFrom) {
        this.aeFrom = aeFrom;
    }

    public String getAfpatid() {
        return afpatid;
    }

    public void setAfpatid(String afpatid) {
        this.afpatid = afpatid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getShip_name() {
        return ship_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public String getShip_address() {
        return ship_address;
    }

    public void setShip_address(String ship_address) {
        this.ship_address = ship_address;
    }

    public String getShip_city() {
        return ship_city;
    }

    public void setShip_city(String ship_city) {
        this.ship_city = ship_city;
    }

    public String getAasuffix() {
        return aasuffix;
    }

}
