/*
 * Single-method interface turning a camera image (ImageProxy, the ImageProxy) into some result object.
 */
package unnamed;

public interface Transform2 {

  Object transform(ImageProxy imageProxy);
}
