/*
 * Wraps an AuthToken so that AuthToken.resolveB runs only when invoke is called, returning its
 * result.
 */
package util.thunk;

import kotlin.jvm.functions.Function0;

class DeferredB implements Function0 {
   private final AuthToken token;

   public DeferredB(AuthToken token) {
      this.token = token;
   }

   @Override
   public Object invoke() {
      return AuthToken.resolveB(this.token);
   }
}
