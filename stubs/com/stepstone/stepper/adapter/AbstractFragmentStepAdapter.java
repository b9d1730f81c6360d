// Stand-in for material-stepper (com.stepstone.stepper) written for this project.
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

/** Step adapter whose steps are fragments; a step fragment once created is kept (detached while not shown). */
public abstract class AbstractFragmentStepAdapter implements StepAdapter {

    protected final Context context;
    private final FragmentManager fragmentManager;

    public AbstractFragmentStepAdapter(@NonNull FragmentManager fm, @NonNull Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    @NonNull
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {
        return new StepViewModel.Builder(context).create();
    }

    /**
     * The library's adapter backs a ViewPager and has no such method, while here each step
     * fragment is kept under its tag and detached while hidden.
     */
    @Override
    public Step showStep(int containerViewId, int position) {
        String tag = "stepper:" + containerViewId + ":" + position;
        Fragment shown = fragmentManager.findFragmentById(containerViewId);
        Fragment step = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (shown != null && shown != step) {
            transaction.detach(shown);
        }
        if (step == null) {
            step = (Fragment) createStep(position);
            transaction.add(containerViewId, step, tag);
        } else if (step.isDetached()) {
            transaction.attach(step);
        }
        transaction.commitNow();
        return (Step) step;
    }
}
