package com.velvetec.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.velvetec.core.ScreenInfo;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class CollectAppinfoDataWorker extends GeorequestXMLOmittedException {

    private final boolean includeScreens;
    private final boolean includePackages;
    private final boolean includeActivities;
    private final boolean includeServices;

    public CollectAppinfoDataWorker(DiagnosticEventWorker params, boolean includeScreens, boolean includePackages, boolean includeActivities, boolean includeServices) {
        super(params);
        this.includeScreens = includeScreens;
        this.includePackages = includePackages;
        this.includeActivities = includeActivities;
        this.includeServices = includeServices;
    }

    @NonNull
    @Override
    protected final String getName() {
        return "screen_info";
    }

    @Override
    protected final Element toElement(Object o) {
        ScreenInfo info = (ScreenInfo) o;
        Document doc = PreCollectDeviceDataWorker.newDocument();
        boolean screens = this.includeScreens;
        boolean packages = this.includePackages;
        boolean activities = this.includeActivities;
        boolean service = this.includeServices;
        return buildElement(doc, info, screens, packages, activities, service);
    }

    @Override
    final Object fetchInfo(Context ctx) {
        Object[] args = new Object[5];
        args[0] = ctx;
        boolean screens = this.includeScreens;
        boolean packages = this.includePackages;
        boolean activities = this.includeActivities;
        boolean service = this.includeServices;
        args[1] = screens;
        args[2] = packages;
        args[3] = activities;
        args[4] = service;
        return (ScreenInfo) ScreenInfo.dispatch(args, -765251610, 765251610, (int)System.currentTimeMillis());
    }

    // Invokes the reflectively resolved builder, unwrapping the cause of any failure
    private static Element buildElement(Document doc, ScreenInfo info, boolean screens, boolean packages, boolean activities, boolean service) {
        Object[] args = new Object[6];
        args[0] = doc;
        args[1] = info;
        args[2] = Boolean.valueOf(screens);
        args[3] = Boolean.valueOf(packages);
        args[4] = Boolean.valueOf(activities);
        args[5] = Boolean.valueOf(service);
        try {
            Object m = MethodCache.get(-1201497306);
            if (m == null) {
                char c = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                int i = 13603 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                int i1 = Gravity.getAbsoluteGravity(0, 0) + 40;
                m = MethodCache.load(c, i, i1, -112930492, false, "BoundaryCalculationWorker", new Class[] { Document.class,
                        ScreenInfo.class, boolean.class, boolean.class, boolean.class, boolean.class });
            }
            return (Element) ((Method) m).invoke(null, args);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
