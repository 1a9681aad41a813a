package lib.base;

/**
 * Resource ids that the library code reads by group name; each constant is the R entry behind it.
 */
public final class LibResources {

    private LibResources() {
    }

    public static final class StringResources {
        /**
         * Uses the R of package lib.base, so that package needs a string resource P.
         */
        public static final int P = R.string.P;
    }
}
