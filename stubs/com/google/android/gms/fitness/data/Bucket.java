// Stand-in for play-services-fitness (com.google.android.gms.fitness) written for this project.
package com.google.android.gms.fitness.data;

import java.util.List;

/** The data sets of one time interval of a bucketed read. */
public final class Bucket {

    private final List<DataSet> dataSets;

    public Bucket(List<DataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
