package com.telrofen.welcome_obf;

import retrofit2.w_2;

/**
 * Produces a new ResponseModel on every get call; nothing is cached here.
 */
public final class ServiceProvider2 implements Fd.d_2 {
    private static int counterState;
    private static int stateValue = 1;
    private final CallFactory callFactory;
    private final Fd.g_2 retrofitProvider;

    /**
     * Private, so instances come only from create.
     */
    private ServiceProvider2(CallFactory callFactory, Fd.g_2 retrofitProvider) {
        this.callFactory = callFactory;
        this.retrofitProvider = retrofitProvider;
    }

    private ResponseModel createResult() {
        stateValue = (counterState + 91) % 128;
        // retrofitProvider is asked again on each call, and its result must be a w_2 or the cast
        // fails.
        ResponseModel checkProvidesResult = checkProvidesResult(this.callFactory, (w_2) this.retrofitProvider.get());
        stateValue = (counterState + 57) % 128;
        return checkProvidesResult;
    }

    private static ResponseModel checkProvidesResult(CallFactory callFactory, w_2 retrofit) {
        counterState = (stateValue + 39) % 128;
        ResponseModel a = (ResponseModel) Fd.f_2.e(callFactory.create(retrofit));
        stateValue = (counterState + 125) % 128;
        return a;
    }

    public static ServiceProvider2 create(CallFactory callFactory, Fd.g_2 retrofitProvider) {
        ServiceProvider2 serviceProvider2 = new ServiceProvider2(callFactory, retrofitProvider);
        counterState = (stateValue + 59) % 128;
        return serviceProvider2;
    }

    @Override
    public final Object get() {
        stateValue = (counterState + 89) % 128;
        ResponseModel createResult = createResult();
        counterState = (stateValue + 99) % 128;
        if ((stateValue + 99) % 2 != 0) {
            int i = 69 / 0;
        }
        return createResult;
    }
}
