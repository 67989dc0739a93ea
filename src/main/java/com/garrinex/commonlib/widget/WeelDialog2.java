package com.garrinex.commonlib.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;
import java.util.Map;

/**
 * A bottom dialog with a year wheel and a month wheel; the months shown are those of the
 * selected year.
 */
public class WeelDialog2 extends WeelDialog {

    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final List<String> mYears;
    private final Map<String, List<String>> mMonths;
    private final OnWeelPickerClickListener2 mListener2;

    public static WeelDialog2 showWheelPicker(Activity activity, List<String> years, Map<String, List<String>> months,
                                              OnWeelPickerClickListener2 listener) {
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        WeelDialog2 dialog = new WeelDialog2(activity, wheels, years, months, listener);
        dialog.show();
        return dialog;
    }

    private WeelDialog2(Context context, LinearLayout wheels, List<String> years, Map<String, List<String>> months,
                        OnWeelPickerClickListener2 listener) {
        super(context, wheels);
        mYears = years;
        mMonths = months;
        mListener2 = listener;
        mYearPicker = newPicker(context);
        mMonthPicker = newPicker(context);
        wheels.addView(mYearPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mMonthPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setItems(mYearPicker, years);
        setItems(mMonthPicker, monthsOf(0));
        mYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setItems(mMonthPicker, monthsOf(newVal));
            }
        });
    }

    private List<String> monthsOf(int yearIndex) {
        if (mYears == null || mMonths == null || yearIndex >= mYears.size()) {
            return null;
        }
        return mMonths.get(mYears.get(yearIndex));
    }

    @Override
    protected void onConfirmClick() {
        if (mListener2 == null) {
            return;
        }
        List<String> months = monthsOf(mYearPicker.getValue());
        if (months == null || months.isEmpty()) {
            mListener2.onCancel();
        } else {
            mListener2.onConfirm(mMonthPicker.getValue(), mYears.get(mYearPicker.getValue()));
        }
    }

    @Override
    protected void onCancelClick() {
        if (mListener2 != null) {
            mListener2.onCancel();
        }
    }

    public interface OnWeelPickerClickListener2 {

        void onCancel();

        void onConfirm(int position, String key);
    }
}
