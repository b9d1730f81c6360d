/*
 * Turns a server visibility response into one row per menu key in the menu_settings table, and
 * exposes the visible rows as LiveData. insertVisibilityString hands the string to a background
 * executor. The executor parses it as a JSON array, reads flags from its first object and writes
 * each menu's visibility through insertMenuItem into the DAO. Writes replace on menu key, so each
 * call overwrites earlier values for the keys it writes and leaves the rows of other keys
 * untouched. getMenuSettingsList reads the same table, so its observers see the new state once the
 * background write commits.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.settings;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuOptionsSettingLocalRepo {
    private String TAG = MenuOptionsSettingLocalRepo.class.getSimpleName();
    private Application application;
    /**
     * DAO from the shared database for this Application; it serves reads on the caller's thread
     * and writes from the executor thread.
     */
    private MenuSettingDao menuSettingDao;

    public MenuOptionsSettingLocalRepo(Application application) {
        this.application = application;
        menuSettingDao = PatientPortalDatabase.getDatabase(application).getMenuSettingDao();
    }

    /**
     * Returns only rows whose visibility is true. Room re-runs the query whenever menu_settings
     * changes, so callers get the updated list without polling.
     */
    public LiveData<List<MenuSettings>> getMenuSettingsList(){
        return menuSettingDao.getMenuSettings(true);

    }
    /**
     * Returns at once because the parse and the writes happen later on the executor, so a read
     * right after this call may still see the old rows.
     */
    public void insertVisibilityString(String stringTSV) {
        doMappingInDbForNewTechnique(stringTSV);
    }


    private void doMappingInDbForNewTechnique(final String stringTSV){
        MyLog.i(TAG, "Response here NEWW:" + stringTSV);
        MyApplicationClass.getExecutor().execute(new Runnable() {
        @Override
        public void run() {
            // one transaction, so observers see the whole new list at once, not key by key
            PatientPortalDatabase.getDatabase(application).runInTransaction(() -> {
            try {
                // A string that is not a JSON array, or an empty array, throws here or at
                // getJSONObject(0) before any insert. On such input no row changes, and only the
                // log in the catch block records it.
                JSONArray jsonArray = new JSONArray(stringTSV);
                JSONObject obj = jsonArray.getJSONObject(0);
                if (obj.optInt("Timeline", 0) == 1) {

                }
                // optInt falls back to 0 when a key is missing, so an absent flag hides the menu.
                // Only exactly 1 shows it: Appointments 2 gives isVisible false.
                int Appointments = obj.optInt("Appointments", 0);
                boolean isVisible = (Appointments == 1);
                insertMenuItem(MenuSettingConstants.APPOINTMENT_MENU, isVisible);

                MyLog.i(TAG, "Appointments:" + Appointments + "isvisible:" + isVisible);

                if (obj.optInt("Visitdetails", 0) == 1) {

                }
                if (obj.optInt("Livechat", 0) == 1) {

                }
                if (obj.optInt("Laborder", 0) == 1) {

                }
                if (obj.optInt("Timelinebilling", 0) == 1) {

                }
                int Billdetails = obj.optInt("Billdetails", 0);
                isVisible = (Billdetails == 1);
                insertMenuItem(MenuSettingConstants.BILLING_MENU, isVisible);

                int Treatmentsummaryresult = obj.optInt("Treatmentsummaryresult", 0);
                isVisible = (Treatmentsummaryresult == 1);
                insertMenuItem(MenuSettingConstants.TREATMENT_SUMMARY, isVisible);

                //ALL RESULT ENABLED
                int Allresult = obj.optInt("Allresult", 0);
                // One Allresult flag drives both RESULTS_MENU and RESULTS_ALL, so after this path
                // runs the two rows always carry the same visibility.
                isVisible = (Allresult == 1);
                insertMenuItem(MenuSettingConstants.RESULTS_MENU, isVisible);
                insertMenuItem(MenuSettingConstants.RESULTS_ALL, isVisible);

                int Labresult = obj.optInt("Labresult", 0);
                isVisible = (Labresult == 1);
                insertMenuItem(MenuSettingConstants.RESULTS_LAB, isVisible);

                int Diagnosticresult = obj.optInt("Diagnosticresult", 0);
                isVisible = (Diagnosticresult == 1);
                insertMenuItem(MenuSettingConstants.RESULTS_DIAGNOSTIC, isVisible);

                // Medicineindex, not the Medicinelist flag further down, controls
                // PRESCRIPTIONS_MENU.
                int Medicineindex = obj.optInt("Medicineindex", 0);
                isVisible = (Medicineindex == 1);
                insertMenuItem(MenuSettingConstants.PRESCRIPTIONS_MENU, isVisible);

                if (obj.optInt("Medicinelist", 0) == 1) {

                }
                int Medicalrecord = obj.optInt("Medicalrecord", 0);
                isVisible = (Medicalrecord == 1);
                // This path writes nine keys and never PAY_BILL_MENU, whose row keeps whatever
                // value it last had.
                insertMenuItem(MenuSettingConstants.MRD_MENU, isVisible);


                if (obj.optInt("Wellnesstraker", 0) == 1) {

                }
                if (obj.optInt("Careplan", 0) == 1) {

                }
                if (obj.optInt("Contactprivacy", 0) == 1) {

                }
            } catch (JSONException e) {
                MyLog.e(TAG, "Exception:" + e.getMessage());
            }
            });
        }
    });
    }


    /**
     * Parses a "~"-separated string by position: the index of each field picks the menu key, and
     * indexes without a case are ignored. Unlike the JSON path, each insert runs without a
     * surrounding transaction, so observers may see keys change one at a time.
     */
    private void doMappingInDbForOldSplitTechnique(String stringTSV) {
        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String[] splitVisibility = stringTSV.split("~");
                // A string with fewer fields writes fewer keys. For example, "a~1" has two fields
                // and writes only APPOINTMENT_MENU.
                for (int i = 0; i < splitVisibility.length; i++) {
                    // This is the default rule for every index except 1: any value other than "0"
                    // counts as visible, so "2" shows the menu.
                    boolean isVisible = !splitVisibility[i].equals("0");
                    switch (i) {
                        case 1:
                            //0 for not available, and 1 for available
                            isVisible = splitVisibility[i].equals("1");
                            // Index 1 uses a stricter rule in which only "1" is visible. So "2"
                            // hides the appointment menu, while "2" at index 6 shows billing.
                            insertMenuItem(MenuSettingConstants.APPOINTMENT_MENU, isVisible);
                            break;
                        case 6:
                            insertMenuItem(MenuSettingConstants.BILLING_MENU, isVisible);
                            break;

                        case 19:
                            insertMenuItem(MenuSettingConstants.PAY_BILL_MENU, isVisible);
                            break;

                        case 12:
                            insertMenuItem(MenuSettingConstants.PRESCRIPTIONS_MENU, isVisible);
                            break;

                        case 8:
                            insertMenuItem(MenuSettingConstants.RESULTS_MENU, isVisible);
                            insertMenuItem(MenuSettingConstants.RESULTS_ALL, isVisible);
                            break;

                        case 9:
                            insertMenuItem(MenuSettingConstants.RESULTS_LAB, isVisible);
                            break;

                        case 10:
                            insertMenuItem(MenuSettingConstants.RESULTS_DIAGNOSTIC, isVisible);
                            break;

                        case 13:
                            insertMenuItem(MenuSettingConstants.MRD_MENU, isVisible);
                            break;

                        default:
                            break;
                    }
                }
            }
        });


    }

    /**
     * Builds a fresh entity and inserts it with replace, so a second call for the same key
     * overwrites the first. It runs on the calling thread, which in this class is always the
     * executor's.
     */
    private void insertMenuItem(Integer key, Boolean value) {
        MyLog.i(TAG, "Inserting key:" + key + " value:" + value);
        MenuSettings menuSettings = new MenuSettings();
        menuSettings.setMenuKey(key);
        menuSettings.setVisibility(value);
        menuSettingDao.insert(menuSettings);
    }


}
