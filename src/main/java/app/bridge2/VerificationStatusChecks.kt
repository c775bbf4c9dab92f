/*
 * Returns true when registration is not REGISTERED, when the given type is not VERIFIED, or when
 * the first metadata entry is marked deceased.
 */
package app.bridge2

import app.session.VerificationStatus

object VerificationStatusChecks {
	fun VerificationStatus.isVerifiedFor(verificationTypeKey: String): Boolean {

		// first() throws NoSuchElementException on an empty list or when no entry matches the type
		// key.
		val registration = registrationChecks.first()
		return registration.status != "REGISTERED" ||
				verificationStatuses.first { it.verificationType == verificationTypeKey }.verificationStatus != "VERIFIED" ||
				verificationMetadata.first().isDeceased
	}
}
