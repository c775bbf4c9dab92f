/*
 * Shows one numbered row with a name and a status icon. Index and name can come from XML
 * attributes at inflation or from the setters; setValue stores only the result's status and
 * updateIcon turns it into the icon resource.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telrofen.welcome_obf.OnboardSdkResultsPropertyViewIconBinding;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;

import java.util.Locale;

import util.ResultValue;

public class PropertyViewIcon extends LinearLayout
{
    private OnboardSdkResultsPropertyViewIconBinding binding;
    /**
     * Last status passed to setValue; read only by updateIcon.
     */
    private ResultsStatus status;

    public PropertyViewIcon(Context context)
    {
        this(context, null);
    }

    public PropertyViewIcon(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PropertyViewIcon(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public PropertyViewIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs)
    {
        binding = OnboardSdkResultsPropertyViewIconBinding.bind(inflate(getContext(), R.layout.onboard_sdk_results_property_view_icon, this));
        if (attrs != null)
        {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.onboard_sdk_PropertyView, 0, 0);
            // If attributes are present but the index is not set, the row shows 0.
            setIndex(t.getInteger(R.styleable.onboard_sdk_PropertyView_onboard_sdk_index, 0));

            // An id of 0 means no name attribute, so the layout's default name stays.
            int res = t.getResourceId(R.styleable.onboard_sdk_PropertyView_onboard_sdk_name, 0);
            if (res != 0) {
                binding.nameText.setText(res);
            }

            t.recycle();
        }
    }

    /**
     * Update view ordinal number
     *
     * @param index ordinal number
     */
    public void setIndex(int index)
    {
        // Locale.US keeps the digits ASCII on every device locale, e.g. 12 shows as "12".
        binding.indexText.setText(String.format(Locale.US, "%d", index));
    }

    /**
     * Update view title text
     *
     * @param resId string resource id
     */
    public void setName(int resId)
    {
        binding.nameText.setText(resId);
    }

    /**
     * Update view title text
     *
     * @param name text to set
     */
    public void setName(String name)
    {
        binding.nameText.setText(name);
    }

    /**
     * Update both view value and status
     *
     * @param result result value and status
     */
    public void setValue(ResultValue result)
    {
        // Only the status is read and result.value is ignored; result and its status must be
        // non-null because updateIcon dereferences the status.
        status = (ResultsStatus) result.status;
        updateIcon();
    }

    private void updateIcon()
    {
        binding.statusIcon.setImageResource(status.getIconResId());
    }
}
