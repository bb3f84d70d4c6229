/*
 * Single-method interface turning a CapturedImage into some result object.
 */
package unnamed;

public interface Transform2 {

  Object transform(CapturedImage imageProxy);
}
