/*
 * Single-method interface turning a camera image (rs2, the ImageProxy) into some result object.
 */
package unnamed;

public interface Transform2 {

  Object transform(rs2 imageProxy);
}
