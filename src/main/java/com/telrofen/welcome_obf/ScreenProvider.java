package com.telrofen.welcome_obf;

/**
 * The delayed onboarding component (DaggerOnboardingComponent builds it): one repository per stored
 * module type, each over the delayed onboarding database.
 */
public interface ScreenProvider {
    DelayedOnboardingRepository2 getFirstScreen();

    OnboardingRepository getSecondScreen();

    IdScanRepository getThirdScreen();

    AddressRepository getFourthScreen();

    OnboardingSubmitter getFifthScreen();

    DelayedOnboardingRepository getSixthScreen();

    DelayedOnboardingRepository3 getSeventhScreen();
}
