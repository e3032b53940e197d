/*
 * Stand-in for FirebaseOptions: the app id, project id, API key and sender id an app is
 * configured with; two options are equal when all four are.
 */
package com.google.firebase;

import java.util.Objects;

/**
 * Keeps four of the real class's fields and, unlike it, has no getApiKey.
 */
public final class FirebaseOptions {
    private final String applicationId;
    private final String projectId;
    private final String apiKey;
    private final String gcmSenderId;

    private FirebaseOptions(String applicationId, String projectId, String apiKey, String gcmSenderId) {
        this.applicationId = applicationId;
        this.projectId = projectId;
        this.apiKey = apiKey;
        this.gcmSenderId = gcmSenderId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FirebaseOptions)) {
            return false;
        }
        FirebaseOptions options = (FirebaseOptions) other;
        return Objects.equals(applicationId, options.applicationId) && Objects.equals(projectId, options.projectId)
                && Objects.equals(apiKey, options.apiKey) && Objects.equals(gcmSenderId, options.gcmSenderId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(applicationId, projectId, apiKey, gcmSenderId);
    }

    public static final class Builder {
        private String applicationId;
        private String projectId;
        private String apiKey;
        private String gcmSenderId;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setGcmSenderId(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        /**
         * The real build rejects a missing application id; this one accepts any value, null
         * included.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions(applicationId, projectId, apiKey, gcmSenderId);
        }
    }
}
