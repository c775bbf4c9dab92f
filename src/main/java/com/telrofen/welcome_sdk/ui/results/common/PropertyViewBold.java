/*
 * Shows a name label and a value text, colouring the value by a result status. The name comes from
 * an XML attribute at inflation; the setValue overloads store the value and, for a ResultValue,
 * the status, then updateView writes both to the value text.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.telrofen.welcome_obf.OnboardSdkResultsPropertyViewBoldBinding;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;

import util.ResultValue;

public class PropertyViewBold extends LinearLayout
{
    private OnboardSdkResultsPropertyViewBoldBinding binding;
    private String value;
    private ResultsStatus status;

    public PropertyViewBold(Context context)
    {
        this(context, null);
    }

    public PropertyViewBold(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PropertyViewBold(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public PropertyViewBold(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs)
    {
        // Inflating with this as root attaches the layout's children to this view, and the binding
        // then finds them in the returned view.
        binding = OnboardSdkResultsPropertyViewBoldBinding.bind(inflate(getContext(), R.layout.onboard_sdk_results_property_view_bold, this));
        if (attrs != null)
        {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.onboard_sdk_PropertyViewBold, 0, 0);

            // An id of 0 means the attribute is absent, leaving the layout's default name.
            int res = t.getResourceId(R.styleable.onboard_sdk_PropertyViewBold_onboard_sdk_name, 0);
            if (res != 0)
            {
                binding.nameText.setText(res);
            }

            t.recycle();
        }
    }


    /**
     * Updates displayed value
     *
     * @param newValue value to display
     */
    public void setValue(String newValue)
    {
        // A null value is ignored and the previous text stays.
        if(newValue == null)
        {
            return;
        }

        value = newValue;
        updateView();
    }

    /**
     * Updates both displayed value and result status
     *
     * @param result value and status
     */
    public void setValue(ResultValue result)
    {
        if(result == null)
        {
            return;
        }

        // Both fields are cast, so result.value must be a String and result.status a
        // ResultsStatus.
        value = (String) result.value;
        status = (ResultsStatus) result.status;
        updateView();
    }

    private void updateView()
    {
        // With no status yet the colour is left as is; once set, the status also colours later
        // values given as plain strings.
        if(status != null)
        {
            binding.valueText.setTextColor(ContextCompat.getColor(getContext(), status.getColorResId()));
        }
        binding.valueText.setText(value);
    }
}
