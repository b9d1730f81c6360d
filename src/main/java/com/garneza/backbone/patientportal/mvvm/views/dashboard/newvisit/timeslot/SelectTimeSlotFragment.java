/*
 * A stepper step in which the user picks an appointment time slot for a chosen doctor. Its state
 * comes from a TimeSlotViewModel scoped to the activity: observers fill the doctor and patient
 * headers, store the contact info, build the appointment-class chips and move the pager when the
 * date changes. A ViewPager2, kept in sync with a TabLayout, hosts the pages made by
 * TimeslotViewTypeAdapter, which is given the listener passed to the constructor. Next only
 * advances once the view model reports a selected slot, and Back cancels the last blocked slot
 * before stepping back. Collapsing the app bar swaps the large header for the contact card.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.timeslot;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.base.BaseFragment;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.common.PathHelpers;
import com.garneza.backbone.patientportal.mvvm.intents.ContactCallMessageMailHelper;
import com.garneza.backbone.patientportal.mvvm.model.AppointmentClass;
import com.garneza.backbone.patientportal.mvvm.model.DoctorContactInfo;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.TimeSlotClassVisibilityProperty;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotSplitModel;
import com.garneza.backbone.patientportal.mvvm.viewmodels.TimeSlotViewModel;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.List;

public class SelectTimeSlotFragment extends BaseFragment implements BlockingStep {

    //Change THis TAG as per the fragment for CODE UNIFORMITY and TRACKING
    private String TAG = SelectTimeSlotFragment.class.getSimpleName();


    private PathHelpers pathHelpers;
    private TimeSlotViewModel timeSlotViewModel;
    private TabLayout id_TabLayout;
    private ViewPager2 id_ViewPager;

    private ConstraintLayout collapsing_title;
    private CardView contact_card;
    /**
     * Stays null when the fragment is built through the no-argument constructor, as the framework
     * does on recreation, and setupTabLayout passes it to the adapter either way.
     */
    private TimeSlotSelectedListener timeSlotSelectedListener;
    private AppCompatTextView
            id_patient_name,
            id_PatName,
            id_DoctorDepartment,
            id_ToolbarDoctorName,
            id_DoctorName, info_text,
            id_pat,
            id_ToolbarDoctorDepartment;
    private AppBarLayout appbar;
    private CircleImageView
            id_ProfilePictureSmall_Doctor,
            id_ProfilePicture_Large_Doc,
            id_ProfilePicture_Large_Pat;

    private HorizontalScrollView chip_filter;
    private ChipGroup chipGroup;
    /**
     * Null until the contact-info LiveData first emits, so the call and message handlers check it
     * before use.
     */
    private DoctorContactInfo doctorContactInfoGlobal;
    private DoctorsListResponse doctorClicked;
    /**
     * Copy of the view model's selected-slot flag, kept by the observer in setListeners and read
     * by onNextClicked to decide whether the stepper may advance.
     */
    private boolean timeSlotSelected = false;


    public SelectTimeSlotFragment() {
    }

    public SelectTimeSlotFragment(TimeSlotSelectedListener timeSlotSelectedListener) {
        this.timeSlotSelectedListener = timeSlotSelectedListener;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.i("LIFECYCLETEST", "onCreate:" + TAG);

        getArguments();
        pathHelpers = new PathHelpers(getContext());
        // The activity is the scope, so other steps of the same stepper that also use the activity
        // get this same instance. It must exist before onCreateView, because setListeners observes
        // it there.
        timeSlotViewModel = new ViewModelProvider(getActivity()).get(TimeSlotViewModel.class);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MyLog.i("LIFECYCLETEST", "onCreateView:" + TAG);

        View view = inflater.inflate(R.layout.fragment_select_time_slot, container, false);
        // Views must be bound before setListeners runs, since that method attaches a listener to
        // appbar.
        initializeViews(view);
        setListeners();
        id_ToolbarDoctorDepartment.setSingleLine(true);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with an empty body keeps the returned LiveData active for this view's
        // lifetime, so the cancel work started from onBackClicked is actually driven.
        timeSlotViewModel.getResponseCancelMediator().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                MyLog.i(TAG, "cancelBlockedTimeSlot:LISTENER RESET CALL");
                //This is just like a dummy code to keep this listener alive
            }
        });



        timeSlotViewModel.getDoctorSelectedLiveData().observe(getViewLifecycleOwner(), new Observer<DoctorsListResponse>() {
            @Override
            public void onChanged(DoctorsListResponse doctorsListResponse) {
                doctorClicked = doctorsListResponse;
                MyLog.i(TAG, "Set Selected Time Slot");
                // A null doctor leaves the headers with whatever they showed before. The same
                // name, department and photo go into both the expanded header and the collapsed
                // toolbar.
                if (doctorClicked != null) {
                    id_DoctorName.setText(doctorClicked.getcDocName());
                    id_ToolbarDoctorName.setText(doctorClicked.getcDocName());

                    id_DoctorDepartment.setText(doctorClicked.getDeptName());
                    id_ToolbarDoctorDepartment.setText(doctorClicked.getDeptName());


                    // The small and large doctor images load the same path separately, each
                    // falling back to the placeholder while loading or on failure.
                    Glide.with(getContext()).load(pathHelpers.getDoctorProfilePath(doctorClicked.getImgdocprofilepath()))
                            .placeholder(R.drawable.ic_user_profile_placeholder)
                            .into(id_ProfilePictureSmall_Doctor);

                    Glide.with(getContext()).load(pathHelpers.getDoctorProfilePath(doctorClicked.getImgdocprofilepath()))
                            .placeholder(R.drawable.ic_user_profile_placeholder)
                            .into(id_ProfilePicture_Large_Doc);
                }
            }
        });
        timeSlotViewModel.getPatientName().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                MyLog.i(TAG, "Patient name:" + s);
                id_patient_name.setText(s);
                id_PatName.setText(s);
            }
        });

        // Only stored here; the value is read later when the user taps call or message.
        timeSlotViewModel.getDoctorContactInfoLiveData().observe(getViewLifecycleOwner(), new Observer<DoctorContactInfo>() {
            @Override
            public void onChanged(DoctorContactInfo doctorContactInfo) {
                MyLog.i(TAG, "onChanged:DoctorContactInfo");
                doctorContactInfoGlobal = doctorContactInfo;
            }
        });
        // Any new date from the view model, even the same day again, sends the pager back to
        // position 0, the "Time Slot" tab, with a smooth scroll.
        timeSlotViewModel.getSelectedDateLiveData().observe(getViewLifecycleOwner(), new Observer<Calendar>() {
            @Override
            public void onChanged(Calendar calendar) {
                //When Selected date changes, Navigate the user to the time slot page
                id_ViewPager.setCurrentItem(0,true);
            }
        });

        timeSlotViewModel.getShouldShowClassOfAppointmentOrNot().observe(getViewLifecycleOwner(), new Observer<Resource<TimeSlotClassVisibilityProperty>>() {
            @Override
            public void onChanged(Resource<TimeSlotClassVisibilityProperty> timeSlotClassVisibilityPropertyResource) {
                // SUCCESS with null data and ERROR both set showClass to false, so the screen
                // still loads when this lookup fails. LOADING shows the progress dialog, and the
                // other two statuses dismiss it.
                switch (timeSlotClassVisibilityPropertyResource.status) {
                    case SUCCESS:
                        dismissMyLoading();
                        if (timeSlotClassVisibilityPropertyResource.data != null) {
                            timeSlotViewModel.setShowClass(timeSlotClassVisibilityPropertyResource.data.bClass_Required_Doctor_Appointment);
                        }else{
                            MyLog.e(TAG, "bClass_Required_Doctor_Appointment:NULL, so set to false");
                            timeSlotViewModel.setShowClass(false);//THis should be false
                        }
                        break;
                    case ERROR: //Load the screen even if the API is failing
                        MyLog.e(TAG, "bClass_Required_Doctor_Appointment:ERROR, so set to false");
                        timeSlotViewModel.setShowClass(false); //THIS SHOULD BE FALSE
                        dismissMyLoading();
                        break;
                    case LOADING:
                        showMyLoading("Fetching few things...");
                        break;
                }
            }
        });


        timeSlotViewModel.getClassOfAppointmentMediator().observe(getViewLifecycleOwner(), new Observer<Resource<List<AppointmentClass>>>() {
            @Override
            public void onChanged(Resource<List<AppointmentClass>> listResource) {
                // On ERROR the chips are not rebuilt, so any chips from an earlier doctor stay on
                // screen while the loaded flag is set to false.
                switch (listResource.status) {
                    case SUCCESS:
                        dismissMyLoading();
                        appbar.setExpanded(false);
                        timeSlotViewModel.setAppointmentTypeLoaded(true);
                        generateChipsInUI(listResource.data);
                        break;
                    case ERROR:
                        dismissMyLoading();
                        timeSlotViewModel.setAppointmentTypeLoaded(false);
                        break;
                    case LOADING:
                        showMyLoading("Loading Appointment Types..");
                        break;
                }

            }
        });

    }

    /**
     * Expects a non-null list, since size() is called at once. An empty list hides the chip row,
     * selects class id 1 and returns without clearing chipGroup.
     */
    private void generateChipsInUI(List<AppointmentClass> appointmentClassList) {
        if (appointmentClassList.size() == 0) {
            chip_filter.setVisibility(View.GONE);
            AppointmentClass appointmentClassDummy = new AppointmentClass();
            appointmentClassDummy.setiMast_Class_Id(1);
            timeSlotViewModel.setSelectedAppointmentClass(1);//Set Selected Class
            return;
        } else {
            chip_filter.setVisibility(View.VISIBLE);
        }
        // Needed because the same group is refilled each time the class list emits again, for
        // example for another doctor.
        chipGroup.removeAllViews();//Reset when new Doctor is Clicked
        // Stays 0 if no entry has default flag 1; in that case this loop sends no class id to the
        // view model.
        int idSelected = 0;
        //Render All The Classes that are in the list
        //set the selected to default flag 1 always

        for (int i = 0; i < appointmentClassList.size(); i++) {
            Chip chip = (Chip) getLayoutInflater().inflate(R.layout.common_chip_style, chipGroup, false);
            // Each chip needs its own id, because ChipGroup tracks single selection and check() by
            // view id.
            int idGen = ViewCompat.generateViewId();
            //If Default Flag is 1, then select it

            if (appointmentClassList.get(i).getIdefaultClass_flg() == 1) {
                idSelected = idGen;
                timeSlotViewModel.setSelectedAppointmentClass(appointmentClassList.get(i).getiMast_Class_Id());//Set Selected Class
            }

            chip.setId(idGen);
            chip.setText(appointmentClassList.get(i).getcClass_Description());
            // The anonymous listener may only capture an effectively final copy of the loop index.
            final int finalI = i;
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeSlotViewModel.setSelectedAppointmentClass(appointmentClassList.get(finalI).getiMast_Class_Id());//Set Selected Class
                }
            });
            chipGroup.addView(chip);
        }
        // Required, single selection keeps exactly one chip checked after the user's first choice.
        // check() here does not run the chips' click listeners, which is why the default id was
        // already pushed in the loop.
        chipGroup.setSelectionRequired(true);
        chipGroup.setSingleSelection(true);
        chipGroup.check(idSelected);
    }

    private void setListeners() {


        //Appbar refer as in CollapsingToolbarLayout
        appbar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            // These two values live inside the listener instance and persist across callbacks.
            // scrollRange is read once, on the first offset change.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded to minus the total range when fully
                // collapsed. With a range of 400, an offset of -400 gives 0, so this branch runs.
                // Any other offset after that runs hideDoctorBig once, because isShow is then
                // false.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    showDoctorBig();
                } else if (isShow) {
                    isShow = false;
                    hideDoctorBig();
                }
            }
        });

        // The activity is the lifecycle owner here, so this observer stays registered until the
        // activity is destroyed, not just until this view is.
        timeSlotViewModel.getTimeSlotSelected().observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                timeSlotSelected = aBoolean;
            }
        });
    }

    private void hideDoctorBig() {
        MyLog.i(TAG, "Visibility small: Hide");
        // INVISIBLE still takes its layout space, unlike GONE, so the rest of the layout does not
        // reflow while the bar scrolls.
        collapsing_title.setVisibility(View.INVISIBLE);//Keep INvisible than GONE
        contact_card.setVisibility(View.VISIBLE);
        info_text.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on every offset callback while the bar is fully collapsed, not just once.
     */
    private void showDoctorBig() {
        MyLog.i(TAG, "Visibility small: Show");
        collapsing_title.setVisibility(View.VISIBLE);
        contact_card.setVisibility(View.GONE);
        info_text.setVisibility(View.GONE);
    }

    private void initializeViews(View view) {
        chip_filter = (HorizontalScrollView) view.findViewById(R.id.chip_filter);
        chipGroup = (ChipGroup) view.findViewById(R.id.chipGroup);


        collapsing_title = (ConstraintLayout) view.findViewById(R.id.collapsing_title);
        id_patient_name = (AppCompatTextView) view.findViewById(R.id.id_patient_name);
        id_DoctorName = (AppCompatTextView) view.findViewById(R.id.id_DoctorName);
        // A TextView only scrolls a marquee while it is selected, so this takes effect if the
        // layout uses marquee ellipsizing.
        id_DoctorName.setSelected(true);
        id_DoctorDepartment = (AppCompatTextView) view.findViewById(R.id.id_DoctorDepartment);


        id_ToolbarDoctorName = (AppCompatTextView) view.findViewById(R.id.id_ToolbarDoctorName);
        id_ToolbarDoctorDepartment = (AppCompatTextView) view.findViewById(R.id.id_ToolbarDoctorDepartment);


        appbar = (AppBarLayout) view.findViewById(R.id.appbar);
        id_ProfilePictureSmall_Doctor = (CircleImageView) view.findViewById(R.id.id_ProfilePictureSmall_Doctor);
        id_ProfilePicture_Large_Doc = (CircleImageView) view.findViewById(R.id.id_ProfilePicture_Large_Doc);

        id_PatName = (AppCompatTextView) view.findViewById(R.id.id_PatName);
        id_PatName.setSelected(true);
        id_pat = (AppCompatTextView) view.findViewById(R.id.id_pat);

        id_ProfilePicture_Large_Pat = (CircleImageView) view.findViewById(R.id.id_ProfilePicture_Large_Pat);
        id_TabLayout = view.findViewById(R.id.id_TabLayout);

        contact_card = view.findViewById(R.id.contact_card);
        info_text = view.findViewById(R.id.info_text);

        id_ViewPager = view.findViewById(R.id.id_ViewPager);
        // Must come after id_ViewPager and id_TabLayout are bound, since setupTabLayout uses both.
        setupTabLayout();

        ImageView id_Call = view.findViewById(R.id.id_Call);
        ImageView id_Message = view.findViewById(R.id.id_Message);
        ImageView id_Location = view.findViewById(R.id.id_Location);


        // One helper is shared by both the call handler and the message handler below.
        ContactCallMessageMailHelper contactCallMessageMailHelper = new ContactCallMessageMailHelper(getContext());
        id_Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doctorContactInfoGlobal != null) {
                    String phone = doctorContactInfoGlobal.getDocPhone();
                    contactCallMessageMailHelper.dialThisNumber(phone);//Must be dial not call by default
                } else {
                    // Shown when the contact info has not arrived yet, instead of dialing a number
                    // that is not known.
                    Toast.makeText(getContext(), getString(R.string.sorry_plz_try_visit_again_page), Toast.LENGTH_SHORT).show();
                }
            }
        });
        id_Message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doctorContactInfoGlobal != null) {
                    String phone = doctorContactInfoGlobal.getDocPhone();
                    contactCallMessageMailHelper.prepareSMSMessage(phone, "Hi Doctor,");

                } else {
                    Toast.makeText(getContext(), getString(R.string.sorry_plz_try_visit_again_page), Toast.LENGTH_SHORT).show();
                }
            }
        });
        id_Location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location button only ever shows this toast.
                makeToast("Location Not Available.");
            }
        });
    }


    private void setupTabLayout() {

        // Built with the child fragment manager and this fragment's lifecycle, so the pages are
        // nested inside and tied to this fragment.
        TimeslotViewTypeAdapter timeslotViewTypeAdapter = new TimeslotViewTypeAdapter(getChildFragmentManager(), getLifecycle(), timeSlotSelectedListener);
        id_ViewPager.setAdapter(timeslotViewTypeAdapter);


        // attach() links the tabs to the adapter's pages. Only positions 0 and 1 get a label and
        // icon; any other position would show a blank tab.
        new TabLayoutMediator(id_TabLayout, id_ViewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch (position) {
                    case 0:
                        tab.setText("Time Slot");
                        tab.setIcon(getResources().getDrawable(R.drawable.ic_baseline_access_time_24));
                        break;
                    case 1:
                        tab.setText("Calendar View");
                        tab.setIcon(getResources().getDrawable(R.drawable.ic_baseline_calendar_today_24));
                        break;
                }

            }
        }).attach();

        id_TabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //Draw dividers between the tabs
        View root = id_TabLayout.getChildAt(0);
        // The first child of a TabLayout is the strip that holds the tab views. The instanceof
        // check keeps the divider code from running on any other layout.
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.colorPrimary));
            // Sizes and padding are in pixels, giving a 2 by 1 px line in the primary colour
            // between tabs, padded by 10 px.
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerPadding(10);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }


    }


    @Nullable
    @Override
    public VerificationError verifyStep() {
        // Returning null lets the stepper treat this step as valid. The real gate is
        // onNextClicked, which this BlockingStep gets to decide.
        return null;
    }

    @Override
    public void onSelected() {
        MyLog.i(TAG, "onSelected tab");
        // Collapses the app bar each time the stepper shows this step.
        appbar.setExpanded(false);
    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // When no slot has been chosen, the callback is never called, so the stepper stays on this
        // step and only the toast appears.
        if(timeSlotSelected){
            callback.goToNextStep();
        }
        else{
            makeToast("Please Select A Time Slot");
        }

    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        MyLog.i(TAG, "Back Clicked");
        MyLog.i(TAG,"onBackPressed:SelectTimeSlotFrag");
        MyLog.i(TAG,"onBackPressed:SelectTimeSlotFrag CHECK FOR NEW APPOINTMENT IF THIS HOLDS GOOD");
        // Releases the slot held by the last selection before leaving; its result arrives through
        // the cancel LiveData observed in onViewCreated.
        timeSlotViewModel.cancelLastBlockedTimeslot();
        MyLog.i(TAG,"CancelLastBlockedtimeSlot:Called from select timeslot fragment backclick");
        callback.goToPrevStep();
    }


    /**
     * The lifecycle overrides below only call the superclass and log under a shared tag, so this
     * fragment's transitions can be followed in the log.
     */
    @Override
    public void onStop() {
        super.onStop();
        MyLog.i("LIFECYCLETEST", "onStop:" + TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.i("LIFECYCLETEST", "onPause:" + TAG);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.i("LIFECYCLETEST", "onDestroy:" + TAG);

    }

    /**
     * Implemented by whoever builds this fragment and handed through to TimeslotViewTypeAdapter. A
     * chosen slot is reported as its split model together with the date it belongs to.
     */
    public interface TimeSlotSelectedListener {
        void onTimeSlotSelected(MyTimeSlotSplitModel myTimeSlotSplitModel, Calendar selectedDate);
    }
}
