package lib.ys.form.group;

/**
 * {@link ChildClickListener} under the name the group form list uses: told when a child item of a
 * group form is clicked.
 */
public interface OnChildFormClickListener extends ChildClickListener {
}
