package com.telrofen.welcome_sdk.data

/** How a session is driven: a flow (onboarding), a workflow, or face login. */
enum class IntegrationType {
    ONBOARDING,
    WORKFLOW,
    LOGIN,
}
