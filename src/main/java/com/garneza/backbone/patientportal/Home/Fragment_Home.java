/*
 * Builds the home screen. onCreateView inflates the layout and gives the ViewPager2 one page per
 * entry in tabTitles. It also wires the search box clear button, a horizontal top-FAQ list, a
 * short-action grid and a quick-action grid whose taps open the patient list, new visit or payment
 * activities. onViewCreated then binds the tab strip to the pager and gives each tab a custom
 * icon-and-title view built from parallel arrays. FAQ data goes from a Volley POST through HTML
 * stripping into show_TopFAQ, which appends up to five entries to the list shared with the FAQ
 * adapter. When the permission callback gets a grant for request code 100 it places the emergency
 * call, and a denial goes to permissions_Denied.
 */
package com.garneza.backbone.patientportal.Home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.Home.Top_FAQ.TopFAQ_Adapter;
import com.garneza.backbone.patientportal.Home.Top_FAQ.TopFAQ_ListView;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.paybill.Payment_Activity;
import com.garneza.backbone.patientportal.my_PatientList.My_PatientList_Activity;
import com.garneza.backbone.patientportal.new_registration.Activity_NewVisit_Registration;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class Fragment_Home extends Fragment implements View.OnClickListener {
    /**
     * Request code checked in onRequestPermissionsResult; results carrying any other code skip
     * both the call and the denied path.
     */
    private static final int REQUEST_PHONE_CALL = 100;
    private String TAG = Fragment_Home.class.getSimpleName();

    /**
     * Set in onAttach and used by getTabView and the Volley error toast, so both rely on the
     * fragment already being attached.
     */
    private Context context;
    /**
     * Same list instance is handed to TopFAQ_Adapter, so show_TopFAQ appends to it in place and
     * only needs to notify the adapter rather than rebuild it.
     */
    private List<TopFAQ_ListView> topFAQ_listViews;


    /**
     * Index i gives the title of quick-action cell i, its icon in ia_ActionImageId and, through
     * the click switch in onCreateView, its target activity, so reordering one means reordering
     * all three.
     */
    private final String[] sa_ActionTitle = new String[]{
            "My Patient List",
            "New Visits",
            "Pay Bill"
    };

    private final int[] ia_ActionImageId = new int[]{
            R.drawable.ic_appointment,
            R.drawable.ic_action_newvisit,
            R.drawable.ic_action_paybill
    };


    /**
     * Paired by index with ia_ShortActionImageId; both arrays need the same length (four) for the
     * grid adapter.
     */
    private final String[] sa_ShortActionTitle = new String[]{
            "Doctor",
            "Department",
            "Speciality",
            "More"
    };

    private final int[] ia_ShortActionImageId = new int[]{
            R.drawable.ic_doctor,
            R.drawable.ic_department,
            R.drawable.ic_speciality,
            R.drawable.ic_more_horiz_black_24dp
    };

    private RecyclerView.Adapter adapter_TopFAQ;
    private EditText et_SearchBox;
    private ImageView im_Clear;

    private TabLayout tabLayoutMenu;
    private ViewPager2 home_view_pager;
    /**
     * Indexed by tab position in getTabView together with tabTitles, so both arrays must stay the
     * same length and order.
     */
    private final int[] imageResIdTabLayout = {R.drawable.ic_doctor,
            R.drawable.ic_department,
            R.drawable.ic_appointment,
            R.drawable.ic_action_newvisit,
            R.drawable.ic_action_paybill
    };
    /**
     * Its length (5) is also passed to the pager adapter as the page count, which keeps the number
     * of tabs equal to the number of pages.
     */
    private String tabTitles[] = {"Doctor", "Department", "My Patient List", "New Visits", "Pay Bill"};

    public Fragment_Home() {

    }

    public static Fragment_Home newInstance() {
        return new Fragment_Home();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;

        MyLog.d(TAG, "uidtest:" + MySharedPref.getInstance().get_UserID());

        view = inflater.inflate(R.layout.fragment_fragment__home, container, false);

        et_SearchBox = view.findViewById(R.id.id_Search);
        im_Clear = view.findViewById(R.id.id_Clear);
        tabLayoutMenu = view.findViewById(R.id.tabLayoutMenu);
        home_view_pager = view.findViewById(R.id.home_view_pager);
        // Pages are child fragments of this fragment and follow its lifecycle; the page count
        // comes from tabTitles.length.
        HomeFragmentPagerAdapter viewPagerAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager(), getLifecycle(), getContext(), tabTitles.length);
        home_view_pager.setAdapter(viewPagerAdapter);

        im_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text triggers the TextWatcher below, which then hides im_Clear
                // through check_Lengeth.
                et_SearchBox.setText("");
            }
        });

        // A new list is created on each view creation, so FAQ entries from an earlier view are not
        // carried over.
        topFAQ_listViews = new ArrayList<>();
        RecyclerView recyclerView_TopFaq = (RecyclerView) view.findViewById(R.id.id_RecyclerView_TopFAQ);
        LinearLayoutManager horizontalLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_TopFaq.setLayoutManager(horizontalLayout);
        adapter_TopFAQ = new TopFAQ_Adapter(topFAQ_listViews, getContext());
        recyclerView_TopFaq.setAdapter(adapter_TopFAQ);

        TextView tv_SeaAllFaq = view.findViewById(R.id.id_SeeAllFaq);
        tv_SeaAllFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        TextView tv_EmergenceyCall = view.findViewById(R.id.id_EmergencyCall);
        tv_EmergenceyCall.setOnClickListener(this);

        //short action
        GridView_ShortActionAdapter shortadapter = new GridView_ShortActionAdapter(getActivity(), sa_ShortActionTitle, ia_ShortActionImageId);
        GridView gv_ShortAction = (GridView) view.findViewById(R.id.id_ShortAction);
        gv_ShortAction.setAdapter(shortadapter);
        gv_ShortAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


        //action
        LinearLayout linearLayout = view.findViewById(R.id.id_QuickAction);
        // Only visibility changes for guests; the action grid below is still given its adapter and
        // click listener.
        if (MySharedPref.getInstance().is_UserGuest()) {
            linearLayout.setVisibility(View.GONE);

        }
        GridView_ActionAdapter adapter = new GridView_ActionAdapter(getActivity(), sa_ActionTitle, ia_ActionImageId);

        GridView gv_Action = (GridView) view.findViewById(R.id.id_Action);
        gv_Action.setAdapter(adapter);
        gv_Action.setNestedScrollingEnabled(false);
        gv_Action.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = null;
                // Positions follow the order of sa_ActionTitle (0 patient list, 1 new visit, 2 pay
                // bill); any other position starts nothing.
                switch (position) {
                    case 0:
                        intent = new Intent(getContext(),
                                My_PatientList_Activity.class);
                        // NEW_TASK lets the activity start from the fragment's Context even when
                        // that Context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getContext(),
                                Activity_NewVisit_Registration.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case 2:
                        startActivity(new Intent(getContext(),
                                Payment_Activity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;

                }
            }
        });

        et_SearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, so the clear button appears with the first character and
                // disappears when the box is emptied.
                check_Lengeth();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        /**
         * Animation
         */
        AnimationSet mAnimationSet = new AnimationSet(false);
        Animation animation_SlideDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        Animation animation_SlideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        Animation animation_FadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        Animation animation_FadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);

        mAnimationSet.addAnimation(animation_SlideDown);
        mAnimationSet.addAnimation(animation_SlideUp);
        mAnimationSet.addAnimation(animation_FadeIn);
        mAnimationSet.addAnimation(animation_FadeOut);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the pager already has the adapter that attach() requires;
        // attach then creates one tab per page and calls onConfigureTab for each position.
        new TabLayoutMediator(tabLayoutMenu, home_view_pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                MyLog.d(TAG, "onConfigure TAb called");
                tab.setCustomView(getTabView(position));
            }
        }).attach();
    }

    public View getTabView(int position) {
        // Inflated with no parent, so the tab supplies the layout parameters once the view is set
        // as its custom view.
        View v = LayoutInflater.from(context).inflate(R.layout.home_custom_tab, null);
        TextView titleOfTab = v.findViewById(R.id.id_IconTitle);
        // Position 2, for example, gives the title "My Patient List" and the icon ic_appointment.
        titleOfTab.setText(tabTitles[position]);
        ImageView img = v.findViewById(R.id.id_IconPlaceHolder);
        img.setImageResource(imageResIdTabLayout[position]);
        return v;
    }

    private void check_Lengeth() {
        // Length counts characters, so even a single space shows the clear button.
        if (et_SearchBox.length() > 0) {
            im_Clear.setVisibility(View.VISIBLE);

        } else {
            im_Clear.setVisibility(View.GONE);
        }
    }


    private void set_TopFaq() {
        // The URL is built by joining two string resources, the base address and the dataset path.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.baseURL) + getString(R.string.dataset_api),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Jsoup keeps only the visible text, so a reply such as <p>[]</p> becomes
                        // "[]" before the check below.
                        String s_Data = remove_Html(response);

                        // Only an exact empty JSON array is treated as no data; any other text
                        // goes to show_TopFAQ, where invalid JSON is caught.
                        switch (s_Data) {
                            case "[]":
                                MyLog.i(TAG, "onResponse: No response");
                                break;
                            default:
                                show_TopFAQ(s_Data);

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Uses the Context saved in onAttach rather than getContext().
                        Toast.makeText(context, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // The parent's map is discarded; the returned map alone becomes the POST form
                // fields.
                super.getParams();

                Map<String, String> map = new HashMap<>();
                // The query text and connection name are sent as plain form parameters.
                map.put("strQuery", "exec SP_Hospital_MobileApp @opt=6");
                map.put("strCon", "BB_CONSTR");

                return map;
            }
        };

    }

    private void show_TopFAQ(String response) {
        MyLog.i(TAG, "show_TopFAQ: " + response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            // Caps the list at five entries: eight entries give 5, three give 3, an empty array
            // gives 0.
            int Length = jsonArray.length() < 5 ? jsonArray.length() : 5;

            for (int i = 0; i < Length; i++) {
                // A missing key throws JSONException. Entries added before the failure stay in the
                // list, but notifyDataSetChanged below is then skipped.
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                TopFAQ_ListView topFAQ_listView = new TopFAQ_ListView(
                        jsonObject.getString("iMast_Faq_Entry_id"),
                        jsonObject.getString("cMast_Faq_Title"),
                        jsonObject.getString("cMast_Faq_Category")
                );

                topFAQ_listViews.add(topFAQ_listView);
            }
            adapter_TopFAQ.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String remove_Html(String response) {
        // text() returns the document's combined text with whitespace normalised and tags dropped.
        return Jsoup.parse(response).text();
    }

    @Override
    public void onClick(View view) {
        // Only the emergency-call view is registered with this listener, so that is the only id
        // handled.
        switch (view.getId()) {
            case R.id.id_EmergencyCall:
                check_PermissiontoCall();
                break;
        }
    }

    private void check_PermissiontoCall() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for later use by getTabView and the error toast.
        this.context = context;
    }

    private void make_EmergencyCall() {
        final long i_EmergencyCallNumber = 9876543210L;
        // ACTION_CALL places the call directly rather than opening the dialer, which requires the
        // CALL_PHONE permission to be granted.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + i_EmergencyCallNumber));
        Toast.makeText(getContext(), "Emergency Call started", Toast.LENGTH_SHORT).show();
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PHONE_CALL) {
            // Only the first result is read, matching a request for a single permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MyLog.d(TAG, "onRequestPermissionsResult: Permission Granted");
                make_EmergencyCall();
            }
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                MyLog.d(TAG, "onRequestPermissionsResult: Permission Denied");
                permissions_Denied();
            }
        }
        // The parent is called after the local handling, whatever the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void permissions_Denied() {
    }
}
