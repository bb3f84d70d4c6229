/*
 * Stand-in for media3's DrmInitData: the DRM scheme data of a playlist or segment.
 */
package unnamed;

public final class DrmInitData {
}
