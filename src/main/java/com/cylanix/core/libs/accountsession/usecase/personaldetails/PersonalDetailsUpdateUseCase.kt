package com.cylanix.core.libs.accountsession.usecase.personaldetails

interface PersonalDetailsUpdateUseCase {
    /**
     * Both arguments are Strings (the product name, then the auth token), so passing them in
     * swapped order still compiles.
     */
    suspend fun updatePersonalDetails(userToken: String?, userProfileName: String): List<String>
}
