// Stand-in for play-services-fitness (com.google.android.gms.fitness) written for this project.
package com.google.android.gms.fitness;

import androidx.annotation.NonNull;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Fit history. There is no Fit store on this device, so a read succeeds with no data
 * points: one empty data set per requested type, in one bucket per interval when bucketed.
 */
public class HistoryClient {

    HistoryClient() {
    }

    @NonNull
    public Task<DataReadResponse> readData(@NonNull DataReadRequest request) {
        List<Bucket> buckets = new ArrayList<>();
        List<DataSet> dataSets = new ArrayList<>();
        if (request.getBucketDurationMillis() > 0) {
            for (long start = request.getStartTimeMillis(); start < request.getEndTimeMillis();
                 start += request.getBucketDurationMillis()) {
                buckets.add(new Bucket(emptyDataSets(request)));
            }
        } else {
            dataSets = emptyDataSets(request);
        }
        return Tasks.forResult(new DataReadResponse(buckets, dataSets));
    }

    private static List<DataSet> emptyDataSets(DataReadRequest request) {
        List<DataSet> dataSets = new ArrayList<>();
        for (DataType type : request.getDataTypes()) {
            dataSets.add(new DataSet(type));
        }
        return dataSets;
    }
}
