/*
 * A ConfigBase record of one core team member, read through CoreTeamField.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class CoreTeam extends ConfigBase<CoreTeam.CoreTeamField> {

    public enum CoreTeamField {
        id,
        uid,
        name,
        job,
        intro,
    }

}
