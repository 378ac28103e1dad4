/*
 * Holds a single mutable name string, set once by the constructor.
 */
package xide.android;

public class Composer {
    public static final String TAG = Composer.class.getSimpleName();

    public String name;

    public Composer(String name) {
        this.name = name;
    }
}
