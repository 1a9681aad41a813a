/*
 * A tag record that exposes its s_data list as children through ChildContainer. Both getSize and
 * getChild read that list through getChildren and treat a null list as empty.
 */
package lib.ut.model;

import java.util.List;

import lib.ut.model.group.ChildContainer;
import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

public class CompanyTag extends ConfigBase<CompanyTag.CompanyTagField> implements ChildContainer<SubCompanyTag> {

    public enum CompanyTagField {
        id,
        pid,
        tag_name,
        tag_name_en,
        @ClassDefault(SubCompanyTag.class)
        s_data,
    }

    @Override
    public List<SubCompanyTag> getChildren() {
        return getList(CompanyTagField.s_data);
    }

    @Override
    public int getSize() {
        List<SubCompanyTag> list = this.getChildren();
        return list == null ? 0 : list.size();
    }

    @Override
    public SubCompanyTag getChild(int position) {
        List<SubCompanyTag> list = this.getChildren();
        // Only positions at or past the size are guarded: with size 3, position 3 gives null.
        return list == null || list.size() <= position ? null : list.get(position);
    }
}
