// Stand-in for material-stepper (com.stepstone.stepper) written for this project.
package com.stepstone.stepper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.stepstone.stepper.adapter.StepAdapter;

/**
 * Shows the current step's fragment between a strip of step titles and a bar with Back and
 * Next/Complete buttons, and moves between the steps of its adapter.
 */
public class StepperLayout extends LinearLayout {

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    public class OnNextClickedCallback {
        public void goToNextStep() {
            showStep(currentStepPosition + 1);
        }
    }

    public class OnCompleteClickedCallback {
        public void complete() {
            listener.onCompleted(completeButton);
        }
    }

    public class OnBackClickedCallback {
        public void goToPrevStep() {
            if (currentStepPosition > 0) {
                showStep(currentStepPosition - 1);
            } else {
                listener.onReturn();
            }
        }
    }

    private static final StepperListener NO_LISTENER = new StepperListener() {
        @Override public void onCompleted(View completeButton) { }
        @Override public void onError(VerificationError verificationError) { }
        @Override public void onStepSelected(int newStepPosition) { }
        @Override public void onReturn() { }
    };

    private final LinearLayout titles;
    private final FrameLayout content;
    private final Button backButton;
    private final Button nextButton;
    private final Button completeButton;
    private StepAdapter adapter;
    private StepperListener listener = NO_LISTENER;
    private Step currentStep;
    private int currentStepPosition;
    private boolean showPending;

    public StepperLayout(Context context) {
        this(context, null);
    }

    public StepperLayout(Context context, AttributeSet attrs) {
        // This stub reads none of the library's ms_ attributes (stepper type, labels, colours) and
        // always draws a title strip.
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView titleScroll = new HorizontalScrollView(context);
        titles = new LinearLayout(context);
        titleScroll.addView(titles);
        addView(titleScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        backButton = new Button(context);
        // Fixed English labels, whereas the library takes its button texts from string resources
        // and lets ms_ attributes or setters override them.
        backButton.setText("Back");
        backButton.setOnClickListener(v -> onBackClicked());
        nextButton = new Button(context);
        nextButton.setText("Next");
        nextButton.setOnClickListener(v -> proceed());
        completeButton = new Button(context);
        completeButton.setText("Complete");
        completeButton.setOnClickListener(v -> proceed());
        bar.addView(backButton);
        bar.addView(new View(context), new LayoutParams(0, 0, 1f));
        bar.addView(nextButton);
        bar.addView(completeButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(@NonNull StepperListener listener) {
        this.listener = listener;
    }

    public void setAdapter(@NonNull StepAdapter adapter) {
        this.adapter = adapter;
        showStep(currentStepPosition);
    }

    public int getCurrentStepPosition() {
        return currentStepPosition;
    }

    /** Shows the step at position without verifying the current one. */
    public void setCurrentStepPosition(int position) {
        showStep(position);
    }

    /** Same as a click on Next (or Complete on the last step). */
    public void proceed() {
        if (currentStep == null) {
            return;
        }
        VerificationError error = currentStep.verifyStep();
        if (error != null) {
            currentStep.onError(error);
            listener.onError(error);
            return;
        }
        boolean last = currentStepPosition == adapter.getCount() - 1;
        if (currentStep instanceof BlockingStep) {
            if (last) {
                ((BlockingStep) currentStep).onCompleteClicked(new OnCompleteClickedCallback());
            } else {
                ((BlockingStep) currentStep).onNextClicked(new OnNextClickedCallback());
            }
        } else if (last) {
            new OnCompleteClickedCallback().complete();
        } else {
            new OnNextClickedCallback().goToNextStep();
        }
    }

    /** Same as a click on Back. */
    public void onBackClicked() {
        OnBackClickedCallback callback = new OnBackClickedCallback();
        if (currentStep instanceof BlockingStep) {
            ((BlockingStep) currentStep).onBackClicked(callback);
        } else {
            callback.goToPrevStep();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so the content frame is in the window too when the step's view is added to it.
        post(() -> {
            if (showPending) {
                showStep(currentStepPosition);
            }
        });
    }

    // A step's fragment is put in only once this view is in a window, so the step sees itself visible.
    private void showStep(int position) {
        currentStepPosition = position;
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        if (!isAttachedToWindow()) {
            showPending = true;
            return;
        }
        showPending = false;
        // The library pages steps through a ViewPager, but here the adapter's showStep puts the
        // step straight into the content frame.
        currentStep = adapter.showStep(content.getId(), position);
        updateBar();
        listener.onStepSelected(position);
        currentStep.onSelected();
    }

    private void updateBar() {
        int count = adapter.getCount();
        titles.removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView title = new TextView(getContext());
            CharSequence text = adapter.getViewModel(i).getTitle();
            title.setText((i + 1) + "  " + (text != null ? text : ""));
            title.setGravity(Gravity.CENTER);
            title.setPadding(24, 24, 24, 24);
            title.setTypeface(null, i == currentStepPosition ? Typeface.BOLD : Typeface.NORMAL);
            title.setAlpha(i == currentStepPosition ? 1f : 0.5f);
            titles.addView(title);
        }
        boolean last = currentStepPosition == count - 1;
        backButton.setVisibility(currentStepPosition > 0 ? VISIBLE : INVISIBLE);
        nextButton.setVisibility(last ? GONE : VISIBLE);
        completeButton.setVisibility(last ? VISIBLE : GONE);
    }
}
