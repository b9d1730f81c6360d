/*
 * Keeps downloaded content strings in the app_dynamic_params table and exposes them as observable
 * values. The constructor opens one LiveData per key: privacy, terms, lab report and old fax
 * report. Each re-emits whenever the table changes, so observers see new values as soon as
 * insertDynamicParams writes them, provided the writes reach the same database instance.
 * insertDynamicParams takes the raw tilde-separated response, picks four fields by position and
 * upserts each under its key on the shared executor.
 */
package com.garneza.backbone.patientportal.mvvm.views.web_activity;

import static com.garneza.backbone.patientportal.mvvm.views.web_activity.DynamicParameterKeys.DIAGNOSTIC_OLD_FAX_REPORT;
import static com.garneza.backbone.patientportal.mvvm.views.web_activity.DynamicParameterKeys.LAB_DIAG_REPORT_URL;
import static com.garneza.backbone.patientportal.mvvm.views.web_activity.DynamicParameterKeys.PRIVACY_POLICY_URL;
import static com.garneza.backbone.patientportal.mvvm.views.web_activity.DynamicParameterKeys.TERMS_AND_CONDITIONS_URL;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;

public class PrivacyAndTermsLocalRepo {

    private String TAG = PrivacyAndTermsLocalRepo.class.getSimpleName();
    /**
     * Each LiveData holds null until its row exists and the row's content after that. Room runs
     * its query only while something observes it.
     */
    private LiveData<String> privacyPolicyURLLiveData;
    private LiveData<String> termsURLLiveData;
    private LiveData<String> diagnosticsOldFaxReport;

    private LiveData<String> radiologyURLLiveData;

    private AppDynamicParameterDao appDynamicParameterDao;

    private Application application;

    public PrivacyAndTermsLocalRepo(Application application) {
        this.application = application;
        appDynamicParameterDao = PatientPortalDatabase.getDatabase(application).getAppDynamicParameterDao();

        privacyPolicyURLLiveData = appDynamicParameterDao.getAppDynamicContent(PRIVACY_POLICY_URL.getDynamicParamId());
        termsURLLiveData = appDynamicParameterDao.getAppDynamicContent(TERMS_AND_CONDITIONS_URL.getDynamicParamId());

        radiologyURLLiveData = appDynamicParameterDao.getAppDynamicContent(LAB_DIAG_REPORT_URL.getDynamicParamId());


        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String whatsInside = appDynamicParameterDao.getAppDynamicContentURLWithoutLiveData(LAB_DIAG_REPORT_URL.getDynamicParamId());
                MyLog.i(TAG, "TestingwhatsInside:" + whatsInside);
            }
        });

        diagnosticsOldFaxReport = appDynamicParameterDao.getAppDynamicContent(DIAGNOSTIC_OLD_FAX_REPORT.getDynamicParamId());


    }


    /**
     * All four getters hand out the same instances created in the constructor, so repeated calls
     * return the same object.
     */
    public LiveData<String> getDynamicLabDiagReportURLLiveData() {
        return radiologyURLLiveData;
    }

    public LiveData<String> getDiagnosticsOldFaxReport() {
        return diagnosticsOldFaxReport;
    }

    public LiveData<String> getPrivacyPolicyURLLiveData() {
        return privacyPolicyURLLiveData;
    }

    public LiveData<String> getTermsURLLiveData() {
        return termsURLLiveData;
    }


    /**
     * Parsing and inserts run on the executor, so this method returns at once. Callers must not
     * expect the rows to be written when it returns.
     */
    public void insertDynamicParams(String response) {
        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty response stores nothing, so earlier values stay in the table.
                if (response != null && !response.isEmpty()) {
                    // split("~") drops trailing empty fields; for example "a~b~~" gives length 2.
                    // A 15-field response whose fields 13 and 14 are empty therefore has length
                    // 13, and those two keys keep their old rows.
                    String[] splitResponse = response.split("~");

                    // Walking every index through the switch writes a field only if the response
                    // reaches that position. With 12 fields (indices 0 to 11), privacy and terms
                    // are stored but neither report URL is; index 12 and all other positions are
                    // ignored.
                    for (int i = 0; i < splitResponse.length; i++) {

                        MyLog.i(TAG, "i=" + i);

                        // Positions map to keys as follows: 10 to id 1 (privacy), 11 to id 2
                        // (terms), 13 to id 3 (lab report) and 14 to id 4 (old fax report).
                        switch (i) {

                            case 10:
                                AppDynamicParameters appDynamicParameterPrivacyPolicy = new AppDynamicParameters();
                                appDynamicParameterPrivacyPolicy.setAppDynamicId(PRIVACY_POLICY_URL.getDynamicParamId());
                                appDynamicParameterPrivacyPolicy.setDynamicContent(splitResponse[10]);
                                MyLog.i(TAG, "10thparams:" + splitResponse[10]);

                                // Each insert replaces any earlier row with the same id, so a
                                // repeated download overwrites rather than duplicates.
                                appDynamicParameterDao.insert(appDynamicParameterPrivacyPolicy);
                                break;
                            case 11:
                                AppDynamicParameters appDynamicParameterTerms = new AppDynamicParameters();
                                appDynamicParameterTerms.setAppDynamicId(TERMS_AND_CONDITIONS_URL.getDynamicParamId());
                                appDynamicParameterTerms.setDynamicContent(splitResponse[11]);
                                MyLog.i(TAG, "11thparams:" + splitResponse[11]);
                                appDynamicParameterDao.insert(appDynamicParameterTerms);
                                break;
                            case 13:
                                AppDynamicParameters appDynamicParameters = new AppDynamicParameters();
                                appDynamicParameters.setAppDynamicId(LAB_DIAG_REPORT_URL.getDynamicParamId());
                                appDynamicParameters.setDynamicContent(splitResponse[13]);
                                MyLog.i(TAG, "14thparams:" + splitResponse[13]);
                                appDynamicParameterDao.insert(appDynamicParameters);
                                break;
                            case 14:
                                AppDynamicParameters appDynamicParametersDiagnosticOld = new AppDynamicParameters();
                                appDynamicParametersDiagnosticOld.setAppDynamicId(DIAGNOSTIC_OLD_FAX_REPORT.getDynamicParamId());
                                appDynamicParametersDiagnosticOld.setDynamicContent(splitResponse[14]);
                                MyLog.i(TAG, "14thparams:" + splitResponse[14]);
                                appDynamicParameterDao.insert(appDynamicParametersDiagnosticOld);
                                break;

                        }


                    }

                }
            }
        });

    }

}
