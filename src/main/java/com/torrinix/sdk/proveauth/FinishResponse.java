/*
 * Finish-step response type that adds nothing to AuthenticationResponse; mobileFinish returns it.
 */
package com.torrinix.sdk.proveauth;

class FinishResponse extends AuthenticationResponse {

}
