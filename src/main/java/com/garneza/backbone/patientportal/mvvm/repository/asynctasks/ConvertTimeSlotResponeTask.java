/*
 * Groups a list of time slots into four time-of-day groups (Morning, Afternoon, Evening, Night) on
 * a background thread, then hands the grouped list to a listener on the main thread. The
 * constructor stores the input and the listener, doInBackground buckets each slot by the hour of
 * its start time, and onPostExecute delivers the result field that doInBackground filled. The two
 * getTimeOfDay overloads turn an "HH:mm" string into a bucket code.
 */
package com.garneza.backbone.patientportal.mvvm.repository.asynctasks;

import android.os.AsyncTask;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotSplitModel;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotTimesOfDay;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ConvertTimeSlotResponeTask extends AsyncTask<Void,Void,Void> {
    private String TAG=ConvertTimeSlotResponeTask.class.getSimpleName();
    private List<MyTimeSlotSplitModel> responseClass;
    private List<MyTimeSlotTimesOfDay> myTimeSlotTimesOfDayListCONVERTED;
 private byte MORNING=0,AFTERNOON=1,EVENING=2,NIGHT=3,NONE=-1;
private Calendar tillMorning;
private MyGeneralApiResponseListener<List<MyTimeSlotTimesOfDay>> myGeneralApiResponseListener;

    /**
     * A null input list is replaced by an empty list, so doInBackground can loop without a null
     * check and still produce four empty groups.
     */
    public ConvertTimeSlotResponeTask(List<MyTimeSlotSplitModel> responseClass, MyGeneralApiResponseListener<List<MyTimeSlotTimesOfDay>> myGeneralApiResponseListener) {
        this.responseClass = new ArrayList<>();
        tillMorning=Calendar.getInstance();
        MyLog.i(TAG,"Constructor");
        this.responseClass = responseClass;
        if(responseClass==null)
            this.responseClass = new ArrayList<>();
        this.myGeneralApiResponseListener=myGeneralApiResponseListener;
        if(responseClass!=null)
            MyLog.i(TAG,"Response:"+responseClass.size());
        myTimeSlotTimesOfDayListCONVERTED=new ArrayList<>();

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs after doInBackground has finished, so the listener receives the complete four-group
        // list built by this run.
        myGeneralApiResponseListener.onResponseGot(myTimeSlotTimesOfDayListCONVERTED);
    }

    @Override
    protected Void doInBackground(Void... voids) {

        //loop through each item and then build the Objects
        List<MyTimeSlotSplitModel> myTimeSlotSplitModels_MorningList=new ArrayList<>();
        List<MyTimeSlotSplitModel> myTimeSlotSplitModels_AfternoonList=new ArrayList<>();
        List<MyTimeSlotSplitModel> myTimeSlotSplitModels_EveningList=new ArrayList<>();
        List<MyTimeSlotSplitModel> myTimeSlotSplitModels_NightList=new ArrayList<>();
        // Rebuilt on every run, so the listener gets only this run's groups and never groups left
        // over from earlier.
        myTimeSlotTimesOfDayListCONVERTED=new ArrayList<>();

        for (int i = 0; i <responseClass.size() ; i++) {
            MyTimeSlotSplitModel myTimeSlotSplitModel=responseClass.get(i);
            // Slots with a null start time are skipped. Slots whose time fails to parse get NONE,
            // match no branch, and are dropped too.
            if(responseClass.get(i).getFromTime()!=null){
                byte timeOfDayForThisItem=getTimeOfDay(responseClass.get(i).getFromTime());
                if(timeOfDayForThisItem==MORNING){
                    myTimeSlotSplitModels_MorningList.add(myTimeSlotSplitModel);


                }else if(timeOfDayForThisItem==AFTERNOON){
                    myTimeSlotSplitModels_AfternoonList.add(myTimeSlotSplitModel);

                }else if(timeOfDayForThisItem==EVENING){
                    myTimeSlotSplitModels_EveningList.add(myTimeSlotSplitModel);

                }else if(timeOfDayForThisItem==NIGHT){
                    myTimeSlotSplitModels_NightList.add(myTimeSlotSplitModel);
                }
            }


        }

        // All four groups are always added in this fixed order, even when a group's list is empty.
        // The result list therefore always has size 4.
        MyTimeSlotTimesOfDay myTimeSlotTimesOfDayMorning=new MyTimeSlotTimesOfDay("Morning",R.drawable.ic_morning_big,true,myTimeSlotSplitModels_MorningList);
       myTimeSlotTimesOfDayListCONVERTED.add(myTimeSlotTimesOfDayMorning);
        MyTimeSlotTimesOfDay myTimeSlotTimesOfDayAfternoon=new MyTimeSlotTimesOfDay("Afternoon",R.drawable.ic_afternoon_big,true,myTimeSlotSplitModels_AfternoonList);
        myTimeSlotTimesOfDayListCONVERTED.add(myTimeSlotTimesOfDayAfternoon);
        MyTimeSlotTimesOfDay myTimeSlotTimesOfDay_Evening=new MyTimeSlotTimesOfDay("Evening",R.drawable.ic_evening_big,true,myTimeSlotSplitModels_EveningList);
                myTimeSlotTimesOfDayListCONVERTED.add(myTimeSlotTimesOfDay_Evening);

        MyTimeSlotTimesOfDay myTimeSlotTimesOfDay_Night=new MyTimeSlotTimesOfDay("Night",R.drawable.ic_evening_big,true,myTimeSlotSplitModels_NightList);
        myTimeSlotTimesOfDayListCONVERTED.add(myTimeSlotTimesOfDay_Night);

        MyLog.i(TAG,"Size Before cov:"+responseClass.size() );
        MyLog.i(TAG,"Size after conv:"+myTimeSlotTimesOfDayListCONVERTED.size());

        return null;
    }

    /**
     * Parses the start time with the "HH:mm" pattern and classifies the parsed hour. A string that
     * cannot be parsed is logged and returns NONE instead of throwing.
     */
    private byte getTimeOfDay(String fromTime) {
        Date dateTime = null;
        try {
            dateTime = MyDateUtils.getInstance().getSimpleDateFormat("HH:mm").parse(fromTime);
            return getTimeOfDay(dateTime);
        } catch (ParseException e) {
            MyLog.e(TAG,"Exception:"+e.getLocalizedMessage());
            return NONE;
        }



    }


    /**
     * Maps the hour of the given time to a part of the day:
     * MORNING=0,AFTERNOON=1,EVENING=2,NIGHT=3,NONE=-1;
     */
    private byte getTimeOfDay(Date time){

        // Example: "14:30" parses to hour 14, which falls in 12 to 15, so the slot is AFTERNOON.
        // "21:00" gives hour 21, so it is NIGHT.
        Calendar c=Calendar.getInstance();
        c.setTime(time);

        int timeOfDay=c.get(Calendar.HOUR_OF_DAY);
        if(timeOfDay>=00 && timeOfDay<12){
            return MORNING;
        }else if(timeOfDay>=12 && timeOfDay<16){
            //afternoon
            return AFTERNOON;
        }else if(timeOfDay>=16 && timeOfDay<21){
            return EVENING;
        }else if(timeOfDay>=21 && timeOfDay<24){
            return NIGHT;
        }
        return NONE;

    }
}
