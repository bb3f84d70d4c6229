/*
 * Stand-in for one muxer step of the copied muxer wrapper, run through
 * ComponentProvider.runMuxerOperation.
 */
package unnamed;

public interface MuxerCall {
    Object call() throws Exception;
}
