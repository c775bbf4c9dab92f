/*
 * A Room row holding a stored onboarding's session configuration: the interview and configuration
 * ids, the validation modules, the queue name, and the external id, customer id and token. Every
 * field is final and set only by the constructor. Room therefore builds a row through that
 * constructor and reads it back through the getters. Changing a value means building a new
 * instance.
 */
package com.telrofen.welcome_obf;

import com.telrofen.welcome_sdk.OnboardingValidationModule;
import java.util.List;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The session configuration stored with an offline onboarding, replayed when it syncs. */
@Entity(tableName = "session_config")
public final class SessionConfigEntity {
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert and assigns the real id. A new
     * row is built with 0.
     */
    @PrimaryKey(autoGenerate = true)
    private final long id;
    private final String interviewId;
    private final String configurationId;
    private final List<OnboardingValidationModule> validationModuleList;
    private final String queueName;
    private final String externalId;
    private final String externalCustomerId;
    private final String externalToken;

    /**
     * The parameter names equal the field names, which is how Room matches constructor arguments
     * to columns when it reads a row.
     */
    public SessionConfigEntity(long id, String interviewId, String configurationId,
            List<OnboardingValidationModule> validationModuleList, String queueName, String externalId,
            String externalCustomerId, String externalToken) {
        this.id = id;
        this.interviewId = interviewId;
        this.configurationId = configurationId;
        this.validationModuleList = validationModuleList;
        this.queueName = queueName;
        this.externalId = externalId;
        this.externalCustomerId = externalCustomerId;
        this.externalToken = externalToken;
    }

    public long getId() {
        return id;
    }

    public String getInterviewId() {
        return interviewId;
    }

    public String getConfigurationId() {
        return configurationId;
    }

    public List<OnboardingValidationModule> getValidationModuleList() {
        return validationModuleList;
    }

    public String getQueueName() {
        return queueName;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getExternalCustomerId() {
        return externalCustomerId;
    }

    public String getExternalToken() {
        return externalToken;
    }
}
