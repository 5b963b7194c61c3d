/*
 * Singleton whose nested Holder creates INSTANCE on first access.
 */
package app.helper;

public class Instances {
    public static class Holder {
        public static final Instances INSTANCE = new Instances();
    }
}
