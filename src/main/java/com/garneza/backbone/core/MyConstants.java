/*
 * Shared constants for the app's core module, with nested interfaces grouping request codes, date
 * patterns, intent and bundle keys, fragment tags, tabs and verification codes. Every field in an
 * interface is implicitly public static final. The primitive and String fields are compile-time
 * constants copied into each class that reads them, so changing one needs its dependents rebuilt.
 */
package com.garneza.backbone.core;

import java.util.Locale;

/**
 * Interface to store constants not related to network
 */

public interface MyConstants {
    boolean TEST_WTIH_COMPANY_ID = true;
    /**
     * Location update timing in milliseconds: 10000 is 10 seconds for the normal interval and 5000
     * is 5 seconds for the fastest.
     */
    long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    /**
     * The status values -1 here, -2 below and 1 for IS_VERIFIED_USER are distinct from one
     * another.
     */
    int DIVIDER_VERIFIED_UNVERIFIED = -1;
    String LAST_LOCATION_KEY = "LLKEY";
    int IS_NOT_VERIFIED_USER = -2;
    /**
     * 12 * 60 * 60 = 43200 seconds, twelve hours.
     */
    int USER_INTIMATE_ABOUT_NEW_UPDATE = 12 * 60 * 60; // in seconds

    // used while testing
    boolean IS_IN_DEBUG = false;
    int PATIENT_OPTIONS_REFRESH_TIME = 60 * 60; //  in seconds
    /**
     * 10 * 60 * 1000 = 600000 milliseconds, ten minutes.
     */
    long TIMEOUT_TIMESLOT = 10 * 60 * 1000; //  MILLISECONDS
    boolean UseHttp_ForPaymentGatewayForTestingInLocal = false;
    // PAYMENT:: 1:: Used to detect what payment gateway to be selected
    String PAYMENT_GATEWAY_NONE = "NONE";
    boolean useNewApiWithoutAsmx = true;
    String GLOBAL_EMERGENCY_CONTACT_NUMBER = "108";
    /**
     * A Locale object is not a compile-time constant, so readers share this one instance instead
     * of an inlined value.
     */
    Locale GLOBAL_APP_LOCALE = Locale.ENGLISH;
    boolean MOCK_API_RESPONSE = false;
    int MY_SOCKET_TIMEOUT_MS_OKHTTP = 15000;
    int MY_SOCKET_TIMEOUT_MS = 15000;
    int DOWNLOAD_TIMEOUT = 15000;
    String REQUESTING_LOCATION_UPDATES_KEY = "reqloc";
    /*
     * Defines values that represent Verification status is available or not
     */
    int IS_VERIFIED_USER = 1;
    long REMINDER_INTERVAL_APPOINTMENT_DIALOG = 3;
    int BookID = 2;

    /**
     * Used for payment gateway to detect successfully completion of payment
     */
    int PAYMENT_COMPLETE = 1;
    int PAYMENT_REFRESH = -10;

    /**
     * Cache lifetimes in seconds: the unsuffixed time and the high-priority time are both 60. The
     * rest rise as priority drops: 120, 3600 (one hour), 18000 (five hours) and 43200 (twelve
     * hours).
     */
    int ADVANCED_MVVM_CACHE_TIME = 1 * 60;
    int ADVANCED_MVVM_CACHE_TIME_HIGH_PRIORITY_DATA = 1 * 60; // in seconds
    int ADVANCED_MVVM_CACHE_TIME_MEDIUM_PRIORITY_DATA = 2 * 60; // in seconds
    int ADVANCED_MVVM_CACHE_TIME_LOW_PRIORITY_DATA = 60 * 60; // in seconds
    int ADVANCED_MVVM_CACHE_TIME_VERY_LOW_PRIORITY_DATA = 5 * 60 * 60; // in seconds
    int CACHE_TIME_VERY_VERY_LOW_PRIORITY_DATA = 12 * 60 * 60; // in seconds

    /**
     * Codes 100, 10, 20 and 8700 are all distinct.
     */
    interface RequestCodes {
        int REQUEST_PHONE_CALL = 100;
        int NETWORK_DISCONNECTED = 10;
        int NETWORK_RECONNECTED = 20;
        int WRITE_STORAGE = 8700;
    }


    /**
     * Patterns use the standard Java date letters: MM is the month and mm the minute, yyyy a
     * four-digit year and yy two digits, hh a 1-12 hour with a as AM/PM, HH a 0-23 hour, E the day
     * name, and MMMM or MMM the full or short month name.
     */
    interface MyDateFormats {
        String YMD_FORMAT = "yyyy-MM-dd"; // used for all format
        String YMD_FORMAT_API = "yy-MM-dd"; // used for all format

