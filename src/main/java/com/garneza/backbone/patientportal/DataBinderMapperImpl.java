/*
 * Chooses which generated binding class to create for a data-bound layout, for the androidx data
 * binding runtime. getDataBinder first turns the resource layout id into a small local constant
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then reads the root view's tag and creates the binding
 * whose tag string matches exactly, throwing when the tag is absent or unexpected. getLayoutId
 * works the other way, from tag string to resource id, and convertBrIdToString names the variable
 * ids held in BR. The lookup tables are static and filled once, so every instance shares them.
 */
package com.garneza.backbone.patientportal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garneza.backbone.patientportal.databinding.ActivityTestingBindingImpl;
import com.garneza.backbone.patientportal.databinding.FragmentDepartmentListBindingImpl;
import com.garneza.backbone.patientportal.databinding.FragmentDoctorListBindingImpl;
import com.garneza.backbone.patientportal.databinding.FragmentMyPatientListBindingImpl;
import com.garneza.backbone.patientportal.databinding.PendingVerificationTextBindingImpl;
import com.garneza.backbone.patientportal.databinding.RecentDocRowBindingImpl;
import com.garneza.backbone.patientportal.databinding.RowDepartmentBindingImpl;
import com.garneza.backbone.patientportal.databinding.RowDoctorsListBindingImpl;
import com.garneza.backbone.patientportal.databinding.RowMyPatientListBindingImpl;
import com.garneza.backbone.patientportal.databinding.RowMyPatientListBindingSw600dpImpl;
import com.garneza.backbone.patientportal.databinding.RowUnverifiedListBindingImpl;
import com.garneza.backbone.patientportal.databinding.SearchGlobalStyleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key. A 0 can
   * therefore only mean a layout this mapper does not know, and the checks against > 0 below
   * depend on that.
   */
  private static final int LAYOUT_ACTIVITYTESTING = 1;

  private static final int LAYOUT_FRAGMENTDEPARTMENTLIST = 2;

  private static final int LAYOUT_FRAGMENTDOCTORLIST = 3;

  private static final int LAYOUT_FRAGMENTMYPATIENTLIST = 4;

  private static final int LAYOUT_PENDINGVERIFICATIONTEXT = 5;

  private static final int LAYOUT_RECENTDOCROW = 6;

  private static final int LAYOUT_ROWDEPARTMENT = 7;

  private static final int LAYOUT_ROWDOCTORSLIST = 8;

  private static final int LAYOUT_ROWMYPATIENTLIST = 9;

  private static final int LAYOUT_ROWUNVERIFIEDLIST = 10;

  private static final int LAYOUT_SEARCHGLOBALSTYLE = 11;

  /**
   * Keys are R.layout resource ids and values are the local constants above; the capacity of 11
   * matches the eleven entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_testing, LAYOUT_ACTIVITYTESTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_department_list, LAYOUT_FRAGMENTDEPARTMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_doctor_list, LAYOUT_FRAGMENTDOCTORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_patient_list, LAYOUT_FRAGMENTMYPATIENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pending_verification_text, LAYOUT_PENDINGVERIFICATIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_doc_row, LAYOUT_RECENTDOCROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_department, LAYOUT_ROWDEPARTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_doctors_list, LAYOUT_ROWDOCTORSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_my_patient_list, LAYOUT_ROWMYPATIENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_unverified_list, LAYOUT_ROWUNVERIFIEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_global_style, LAYOUT_SEARCHGLOBALSTYLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id not in the table gives 0, so the switch is skipped and null is
    // returned, meaning this mapper supplies no binding for that layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error and reported with a
      // RuntimeException rather than null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag "<folder>/<layout name>_0" for its layout. Any other
      // tag throws an IllegalArgumentException that includes the received value, so a known layout
      // never falls through to the null at the end.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTESTING: {
          if ("layout/activity_testing_0".equals(tag)) {
            return new ActivityTestingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_testing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEPARTMENTLIST: {
          if ("layout/fragment_department_list_0".equals(tag)) {
            return new FragmentDepartmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_department_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCTORLIST: {
          if ("layout/fragment_doctor_list_0".equals(tag)) {
            return new FragmentDoctorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_doctor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPATIENTLIST: {
          if ("layout/fragment_my_patient_list_0".equals(tag)) {
            return new FragmentMyPatientListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_patient_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PENDINGVERIFICATIONTEXT: {
          if ("layout/pending_verification_text_0".equals(tag)) {
            return new PendingVerificationTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pending_verification_text is invalid. Received: " + tag);
        }
        case  LAYOUT_RECENTDOCROW: {
          if ("layout/recent_doc_row_0".equals(tag)) {
            return new RecentDocRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recent_doc_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDEPARTMENT: {
          if ("layout/row_department_0".equals(tag)) {
            return new RowDepartmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_department is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDOCTORSLIST: {
          if ("layout/row_doctors_list_0".equals(tag)) {
            return new RowDoctorsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_doctors_list is invalid. Received: " + tag);
        }
        // Only this layout has two accepted tags: "layout/" builds RowMyPatientListBindingImpl and
        // "layout-sw600dp/" builds RowMyPatientListBindingSw600dpImpl, so the tag's folder prefix
        // decides which of the two binding classes is created.
        case  LAYOUT_ROWMYPATIENTLIST: {
          if ("layout/row_my_patient_list_0".equals(tag)) {
            return new RowMyPatientListBindingImpl(component, view);
          }
          if ("layout-sw600dp/row_my_patient_list_0".equals(tag)) {
            return new RowMyPatientListBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_my_patient_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWUNVERIFIEDLIST: {
          if ("layout/row_unverified_list_0".equals(tag)) {
            return new RowUnverifiedListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_unverified_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHGLOBALSTYLE: {
          if ("layout/search_global_style_0".equals(tag)) {
            return new SearchGlobalStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_global_style is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which keeps views[0] below from
    // failing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still ends at null.
      // This overload creates no binding for any layout here, and only the null-tag check can
      // throw.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag and a tag missing from InnerLayoutIdLookup both give 0. The sw600dp tag gives the
    // same resource id as the plain row_my_patient_list tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 4, so an unknown BR id gives null rather
    // than a name; for example, 4 gives "viewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency; adding the library's base adapters mapper lets the
    // runtime also resolve bindings and BR names defined there.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors the BR constants: each key from 0 to 4 is the value of the BR field whose name is
   * stored, so the two must change together. Being a nested class, its table is built only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "modal");
      sKeys.put(2, "model");
      sKeys.put(3, "viewModal");
      sKeys.put(4, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds twelve entries for eleven layouts because row_my_patient_list appears under both its
     * plain and sw600dp tags, each mapping to the same resource id. Like InnerBrLookup, it is
     * initialized only on first use, here by getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_testing_0", R.layout.activity_testing);
      sKeys.put("layout/fragment_department_list_0", R.layout.fragment_department_list);
      sKeys.put("layout/fragment_doctor_list_0", R.layout.fragment_doctor_list);
      sKeys.put("layout/fragment_my_patient_list_0", R.layout.fragment_my_patient_list);
      sKeys.put("layout/pending_verification_text_0", R.layout.pending_verification_text);
      sKeys.put("layout/recent_doc_row_0", R.layout.recent_doc_row);
      sKeys.put("layout/row_department_0", R.layout.row_department);
      sKeys.put("layout/row_doctors_list_0", R.layout.row_doctors_list);
      sKeys.put("layout/row_my_patient_list_0", R.layout.row_my_patient_list);
      sKeys.put("layout-sw600dp/row_my_patient_list_0", R.layout.row_my_patient_list);
      sKeys.put("layout/row_unverified_list_0", R.layout.row_unverified_list);
      sKeys.put("layout/search_global_style_0", R.layout.search_global_style);
    }
  }
}
