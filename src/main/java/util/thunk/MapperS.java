/*
 * Adapts FaceStage.Mappers.mapS to a one-argument Kotlin function; invoke casts its argument to
 * Initializable, so any other non-null type throws ClassCastException.
 */
package util.thunk;

import kotlin.jvm.functions.Function1;
import names.Initializable;

class MapperS implements Function1 {
   private final FaceStage.Mappers mappers;

   public MapperS(FaceStage.Mappers mappers) {
      this.mappers = mappers;
   }

   @Override
   public Object invoke(Object value) {
      return FaceStage.Mappers.mapS(this.mappers, (Initializable) value);
   }
}
