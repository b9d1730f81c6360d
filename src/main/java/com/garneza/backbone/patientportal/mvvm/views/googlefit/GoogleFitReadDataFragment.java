/*
 * Shows a user's Google Fit history in three text views and logs every data point it reads. When
 * the view is created it starts two asynchronous history reads with the account tied to the view
 * model's fitness options: one for daily calorie totals over the past week, and one for height,
 * weight and heart points over all history. Each success listener walks the response's buckets, or
 * its plain data sets if there are none, and passes each data set to a dump method that logs the
 * points and sets text on the views. The calorie path sums every point into the fields
 * totalCaloriesWeek and fromDate, which are reset at the start of each calorie response.
 */
package com.garneza.backbone.patientportal.mvvm.views.googlefit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class GoogleFitReadDataFragment extends Fragment {
    private String TAG = GoogleFitReadDataFragment.class.getSimpleName();

    /**
     * Scoped to this fragment in onCreate; its FitnessOptions decide which Google account is used
     * for both reads.
     */
    private GoogleFitViewModel googleFitViewModel;

    /**
     * Default-locale date format, used only to log the end of each requested range.
     */
    private DateFormat dateFormat = DateFormat.getDateInstance();

    private boolean show_aggregate_is_checked = false;

    /* DATA TYPES  */
    private DataType GLOBAL_DATA_TYPE = DataType.TYPE_ACTIVITY_SEGMENT;
    private DataType GLOBAL_DATA_TYPE_AGGREGATE = DataType.AGGREGATE_ACTIVITY_SUMMARY;
    /* DATA TYPES  */

    private AppCompatTextView heightTv, weightTv,calories_burnt;

    /**
     * Running sum of every calorie field value in the current calorie response, rebuilt from zero
     * each time one arrives.
     */
    private float totalCaloriesWeek;
    /**
     * Start date of the first calorie point seen, in dd-MMM-yyyy form; stays empty until a point
     * arrives.
     */
    private String fromDate;


    public GoogleFitReadDataFragment() {
        // Required empty public constructor
    }

    /**
     * Neither parameter is stored; the arguments bundle set on the fragment is empty.
     */
    public static GoogleFitReadDataFragment newInstance(String param1, String param2) {
        GoogleFitReadDataFragment fragment = new GoogleFitReadDataFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Passing the fragment as owner keeps one view model per fragment instance across
        // configuration changes.
        googleFitViewModel = new ViewModelProvider(this).get(GoogleFitViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_google_fit_read_data, container, false);

        heightTv = view.findViewById(R.id.height);
        weightTv = view.findViewById(R.id.weight);
        calories_burnt = view.findViewById(R.id.calories_burnt);


        // The text views must be bound before either read starts, because the success callbacks
        // write into them.
        readCalories();

        readAllData();


        return view;
    }

    /**
     * Reads height, weight and heart points and prints the result.
     */
    private Task<DataReadResponse> readAllData() {
        DataReadRequest readRequest = queryAllData();

        // readData runs asynchronously; listeners added without an executor are called on the main
        // thread, so they may touch views directly.
        return Fitness.getHistoryClient(getContext(), getGoogleAccount())
                .readData(readRequest)
                .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                    @Override
                    public void onSuccess(DataReadResponse dataReadResponse) {
                        printData(dataReadResponse);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        MyLog.e(TAG, "There was a problem reading the data.", e);
                    }
                });
    }

    /**
     * Return a {@link DataReadRequest}
     */
    private DataReadRequest queryAllData() {
        // The UTC zone does not change the result: getTimeInMillis gives epoch milliseconds, the
        // same value as now.getTime().
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();

        MyLog.i(TAG, "Range End: " + dateFormat.format(endTime));


          // Starting the range at 1 ms after the epoch covers the whole stored history, and
          // setLimit asks for at most one data point.
          DataReadRequest readRequest = new DataReadRequest.Builder()
                   .read(DataType.TYPE_HEIGHT)
                  .read(DataType.TYPE_WEIGHT)
                   .read(DataType.AGGREGATE_HEART_POINTS)
                   .setTimeRange(1, endTime, TimeUnit.MILLISECONDS)
                  .setLimit(1)
                   .build();

        return readRequest;
    }
    private GoogleSignInAccount getGoogleAccount() {
        // Picks the account that carries the permissions in the view model's options, so types
        // read here need to be in that set.
        return GoogleSignIn.getAccountForExtension(getContext(), googleFitViewModel.getFitnessOptions());
    }

    private void printData(DataReadResponse dataReadResult) {
        // If the DataReadRequest object specified aggregated data, dataReadResult will be returned
        // as buckets containing DataSets, instead of just DataSets.
        int i = 1;
        // Bucketed requests return data inside buckets; other requests return plain data sets, and
        // if both are empty nothing is logged and no view changes.
        if (!dataReadResult.getBuckets().isEmpty()) {
            MyLog.i(TAG, "Number of returned buckets of DataSets is: "
                    + dataReadResult.getBuckets().size() + "\n");
            for (Bucket bucket : dataReadResult.getBuckets()) {
                List<DataSet> dataSets = bucket.getDataSets();
                for (DataSet dataSet : dataSets) {
                    // The index runs across all buckets, so 3 buckets of 2 sets each are logged as
                    // indices 1 to 6.
                    dumpDataSet(dataSet, i);
                    i++;
                }
            }
        } else if (!dataReadResult.getDataSets().isEmpty()) {
            MyLog.i(TAG, "Number of returned DataSets is: "
                    + dataReadResult.getDataSets().size() + "\n");
            for (DataSet dataSet : dataReadResult.getDataSets()) {
                dumpDataSet(dataSet, i);
                i++;
            }
        }
    }

    private void dumpDataSet(DataSet dataSet, int i) {
        MyLog.i(TAG, "Data returned for Data type: " + dataSet.getDataType().getName());

        // An empty data set is still logged with its index, so gaps show up in the log.
        if (dataSet.getDataPoints().size() == 0) {
            MyLog.i(TAG, "Data point: Empty @ index: " + i );
        }

        for (DataPoint dp : dataSet.getDataPoints()) {
            MyLog.i(TAG, "Data point: @ index:" + i + " is : ");
            MyLog.i(TAG, "\tType: " + dp.getDataType().getName());
            MyLog.i(TAG, "\tStart: " + getStartTimeString(dp));
            MyLog.i(TAG, "\tEnd: " + getEndTimeString(dp));

            // Height and weight have one field each; field 0 is the value, shown with the m or kg
            // unit in the text.
            if (dp.getDataType().equals(DataType.TYPE_HEIGHT)) {
                String heightText = ("Height: " + dp.getValue(dp.getDataType().getFields().get(0)) + " m");
                heightTv.setText(heightText);

            }

            if (dp.getDataType().equals(DataType.TYPE_WEIGHT)) {
                String weight = ("Weight: " + dp.getValue(dp.getDataType().getFields().get(0)) + " kg");
                weightTv.setText(weight);

            }

            // Only a point whose type is the calorie aggregate updates the calorie view from this
            // path.
            if (dp.getDataType().equals(DataType.AGGREGATE_CALORIES_EXPENDED)) {
                String caloriesText = ("Calories Burnt: " + dp.getValue(dp.getDataType().getFields().get(0)) + " kcal (Note: this total calories number includes BMR calories expended.)");
                calories_burnt.setText(caloriesText);
            }

            // Logs every field of the point with its start time, whatever the type.
            for(Field field : dp.getDataType().getFields()) {
                MyLog.i(TAG, "\n\tField: " + field.getName() +
                        " Value: " + dp.getValue(field) +"\n\n" + "Start:"  + getDate(dp.getStartTime(TimeUnit.MILLISECONDS),"dd/MM/yyyy hh:mm:ss.SSS"));
            }
        }
        MyLog.i(TAG,"-----------------------------------------------------------------\n");
    }

    /**
     * This mirrors printData but routes each data set to the calorie summing, which adds up the
     * whole week.
     */
    private void printDataCal(DataReadResponse dataReadResult) {
        // Resetting here keeps a second response from adding to the previous total.
        totalCaloriesWeek = 0.0f;
        fromDate = "";
        // If the DataReadRequest object specified aggregated data, dataReadResult will be returned
        // as buckets containing DataSets, instead of just DataSets.
        int i = 1;
        if (!dataReadResult.getBuckets().isEmpty()) {
            MyLog.i(TAG, "Number of returned buckets of DataSets is: "
                    + dataReadResult.getBuckets().size() + "\n");
            for (Bucket bucket : dataReadResult.getBuckets()) {
                List<DataSet> dataSets = bucket.getDataSets();
                for (DataSet dataSet : dataSets) {
                    dumpDataSetCalories(dataSet, i);
                    i++;
                }
            }
        } else if (!dataReadResult.getDataSets().isEmpty()) {
            MyLog.i(TAG, "Number of returned DataSets is: "
                    + dataReadResult.getDataSets().size() + "\n");
            for (DataSet dataSet : dataReadResult.getDataSets()) {
                dumpDataSetCalories(dataSet, i);
                i++;
            }
        }
    }

    /**
     * Adds the calories values of one data set to the week's total and shows it along with the
     * start date of the first point.
     */
    private void dumpDataSetCalories(DataSet dataSet, int i) {
        MyLog.i(TAG, "Data returned for Data type: " + dataSet.getDataType().getName());

        if (dataSet.getDataPoints().size() == 0) {
            MyLog.i(TAG, "Data point: Empty @ index: " + i );
        }

        // With no points the loop is skipped, but the label below is still rewritten with the
        // current total.
        for (DataPoint dp : dataSet.getDataPoints()) {
            MyLog.i(TAG, "Data point: @ index:" + i + " is : ");
            MyLog.i(TAG, "\tType: " + dp.getDataType().getName());
            MyLog.i(TAG, "\tStart: " + getStartTimeString(dp));
            MyLog.i(TAG, "\tEnd: " + getEndTimeString(dp));
            for(Field field : dp.getDataType().getFields()) {
                MyLog.i(TAG, "\n\tField: " + field.getName() +
                        " Value: " + dp.getValue(field) +"\n\n" + "Start:"  + getDate(dp.getStartTime(TimeUnit.MILLISECONDS),"dd/MM/yyyy hh:mm:ss.SSS"));
                // Every field of every point is added as a float; for daily buckets of 1800.5 and
                // 2000 kcal the total becomes 3800.5.
                Value value = dp.getValue(field);
                totalCaloriesWeek += value.asFloat();
                MyLog.i(TAG, "total cal:" + totalCaloriesWeek);

            }

            // The first point's start date; with no points at all the label reads "From  till
            // today.".
            if (fromDate.isEmpty()) fromDate = getDate((dp.getStartTime(TimeUnit.MILLISECONDS)),"dd-MMM-yyyy");

        }
        // Each call rewrites the same view with the total so far; the last one shows the week.
        String caloriesText = ("Calories Burnt: " + totalCaloriesWeek + " kcal From " + fromDate + " till today.");
        calories_burnt.setText(caloriesText);

        MyLog.i(TAG,"-----------------------------------------------------------------\n");
    }

    private String getStartTimeString(DataPoint dp) {
        // Formats only the time of day, in the device's default locale and zone.
        return DateFormat.getTimeInstance().format(dp.getStartTime(TimeUnit.MILLISECONDS));
    }

    private String getEndTimeString(DataPoint dp) {
        return DateFormat.getTimeInstance().format(dp.getEndTime(TimeUnit.MILLISECONDS));
    }

    /**
     * Formats epoch milliseconds in the device's default time zone using the app's global locale;
     * the pattern "dd-MMM-yyyy" gives day, abbreviated month name and four-digit year.
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, MyConstants.GLOBAL_APP_LOCALE);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }


    /**
     * Same flow as readAllData, but the success listener sends the response to the calorie summing
     * path.
     */
    private Task<DataReadResponse> readCalories() {
        DataReadRequest readRequest = queryCalories();

        return Fitness.getHistoryClient(getContext(), getGoogleAccount())
                .readData(readRequest)
                .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                    @Override
                    public void onSuccess(DataReadResponse dataReadResponse) {
                        printDataCal(dataReadResponse);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        MyLog.e(TAG, "There was a problem reading the data.", e);
                    }
                });
    }

    /**
     * Return a {@link DataReadRequest} for calories expended over the past week, bucketed by day.
     */
    private DataReadRequest queryCalories() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        // Adding -1 to WEEK_OF_MONTH moves the calendar back seven days, crossing into the
        // previous month when needed.
        cal.add(Calendar.WEEK_OF_MONTH, -1);
        long startTime = cal.getTimeInMillis();

        MyLog.i(TAG, "Range End: " + dateFormat.format(endTime));

        DataReadRequest readRequest =
                new DataReadRequest.Builder()
                        .read(DataType.AGGREGATE_CALORIES_EXPENDED)
                        .bucketByTime(1, TimeUnit.DAYS)
                        .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                        .build();

        return readRequest;
    }
}
