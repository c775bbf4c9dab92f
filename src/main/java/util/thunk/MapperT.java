/*
 * Adapts FaceStage.Mappers.mapT to a one-argument Kotlin function; invoke casts its argument to
 * Initializable, so any other non-null type throws ClassCastException.
 */
package util.thunk;

import kotlin.jvm.functions.Function1;
import names.Initializable;

class MapperT implements Function1 {
   private final FaceStage.Mappers mappers;

   public MapperT(FaceStage.Mappers mappers) {
      this.mappers = mappers;
   }

   @Override
   public Object invoke(Object value) {
      return FaceStage.Mappers.mapT(this.mappers, (Initializable) value);
   }
}
