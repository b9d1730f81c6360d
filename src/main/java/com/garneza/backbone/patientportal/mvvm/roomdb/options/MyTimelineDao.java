/*
 * Declares how lists of MyTimeline are saved and how the rows for one patid are observed.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb.options;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.patientportal.mvvm.model.options.billing.MyTimeline;

import java.util.List;

public interface MyTimelineDao {
    void insert(List<MyTimeline> list);

    LiveData<List<MyTimeline>> getMyTimeline(final String patid);
}
