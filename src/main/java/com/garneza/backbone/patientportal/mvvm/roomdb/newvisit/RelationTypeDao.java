/*
 * Declares the writes and reads on RelationshipType rows: single and list inserts, delete and
 * update of one entity, clearing everything, and a LiveData list of every row.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb.newvisit;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.patientportal.mvvm.model.newvisit.RelationshipType;

import java.util.List;

public interface RelationTypeDao {
    void insert(RelationshipType relationshipType);

    void insertAll(List<RelationshipType> relationshipTypeList);

    void deleteRelationshipType(RelationshipType relationshipTypeToDelete);

    void updateRelationshipType(RelationshipType relationshipTypeToUpdate);

    void deleteAllRelatinships();

    LiveData<List<RelationshipType>> getAllRelationshipTypes();
}
