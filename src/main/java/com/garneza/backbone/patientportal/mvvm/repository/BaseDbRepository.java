/*
 * Helpers that wrap a search term in SQL LIKE wildcards for contains or starts-with matching.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

public class BaseDbRepository {

    protected String getStringForLikeQuery(String query){
        return "%"+query+"%";
    }

    protected String getStringForLikeQueryBegin(String query){
        return query+"%";
    }
}
