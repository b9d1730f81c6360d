// Stand-in for play-services-fitness (com.google.android.gms.fitness) written for this project.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;

/** A kind of fitness data and its fields. */
public final class DataType {

    public static final DataType AGGREGATE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", "activity", "calories");
    public static final DataType TYPE_BASAL_METABOLIC_RATE = new DataType("com.google.calories.bmr", "body", "calories");
    public static final DataType AGGREGATE_BASAL_METABOLIC_RATE_SUMMARY = new DataType("com.google.calories.bmr.summary", "body", "average", "max", "min");
    public static final DataType TYPE_HEART_POINTS = new DataType("com.google.heart_minutes", "activity", "intensity");
    public static final DataType AGGREGATE_HEART_POINTS = new DataType("com.google.heart_minutes.summary", "activity", "intensity", "duration");
    public static final DataType TYPE_HEIGHT = new DataType("com.google.height", "body", "height");
    public static final DataType AGGREGATE_HEIGHT_SUMMARY = new DataType("com.google.height.summary", "body", "average", "max", "min");
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", "body", "weight");
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("com.google.activity.segment", "activity", "activity");
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY = new DataType("com.google.activity.summary", "activity", "activity", "duration", "num_segments");

    private final String name;
    /** The Fit OAuth scope group ("activity", "body") reading this type needs. */
    public final String scopeCategory;
    private final List<Field> fields;

    /**
     * scopeCategory exists only in this stub, not in the real DataType, and FitnessOptions here
     * builds each read scope URI from it.
     */
    private DataType(String name, String scopeCategory, String... fieldNames) {
        this.name = name;
        this.scopeCategory = scopeCategory;
        Field[] fields = new Field[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i++) {
            fields[i] = new Field(fieldNames[i]);
        }
        this.fields = Arrays.asList(fields);
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }
}
