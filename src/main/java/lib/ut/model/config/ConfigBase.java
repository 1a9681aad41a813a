/*
 * Base for config holders that keep a list of groups and an id-to-name map built from every child
 * of every group. Callers turn ids into names with getName.
 */
package lib.ut.model.config;

import java.util.ArrayList;
import java.util.HashMap;

import lib.ut.model.group.Child;
import lib.ut.model.group.Group;

/**
 * 仅仅保存 name, 不做其它.
 */
public abstract class ConfigBase {

    private ArrayList<Group> groups;

    private HashMap<String, String> names = new HashMap<>();

    /**
     *   通过 id 获取 name
     */
    public String getName( String id ){

        return names.get( id );
    }

    public String getDisplayName(String id) {

        return names.get( id );
    }

    public ArrayList<Group> getGroups() {

        return groups;
    }

    public void setGroups( ArrayList<Group> gs ) {

        // A null list is ignored and the earlier groups are kept. names is never cleared, so ids
        // from earlier lists remain and a repeated id keeps the last name.
        if( gs == null ) return;

        groups = gs;

        for( Group g : groups ){

            for( Child c : g.getChildren() ){

                String id = c.getString( Child.ChildField.id );
                String value = c.getString(Child.ChildField.name);

                names.put( id, value );
            }
        }
    }

}
