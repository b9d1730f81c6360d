// Stand-in for material-stepper (com.stepstone.stepper) written for this project.
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Step adapter whose steps are fragments; a step left is removed after its state is saved, and
 * a new fragment from createStep gets that state back when its position (same class) is shown again.
 */
public abstract class AbstractFragmentStepAdapterWithState implements StepAdapter {

    protected final Context context;
    private final FragmentManager fragmentManager;
    private final Map<String, Fragment.SavedState> savedStates = new HashMap<>();
    private String shownKey;

    public AbstractFragmentStepAdapterWithState(@NonNull FragmentManager fm, @NonNull Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    @NonNull
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {
        return new StepViewModel.Builder(context).create();
    }

    @Override
    public Step showStep(int containerViewId, int position) {
        Fragment shown = fragmentManager.findFragmentById(containerViewId);
        if (shown != null && shownKey != null) {
            savedStates.put(shownKey, fragmentManager.saveFragmentInstanceState(shown));
        }
        Fragment step = (Fragment) createStep(position);
        shownKey = position + ":" + step.getClass().getName();
        Fragment.SavedState state = savedStates.get(shownKey);
        if (state != null) {
            step.setInitialSavedState(state);
        }
        fragmentManager.beginTransaction().replace(containerViewId, step).commitNow();
        return (Step) step;
    }
}
