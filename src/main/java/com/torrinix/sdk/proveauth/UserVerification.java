/*
 * Runs the user-mobile verification step: work is queued on the main executor, where a
 * UserMobileCallback is built that hands its results to the background executor. On success the
 * collected UserMobileRequest goes to the backend's userMobileActive call, and the response
 * reaches the FailureCallback's onSuccess.
 */
package com.torrinix.sdk.proveauth;

import com.torrinix.sdk.base.LogManager;
import com.torrinix.sdk.base.Logger2;

import java.util.concurrent.Executor;

class UserVerification {

  private final String authToken;
  private final String authId;
  private final ProveAuthClient backend;
  private final Executor backgroundExecutor;
  private final Executor mainExecutor;
  private final Logger2 logger;
  private AuthStep step;

  UserVerification(
      String authToken,
      String authId,
      ProveAuthClient backend,
      Executor backgroundExecutor,
      Executor mainExecutor,
      AuthStep step
  ) {
    this.authToken = authToken;
    this.authId = authId;
    this.backend = backend;
    this.backgroundExecutor = backgroundExecutor;
    this.mainExecutor = mainExecutor;

    this.logger = LogManager.getLogger(UserVerification.class.getSimpleName());
  }

  void startUserVerification(FailureCallback callback) {
    mainExecutor.execute(() -> {
      UserMobileCallback internalCallback = new UserMobileCallback() {
        @Override
        public void onSuccess(UserMobileRequest response) {
          // The backend call runs on the background executor, off the main executor; a returned
          // API error is only logged and still reaches onSuccess, while a thrown
          // ProveAuthException goes to onFailure.
          backgroundExecutor.execute(() -> {
            try {
              BaseResponse2 result = backend.userMobileActive(authToken, response);
              ApiError error = result.getError();
              if (error != null && !error.getMessage().isEmpty()) {
                logger.info(error.getMessage());
              }
              callback.onSuccess(result);
            } catch (ProveAuthException exc){
              callback.onFailure(exc);
            }
          });
        }

        @Override
        public void onError() {
          // A collection error is also reported on the background executor, as a
          // ProveAuthException with the flag true.
          backgroundExecutor.execute(() -> callback.onFailure(
              new ProveAuthException("User verification has failed", true)));
        }
      };

      // step is never assigned, so no user dialog can be started here
      throw new NullPointerException();
    });
  }

}
