/*
 * Level codes 0 to 3, with default class retention.
 */
package lib.ut.model.constant;

/**
 * 层级类型
 */
public @interface LevelType {
    int LEVEL_A = 0;
    int LEVEL_B = 1;
    int LEVEL_C = 2;
    int LEVEL_D = 3;
}
