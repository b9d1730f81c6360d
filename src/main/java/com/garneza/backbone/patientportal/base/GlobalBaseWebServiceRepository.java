/*
 * Base for repositories that builds web service URLs and request key names from the application's
 * string resources, and logs calls and their parameters. Subclasses pass an Application to the
 * constructor. Each getter reads resources through that Application, so it must not be null.
 */
package com.garneza.backbone.patientportal.base;

import android.app.Application;

import com.garneza.backbone.core.MyLog;

import java.util.Map;

public class GlobalBaseWebServiceRepository {
    private String TAGmain = GlobalBaseWebServiceRepository.class.getSimpleName();

    protected GlobalBaseWebServiceRepository(Application application) {
        this.application = application;
    }

    private Application application;

    protected String getBaseUrl() {
        return application.getString(R.string.baseURL);
    }

    protected String getEMR_CONSTR() {
        MyLog.i(TAGmain, "CONNECTION_STRING:" + application.getString(R.string.EMR_CONSTR));
        return application.getString(R.string.EMR_CONSTR);
    }


    protected String getKeyForQuery() {
        return application.getString(R.string.strQuery);
    }

    protected String getKeyForCompanyId() {
        return application.getString(R.string.Companyid);
    }

    protected String getKeyForConnection() {
        return application.getString(R.string.strCon);
    }


    protected String getDataONEOrLocalSetApiURL() {
        MyLog.i(TAGmain, "GetURL Local/Dataset1:-->");
        // The URL is the base URL resource followed by the dataset path resource.
        return getBaseUrl() + application.getString(R.string.one_dataset_api_new);
    }

    protected void introFunction(String TAG, String funcName) {
        MyLog.i(TAG, "\n\nFUNCTION_CALL: :" + funcName + " :");
    }

    /**
     * A null map logs only the caller and the URL, while a non-null map also logs its toString
     * form. The caller passes its own TAG so the log lines appear under the subclass's tag.
     */
    protected void showParams(String TAG, String funcName, Map<String, String> sendMap, String url) {
        if (sendMap == null) {
            MyLog.i(TAG, "\n¶ ¶ ¶ Call From:" + funcName + " ~ Params: ¶ ¶ ¶ URL>>>:" + url + "\n\n");
        } else {
            MyLog.i(TAG, "\n¶ ¶ ¶ Call From:" + funcName + " ~ Params:" + sendMap.toString() + " ¶ ¶ ¶ URL>>>:" + url + "\n\n");
        }
    }

    /**
     * Accepts a response of any type, but its body is empty, so nothing is logged.
     */
    protected <T> void showResponse(String TAG, String funcName, T response) {
    }
}
