package com.velvetec.platform.workmanager;

import android.support.annotation.NonNull;

import com.velvetec.internal.InputData;
import com.velvetec.internal.WorkSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class WorkRequest {
    private final UUID id;
    private final WorkSpec workSpec;
    private final Set<String> tags;

    protected WorkRequest(@NonNull UUID id, @NonNull WorkSpec workSpec, Set<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    /**
     * Gets the universally unique identifier (UUID) for this unit of work.
     */
    public UUID getId() {
        return id;
    }

    /**
     * Gets the String representation of {@link #getId()}.
     */
    public String getStringId() {
        return id.toString();
    }

    /**
     * Gets the set of tags associated with this unit of work.
     */
    public Set<String> getTags() {
        return tags;
    }

    public WorkSpec getWorkSpec() {
        return workSpec;
    }

    public abstract static class Builder<B extends Builder, W extends WorkRequest> {
        UUID id;
        WorkSpec workSpec;
        Set<String> tags = new HashSet<String>();

        Builder(Class<? extends Worker> workerClass) {
            id = UUID.randomUUID();
            workSpec = new WorkSpec(id.toString(), workerClass.getName());
            addTag(workerClass.getName());
        }

        abstract B self();

        abstract W createRequest();

        /**
         * Adds a tag to the {@link WorkRequest}.
         *
         * @param tag The tag for this {@link WorkRequest}
         * @return The current {@link Builder}
         */
        public final B addTag(String tag) {
            tags.add(tag);
            return self();
        }

        /**
         * Sets input data for this {@link WorkRequest}.
         *
         * @param inputData The input {@link InputData} to associate with this {@link WorkRequest}
         * @return The current {@link Builder}
         */
        public final B setInputData(InputData inputData) {
            workSpec.inputData = inputData;
            return self();
        }

        public final W build() {
            W returnValue = createRequest();
            // Give the builder a fresh id and its own copy of the spec so it can be reused.
            id = UUID.randomUUID();
            workSpec = new WorkSpec(workSpec);
            workSpec.id = id.toString();
            return returnValue;
        }
    }
}
