// Stand-in for Android-PickerView's OptionsPickerBuilder (not served by Maven Central): collects the settings, then builds the picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) { options.titleText = text; return this; }
    public OptionsPickerBuilder setSubmitColor(int color) { options.submitColor = color; return this; }
    public OptionsPickerBuilder setCancelColor(int color) { options.cancelColor = color; return this; }
    public OptionsPickerBuilder setTextColorCenter(int color) { options.textColorCenter = color; return this; }
    public OptionsPickerBuilder setDividerColor(int color) { options.dividerColor = color; return this; }
    public OptionsPickerBuilder setContentTextSize(int size) { options.contentTextSize = size; return this; }
    public OptionsPickerBuilder isRestoreItem(boolean restore) { options.restoreItem = restore; return this; }
    public OptionsPickerBuilder setOnCancelClickListener(View.OnClickListener listener) { options.cancelListener = listener; return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
