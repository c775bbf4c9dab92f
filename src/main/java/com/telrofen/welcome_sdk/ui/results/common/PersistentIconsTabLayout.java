/*
 * Keeps a custom image view in every tab of a pager-linked tab layout, reapplying the icons each
 * time the pager's adapter reports a change. setupWithViewPagerAndIconProvider links the tabs,
 * subscribes populateTabs to iconChanges, fires one signal for the current tabs and registers an
 * adapter observer that fires one per change. Setup and onDetachedFromWindow both reset the
 * subscription and the adapter/observer pair.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import logging.Logger2;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

/**
 * This type of {@link TabLayout} lets user define tab icons separately from tab pages. Icons loaded into this type of tab layout will persist on
 * any changes inside of connected ViewPager.
 */
public class PersistentIconsTabLayout extends TabLayout
{

    /**
     * Emitted objects are only refresh triggers that populateTabs never reads; a PublishSubject
     * does not replay, so signals sent while nothing is subscribed are lost.
     */
    PublishSubject iconChanges = PublishSubject.create();
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private PagerAdapter observedAdapter;
    private DataSetObserver adapterObserver;

    public PersistentIconsTabLayout(Context context)
    {
        super(context);
    }

    public PersistentIconsTabLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PersistentIconsTabLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Stops icon updates once the view leaves the window. The adapter observer is
        // unregistered too, so icons are applied again only by another call to
        // setupWithViewPagerAndIconProvider.
        subscriptions.clear();
        releaseAdapterObserver();
        super.onDetachedFromWindow();
    }

    /**
     * Clearing both references makes a second call a no-op rather than a repeat unregister.
     */
    private void releaseAdapterObserver()
    {
        if (observedAdapter != null && adapterObserver != null)
        {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        observedAdapter = null;
        adapterObserver = null;
    }

    /**
     * Setup tab icons based on {@link PageIconProvider}
     *
     * @param viewPager viewPager
     * @param pageIconProvider icons provider
     */
    public void setupWithViewPagerAndIconProvider(@Nullable final ViewPager viewPager, @Nullable final PageIconProvider pageIconProvider)
    {
        setupWithViewPager(viewPager);

        // Dropping the earlier subscription and observer stops repeated setup from stacking
        // refreshes for old pagers or providers.
        subscriptions.clear();
        releaseAdapterObserver();

        // With a null pager or provider the tabs follow the pager without icons.
        if (viewPager != null && pageIconProvider != null)
        {
            // observeOn posts each refresh to the main thread instead of running it inside the
            // emitting call, so a change is applied after the notification that caused it returns.
            subscriptions.add(iconChanges.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> populateTabs(viewPager, pageIconProvider, o),
                            throwable -> Logger2.error((Throwable) throwable)));

            // Sent after subscribing so the current tabs get icons at once.
            iconChanges.onNext(new Object());

            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null)
            {
                adapterObserver = new DataSetObserver()
                {
                    @Override
                    public void onChanged()
                    {
                        iconChanges.onNext(new Object());
                    }
                };
                observedAdapter = adapter;
                adapter.registerDataSetObserver(adapterObserver);
            }
        }
    }

    /**
     * Replaces each existing tab's custom view with a new icon view, e.g. an adapter with 3 pages
     * asks the provider for icons 0, 1 and 2; indices without a tab are skipped.
     */
    private void populateTabs(ViewPager viewPager, PageIconProvider pageIconProvider, Object change)
    {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null)
        {
            for (int i = 0; i < adapter.getCount(); i++)
            {
                TabLayout.Tab tab = getTabAt(i);
                if (tab != null)
                {
                    tab.setCustomView(createIconView(viewPager.getContext(), pageIconProvider.getPageIcon(i)));
                }
            }
        }
    }

    private static View createIconView(Context context, int drawableId)
    {
        AppCompatImageView iconView = new AppCompatImageView(context);
        iconView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iconView.setImageResource(drawableId);

        return iconView;
    }
}
