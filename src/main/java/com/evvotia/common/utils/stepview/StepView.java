package com.evvotia.common.utils.stepview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The steps of a process, each an icon (done, current or not reached) with its text, joined by
 * lines in the done or the not-done colour. The subclasses lay them out across or down.
 */
public abstract class StepView extends LinearLayout {

    static final int UNDO = -1;
    static final int CURRENT = 0;
    static final int COMPLETED = 1;

    private int completedLineColor = Color.WHITE;
    private int unCompletedLineColor = Color.LTGRAY;
    private int completedTextColor = Color.BLACK;
    private int unCompletedTextColor = Color.GRAY;
    private Drawable defaultIcon;
    private Drawable attentionIcon;
    private Drawable completeIcon;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays out the steps again with the current texts, states, colours and icons. */
    abstract void render();

    public StepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        render();
        return this;
    }

    public StepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        render();
        return this;
    }

    public StepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        render();
        return this;
    }

    public StepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        render();
        return this;
    }

    public StepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        render();
        return this;
    }

    public StepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        render();
        return this;
    }

    public StepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        render();
        return this;
    }

    ImageView icon(int state) {
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(state == COMPLETED ? completeIcon : state == CURRENT ? attentionIcon : defaultIcon);
        return view;
    }

    TextView text(String text, int state) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(state == UNDO ? unCompletedTextColor : completedTextColor);
        return view;
    }

    /** The line that leads to a step in the given state. */
    View line(int state, int width, int height) {
        View view = new View(getContext());
        view.setBackgroundColor(state == UNDO ? unCompletedLineColor : completedLineColor);
        view.setLayoutParams(new LayoutParams(width, height));
        return view;
    }
}
