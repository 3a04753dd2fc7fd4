// Stand-in for Android-PickerView's TimePickerBuilder (not served by Maven Central): collects the settings, then builds the picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setTitleText(String text) { options.titleText = text; return this; }
    public TimePickerBuilder setTitleColor(int color) { options.titleColor = color; return this; }
    public TimePickerBuilder setSubmitColor(int color) { options.submitColor = color; return this; }
    public TimePickerBuilder setCancelColor(int color) { options.cancelColor = color; return this; }

    /** Which columns show: year, month, day, hours, minutes, seconds. */
    public TimePickerBuilder setType(boolean[] type) { options.type = type; return this; }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
