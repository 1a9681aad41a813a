// Stand-in for bolts-tasks' Continuation under the obfuscated name c.h_2; c.j hands it on to bolts.
package c;

/**
 * bolts.Continuation seen through the member name the code uses.
 */
public interface h_2<T, R> {
    /** Continuation.then(task). */
    R a(j<T> task) throws Exception;
}
