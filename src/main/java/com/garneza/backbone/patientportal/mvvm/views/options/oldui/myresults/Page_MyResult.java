/*
 * Serves ViewPager2 pages from a list of MyResultsTabModel entries, one page per entry. Each
 * page's fragment is the one already stored in its entry, and its title is logged. A null list
 * counts as zero pages.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garneza.backbone.core.MyLog;

import java.util.List;

class Page_MyResult extends FragmentStateAdapter {

    private String TAG = Page_MyResult.class.getSimpleName();

    private List<MyResultsTabModel> listOfFragmemnts;

    public Page_MyResult(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<MyResultsTabModel> listOfFragmemnts) {
        super(fragmentManager, lifecycle);
        this.listOfFragmemnts = listOfFragmemnts;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The pager only asks for positions below getItemCount. A null or empty list therefore
        // yields no pages, and these null returns are not reached through the pager.
        if (listOfFragmemnts != null) {
            if (listOfFragmemnts.size() > 0) {
                MyLog.i(TAG, "Create Fragment:" + listOfFragmemnts.get(position).getTitle());
                return listOfFragmemnts.get(position).getFragment();
            }
            return null;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (listOfFragmemnts != null) {
            return listOfFragmemnts.size();
        }
        return 0;
    }

}
