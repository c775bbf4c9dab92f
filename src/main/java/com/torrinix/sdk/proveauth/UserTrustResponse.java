package com.torrinix.sdk.proveauth;

/**
 * Response to a user trust upload: the shared error and next-step shape.
 */
class UserTrustResponse extends BaseResponse2 {
}
