package com.velvetec.platform.workmanager;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class OneTimeWorkRequest extends WorkRequest {

    OneTimeWorkRequest(@NonNull OneTimeWorkRequest.Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }

    public static final class Builder extends WorkRequest.Builder<Builder, OneTimeWorkRequest> {

        public Builder(Class workerClass) {
            super(workerClass);
        }

        @Override
        final Builder self() {
            return this;
        }

        @Override
        final OneTimeWorkRequest createRequest() {
            return new OneTimeWorkRequest(this);
        }

        /**
         * Sets an initial delay for this request. Negative delays are treated as zero.
         *
         * @param duration The length of the delay in {@link TimeUnit}
         * @param timeUnit The units of {@code duration}
         * @return The current {@link Builder}
         */
        @NonNull
        public final Builder setInitialDelay(long duration, @NonNull TimeUnit timeUnit) {
            this.workSpec.initialDelay = timeUnit.toMillis(duration) < 0 ? 0 : timeUnit.toMillis(duration);
            return this;
        }
    }
}
