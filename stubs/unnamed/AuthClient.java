/*
 * Stand-in for the recorder's permission step: start asks for what it needs and hands whether it
 * was granted to the callback.
 */
package unnamed;

public interface AuthClient {
    void start(ResultFunction callback);
}
