/*
 * Serves one patient's pending-bill data to a screen. getPendingPayments builds a
 * NetworkBoundResource that reads cached rows from the Room DAO, decides whether to refresh
 * through the web repository, and replaces the patient's cached rows with each non-null server
 * list. The patient id reaches observers through a mediator that relays only the first value given
 * to setPatientId. A loaded list can be passed to getLinkedHashMapFromList, which groups it by
 * bill type on a background executor and publishes the grouped map on the main thread. The
 * repository and DAO are created once in the constructor and shared by every resource this class
 * builds.
 */
package com.garneza.backbone.patientportal.mvvm.paybill;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.NetworkBoundResource;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PaymentPendingBillsModel;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PaymentPendingResponse;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PendingPaymentDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.MyDateUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaymentViewModel extends AndroidViewModel {
    private String TAG = PaymentViewModel.class.getSimpleName();

    private PaymentWebserviceRepository paymentWebserviceRepository;
    private PendingPaymentDao pendingPaymentDao;
    /**
     * Raw input written by setPatientId; observers read the id through patientIdLiveDataMediator
     * instead.
     */
    private MutableLiveData<String> patientIdLiveData;
    private MediatorLiveData<String> patientIdLiveDataMediator;
    /**
     * Holds the bills grouped by type, keyed in first-seen order; written only through
     * setLinkedHashMapOfTheListLiveData.
     */
    private  MediatorLiveData<Map<String, List<PaymentPendingBillsModel>>> linkedHashMapOfTheListLiveData;

    public PaymentViewModel(@NonNull Application application) {
        super(application);
        patientIdLiveData = new MutableLiveData<>();
        patientIdLiveDataMediator = new MediatorLiveData<>();
        MyLog.i(TAG, "PaymentViewModel constructor");
        linkedHashMapOfTheListLiveData = new MediatorLiveData<>();
        paymentWebserviceRepository = new PaymentWebserviceRepository(application);
        pendingPaymentDao = PatientPortalDatabase.getDatabase(application).getPendingPaymentDao();
        // The mediator only receives values while it has an active observer, so the relay waits
        // until a screen observes getPatientIdLiveDataMediator.
        patientIdLiveDataMediator.addSource(patientIdLiveData, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                MyLog.i(TAG, "MediatorPatientId:" + s);

                // Detaching before forwarding makes this a one-shot relay. After the first id is
                // passed on, later setPatientId calls still change patientIdLiveData, but they no
                // longer reach the mediator.
                patientIdLiveDataMediator.removeSource(patientIdLiveData);
                patientIdLiveDataMediator.setValue(s);

            }
        });

    }


    /**
     * Each call builds a new resource bound to this patientId. The cached rows, the refresh check
     * and the network call all use that same id.
     */
    LiveData<Resource<List<PaymentPendingBillsModel>>> getPendingPayments(String patientId) {
        MyLog.i(TAG, "getPendingPayments");
        return new NetworkBoundResource<List<PaymentPendingBillsModel>, PaymentPendingResponse>(AppExecutors.getInstance()) {
            @Override
            protected void saveCallResult(@NonNull PaymentPendingResponse item) {
                MyLog.i(TAG, "SaveCallResult");

                // A null list leaves the cached rows and the "pen_pay" call time untouched, so the
                // next shouldFetch sees the old data and the old timestamp.
                if (item.getPaymentPendingBillsModelList() != null) {
                    List<PaymentPendingBillsModel> paymentPendingBillsModelsResponse = item.getPaymentPendingBillsModelList();
                    // Clears this patient's old rows first so bills the server no longer returns
                    // do not linger in the cache.
                    pendingPaymentDao.deletePendingPaymentsOfPatient(patientId);
                    for (PaymentPendingBillsModel paymentPendingBillsModel :
                            paymentPendingBillsModelsResponse) {
                        // Epoch seconds truncated to int, taken again for each row, so rows saved
                        // in one pass can differ by a second.
                        int currentTime = (int) (System.currentTimeMillis() / 1000);
                        paymentPendingBillsModel.setLastUpdatedTimeMills(currentTime); // update the timestamp
                        // The server rows are tagged with the patient id here, so that
                        // deletePendingPaymentsOfPatient and getPendingPaymentsFromDb can find
                        // them by that id.
                        paymentPendingBillsModel.setPatientId(patientId);
                        pendingPaymentDao.insert(paymentPendingBillsModel);

                    }
                    // Records the refresh time that shouldFetch reads back under the same
                    // "pen_pay" key.
                    MySharedPref.getInstance().updateApiLastCalledTimeToCurrentTime(getApplication(), "pen_pay");


                }

            }

            @Override
            protected boolean shouldFetch(@Nullable List<PaymentPendingBillsModel> data) {
                Log.d(TAG, "shouldFetch: recipe: " + data);


                // An empty cache always triggers a network call, whatever the last call time.
                if (data == null || data.size() == 0) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getPendingPayments?" + "getPatientInfoNetworkBound! true because empty");
                    return true;
                }


                int lastThisApiWasCalled = MySharedPref.getInstance().getThisApiLastCalledTime(getApplication(), "pen_pay");
                int currentTime = MyDateUtils.getCurrentTimeMillsForCache();


                ResponseHelpers.printLastCalledTime(lastThisApiWasCalled, currentTime, "getPendingPayments");


                // Refreshes once the gap reaches 60. For example, a last call at 1000 and now at
                // 1059 gives 59, so cached data is used; at 1060 the gap is 60 and the API is
                // called.
                if (currentTime - lastThisApiWasCalled >= 60) {//if time diff is high show APi

                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getPendingPayments?" + "getPatientInfoNetworkBound! true");


                    return true;
                } else {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getPendingPayments?: NOT REQUIRED");

                    return false;
                }


            }

            @NonNull
            @Override
            protected LiveData<List<PaymentPendingBillsModel>> loadFromDb() {
                MyLog.i(TAG, "LoadFromDb");

                // Returns the DAO's LiveData for this patient, so observers see the rows that
                // saveCallResult writes later.
                return pendingPaymentDao.getPendingPaymentsFromDb(patientId);
            }

            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<PaymentPendingResponse>> createCall() {
                MyLog.i(TAG, "ApiCall");

                // Returns at once; the LiveData gets its value when the Volley request succeeds or
                // fails.
                return paymentWebserviceRepository.getPaymentPendingListFromApi(patientId);
            }
        }.getAsLiveData();
    }

    /**
     * Treats the gap as seconds and logs it in whole days, hours, minutes and seconds using
     * integer division. A gap of 90000 logs as 1 day, 25 hours, 1500 minutes and 90000 seconds.
     */
    private void printLastCalledTime(int lastRefresh, int currentTime) {

        MyLog.d(TAG, "shouldFetch: last refresh: " + lastRefresh);
        MyLog.d(TAG, "shouldFetch: it's been " + ((currentTime - lastRefresh) / 60 / 60 / 24) + " days since this recipe was refreshed.  ");
        MyLog.d(TAG, "shouldFetch: it's been " + ((currentTime - lastRefresh) / 60 / 60) + " hours since this recipe was refreshed. ");
        MyLog.d(TAG, "shouldFetch: it's been " + ((currentTime - lastRefresh) / 60) + " minutes since this recipe was refreshed.  ");
        MyLog.d(TAG, "shouldFetch: it's been " + (((currentTime - lastRefresh)) + " seconds since this recipe was refreshed.  "));
    }


    public void setPatientId(String s_patientID) {
        patientIdLiveData.setValue(s_patientID);

    }

    /**
     * The value is the first patient id passed through by the one-shot relay set up in the
     * constructor.
     */
    public MutableLiveData<String> getPatientIdLiveDataMediator() {
        return patientIdLiveDataMediator;
    }

    public MediatorLiveData<Map<String, List<PaymentPendingBillsModel>>> getLinkedHashMapOfTheList() {
        return linkedHashMapOfTheListLiveData;
    }

    /**
     * Uses setValue, so it must run on the main thread; getLinkedHashMapFromList posts to the main
     * handler before calling it.
     */
    public void setLinkedHashMapOfTheListLiveData(Map<String, List<PaymentPendingBillsModel>> paymentPendingBillsModelList) {
        linkedHashMapOfTheListLiveData.setValue(paymentPendingBillsModelList);
    }

    /**
     * Groups the list by getBType without changing the list. Types keep the order in which they
     * first appear, and bills keep their list order within each group. For getDummyData this gives
     * Pharmacy with 10 bills, then Appointment with 5, then OP with 3.
     */
    public void getLinkedHashMapFromList(final List<PaymentPendingBillsModel> paymentPendingBillsModelList)

    {

        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A LinkedHashMap keeps keys in insertion order, so the groups come out in
                // first-seen order.
                final Map<String, List<PaymentPendingBillsModel>> linkedHashMap = new LinkedHashMap<>();


                int size = paymentPendingBillsModelList.size();
                for (int i = 0; i < size; i++) {
                    String typeOfBill = paymentPendingBillsModelList.get(i).getBType();
                    // For types [Pharmacy, Appointment, Pharmacy], items 0 and 2 end up in the
                    // Pharmacy group and item 1 in the Appointment group.
                    if (linkedHashMap.containsKey(typeOfBill)) {
                        MyLog.i(TAG, "We already have the key,so");

                        linkedHashMap.get(typeOfBill).add(paymentPendingBillsModelList.get(i));
                    } else {
                        MyLog.i(TAG, "Adding new item at:i=" + i);

                        List<PaymentPendingBillsModel> paymentPendingBillGroup = new ArrayList<>();
                        paymentPendingBillGroup.add(paymentPendingBillsModelList.get(i));
                        linkedHashMap.put(typeOfBill, paymentPendingBillGroup);

                    }

                }

                // The map is built off the main thread, but LiveData.setValue must run on the main
                // thread, so the result is posted back before it is published.
                MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        MyLog.i(TAG, "Setting linked hash map");

                        setLinkedHashMapOfTheListLiveData(linkedHashMap);

                    }
                });

            }
        });


    }

    /**
     * Logs each group's key and its bills serialized as JSON with Gson.
     */
    private void testPrintHashMap(Map<String, List<PaymentPendingBillsModel>> linkedHashMap) {
        for (Map.Entry<String, List<PaymentPendingBillsModel>> entry :
                linkedHashMap.entrySet()) {
            String key = entry.getKey();

            MyLog.i(TAG, "Key is:" + key);
            List<PaymentPendingBillsModel> list = entry.getValue();
            MyLog.i(TAG, "Value is:" + new Gson().toJson(list));

        }
    }

    /**
     * Builds a fixed in-memory list of 18 bills across three types. It does not use the DAO or the
     * network.
     */
    public List<PaymentPendingBillsModel> getDummyData() {
        List<PaymentPendingBillsModel> paymentPendingBillsModelList = new ArrayList<>();
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Pharmacy", 1, "100", "12344", "03-01-2020", "Ram", "100.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Appointment", 1, "100", "12345", "10-01-2021", "Ram", "90.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Appointment", 1, "100", "12346", "12-01-2020", "Ram", "80.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Appointment", 1, "100", "12347", "16-01-2020", "Ram", "500.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Appointment", 1, "100", "12348", "01-04-2020", "Ram", "200.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Appointment", 1, "100", "12349", "24-04-2020", "Ram", "150.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("OP", 1, "100", "12350", "20-04-2020", "Ram", "180.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("OP", 1, "100", "12351", "01-04-2020", "Ram", "250.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("OP", 1, "100", "12352", "01-01-2020", "Ram", "360.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Pharmacy", 1, "100", "1253", "01-02-2020", "Ram", "170.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Pharmacy", 1, "100", "1254", "01-03-2020", "Ram", "600.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Pharmacy", 1, "100", "1255", "15-03-2020", "Ram", "550.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Pharmacy", 1, "100", "1256", "14-03-2020", "Ram", "50.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Pharmacy", 1, "100", "1257", "18-04-2020", "Ram", "340.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Pharmacy", 1, "100", "1258", "25-05-2020", "Ram", "440.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Pharmacy", 1, "100", "1259", "07-06-2020", "Ram", "450.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Pharmacy", 1, "100", "1260", "08-12-2020", "Ram", "350.0", 1, "5"));
        paymentPendingBillsModelList.add(new PaymentPendingBillsModel("Pharmacy", 1, "100", "1261", "01-12-2020", "Ram", "150.0", 1, "5"));


        return paymentPendingBillsModelList;
    }
}
