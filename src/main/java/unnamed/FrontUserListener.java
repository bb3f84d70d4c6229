/*
 * Told when Dart switches the account in front (ForegroundState.frontUser).
 */
package unnamed;

public interface FrontUserListener {
    void onFrontUserChanged();
}
