// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_obf;
public interface ScreenProvider { OnboardingRepository getSecondScreen(); }
