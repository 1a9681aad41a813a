package lib.ys.observer;

/**
 * Observer of the process-wide notifier (lib.ys.inst.SharedNotifier).
 */
public interface Observer extends java.util.Observer {
}
