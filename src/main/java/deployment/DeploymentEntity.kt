package deployment

/**
 * A deployment conversations belong to (table DatabaseDeployment).
 */
data class DeploymentEntity(
    val developerName: String,
    val organizationId: String,
)
