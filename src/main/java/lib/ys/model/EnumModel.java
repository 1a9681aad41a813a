package lib.ys.model;

/**
 * Name the models use for {@link ConfigBase}: fields are the constants of the enum E.
 */
public class EnumModel<E extends Enum<E>> extends ConfigBase<E> {
}