        String HUMAN_READABLE_DMY = "dd MMMM yyyy";
        String HUMAN_READABLE_DMY_SHORT = "dd MMM yyyy";
        String DMY_SLASH = "dd/MM/yyyy";
        String HUMAN_READABLE_DATE_TIME = "E, dd MMMM yyyy hh:mm:ss a";
        String HUMAN_READABLE = "E, dd MMMM yyyy";
        String YEAR_ALONE = "yyyy";

        String DMY = "dd-MM-yyyy";

        String MDY_SLASH = "MM/dd/yyyy";
        /**
         * Same pattern as YMD_FORMAT.
         */
        String AADHAR_SCAN_DOB_FORMAT = "yyyy-MM-dd";

        // 24 hours format
        String HHMM_24HR_FORMAT = "HH:mm";
        String HUMANREADABLE_12HR_FORMAT = "hh:mm a";
    }

    interface IntentExtras {
        String APPOINTMENT_LIST_TYPE = "appointment_listt";
        String DOCTOR_SELECTED_ID = "docid";
        String PATIENT_NAME = "patname";
        String PATIENT_REG_NO = "pat_reg";
        String PATIENT_DOB_YEAR = "patdob";
        String PATIENT_ID = "pat_id";
        String PATIENT_COMPANY = "pat_comp";
        String DEPARTMENT_SELECTED = "depts";
        // value is Verified or not
        String VerificationStatus = "verify_st";
        String From = "from";

        /**
         * Boxed Integer and Byte values are not compile-time constants, so they are read from this
         * interface at run time.
         */
        Integer PRIVACY_POLICY = 1;
        Integer TERMS_AND_CONDITIONS = 2;
        Byte HISTORY = 1;
        Byte ACTIVE = 2;
    }

    interface BundleExtras {
        String CALLING_FROM = "calling_frm";
        String ORDER_DETAIL_ID = "od_dtlid";
        String URL_TEMPLATE = "url_templ";
        String NAME_PROFILE = "prof_name";
        String REQUEST_NUMBER = "request_number";
        String DEPARTMENT_ID_DOC = "deptidd";

        String IS_DIALOG = "isdialog";
        String NEW_REGISTRATION = "new";
        String IS_NEW_VISIT = "isnewvisit";
        String REVISIT = "rev";

        String ID_PARAMETER = "id_param";
        String REGISTRATION_NUMBER = "regno";
        String NEW_USER_ID = "newuserid";
        Integer TODAY = 1;
        Integer TODAY_AND_FUTURE = 2;
        String DAYS = "days";
        /**
         * Result type codes 1, 2, 3 and filter codes 4, 5 do not overlap.
         */
        byte DIAGNOSTIC = 1;
        byte LAB = (byte) 2;
        byte SHOW_ALL = (byte) 3;
        String TYPE_OF_RESULT = "typer";
        byte FILTER_BY_LAB = 4;
        byte FILTER_BY_DIAGNOSTIC = 5;
        String FILTER_BY = "filtery";
        String PHONE_NUMBER = "phone_num";
        String PAY_NOW = "paynow";

        String PATIENT_MOBILE = "ptmob";
        /**
         * Holds the same key string as IntentExtras.PATIENT_NAME, so both name the same extra.
         */
        String PATIENT_NAME = "patname";
        String LAST_TAB_POSITION = "last_tab_pos";
    }

    interface FragmentTags {
        String HOME_FRAGMENT = "home";
        String PROFILE_FRAGMENT = "prof";
        String FAQ = "faq";
    }

    interface Tabs {
        Integer DOCTOR_TAB = 0;
    }

    /**
     * Six distinct codes, 1 to 6, for email and mobile verification states, plus unknown and
     * no-need-to-verify.
     */
    interface Verification {
        byte EMAIL_NOT_VERIFIED = (byte) 1;
        byte MOBILE_NOT_VERIFIED = (byte) 2;
        byte BOTH_EMAIL_AND_MOBILE_VERIFIED = (byte) 3;
        byte BOTH_EMAIL_AND_MOBILE_NOT_VERIFIED = (byte) 4;
        byte VERIFICATION_STATUS_UNKNOWN = (byte) 5;
        byte MOBILE_NO_NEED_TO_VERIFY = (byte) 6;
    }
}
