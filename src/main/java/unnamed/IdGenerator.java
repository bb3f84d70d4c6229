/*
 * Produces sequential string ids, with an optional prefix, that start at initialValue and step by
 * increment.
 */
package unnamed;

public final class IdGenerator {
   public final String prefix;
   public final int initialValue;
   public final int increment;
   public int currentValue;
   public String currentId;

   public IdGenerator(int prefixId, int initialValue, int increment) {
      // Integer.MIN_VALUE means no prefix; with prefixId 3, an initial value of 10 and an
      // increment of 5, the ids run 3/10, 3/15 and so on.
      this.prefix = prefixId != Integer.MIN_VALUE?prefixId + "/":"";
      this.initialValue = initialValue;
      this.increment = increment;
      // Integer.MIN_VALUE marks that generateNewId has not run yet, so the first call yields
      // initialValue.
      this.currentValue = Integer.MIN_VALUE;
      this.currentId = "";
   }

   public IdGenerator(int initialValue, int increment) {
      this(Integer.MIN_VALUE, initialValue, increment);
   }

   public final void generateNewId() {
      this.currentValue = this.currentValue == Integer.MIN_VALUE?
              this.initialValue:this.currentValue + this.increment;
      this.currentId = this.prefix + this.currentValue;
   }

   /**
    * When no id has been generated, this only logs an error; it neither throws nor generates an
    * id.
    */
   public final void ensureIdGenerated() {
      if(this.currentValue == Integer.MIN_VALUE) {
         Logger2.error("generateNewId() must be called before retrieving ids.");
      }

   }
}
