/*
 * Gives each result kind a fixed byte code, 1 through 5 in declaration order, with a getter for
 * that code.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results;

public  enum  TypeOfResults {
    LAB_RESULT((byte)1),CultureResult((byte)2),PathologyResult((byte)3),RADIOLOGY_REPORT((byte)4),CARDIOLOGY_REPORT((byte)5);

    private byte TYPE_OF_RESULT;
    TypeOfResults(byte TYPE_OF_RESULT){
        this.TYPE_OF_RESULT = TYPE_OF_RESULT;
    }

    public  byte getTYPE_OF_RESULT(){
        return TYPE_OF_RESULT;
    }

    /**
     * Reads from LAB_RESULT whatever constant it is called on, so it returns 1 every time.
     */
    public  byte getLabResult(){
        return LAB_RESULT.getTYPE_OF_RESULT();
    }
}
