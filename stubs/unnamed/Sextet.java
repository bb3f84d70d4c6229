/*
 * Stand-in for a generated module of six slots, filled one by one.
 */
package unnamed;

public class Sextet {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
}
