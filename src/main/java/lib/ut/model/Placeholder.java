package lib.ut.model;

/**
 * 空类用于占位
 */

public class Placeholder {
}
