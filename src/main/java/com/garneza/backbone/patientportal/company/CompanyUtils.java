/*
 * Holds, as one shared instance, the company the app is working with and a separate company for
 * the currently selected patient. The chosen company is kept in memory and its id is also saved to
 * shared preferences. When nothing is set in memory, the id getters fall back to the last saved
 * id, and to 1 if none was ever saved. The patient's company is kept in memory only and has no
 * preference fallback.
 */
package com.garneza.backbone.patientportal.company;

import android.app.Application;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.company.CompanyModel;

public class CompanyUtils {

    private static CompanyUtils instance;
    private String TAG = CompanyUtils.class.getSimpleName();
    private CompanyModel companySelected,companyOfSelectedPatient;
    private Application application;

    private CompanyUtils(Application app){
        application=app;
    }

    /**
     * Creates the instance on the first call and returns it afterwards; the Application passed on
     * later calls is ignored.
     */
    public static CompanyUtils getInstance(Application app) {
        if (instance == null)
            instance = new CompanyUtils(app);

        return instance;
    }

    public String getCompanyId(){
        // Example: with nothing selected and a saved id of 7 this returns "7"; a saved value of 0
        // counts as never chosen and gives "1".
        if (companySelected==null)
        {
            MyLog.e(TAG,"COMPANY ID NULLLLLLL NULLLLL NULLLLL");
            int lastSel= MySharedPref.getInstance().getCompanyIdLastSelected();
            if (lastSel==0)//Incase not selected even previously, return 1
                return "1";
            else
                return String.valueOf(lastSel);
        }
        else {
            return companySelected.getId().toString();
        }
    }

    /**
     * Same lookup as getCompanyId, but returns the number and logs which source it used.
     */
    public Integer getCompanyIdInt(){
        if (companySelected==null)
        {
            MyLog.e(TAG,"COMPANY ID NULLLLLLL NULLLLL NULLLLL");
            int lastSel= MySharedPref.getInstance().getCompanyIdLastSelected();
            if (lastSel==0) {//Incase not selected even previously, return 1
                MyLog.i(TAG,"CompanyIdTest:Was zero, so returning 1:");
                return 1;
            }
            else{
                MyLog.i(TAG,"CompanyIdTest:Last (since null, taking from pref.):"+lastSel);
                return lastSel;
            }
        }
        else {
            MyLog.i(TAG,"CompanyIdTest:companySelected.getId():"+companySelected.getId());
            return companySelected.getId();
        }
    }

    /**
     * Keeps the model in memory and saves its id, so the getters' fallback still returns this id
     * whenever companySelected is null.
     */
    public void setCompanySelected(CompanyModel companySelected) {
        MyLog.i(TAG,"CompanyIdTest:Set Here:"+companySelected.getId()+" name:"+companySelected.getcCompany_Name());
        MyLog.i(TAG,"Setting company selected:"+companySelected.getcCompany_Name());
        this.companySelected = companySelected;
        MySharedPref.getInstance().setCompanyIdLastSelected(companySelected.getId());
    }

    /**
     * Gives the same result as getCompanyIdInt, with the same fallback order and the same logging.
     */
    public Integer getCompanyIdIntForTempUse(){
        if (companySelected==null)
        {
            MyLog.e(TAG,"COMPANY ID NULLLLLLL NULLLLL NULLLLL");
            int lastSel= MySharedPref.getInstance().getCompanyIdLastSelected();
            if (lastSel==0) {//Incase not selected even previously, return 1
                MyLog.i(TAG,"CompanyIdTest:Was zero, so returning 1:");
                return 1;
            }
            else{
                MyLog.i(TAG,"CompanyIdTest:Last (since null, taking from pref.):"+lastSel);
                return lastSel;
            }
        }
        else {
            MyLog.i(TAG,"CompanyIdTest:companySelected.getId():"+companySelected.getId());
            return companySelected.getId();
        }
    }

    /**
     * Works exactly like setCompanySelected: it also replaces companySelected and saves the id to
     * preferences, so its effect lasts just as long.
     */
    public void setCompanySelectedForTempUsage(CompanyModel companySelected) {
        MyLog.i(TAG,"CompanyIdTest:Set Here:"+companySelected.getId()+" name:"+companySelected.getcCompany_Name());
        MyLog.i(TAG,"Setting company selected:"+companySelected.getcCompany_Name());
        this.companySelected = companySelected;
        MySharedPref.getInstance().setCompanyIdLastSelected(companySelected.getId());
    }


    //companyId of the selected patient, "1" when none is set
    public String getCompanyIdForSelectedUser() {

        // Unlike the other getters this reads only the patient's company and never the saved
        // preference, so it returns "1" until setCompanyForSelectedPatient has been called.
        if (companyOfSelectedPatient==null)
        {
            MyLog.e(TAG,"COMPANY ID NULLLLLLL NULLLLL NULLLLL getCompanyIdIntForSelectedUser");
            return "1";
        }
        else {
            MyLog.i(TAG,"CompanyIdTest:companySelected.getId():"+companyOfSelectedPatient.getId());
            return companyOfSelectedPatient.getId().toString();
        }
    }

     /**
      * Wraps the bare id in a new CompanyModel with an empty name, since only the id is read back;
      * nothing is saved to preferences and companySelected is left unchanged.
      */
     public void setCompanyForSelectedPatient(Integer company) {

        MyLog.i(TAG,"SettingCompanyidForSelectePat comp:"+company);
        CompanyModel companySelectePatient=new CompanyModel();
        companySelectePatient.setId(company);
        companySelectePatient.setcCompany_Name("");

        MyLog.i(TAG,"CompanyIdTest:Set Here:SelectedPatient"+companySelectePatient.getId()+" name:"+companySelectePatient.getcCompany_Name());
        MyLog.i(TAG,"Setting company selected:SelectedPatient"+companySelectePatient.getcCompany_Name());
        this.companyOfSelectedPatient = companySelectePatient;
    }


}
