/*
 * Wraps Android SharedPreferences in one shared instance that stores user details, session flags,
 * per-API last-call times and reminder timestamps. It uses two preference files: a user file named
 * PREFIX plus the package name, bound by initialize through the context-taking getInstance, and a
 * persistent file, bound into a static field by getPersistantInstance, which clearAll leaves
 * untouched. Most readers and writers return empty, zero or false, or do nothing, until initialize
 * has run. The stored profile image string is also exposed as LiveData that a loader turns into
 * bytes.
 */
package com.garneza.backbone.patientportal.SharedPreference;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.common.SharedPreferenceStringLiveData;
import com.garneza.backbone.patientportal.mvvm.logic.MyProfilePicLoader;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Calendar;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySharedPref {


    /**
     * The values are the literal key strings written to disk, so changing a value orphans anything
     * already saved under the old string.
     */
    public interface MySharedPrefKeys{
        String USER_ID = "USER_ID";
        String APPOINTMENT_LIST_CACHE = "app_list_cache";
        String APPOINTMENT_REMINDER_LAST_SHOWN_AT = "app_rem_last";
        String UPDATE_APP_PREF = "app_update_asked_last";

        String USERNAME = "username_field";
        String PROFILE_IMG_NAME = "name_img_prof";
        String PROFILE_IMG = "profff";
        String COMPANY_ID_LAST = "comp_id_last";


        String USER_LOGGED_IN = "usr_logged";
        String MENU_SETTINGS = "menu_settings";
        String ON_BOARDING = "Onboarding";

    }

    /**
     * Same rule as the keys above: each value is a stored key name, so values must stay unique and
     * unchanged across releases.
     */
    public interface CacheRequestKeys{
        String APPOINTMENT_LIST_DASHBOARD = "app_lst_das";
        String BASIC_PAT_DTL = "bas_pt_dtl";
        String PENDING_PAYMENTS = "pen_pay";
        String UN_VERIFIED_PAT_LIST = "unverified_pat";
        String VERIFIED_PAT_LIST = "verified_pat_l";
        String PATIENT_INFO_REQUEST = "pat_inff";
        String COMPANY_LIST = "comp_list_api";
        String DEPT_LIST = "dept_list_c";
        String HOSPITAL_CONTACTS_REQUEST = "hos_cont";


        String SALUTATION_CACHE = "salutation_cache";
        String RELATIONSHIP_TYPE = "rel_type_cach";
        String MARTIAL_STATUS = "mar_stat_cache";
        String DOCTOR_LIST_CACHE = "doc_list_cach";
        String ALL_RESULTS = "all_result_cache";
        String CLASS_OF_APPOINTMENT = "class_of_appointment";
        String MENU_VISIBILITY_SETTINGS = "menu_visibility_sapi";
        String TIME_SLOT_CLASS_VISIBILITY = "time_slot_class_visib";
    }

    /**
     * Static, so every caller shares it; it is only assigned in getPersistantInstance, and the
     * temp registration methods read it directly, so that method must run first.
     */
    private static SharedPreferences persistentData;
    /**
     * Set by initialize and later read by clearAll to rebuild the user file name.
     */
    private Context context;

    /**
     * Handle to the user file; it stays null until initialize runs, which is why most accessors
     * check it before use.
     */
    private SharedPreferences sharedPreferences;

    /**
     * The single instance, created lazily by any of the three synchronized getInstance variants,
     * since the constructor is private.
     */
    private static MySharedPref mySharedPref=null;

    private String TAG = MySharedPref.class.getSimpleName();

    private String PREFIX = "USER_DATA_";

    private String PREFIX_PERSISTENT = "persistantinfo";

    private MySharedPref(){
    }



    /**
     * Returns true on the first call ever and after that only when the time since the first stored
     * prompt time exceeds MyConstants.USER_INTIMATE_ABOUT_NEW_UPDATE. The stored value is written
     * only when it is still 0.
     */
    public boolean canRequestUserToUpdate(){
        MyLog.i(TAG,"UpdateCheck: canRequestUserToUpdate");
        int currentTimeMills = MyDateUtils.getCurrentTimeMillsForCache();
        int lastIntimatedTime = MySharedPref.getInstance().readPreferenceInt(MySharedPref.MySharedPrefKeys.UPDATE_APP_PREF);

        MyLog.i(TAG,"UpdateCheck: canRequestUserToUpdate:currentTimeMills:"+currentTimeMills );
        MyLog.i(TAG,"UpdateCheck: canRequestUserToUpdate:lastIntimatedTime:"+lastIntimatedTime );
        // A stored 0 is the readPreferenceInt default and means no prompt time has been saved yet;
        // the same 0 is returned when the instance has not been initialized.
        if(lastIntimatedTime == 0){
            MySharedPref.getInstance().writePreference(MySharedPref.MySharedPrefKeys.UPDATE_APP_PREF,currentTimeMills);
            MyLog.i(TAG,"UpdateCheck: canRequestUserToUpdate: yes, since first time we are asking" );
            return true;
        }else {
            // Example: a stored 1000 and a current 1500 give 500, which is then compared with the
            // constant; an equal value still returns false, because the test is strictly greater.
            int durationInSeconds = currentTimeMills - lastIntimatedTime;

            if(durationInSeconds>MyConstants.USER_INTIMATE_ABOUT_NEW_UPDATE){
                MyLog.i(TAG,"UpdateCheck: canRequestUserToUpdate: yes, since " );

                return true;
            }else{
                MyLog.i(TAG,"UpdateCheck: canRequestUserToUpdate: no, since we already asked today" );
                return false;
            }
        }

    }
    /**
     * Clears only the user file. The persistent file from getPersistantInstance survives, so the
     * temp registration values outlive a clearAll.
     */
    public void clearAll(){
        if(context!=null) {
            String sharedPrefName = PREFIX + context.getPackageName();
            context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE).edit().clear().apply();
        }else{
            MyLog.e(TAG,"CONTEXT NULL SO NOT CLEARING PRESFSSSFS SHARED PREFS");
        }
    }

    /**
     * Returns the instance without binding a file; if initialize has never run, the guarded
     * accessors quietly read defaults and skip writes.
     */
    public static synchronized  MySharedPref getInstance(){
        if(mySharedPref==null)
            mySharedPref = new MySharedPref();
        return mySharedPref;
    }

    /**
     * Rebinds the instance to the given context on every call, so the most recent caller decides
     * which context backs the user file.
     */
    public static synchronized MySharedPref getInstance(Context context){
        if(mySharedPref==null)
            mySharedPref = new MySharedPref();
        mySharedPref.initialize(context);
        return mySharedPref;
    }

    public static synchronized MySharedPref getPersistantInstance(Context context){
        if(mySharedPref==null)
            mySharedPref = new MySharedPref();

        // Mode 0 is Context.MODE_PRIVATE. The file name uses PREFIX_PERSISTENT, which keeps it
        // apart from the file that clearAll empties.
        persistentData = context.getSharedPreferences(mySharedPref.getSharedPrefNamePersistenet(context), 0);
        return mySharedPref;
    }

    public void saveTempRegisterId(String tempRegId){
        MyLog.i(TAG,"Saving temp reg:"+tempRegId);
        SharedPreferences.Editor editor = persistentData.edit();
        editor.putString("tempregid_save",tempRegId);
        editor.apply();
    }

    public String getTempRegId(){
        // Returns an empty string when nothing is saved; a NullPointerException follows if
        // getPersistantInstance has not run, because persistentData has no null check.
        return persistentData.getString("tempregid_save","");
    }

    public void saveTempRegisterEmail(String tempRegEmail){
        MyLog.i(TAG,"Saving temp reg:"+tempRegEmail);
        SharedPreferences.Editor editor = persistentData.edit();
        editor.putString("tempregname_save",tempRegEmail);
        editor.apply();
    }

    public String getTempRegEmail(){
        return persistentData.getString("tempregname_save","");
    }
    public void saveTempRegisterMobile(String tempRegMobile){
        MyLog.i(TAG,"Saving temp reg:"+tempRegMobile);
        SharedPreferences.Editor editor = persistentData.edit();
        editor.putString("tempregmobile_save",tempRegMobile);
        editor.apply();
    }

    public String getTempRegMobile(){
        return persistentData.getString("tempregmobile_save","");
    }

    /**
     * With a null context it falls back to the application context from MyApplicationClass, so a
     * file is still bound; the chained assignment on that path also stores the fallback into
     * this.context.
     */
    public void initialize(Context context){
        if(context!=null) {
            String sharedPrefName = getNormalSharedPrefName(context);
            this.context = context;
            sharedPreferences = context.getSharedPreferences(sharedPrefName, 0);
        }else{
            String sharedPrefName = getNormalSharedPrefName(this.context = MyApplicationClass.getAppContext());
            sharedPreferences = this.context.getSharedPreferences(sharedPrefName,Context.MODE_PRIVATE);
        }
    }

    private String getNormalSharedPrefName(Context context){
        return PREFIX+context.getPackageName();
    }


    /**
     * Stores the current time as whole seconds since the epoch, cast to int; for example 5,250 ms
     * becomes 5.
     */
    public void updateApiLastCalledTimeToCurrentTime(Application application, String KEY_TO_UPDATE){
        initialize(application);
        int currentTime = (int)(System.currentTimeMillis()/1000);
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if(sharedPreferences!=null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(KEY_TO_UPDATE,currentTime);
            editor.apply();
        }
    }

    /**
     * Writing 0 makes the key look never called, because getThisApiLastCalledTime also returns 0
     * for a missing key.
     */
    public void updateApiLastCalledTimeToRESET(Application application, String KEY_TO_UPDATE){
        initialize(application);
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if(sharedPreferences!=null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(KEY_TO_UPDATE,0);
            editor.apply();
        }
    }


    /**
     * Calls initialize first, so this works even on an instance obtained without a context.
     */
    public int getThisApiLastCalledTime(Application application, String KEY_TO_GET){
        initialize(application);
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if(sharedPreferences!=null) {
            return sharedPreferences.getInt(KEY_TO_GET,0);
        }
        return 0;
    }


    /**
     * Expects a JSON array of user objects. Each element overwrites the same keys, so the last
     * element wins, and an empty array stores nothing.
     */
    public void store_UserDetails(String response) {
        try {
            JSONArray array = new JSONArray(response);

            for (int i = 0; i < array.length(); ++i) {
                final JSONObject object = array.getJSONObject(i);
                SharedPreferences sharedPreferences = this.sharedPreferences;
                if(sharedPreferences!=null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    MyLog.i(TAG, "store user details:" + response);
                    // getString throws JSONException when a field is missing; the catch then skips
                    // apply, so that element's edits are discarded, along with any later elements.
                    editor.putString(MySharedPrefKeys.USER_ID, object.getString("iUser_id"));
                    MyLog.i(TAG, "Setting details uid:" + object.getString("iUser_id"));
                    editor.putString("USER_Display_Name", object.getString("cDisplay_Name"));
                    editor.putString("USER_Phone", object.getString("cMobile"));
                    editor.putString("USER_Email", object.getString("cEMail"));
                    editor.putString("cUser_Photo_Path", object.getString("cUser_Photo_Path"));

                    editor.putString(MySharedPrefKeys.USERNAME,object.getString("cLogin"));
                    // getInstance() returns this same singleton; the picture name goes through its
                    // own editor and apply, separate from the editor above.
                    getInstance().saveProfilePicName(object.optString("cUser_Photo_Path"));
                    editor.apply();
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveProfileImgBase64(String base64){
        // Uses sharedPreferences without a null check, so initialize must have run first.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MySharedPrefKeys.PROFILE_IMG,base64);
        editor.apply();
    }

    public void saveProfilePicName(String imageName){
        // An empty or null name leaves nameWithExt as an empty string; a name such as "abc"
        // becomes "abc.png", while "abc.jpg" is kept as is.
        String nameWithExt = "";
        if(!TextUtils.isEmpty(imageName)) {
            if (!imageName.contains(".png") && !imageName.contains(".jpg")) {
                nameWithExt = imageName + ".png";
            } else {
                nameWithExt = imageName;
            }
        }
        MyLog.i(TAG,"Saving Images as:"+nameWithExt);
        // The key receives the imageName argument as passed; nameWithExt only appears in the log
        // line above.
        getInstance().writePreference(MySharedPrefKeys.PROFILE_IMG_NAME,imageName);
    }

    public String getProfileBase64(){
        if(sharedPreferences!=null){
            return sharedPreferences.getString(MySharedPrefKeys.PROFILE_IMG,"");
        }
        return "";
    }

    public String getProfilePicPath(){
        // Reads the path written by store_UserDetails and has no null check, so initialize must
        // have run first.
        return sharedPreferences.getString("cUser_Photo_Path","");

    }

    public String get_UserID() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if(sharedPreferences!=null) {
            return sharedPreferences.getString(MySharedPrefKeys.USER_ID, "");
        }
        return "";
    }

    public String get_UserDisplayName() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if(sharedPreferences!=null) {
            return sharedPreferences.getString("USER_Display_Name", "");
        }
        return "";
    }

    public String getUserName() {

            SharedPreferences sharedPreferences = this.sharedPreferences;
            if(sharedPreferences!=null) {
                // The literal equals MySharedPrefKeys.USERNAME, which store_UserDetails writes;
                // the two must stay in sync.
                return sharedPreferences.getString("username_field", "");
            }

        return "";
    }

    public String get_UserNameWithWelcome() {
        if(sharedPreferences!=null) {
            // With no stored name, this yields "Welcome, " followed by nothing.
            return "Welcome, "+sharedPreferences.getString("USER_Display_Name", "");
        }
        return "";
    }

    public String get_UserPhone() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if(sharedPreferences!=null) {
            return sharedPreferences.getString("USER_Phone", "");
        }
        return "";
    }



    public String get_UserEmail() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if(sharedPreferences!=null) {
            return sharedPreferences.getString("USER_Email", "");
        }
        return "";
    }

    public void insert_UserID(String UserID) {
        // Like the other unguarded writers, this needs initialize to have run first.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MySharedPrefKeys.USER_ID, UserID);
        editor.apply();
    }


    public void updateProfile(String newEmail, String newMobile, String newName) {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if(sharedPreferences!=null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("USER_Display_Name", newName);
            editor.putString("USER_Phone", newMobile);
            editor.putString("USER_Email", newEmail);
            editor.apply();
        }
    }


    public void insert_UserPassword(String User_Password) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the salted hash is written. Each call uses a fresh salt, so the same password
        // stores a different string each time.
        editor.putString("USER_Password", passwordHash(User_Password));
        editor.apply();
    }

    /** Salted PBKDF2 hash, kept as "salt:hash" in Base64, so the password itself is never stored. */
    private static String passwordHash(String password) {
        try {
            // The 16-byte salt sits before the colon in the stored value, so a later check must
            // split it off and rerun PBKDF2 with the same 10000 iterations and 256-bit length.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            // NO_WRAP keeps the Base64 output free of line breaks, so the single colon stays the
            // only separator.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception, so callers see an unchecked failure when the PBKDF2
            // algorithm is unavailable.
            throw new IllegalStateException(e);
        }
    }


    public void set_IsGuest(boolean b_Guest) {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if(sharedPreferences!=null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The flag is stored under the "USER_Type" key, where true marks a guest; a missing
            // key reads back as false.
            editor.putBoolean("USER_Type", b_Guest);
            editor.apply();
        }
    }

    public boolean is_UserGuest() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if(sharedPreferences!=null) {
            return sharedPreferences.getBoolean("USER_Type", false);
        }
        return false;
    }


    /**
     * These three overloads do nothing when initialize has not run, so writes made before that are
     * lost without any error.
     */
    public void writePreference(String key,boolean value){
        SharedPreferences sharePref = this.sharedPreferences;
        if(sharePref!=null) {
            final SharedPreferences.Editor e = sharePref.edit();
            e.putBoolean(key, value);
            e.apply();
        }
    }

    public void writePreference(String key,int value){
        SharedPreferences sharePref = this.sharedPreferences;
        if(sharePref!=null) {
            final SharedPreferences.Editor e = sharePref.edit();
            e.putInt(key, value);
            e.apply();
        }
    }

    public void writePreference(String key,String value){
        SharedPreferences sharePref = this.sharedPreferences;
        if(sharePref!=null) {
            final SharedPreferences.Editor e = sharePref.edit();
            e.putString(key, value);
            e.apply();
        }
    }

    /**
     * The defaults of "", false and 0 cannot be told apart from values that were actually stored
     * as those defaults.
     */
    public String readPreferenceString(String key){
        SharedPreferences sharePref = this.sharedPreferences;
        if(sharePref!=null) {
            return sharePref.getString(key, "");
        }
        return "";
    }

    public boolean readPreference(String key){
        SharedPreferences sharePref = this.sharedPreferences;
        if(sharePref!=null) {
            return sharePref.getBoolean(key, false);
        }
        return false;
    }

    public int readPreferenceInt(String key){
        SharedPreferences sharePref = this.sharedPreferences;
        if(sharePref!=null) {
            return sharePref.getInt(key, 0);
        }
        return 0;
    }



    //Persistent data stuff

    public void writePreference_PersistantData(String key,boolean value,Context contextPersist){
        String sharedPrefName = getSharedPrefNamePersistenet(contextPersist);
        SharedPreferences sharePref = contextPersist.getSharedPreferences(sharedPrefName,Context.MODE_PRIVATE);
        final SharedPreferences.Editor e = sharePref.edit();
        e.putBoolean(key, value);
        e.apply();
    }

    private String getSharedPrefNamePersistenet(Context contextPersist){
        return PREFIX_PERSISTENT+contextPersist.getPackageName();
    }

    public boolean readPreference_PersistantData(String key, Context contextPersist){
        String sharedPrefName = getSharedPrefNamePersistenet(contextPersist);
        SharedPreferences sharePref = contextPersist.getSharedPreferences(sharedPrefName,Context.MODE_PRIVATE);
        return sharePref.getBoolean(key, false);
    }



    /**
     * Never shown (stored 0) returns true, and an uninitialized instance returns false. Otherwise
     * it compares whole hours since the last showing with the interval; a gap exactly equal to the
     * interval already returns true, because of >=.
     */
    public boolean shouldShowDialogCheck(){
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if(sharedPreferences!=null){
            long milliseconds = sharedPreferences.getLong(MySharedPrefKeys.APPOINTMENT_REMINDER_LAST_SHOWN_AT, 0);
            if(milliseconds==0){
                return true;
            }else{
                Calendar now = Calendar.getInstance();
                Calendar lastShownat = MyDateUtils.getInstance().getCalendarFromMillis(milliseconds);
                long hours = MyDateUtils.getInstance().getDifferenceInHoursBetweenDates(lastShownat,now);
                MyLog.i(TAG,"hours:"+hours);
                return hours >= MyConstants.REMINDER_INTERVAL_APPOINTMENT_DIALOG;
            }
        }
        return false;
    }

    public void updateDialogLastShownTime(){
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if(sharedPreferences!=null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Stored as epoch milliseconds in a long, matching the getLong read in
            // shouldShowDialogCheck.
            editor.putLong(MySharedPrefKeys.APPOINTMENT_REMINDER_LAST_SHOWN_AT, Calendar.getInstance().getTimeInMillis());
            editor.apply();
        }
    }


    /**
     * Each call builds a new LiveData over the currently bound file; if initialize has not run, it
     * wraps a null SharedPreferences.
     */
    private SharedPreferenceStringLiveData getProfilePicLiveData(){
        return new SharedPreferenceStringLiveData(sharedPreferences,MySharedPrefKeys.PROFILE_IMG,"");
    }
    /**
     * The mediator only listens to its source while it has active observers. Each change to the
     * stored Base64 string starts a new loader, and the loader's callback posts the decoded bytes.
     */
    public MediatorLiveData<byte[]> getMyProfileImage(){
        MediatorLiveData<byte[]> liveDataMerger = new MediatorLiveData<>();


        liveDataMerger.addSource(getProfilePicLiveData(), new Observer<String>() {
            @Override
            public void onChanged(String base64) {
                MyLog.i(TAG,"ChangedBase64");
                MyProfilePicLoader myProfilePicLoader = new MyProfilePicLoader();
                myProfilePicLoader.getImageBytes(base64, new MyProfilePicLoader.OnMyProfileImageGot() {
                    @Override
                    public void onProfileImageGot(byte[] profileImage) {
                        MyLog.i(TAG,"ProfileImageGot");
                        // setValue must run on the main thread under the LiveData rules, so the
                        // loader's callback is required to arrive there.
                        liveDataMerger.setValue(profileImage);
                    }
                });
            }
        });
        return liveDataMerger;
    }


    /**
     * The Integer is unboxed to call writePreference(String,int), so passing null throws
     * NullPointerException.
     */
    public void setCompanyIdLastSelected(Integer compId){
        writePreference(MySharedPrefKeys.COMPANY_ID_LAST,compId);
    }
    public int getCompanyIdLastSelected(){
        // Returns 0 when nothing has been saved yet or when the instance has not been initialized.
        return readPreferenceInt(MySharedPrefKeys.COMPANY_ID_LAST);
    }
}
